// Stand-in for Minecraft, so that the mod runs without the game: the player's settings.
package net.minecraft.client;

public final class Options {
    private final OptionInstance<Integer> guiScale = new OptionInstance<>(0);

    public OptionInstance<Integer> guiScale() {
        return guiScale;
    }
}
