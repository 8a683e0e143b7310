// Stand-in for Minecraft, so that the mod runs without the game: the Overworld and Nether biome source.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

public final class MultiNoiseBiomeSource extends BiomeSource {
    private MultiNoiseBiomeSource(MultiNoiseBiomeSourceParameterList preset) {
        super(preset.biomes());
    }

    public static MultiNoiseBiomeSource createFromPreset(Holder<MultiNoiseBiomeSourceParameterList> preset) {
        return new MultiNoiseBiomeSource(preset.value());
    }
}
