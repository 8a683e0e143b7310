// Stand-in for Minecraft, so that the mod runs without the game: records what a screen draws, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class GuiGraphicsExtractor {
    private final List<String> drawn = new ArrayList<>();

    public void centeredText(Font font, Component text, int x, int y, int colour) {
        // Text colours are ARGB: a zero alpha draws nothing.
        if (colour >>> 24 != 0) drawn.add(text.getString());
    }

    public void widget(String text) {
        drawn.add(text);
    }

    public List<String> drawn() {
        return drawn;
    }
}
