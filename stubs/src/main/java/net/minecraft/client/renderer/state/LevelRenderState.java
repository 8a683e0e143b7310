// Stand-in for Minecraft, so that the mod runs without the game: what a frame of the level is drawn from.
package net.minecraft.client.renderer.state;

public final class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();
}
