// Stand-in for Minecraft, so that the mod runs without the game: the game's render types.
package net.minecraft.client.renderer.rendertype;

public final class RenderTypes {
    private static final RenderType LINES = new RenderType("lines");

    private RenderTypes() {}

    public static RenderType lines() {
        return LINES;
    }
}
