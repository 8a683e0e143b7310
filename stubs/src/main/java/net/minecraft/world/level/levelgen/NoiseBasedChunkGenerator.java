// Stand-in for Minecraft, so that the mod runs without the game: terrain as a surface height per column.
package net.minecraft.world.level.levelgen;

import java.util.Arrays;

import net.minecraft.core.Holder;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

public final class NoiseBasedChunkGenerator extends ChunkGenerator {
    private static final int ROOF = 8;
    private final NoiseGeneratorSettings settings;

    public NoiseBasedChunkGenerator(BiomeSource biomeSource, Holder<NoiseGeneratorSettings> settings) {
        // The biome source is ignored, whereas the game's generator keeps it.
        this.settings = settings.value();
    }

    public int getMinY() {
        return settings.minY();
    }

    public int getGenDepth() {
        return settings.height();
    }

    // A third of the way up the generated range, raised by up to 7 blocks from the seed and the column.
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        // The heightmap type and level are ignored; the game's generator reads them.
        long h = (random.sampler().seed() + x * 341873128712L + z * 132897987541L) * 0x9E3779B97F4A7C15L;
        return settings.minY() + settings.height() / 3 + (int) ((h >>> 40) & 7);
    }

    // Solid below the surface, air above, and a roof where the settings have a ceiling (the Nether).
    public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor level, RandomState random) {
        BlockState[] column = new BlockState[settings.height()];
        int surface = getBaseHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG, level, random) - settings.minY();
        Arrays.fill(column, Blocks.AIR.defaultBlockState());
        Arrays.fill(column, 0, surface, Blocks.STONE.defaultBlockState());
        if (settings.ceiling()) Arrays.fill(column, column.length - ROOF, column.length, Blocks.STONE.defaultBlockState());
        return new NoiseColumn(settings.minY(), column);
    }
}
