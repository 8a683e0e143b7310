// Stand-in for Minecraft, so that the mod runs without the game: the dimension the player is in.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;

public class ClientLevel extends Level {
    private final ResourceKey<Level> dimension;
    private final BiomeSource biomeSource;
    private final Climate.Sampler sampler;

    public ClientLevel(ResourceKey<Level> dimension, BiomeSource biomeSource, long seed) {
        this.dimension = dimension;
        this.biomeSource = biomeSource;
        this.sampler = new Climate.Sampler(seed);
    }

    @Override
    public ResourceKey<Level> dimension() {
        return dimension;
    }

    // What the dimension's biome source gives for the world's seed.
    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        // Samples the biome source directly at quart coordinates, whereas the game's getBiome goes
        // through its BiomeManager, which jitters the sample point.
        return biomeSource.getNoiseBiome(QuartPos.fromBlock(pos.getX()), QuartPos.fromBlock(pos.getY()),
                QuartPos.fromBlock(pos.getZ()), sampler);
    }
}
