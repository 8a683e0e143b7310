// Stand-in for Minecraft, so that the mod runs without the game: a structure and the biomes it may start in.
package net.minecraft.world.level.levelgen.structure;

import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.QuartPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public record Structure(HolderSet<Biome> biomes) {
    // Valid when the biome at the chunk's centre passes the test.
    public StructureStart generate(Holder<Structure> self, ResourceKey<Level> level, RegistryAccess registries,
                                   ChunkGenerator generator, BiomeSource biomeSource, RandomState randomState,
                                   StructureTemplateManager templates, long seed, ChunkPos chunk, int references,
                                   LevelHeightAccessor height, Predicate<Holder<Biome>> validBiome) {
        // The game tests the biome at the structure's own generation point and height; here it is
        // always the chunk centre at quart y 0.
        Holder<Biome> centre = biomeSource.getNoiseBiome(QuartPos.fromBlock(chunk.getMinBlockX() + 8), 0,
                QuartPos.fromBlock(chunk.getMinBlockZ() + 8), randomState.sampler());
        return new StructureStart(validBiome.test(centre) ? self : null);
    }
}
