// Stand-in for Minecraft, so that the mod runs without the game: the camera of a frame.
package net.minecraft.client.renderer.state;

import net.minecraft.world.phys.Vec3;

public final class CameraRenderState {
    public Vec3 pos = Vec3.ZERO;
}
