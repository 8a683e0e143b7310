// Stand-in for Minecraft, so that the mod runs without the game: chat text (no translations are loaded).
package net.minecraft.network.chat;

public final class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    // With no language loaded the key is its own text, as the game shows a missing translation.
    public static Component translatable(String key) {
        return new Component(key);
    }

    public String getString() {
        return text;
    }
}
