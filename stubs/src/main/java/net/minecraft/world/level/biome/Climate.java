// Stand-in for Minecraft, so that the mod runs without the game: the climate sampler of a world seed.
package net.minecraft.world.level.biome;

public final class Climate {
    private Climate() {}

    public record Sampler(long seed) {}
}
