// Stand-in for Minecraft, so that the mod runs without the game: picks a biome of its preset per 64-block cell.
package net.minecraft.world.level.biome;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;

public abstract class BiomeSource {
    private final List<Holder<Biome>> biomes;

    protected BiomeSource(List<Holder<Biome>> biomes) {
        this.biomes = List.copyOf(biomes);
    }

    public Set<Holder<Biome>> possibleBiomes() {
        return new LinkedHashSet<>(biomes);
    }

    // Quart coordinates: 16 quarts make a 64-block cell. Every bit of the seed goes into the hash.
    public Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ, Climate.Sampler sampler) {
        // quartY is ignored, so a column has one biome, unlike the game's biomes, which vary with
        // height.
        long h = sampler.seed() ^ ((long) (quartX >> 4) * 0x9E3779B97F4A7C15L) ^ ((long) (quartZ >> 4) * 0xC2B2AE3D27D4EB4FL);
        h = (h ^ (h >>> 33)) * 0xFF51AFD7ED558CCDL;
        h = (h ^ (h >>> 33)) * 0xC4CEB9FE1A85EC53L;
        return biomes.get((int) Math.floorMod(h ^ (h >>> 33), (long) biomes.size()));
    }
}
