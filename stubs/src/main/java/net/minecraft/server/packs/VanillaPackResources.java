// Stand-in for Minecraft, so that the mod runs without the game: the vanilla data pack, a small fixed worldgen data set.
package net.minecraft.server.packs;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureSet.StructureSelectionEntry;
import net.minecraft.world.level.levelgen.structure.placement.ConcentricRingsStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public final class VanillaPackResources implements PackResources {
    private static final List<String> OVERWORLD = List.of("plains", "forest", "desert", "jungle", "swamp",
            "snowy_plains", "beach", "ocean", "warm_ocean");
    private static final List<String> NETHER = List.of("nether_wastes", "crimson_forest", "soul_sand_valley");
    private static final List<String> END = List.of("the_end", "end_highlands");

    @Override
    public void loadRegistry(ResourceKey<? extends Registry<?>> registry, HolderLookup.Provider lookup, BiConsumer<String, Object> out) {
        // A registry not named here gets nothing, while the game's vanilla pack holds far more
        // biomes and structures, and its structures take their biomes from tags rather than fixed
        // lists.
        if (registry.equals(Registries.BIOME)) {
            for (List<String> dim : List.of(OVERWORLD, NETHER, END)) dim.forEach(b -> out.accept(b, new Biome()));
        } else if (registry.equals(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST)) {
            HolderGetter<Biome> biomes = lookup.lookupOrThrow(Registries.BIOME);
            out.accept("overworld", new MultiNoiseBiomeSourceParameterList(holders(biomes, Registries.BIOME, OVERWORLD)));
            out.accept("nether", new MultiNoiseBiomeSourceParameterList(holders(biomes, Registries.BIOME, NETHER)));
        } else if (registry.equals(Registries.NOISE_SETTINGS)) {
            // These are three of the game's noise settings; it also has amplified, large_biomes,
            // caves and floating_islands.
            out.accept("overworld", new NoiseGeneratorSettings(-64, 384, false));
            out.accept("nether", new NoiseGeneratorSettings(0, 128, true));
            out.accept("end", new NoiseGeneratorSettings(0, 128, false));
        } else if (registry.equals(Registries.STRUCTURE)) {
            HolderGetter<Biome> biomes = lookup.lookupOrThrow(Registries.BIOME);
            structure(out, biomes, "desert_pyramid", "desert");
            structure(out, biomes, "igloo", "snowy_plains");
            structure(out, biomes, "jungle_pyramid", "jungle");
            structure(out, biomes, "swamp_hut", "swamp");
            structure(out, biomes, "shipwreck", "ocean", "warm_ocean");
            structure(out, biomes, "shipwreck_beached", "beach");
            structure(out, biomes, "ocean_ruin_cold", "ocean");
            structure(out, biomes, "ocean_ruin_warm", "warm_ocean");
            structure(out, biomes, "stronghold", OVERWORLD.toArray(String[]::new));
        } else if (registry.equals(Registries.STRUCTURE_SET)) {
            // These are seven sets; the game's vanilla pack has many more, such as villages and
            // mineshafts.
            HolderGetter<Structure> structures = lookup.lookupOrThrow(Registries.STRUCTURE);
            set(out, structures, "desert_pyramids", new RandomSpreadStructurePlacement(32, 8, 14357617), "desert_pyramid");
            set(out, structures, "igloos", new RandomSpreadStructurePlacement(32, 8, 14357618), "igloo");
            set(out, structures, "jungle_temples", new RandomSpreadStructurePlacement(32, 8, 14357619), "jungle_pyramid");
            set(out, structures, "swamp_huts", new RandomSpreadStructurePlacement(32, 8, 14357620), "swamp_hut");
            set(out, structures, "shipwrecks", new RandomSpreadStructurePlacement(24, 4, 165745295), "shipwreck", "shipwreck_beached");
            set(out, structures, "ocean_ruins", new RandomSpreadStructurePlacement(20, 8, 14357621), "ocean_ruin_cold", "ocean_ruin_warm");
            set(out, structures, "strongholds", new ConcentricRingsStructurePlacement(32, 3, 128), "stronghold");
        }
    }

    private static void structure(BiConsumer<String, Object> out, HolderGetter<Biome> biomes, String name, String... in) {
        out.accept(name, new Structure(new HolderSet<>(holders(biomes, Registries.BIOME, Arrays.asList(in)))));
    }

    // Every structure of a set weighs the same.
    private static void set(BiConsumer<String, Object> out, HolderGetter<Structure> structures, String name,
                            StructurePlacement placement, String... members) {
        out.accept(name, new StructureSet(holders(structures, Registries.STRUCTURE, Arrays.asList(members)).stream()
                .map(s -> new StructureSelectionEntry(s, 1)).toList(), placement));
    }

    private static <T> List<Holder<T>> holders(HolderGetter<T> getter, ResourceKey<? extends Registry<T>> registry, List<String> names) {
        return names.stream().<Holder<T>>map(n -> getter.getOrThrow(ResourceKey.create(registry, Identifier.withDefaultNamespace(n)))).toList();
    }
}
