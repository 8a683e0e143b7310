// Stand-in for Minecraft, so that the mod runs without the game: a seeded random.
package net.minecraft.util;

public interface RandomSource {
    void setSeed(long seed);

    int nextInt(int bound);

    long nextLong();
}
