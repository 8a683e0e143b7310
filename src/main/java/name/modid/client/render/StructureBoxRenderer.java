/*
 * Draws the structure boxes held by CrackData as outlines in the level, but only when a level and
 * player exist, the config flag is on and the box list is non-empty. Boxes whose centre lies
 * beyond a horizontal radius of the camera are skipped. Each remaining box is moved relative to
 * the camera, sized from its inclusive bounds, and submitted as an outline whose colour depends on
 * its structure kind, using the line render type from OreOverlayRenderer.
 */
package name.modid.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import name.modid.client.config.ConfigManager;
import name.modid.client.crack.CrackData;
import name.modid.client.crack.CrackKind;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;

/**
 * Draws structure bounding boxes as outlines inside the world, the same way
 * {@link OreOverlayRenderer} draws the ore boxes.
 */
public final class StructureBoxRenderer {
    private StructureBoxRenderer() {}

    /** Boxes whose centre is farther than this horizontally are not drawn. */
    private static final double RANGE = 320.0;

    /** One colour per structure type. */
    private static int colourOf(CrackKind kind) {
        return switch (kind) {
            case SHIPWRECK -> 0xFF4FC3F7;
            case DESERT_PYRAMID -> 0xFFFFD54F;
            case IGLOO -> 0xFFE1F5FE;
            case JUNGLE_TEMPLE -> 0xFF81C784;
            case SWAMP_HUT -> 0xFFA1887F;
            case OCEAN_RUIN -> 0xFF4DB6AC;
            // Any kind not listed above gets this one shared fallback colour.
            default -> 0xFFCE93D8;
        };
    }

    public static void render(LevelRenderContext ctx) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;
        if (!ConfigManager.getConfig().showStructureBoxes) return;
        List<CrackData.Box> boxes = CrackData.boxes();
        if (boxes.isEmpty()) return;

        Vec3 cam = ctx.levelState().cameraRenderState.pos;
        PoseStack ms = ctx.poseStack();
        RenderType lines = OreOverlayRenderer.espLines();

        for (CrackData.Box b : boxes) {
            double cx = (b.minX() + b.maxX()) / 2.0 - cam.x;
            double cz = (b.minZ() + b.maxZ()) / 2.0 - cam.z;
            // Squared distances avoid a square root: RANGE 320 gives a limit of 102400, so a
            // centre 300 east and 150 north (112500) is skipped.
            if (cx * cx + cz * cz > RANGE * RANGE) continue;

            ms.pushPose();
            // The box is moved to its min corner relative to the camera, so the AABB below can
            // start at the origin.
            ms.translate(b.minX() - cam.x, b.minY() - cam.y, b.minZ() - cam.z);
            // +1 on each axis: the box bounds are inclusive block coordinates.
            AABB box = new AABB(0, 0, 0,
                    b.maxX() - b.minX() + 1.0,
                    b.maxY() - b.minY() + 1.0,
                    b.maxZ() - b.minZ() + 1.0);
            ctx.submitNodeCollector().submitShapeOutline(
                    ms, Shapes.create(box), lines, colourOf(b.kind()), 2.5f, true);
            // Popping here, once per push, keeps each box's translation from carrying over to the
            // next box.
            ms.popPose();
        }
    }
}
