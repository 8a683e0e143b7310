// Stand-in for Minecraft, so that the mod runs without the game: 4-block biome coordinates.
package net.minecraft.core;

public final class QuartPos {
    private QuartPos() {}

    public static int fromBlock(int block) {
        return block >> 2;
    }
}
