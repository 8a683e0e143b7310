// Stand-in for Minecraft, so that the mod runs without the game: text metrics, 6 pixels a character.
package net.minecraft.client.gui;

public final class Font {
    public int width(String text) {
        return text.replaceAll("§.", "").length() * 6;
    }
}
