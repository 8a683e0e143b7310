// Stand-in for Minecraft, so that the mod runs without the game: the HUD, which holds the open screen.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public final class Gui {
    private Screen screen;

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }
}
