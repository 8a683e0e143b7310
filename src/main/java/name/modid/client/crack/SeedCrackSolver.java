/*
 * Cracks in two stages on the solver's own pool, both reporting to a shared Progress and both
 * polling its cancel flag. Each sighting becomes a Spot. The first stage filters every low-bit
 * candidate by the offset bits those bits decide. The second tries every high part over each
 * survivor with full nextInt draws. solve() lifts the sorted structure seeds only when some fit
 * and no more than MAX_STRUCTURE_SEEDS do.
 */
package name.modid.client.crack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.IntStream;
import java.util.stream.LongStream;

/**
 * Finds the 48-bit structure seeds that put every sighting's structure in its chunk, then hands them to
 * WorldSeedLifter for the upper 16 bits.
 *
 * <p>The placement random is java.util.Random's: a 48-bit state stepped by state * 0x5DEECE66D + 11, each
 * draw reading bits 17 and up. nextInt(n) with n = 2^t * odd is bits % n, whose low t bits are state
 * bits 17 to 16 + t; the low k bits of the state depend only on the low k bits of the seed. So the low
 * 17 + t bits of the seed are matched against every sighting first, and only their survivors have their
 * high bits tried.
 */
public final class SeedCrackSolver {

    private SeedCrackSolver() {}

    /** How far a run has got: written by the run, read by the screen. */
    public static final class Progress {
        public volatile String stage = "Starting";
        public volatile long total;
        public final AtomicLong done = new AtomicLong();
        public final AtomicBoolean cancelled = new AtomicBoolean();

        public double fraction() {
            long t = total;
            // Zero before a stage sets its total, and capped at 1 because the first stage counts a
            // whole step of 65536 as done when it begins that step.
            return t <= 0 ? 0.0 : Math.min(1.0, (double) done.get() / t);
        }
    }

    /** The structure seeds that fit, and their lift when there were few enough to lift (else null). */
    public record Result(List<Long> structureSeeds, WorldSeedLifter.Lifted lifted) {}

    /** The solver's own pool, so that the parallel streams of a run use it and not the common pool. */
    private static final ForkJoinPool POOL = new ForkJoinPool();

    private static final long MULTIPLIER = 0x5DEECE66DL;
    private static final long ADDEND = 0xBL;
    private static final long MASK = (1L << 48) - 1;
    private static final long REGION_X = 341873128712L;
    private static final long REGION_Z = 132897987541L;
    /** Candidates a parallel work item tries between checks of cancel and progress. */
    private static final int BLOCK_BITS = 16;

    /** Runs the task on the solver's pool and returns its result. */
    public static <T> T onPool(Callable<T> task) {
        // A parallel stream started inside a task on this pool forks onto this pool; join blocks
        // the caller until the task ends.
        return POOL.submit(task).join();
    }

    public static Result solve(List<Sighting> sightings, List<WorldSeedLifter.BiomeSample> samples, Progress progress) {
        List<Long> seeds = structureSeeds(sightings, progress);
        if (progress.cancelled.get() || seeds.isEmpty() || seeds.size() > WorldSeedLifter.MAX_STRUCTURE_SEEDS) {
            return new Result(seeds, null);
        }
        return new Result(seeds, WorldSeedLifter.lift(seeds, samples, progress));
    }

    /**
     * One sighting as the search sees it: what its region adds to the seed, the bound of nextInt, the
     * offsets drawn in the region, and how many low bits of an offset the low seed bits decide.
     */
    private record Spot(long shift, int bound, int offsetX, int offsetZ, int lowBits) {
        static Spot of(Sighting s) {
            CrackKind k = s.kind();
            long regionX = Math.floorDiv(s.chunkX(), k.spacing);
            long regionZ = Math.floorDiv(s.chunkZ(), k.spacing);
            int bound = k.spacing - k.separation;
            // A power-of-two bound takes the draw's high bits instead, which the low seed bits don't decide.
            int lowBits = (bound & -bound) == bound ? 0 : Integer.numberOfTrailingZeros(bound);
            // The region's term is added to the seed before scrambling, so one Spot fixes
            // everything a draw needs except the seed itself.
            return new Spot(regionX * REGION_X + regionZ * REGION_Z + k.salt, bound,
                    Math.floorMod(s.chunkX(), k.spacing), Math.floorMod(s.chunkZ(), k.spacing), lowBits);
        }
    }

