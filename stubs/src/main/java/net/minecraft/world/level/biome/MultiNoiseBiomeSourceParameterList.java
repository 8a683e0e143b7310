// Stand-in for Minecraft, so that the mod runs without the game: a biome preset.
package net.minecraft.world.level.biome;

import java.util.List;

import net.minecraft.core.Holder;

public record MultiNoiseBiomeSourceParameterList(List<Holder<Biome>> biomes) {}
