// Stand-in for Minecraft, so that the mod runs without the game: the game window and its GUI scale.
package com.mojang.blaze3d.platform;

public final class Window {
    private final int width;
    private final int height;
    private int guiScale = 1;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // 0 is "auto": the largest scale that leaves at least 320 x 240; a set scale is capped by the same.
    public int calculateScale(int wanted) {
        int scale = 1;
        while (scale != wanted && width / (scale + 1) >= 320 && height / (scale + 1) >= 240) scale++;
        return scale;
    }

    public void setGuiScale(int guiScale) {
        this.guiScale = guiScale;
    }

    public int getGuiScale() {
        return guiScale;
    }

    public int getGuiScaledWidth() {
        return (int) Math.ceil((double) width / guiScale);
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil((double) height / guiScale);
    }
}
