// Stand-in for Minecraft, so that the mod runs without the game: a named way of drawing.
package net.minecraft.client.renderer.rendertype;

public record RenderType(String name) {}
