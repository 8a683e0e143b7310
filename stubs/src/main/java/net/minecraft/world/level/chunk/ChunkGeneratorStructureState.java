// Stand-in for Minecraft, so that the mod runs without the game: the structure sets of one world.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.ConcentricRingsStructurePlacement;

public final class ChunkGeneratorStructureState {
    private final long seed;
    private final List<Holder<StructureSet>> sets;
    private final Map<ConcentricRingsStructurePlacement, List<ChunkPos>> rings = new ConcurrentHashMap<>();

    private ChunkGeneratorStructureState(long seed, List<Holder<StructureSet>> sets) {
        this.seed = seed;
        this.sets = sets;
    }

    // Keeps the sets with a structure that can start in one of the source's biomes.
    public static ChunkGeneratorStructureState createForNormal(RandomState randomState, long seed, BiomeSource source,
                                                               HolderLookup<StructureSet> structureSets) {
        Set<Holder<Biome>> biomes = source.possibleBiomes();
        List<Holder<StructureSet>> sets = new ArrayList<>();
        structureSets.listElements().filter(set -> set.value().structures().stream()
                .anyMatch(e -> e.structure().value().biomes().holders().stream().anyMatch(biomes::contains)))
                .forEach(sets::add);
        return new ChunkGeneratorStructureState(seed, sets);
    }

    public long getLevelSeed() {
        return seed;
    }

    public List<Holder<StructureSet>> possibleStructureSets() {
        return sets;
    }

    public void ensureStructuresGenerated() {
        for (Holder<StructureSet> set : sets) {
            if (set.value().placement() instanceof ConcentricRingsStructurePlacement placement) {
                getRingPositionsFor(placement);
            }
        }
    }

    // Rings from the seed: the first ring holds `spread` positions, each ring out holds more.
    public List<ChunkPos> getRingPositionsFor(ConcentricRingsStructurePlacement placement) {
        // Positions are built for any placement, even one not in the sets, where the game returns
        // null; nor are they nudged toward biomes the structures prefer, as the game's are.
        return rings.computeIfAbsent(placement, p -> {
            Random random = new Random(seed);
            List<ChunkPos> out = new ArrayList<>();
            double angle = random.nextDouble() * Math.PI * 2;
            int ring = 0;
            int inRing = 0;
            int perRing = p.spread();
            for (int i = 0; i < p.count(); i++) {
                double dist = p.distance() * (4 + ring * 6) + (random.nextDouble() - 0.5) * p.distance() * 2.5;
                out.add(new ChunkPos((int) Math.round(Math.cos(angle) * dist), (int) Math.round(Math.sin(angle) * dist)));
                angle += Math.PI * 2 / perRing;
                if (++inRing == perRing) {
                    ring++;
                    inRing = 0;
                    // The game also caps perRing at the positions still left to place, which
                    // changes the angles of the last ring.
                    perRing += 2 * perRing / (ring + 1);
                    angle += random.nextDouble() * Math.PI * 2;
                }
            }
            return List.copyOf(out);
        });
    }
}
