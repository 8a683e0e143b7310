/*
 * Supplies the shared line render type, which is the game's standard lines type from RenderTypes.
 */
package name.modid.client.render;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;

/**
 * The mod's overlay drawing; here only the line type that the outlines share.
 */
public final class OreOverlayRenderer {

    private OreOverlayRenderer() {}

    /** The line render type the outlines are drawn with. */
    public static RenderType espLines() {
        return RenderTypes.lines();
    }
}