    /** Every structure seed that fits, stopping once more than MAX_STRUCTURE_SEEDS are found. */
    private static List<Long> structureSeeds(List<Sighting> sightings, Progress progress) {
        List<Spot> spots = sightings.stream().map(Spot::of).toList();
        // With the kinds in CrackKind the largest lowBits is 3, so 20 low bits: 2^20 candidates
        // here, and 28 high bits left for each survivor.
        int lowBits = 17 + spots.stream().mapToInt(Spot::lowBits).max().orElse(0);
        long lowMask = (1L << lowBits) - 1;
        int highBits = 48 - lowBits;

        progress.stage = "Matching low bits";
        progress.total = 1L << lowBits;
        progress.done.set(0);
        long[] lows = onPool(() -> LongStream.range(0, 1L << lowBits).parallel().filter(low -> {
            // Counts progress in steps of 65536 to keep the shared counter cheap; lowBits is at
            // least 17, so the range is a whole number of such steps.
            if ((low & 0xFFFF) == 0) progress.done.addAndGet(0x10000);
            if (progress.cancelled.get()) return false;
            for (Spot s : spots) {
                if (!lowFits(low, s, lowMask)) return false;
            }
            return true;
        }).toArray());

        int blockBits = Math.min(BLOCK_BITS, highBits);
        progress.stage = "Finding structure seeds";
        progress.total = (long) lows.length << highBits;
        progress.done.set(0);
        List<Long> found = Collections.synchronizedList(new ArrayList<>());
        for (long low : lows) {
            onPool(() -> {
                IntStream.range(0, 1 << (highBits - blockBits)).parallel().forEach(block -> {
                    // Checked per block, not per seed, so a few seeds past the limit can still be
                    // added; solve() then reports too many instead of lifting.
                    if (progress.cancelled.get() || found.size() > WorldSeedLifter.MAX_STRUCTURE_SEEDS) return;
                    for (long i = 0; i < 1L << blockBits; i++) {
                        // For 20 low bits and 16 block bits, block runs from 0 to 4095 and i from
                        // 0 to 65535, together covering the 28 high bits above the fixed low part.
                        long seed = low | ((long) block << blockBits | i) << lowBits;
                        if (fitsAll(seed, spots)) found.add(seed);
                    }
                    progress.done.addAndGet(1L << blockBits);
                });
                return null;
            });
        }
        List<Long> seeds = new ArrayList<>(found);
        // Sorted because the parallel blocks add seeds in no fixed order.
        Collections.sort(seeds);
        return seeds;
    }

    private static boolean lowFits(long low, Spot s, long lowMask) {
        if (s.lowBits() == 0) return true;
        int bitMask = (1 << s.lowBits()) - 1;
        // Addition, xor and multiplication carry only upward, so masking with lowMask after each
        // step keeps exactly the state bits that the low seed bits decide.
        long state = ((low + s.shift()) ^ MULTIPLIER) & lowMask;
        state = (state * MULTIPLIER + ADDEND) & lowMask;
        // bits % n has the same low t bits as bits itself, because 2^t divides n.
        if (((int) (state >>> 17) & bitMask) != (s.offsetX() & bitMask)) return false;
        state = (state * MULTIPLIER + ADDEND) & lowMask;
        return ((int) (state >>> 17) & bitMask) == (s.offsetZ() & bitMask);
    }

    private static boolean fitsAll(long seed, List<Spot> spots) {
        for (Spot s : spots) {
            if (!fits(seed, s)) return false;
        }
        return true;
    }

    /** Seeds the random for the sighting's region and salt, and draws the x then the z offset. */
    private static boolean fits(long seed, Spot s) {
        // The same scramble as java.util.Random's setSeed, so the draws below match what the
        // game's random gives for this region.
        long state = ((seed + s.shift()) ^ MULTIPLIER) & MASK;
        int n = s.bound();
        for (int axis = 0; axis < 2; axis++) {
            int bits;
            int value;
            // nextInt(n) as java.util.Random has it, draws past the last whole multiple of n included.
            do {
                state = (state * MULTIPLIER + ADDEND) & MASK;
                bits = (int) (state >>> 17);
                value = (n & -n) == n ? (int) ((n * (long) bits) >> 31) : bits % n;
            } while (bits - value + (n - 1) < 0);
            // X is drawn first and z second; swapping them would test each offset against the
            // wrong draw.
            if (value != (axis == 0 ? s.offsetX() : s.offsetZ())) return false;
        }
        return true;
    }
}
