package name.modid.client.biome;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.stream.IntStream;

import name.modid.VeinSim;
import name.modid.client.structure.StructureFinder;
import name.modid.client.structure.StructureKind;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;

/**
 * Finds the nearest position of a biome, computed from the world seed via the
 * dimension's biome source and {@code Climate.Sampler}.
 *
 * <p>Columns are sampled on a coarse grid spiralling out from the origin. Once a
 * hit is found, the finder prefers the surface at that column (outside the
 * nether) and otherwise steps outward one ring at a time looking for an open
 * air block in the same biome.
 */
public final class BiomeFinder {

    /**
     * Static helpers only; never instantiated.
     */
    private BiomeFinder() {
    }

    /** A biome the dimension's biome source can produce, used to build the picker. */
    public record Entry(ResourceKey<Biome> key, String displayName, StructureKind.Dim dim) {
    }

    /** One located position of a biome. */
    public record Found(Entry entry, BlockPos pos, double distance, boolean surface) {
    }

    /** Outcome of a search: {@code found} on success, {@code error} on failure, both null if nothing was found. */
    public record Result(Entry entry, Found found, String error) {
    }

    // Horizontal spacing between sampled columns.
    private static final int HORIZONTAL_STEP = 32;      // blocks per sampled column

    // Vertical spacing between sampled levels within a column.
    private static final int VERTICAL_STEP = 64;

    // How many columns to scan in one burst.
    private static final int BATCH = 4096;

    // Hard stop once a search has burned this much wall-clock time.
    private static final long SEARCH_DEADLINE_MS = 60_000;

