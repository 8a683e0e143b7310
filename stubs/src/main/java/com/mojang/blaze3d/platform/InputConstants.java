// Stand-in for Minecraft, so that the mod runs without the game: key codes.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    public static final int KEY_J = 74;

    public enum Type { KEYSYM }
}
