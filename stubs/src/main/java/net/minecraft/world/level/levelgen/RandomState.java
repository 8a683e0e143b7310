// Stand-in for Minecraft, so that the mod runs without the game: the noise state of one world seed.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Climate;

public final class RandomState {
    private final Climate.Sampler sampler;

    private RandomState(long seed) {
        this.sampler = new Climate.Sampler(seed);
    }

    public static RandomState create(HolderLookup.Provider registries, ResourceKey<NoiseGeneratorSettings> settings, long seed) {
        // The registries and settings are ignored; the game builds its noise from both.
        return new RandomState(seed);
    }

    public Climate.Sampler sampler() {
        return sampler;
    }
}