    // Work happens off the render thread: sampling biome noise is a lot of work.
    // Results are marshalled back to the render thread with {@code execute}
    // before {@code callback} ever runs.
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        // The thread name identifies this worker in thread dumps and log lines.
        Thread t = new Thread(r, "VeinSim-BiomeFinder");
        // As a daemon, a search still running cannot keep the JVM alive on exit.
        t.setDaemon(true);
        return t;
    });

    // Cache the picker list per seed so the screen can be opened
    // without re-walking the entire biome source every time.
    private static volatile Map<StructureKind.Dim, List<Entry>> cachedLists;
    /**
     * Long.MIN_VALUE means no seed is cached; a real hit also needs cachedLists to be non-null.
     */
    private static volatile long cachedForSeed = Long.MIN_VALUE;

    // Spacing and number of rings used when looking for an open spot near a hit.
    private static final int OPEN_SEARCH_STEP = 16;
    private static final int OPEN_SEARCH_RINGS = 6;

    /** Discard the cached picker lists (call when the seed changes). */
    public static void clearCache() {
        cachedLists = null;
        cachedForSeed = Long.MIN_VALUE;
    }

    /**
     * Computes the picker lists off the render thread, then hands them back on it.
     * The first call for a seed walks the whole biome source (cached from then on).
     */
    public static void listAsync(long seed, Consumer<Map<StructureKind.Dim, List<Entry>>> callback) {
        WORKER.submit(() -> {
            Map<StructureKind.Dim, List<Entry>> lists;
            try {
                // Returns the cached map straight away when the seed matches.
                lists = list(seed);
            } catch (Throwable t) {
                VeinSim.LOGGER.error("[VeinSim] Failed to list biomes", t);
                lists = Map.of();
            }
            // lists is reassigned in the catch, so the lambda needs this effectively-final copy.
            Map<StructureKind.Dim, List<Entry>> delivered = lists;
            // The callback always runs on the render thread, even after a failure, which delivers
            // an empty map.
            Minecraft.getInstance().execute(() -> callback.accept(delivered));
        });
    }

    /**
     * Lists every biome the biome source of each dimension can produce, sorted by
     * display name (cached per seed).
     */
    private static Map<StructureKind.Dim, List<Entry>> list(long seed) {
        Map<StructureKind.Dim, List<Entry>> cached = cachedLists;
        if (cached != null && cachedForSeed == seed) {
            return cached;
        }

        Map<StructureKind.Dim, List<Entry>> lists = new EnumMap<>(StructureKind.Dim.class);
        for (StructureKind.Dim dim : StructureKind.Dim.values()) {
            List<Entry> entries = new ArrayList<>();
            for (Holder<Biome> holder : StructureFinder.dimensionView(dim, seed).biomeSource().possibleBiomes()) {
                // Holders without a registry key are skipped, because an Entry needs a key.
                holder.unwrapKey().ifPresent(key -> entries.add(new Entry(key, displayName(key), dim)));
            }
            entries.sort(Comparator.comparing(Entry::displayName));
            // Immutable copies, so the cached lists can be shared across threads and callers.
            lists.put(dim, List.copyOf(entries));
        }
        Map<StructureKind.Dim, List<Entry>> result = Map.copyOf(lists);
        cachedLists = result;
        cachedForSeed = seed;
        return result;
    }

    /** Localized biome name. */
    private static String displayName(ResourceKey<Biome> key) {
        Identifier id = key.identifier();
        // Builds the vanilla key form "biome.<namespace>.<path>".
        String translationKey = "biome." + id.getNamespace() + "." + id.getPath();
        String name = Component.translatable(translationKey).getString();
        // A missing translation just echoes the key back — fall back to the raw
        // path rather than showing something like "biome.minecraft.old_growth_pine_taiga".
        return name.equals(translationKey) ? id.getPath().replace('_', ' ') : name;
    }

    /**
     * Runs the actual search off the render thread; {@code callback} is delivered
     * back on the render thread once it finishes (or fails).
     */
    public static void searchAsync(Entry entry, long seed, BlockPos origin, int radiusBlocks,
                                   Consumer<Result> callback) {
        WORKER.submit(() -> {
            Result result;
            try {
                result = search(entry, seed, origin, radiusBlocks);
            } catch (Throwable t) {
                VeinSim.LOGGER.error("[VeinSim] Biome search failed for {}", entry.key(), t);
                result = new Result(entry, null, "Search failed: " + t);
            }
            Result delivered = result;
            Minecraft.getInstance().execute(() -> callback.accept(delivered));
        });
    }

    // Searches the dimension's 3-D biome field: columns are visited in a spiral
    // around the origin, in batches, and each column is sampled at several
    // heights starting nearest the origin's Y.
    private static Result search(Entry entry, long seed, BlockPos origin, int radiusBlocks) {
        StructureFinder.DimensionView view = StructureFinder.dimensionView(entry.dim(), seed);
        BiomeSource source = view.biomeSource();
        Climate.Sampler sampler = view.randomState().sampler();

        // Every possible holder for the key is collected; an empty set means the biome never
        // generates in this dimension.
        Set<Holder<Biome>> targets = new HashSet<>();
        for (Holder<Biome> holder : source.possibleBiomes()) {
            if (holder.is(entry.key())) {
                targets.add(holder);
            }
        }
        if (targets.isEmpty()) {
            return new Result(entry, null, "That biome does not generate in this dimension.");
        }

        LevelHeightAccessor height = view.heightAccessor();

        // Heights VERTICAL_STEP apart, ordered outward from the origin's Y (clamped into the build
        // height, which may be another dimension's) and kept within it, so a column's first match
        // is the one nearest in Y.
        int[] levels = Mth.outFromOrigin(Math.clamp(origin.getY(), height.getMinY() + 1, height.getMaxY()),
                height.getMinY() + 1, height.getMaxY() + 1, VERTICAL_STEP).toArray();
        // Radius in grid cells, e.g. 1000 blocks / 32 = 31, a 63x63 spiral of 3969 columns, which
        // is less than one batch. A radius under 32 scans only the origin column.
        int spiralRadius = Math.floorDiv(radiusBlocks, HORIZONTAL_STEP);
        long deadline = System.currentTimeMillis() + SEARCH_DEADLINE_MS;
        List<int[]> batch = new ArrayList<>(BATCH);

        // The offset is mutable, so its coordinates are copied into a fresh array on every step.
        for (BlockPos.MutableBlockPos offset : BlockPos.spiralAround(BlockPos.ZERO, spiralRadius, Direction.EAST, Direction.SOUTH)) {
            batch.add(new int[]{offset.getX(), offset.getZ()});
            // Scanning in full batches gives the parallel stream enough work to split.
            if (batch.size() < BATCH) {
                continue;
            }
            // scan returns the lowest spiral index that matches, so the nearest-first order
            // survives the parallel scan.
            int[] hit = scan(batch, origin, levels, targets, source, sampler);
            if (hit != null) {
                return found(entry, view, origin, targets, sampler, hit);
            }
            batch.clear();
            // The deadline is only checked between batches, so one batch can run past it.
            if (System.currentTimeMillis() > deadline) {
                // The 60s in this message must be kept in step with SEARCH_DEADLINE_MS.
                return new Result(entry, null, "Gave up after 60s — try a smaller radius.");
            }
        }
        // The final partial batch is scanned without a deadline check.
        if (!batch.isEmpty()) {
            int[] hit = scan(batch, origin, levels, targets, source, sampler);
            if (hit != null) {
                return found(entry, view, origin, targets, sampler, hit);
            }
        }
        // Nothing matched within the radius, so both found and error are null.
        return new Result(entry, null, null);
    }

    /** Parallel scan; returns {@code [x, y, z]} of the lowest-index matching column, or null. */
    private static int[] scan(List<int[]> batch, BlockPos origin, int[] levels, Set<Holder<Biome>> targets,
                              BiomeSource source, Climate.Sampler sampler) {
        // Columns are independent, so they are sampled in parallel. min on the index keeps the
        // result the same as a sequential spiral walk.
        return IntStream.range(0, batch.size())
                .parallel()
                .mapToObj(i -> {
                    int[] offset = batch.get(i);
                    int x = origin.getX() + offset[0] * HORIZONTAL_STEP;
                    int z = origin.getZ() + offset[1] * HORIZONTAL_STEP;
                    // Biome noise is sampled per quart (4 blocks), so block coordinates are
                    // converted first.
                    int quartX = QuartPos.fromBlock(x);
                    int quartZ = QuartPos.fromBlock(z);
                    for (int y : levels) {
                        if (targets.contains(source.getNoiseBiome(quartX, QuartPos.fromBlock(y), quartZ, sampler))) {
                            return new int[]{i, x, y, z};
                        }
                    }
                    return null;
                })
                .filter(Objects::nonNull)
                .min(Comparator.comparingInt(a -> a[0]))
                .map(a -> new int[]{a[1], a[2], a[3]})
                .orElse(null);
    }

    // Once a hit is found, prefer the surface there (outside the nether);
    // otherwise step to a nearby open place in the same biome.

    private static Result found(Entry entry, StructureFinder.DimensionView view, BlockPos origin,
                                Set<Holder<Biome>> targets, Climate.Sampler sampler, int[] hit) {
        int x = hit[0];
        int y = hit[1];
        int z = hit[2];

        boolean surface = false;
        // The nether never takes the surface path; its hits always go through openSpot.
        if (entry.dim() != StructureKind.Dim.NETHER) {
            int surfaceY = view.surfaceY(x, z);
            if (matches(view, targets, sampler, x, surfaceY, z)) {
                y = surfaceY;
                surface = true;
            }
        }

        // If openSpot finds nothing, the sampled column and height from the scan are kept.
        if (!surface) {
            BlockPos open = openSpot(view, targets, sampler, entry, x, z);
            if (open != null) {
                x = open.getX();
                y = open.getY();
                z = open.getZ();
            }
        }

        BlockPos pos = new BlockPos(x, y, z);
        // The distance ignores Y, matching how the spiral radius is measured.
        return new Result(entry, new Found(entry, pos, horizontalDistance(origin, pos), surface), null);
    }

    private static boolean matches(StructureFinder.DimensionView view, Set<Holder<Biome>> targets,
                                   Climate.Sampler sampler, int x, int y, int z) {
        return targets.contains(view.biomeSource().getNoiseBiome(
                QuartPos.fromBlock(x), QuartPos.fromBlock(y), QuartPos.fromBlock(z), sampler));
    }

    // A "standable" cell is an air block in this biome with air above it and a
    // non-air block below it. Step radially outward from {@code (x,z)} one ring
    // at a time, scanning each column top-down, until a standable cell is found.
    // If none is found, fall back to the first matching air block seen, or null.
    private static BlockPos openSpot(StructureFinder.DimensionView view, Set<Holder<Biome>> targets,
                                     Climate.Sampler sampler, Entry entry, int x, int z) {
        // Clamped to both the level height and the generator's range, so the noise column is only
        // read where the generator fills it.
        int minY = Math.max(view.heightAccessor().getMinY(), view.generator().getMinY());
        int maxY = Math.min(view.heightAccessor().getMaxY(),
                view.generator().getMinY() + view.generator().getGenDepth() - 1);
        BlockPos anyAir = null;
        // Ring 0 is the hit column itself. Six rings at 16 blocks reach up to 96 blocks out on
        // each axis.
        for (int ring = 0; ring <= OPEN_SEARCH_RINGS; ring++) {
            for (int[] cell : ringOffsets(ring)) {
                int cx = x + cell[0] * OPEN_SEARCH_STEP;
                int cz = z + cell[1] * OPEN_SEARCH_STEP;
                NoiseColumn column = view.column(cx, cz);
                // Top-down, so the highest standable cell in a column wins.
                for (int y = maxY; y >= minY; y--) {
                    if (!column.getBlock(y).isAir()
                            || !matches(view, targets, sampler, cx, y, cz)) {
                        continue;
                    }
                    // At the top or bottom bound, the missing neighbour counts as satisfied.
                    boolean headroom = y + 1 > maxY || column.getBlock(y + 1).isAir();
                    boolean floor = y - 1 < minY || !column.getBlock(y - 1).isAir();
                    if (headroom && floor) {
                        return new BlockPos(cx, y, cz);
                    }
                    // Keeps the first air match in scan order: nearest ring, then highest Y.
                    if (anyAir == null) {
                        anyAir = new BlockPos(cx, y, cz);
                    }
                }
            }
        }
        return anyAir;
    }

    // All perimeter cells of a (2*ring+1)-wide square ring around offset (0,0).

    private static List<int[]> ringOffsets(int ring) {
        List<int[]> cells = new ArrayList<>();
        // Ring 0 is a single cell; any other ring has 8*ring cells, e.g. 8 for ring 1.
        if (ring == 0) {
            cells.add(new int[]{0, 0});
            return cells;
        }
        for (int i = -ring; i <= ring; i++) {
            cells.add(new int[]{i, -ring});
            cells.add(new int[]{i, ring});
        }
        // The side rows skip the corners, which the top and bottom rows already added.
        for (int i = -ring + 1; i <= ring - 1; i++) {
            cells.add(new int[]{-ring, i});
            cells.add(new int[]{ring, i});
        }
        return cells;
    }

    private static double horizontalDistance(BlockPos a, BlockPos b) {
        double dx = a.getX() - b.getX();
        double dz = a.getZ() - b.getZ();
        return Math.sqrt(dx * dx + dz * dz);
    }
}
