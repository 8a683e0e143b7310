// Stand-in for Minecraft, so that the mod runs without the game: the End's biome source.
package net.minecraft.world.level.biome;

import java.util.List;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class TheEndBiomeSource extends BiomeSource {
    private TheEndBiomeSource(HolderGetter<Biome> biomes) {
        // The game's End source also uses end_midlands, small_end_islands and end_barrens.
        super(List.of(biomes.getOrThrow(key("the_end")), biomes.getOrThrow(key("end_highlands"))));
    }

    public static TheEndBiomeSource create(HolderGetter<Biome> biomes) {
        return new TheEndBiomeSource(biomes);
    }

    private static ResourceKey<Biome> key(String path) {
        return ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(path));
    }
}
