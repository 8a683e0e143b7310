// Stand-in for Minecraft, so that the mod runs without the game: collects what a frame draws.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface SubmitNodeCollector {
    void submitShapeOutline(PoseStack pose, VoxelShape shape, RenderType type, int colour, float lineWidth, boolean seeThrough);
}
