package name.modid.client.crack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

import name.modid.VeinSim;
import name.modid.client.structure.StructureFinder;
import name.modid.client.structure.StructureKind;

import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

/**
 * Turns structure seeds into world seeds, using the biomes observed at known
 * positions.
 *
 * <p>For each structure seed this enumerates the 65536 possible upper 16 bits
 * and keeps whichever candidates agree with the most biome samples.
 */
public final class WorldSeedLifter {
    private WorldSeedLifter() {}

    /** A block position and the biome observed there. */
    public record BiomeSample(int x, int y, int z, ResourceKey<Biome> biome) {}

    public static final int MAX_STRUCTURE_SEEDS = 6;

    /** Cap on how many tied candidates are kept in memory. */
    private static final int MAX_TIED = 64;

    /** How much of what we know a seed has to explain to count as found. */
    public static final double MIN_AGREEMENT = 0.6;

    /** Never declare it found on fewer samples than this, however few we got. */
    private static final int MIN_AGREED = 4;

    /**
     * The best candidates, how many samples they agree with out of the total,
     * and which samples a single winner disagrees with.
     */
    public record Lifted(List<Long> seeds, int agreed, int total, List<BiomeSample> disagreed) {
        /** Exactly one seed explains enough of what we saw. */
        public boolean decisive() {
            return seeds.size() == 1 && agreed >= floor();
        }

        /** Enough agreement, but more than one seed is tied. */
        public boolean plausibleButTied() {
            return seeds.size() > 1 && agreed >= floor();
        }

        private int floor() {
            // For 5 samples, ceil(3.0) = 3 is raised to 4. For 10 samples, the floor is 6.
            return Math.max(MIN_AGREED, (int) Math.ceil(total * MIN_AGREEMENT));
        }
    }

    /**
     * @param structureSeeds the structure seeds to lift
     * @param samples the biomes observed at known positions
     */
    public static Lifted lift(List<Long> structureSeeds, List<BiomeSample> samples,
                              SeedCrackSolver.Progress progress) {
        // With no samples nothing can be ranked. The empty result is neither decisive nor tied.
        if (samples.isEmpty()) return new Lifted(List.of(), 0, 0, List.of());
        // The parallel workers read this copy, so later changes to the caller's list don't reach
        // them.
        List<BiomeSample> checked = List.copyOf(samples);
        // The best agreement any candidate has reached so far, published as we
        // go. A candidate that can no longer reach it isn't worth finishing.
        AtomicInteger bound = new AtomicInteger(0);
        Object lock = new Object();
        // A one-element array so the lambda can change the best score; it is only read or written
        // while holding lock.
        int[] top = {-1};
        List<Long> leaders = new ArrayList<>();

        progress.stage = "Checking biomes";
        progress.total = structureSeeds.size() * 65536L;
        progress.done.set(0);

        for (long structureSeed : structureSeeds) {
            // Cancelling stops before the next structure seed, and the leaders found so far are
            // still returned.
            if (progress.cancelled.get()) break;
            SeedCrackSolver.onPool(() -> {
                // The candidates for one structure are independent of one another,
                // so spread them across cores.
                IntStream.range(0, 65536).parallel().forEach(hi -> {
                    if (progress.cancelled.get()) return;
                    // Progress moves 256 at a time, once per 256 candidates, so one structure seed
                    // adds 65536 in all.
                    if ((hi & 0xFF) == 0) progress.done.addAndGet(256);
                    // The shift puts hi in bits 48 to 63, so hi = 0xFFFF gives 0xFFFF000000000000.
                    // The OR only works if the structure seed has nothing above bit 47.
                    long world = structureSeed | ((long) hi << 48);
                    int agreed = agreement(world, checked, bound);
                    // Pruned or failed candidates report -1 and are never counted as leaders.
                    if (agreed < 0) return;
                    // The bound only ever rises. Other threads read it mid-check to prune, so it
                    // must hold an agreement a candidate actually reached.
                    bound.accumulateAndGet(agreed, Math::max);

                    // Ties are kept, but only up to MAX_TIED of them.
                    synchronized (lock) {
                        // The compare and the list update stay under one lock; otherwise two
                        // threads could both clear and refill the leaders.
                        if (agreed > top[0]) {
                            top[0] = agreed;
                            leaders.clear();
                            leaders.add(world);
                        } else if (agreed == top[0] && leaders.size() < MAX_TIED) {
                            leaders.add(world);
                        }
                    }
                });
                return null;
            });
        }

        List<Long> winners;
        int agreed;
        synchronized (lock) {
            winners = List.copyOf(leaders);
            // top stays -1 if no candidate finished, which is reported as 0 agreed.
            agreed = Math.max(0, top[0]);
        }

        // Only list disagreements when there is a single winner.
        List<BiomeSample> disagreed = winners.size() == 1
                ? disagreements(winners.getFirst(), checked) : List.of();

        VeinSim.LOGGER.info("[VeinSim] Biome stage: best agreement {} of {} sample(s), {} candidate(s) at that level.",
                agreed, checked.size(), winners.size());
        for (BiomeSample d : disagreed) {
            VeinSim.LOGGER.info("[VeinSim]   sample at {}, {}, {} says {} \u2014 the winning seed generates something else there (a biome edge, most likely).",
                    d.x(), d.y(), d.z(), d.biome().identifier());
        }

        return new Lifted(winners, agreed, checked.size(), disagreed);
    }

    /** Which of the samples does this world seed disagree with? */
    private static List<BiomeSample> disagreements(long seed, List<BiomeSample> samples) {
        List<BiomeSample> out = new ArrayList<>();
        try {
            StructureFinder.BiomeView view = StructureFinder.biomeView(StructureKind.Dim.OVERWORLD, seed);
            for (BiomeSample s : samples) {
                Holder<Biome> here = view.biomeSource().getNoiseBiome(
                        QuartPos.fromBlock(s.x()), QuartPos.fromBlock(s.y()), QuartPos.fromBlock(s.z()),
                        view.randomState().sampler());
                if (!here.is(s.biome())) out.add(s);
            }
        } catch (Throwable t) {
            VeinSim.LOGGER.debug("[VeinSim] Could not list biome disagreements", t);
        }
        return out;
    }

    /**
     * How many samples this world seed gets right, or -1 once it can no longer
     * reach the current best or the check fails.
     */
    private static int agreement(long worldSeed, List<BiomeSample> samples, AtomicInteger bound) {
        try {
            StructureFinder.BiomeView view = StructureFinder.biomeView(StructureKind.Dim.OVERWORLD, worldSeed);
            int agreed = 0;
            int left = samples.size();
            for (BiomeSample s : samples) {
                // Decrementing first makes left the number of samples after this one, so agreed +
                // left is the most this seed can still reach.
                left--;
                Holder<Biome> here = view.biomeSource().getNoiseBiome(
                        QuartPos.fromBlock(s.x()), QuartPos.fromBlock(s.y()), QuartPos.fromBlock(s.z()),
                        view.randomState().sampler());
                if (here.is(s.biome())) {
                    agreed++;
                } else if (agreed + left < bound.get()) {
                    // The test is strict, so a candidate that can still equal the best is
                    // finished. That is what lets ties survive to be kept.
                    return -1; // can't reach the best so far — stop paying
                }
            }
            return agreed;
        } catch (Throwable t) {
            VeinSim.LOGGER.debug("[VeinSim] Biome check failed for candidate", t);
            return -1;
        }
    }
}
