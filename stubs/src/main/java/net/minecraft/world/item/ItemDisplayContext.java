// Stand-in for Minecraft, so that the mod runs without the game: where an item is drawn.
package net.minecraft.world.item;

public enum ItemDisplayContext { GUI }
