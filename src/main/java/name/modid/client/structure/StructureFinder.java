/*
 * Builds the vanilla worldgen registries from the built-in data pack once, then for each dimension
 * and seed a cached worldgen context (noise random state, biome source, structure-placement state,
 * noise generator, height bounds), and uses it to find structures near an origin. searchAsync
 * queues search on a single daemon worker. search walks every structure set that holds a wanted
 * structure: concentric-ring placements are enumerated outright, while random-spread placements
 * are scanned region by region outward under a shared candidate budget and deadline, with
 * survivors optionally confirmed by generating their start. Results are sorted by horizontal
 * distance, trimmed by mode and handed back on the client thread. buildRegistries also fills the
 * resourceManager and registryAccess fields, so the template manager and generation checks depend
 * on registries() having run first.
 */
package name.modid.client.structure;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.function.Consumer;
import java.util.stream.Stream;

import name.modid.VeinSim;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.VanillaPackResources;
import net.minecraft.server.packs.repository.ServerPacksSource;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagLoader;
import net.minecraft.util.datafix.DataFixers;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterLists;
import net.minecraft.world.level.biome.TheEndBiomeSource;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.placement.ConcentricRingsStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/**
 * Locates structures using the game's own structure-placement APIs (StructureSet /
 * StructurePlacement), optionally confirmed by generating the structure start.
 * Runs off the client thread, one search at a time
 */
public final class StructureFinder {

    private StructureFinder() {}

    // Search modes
    public enum Mode { NEAREST, RADIUS }

    // One structure found
    public record Found(StructureKind kind, BlockPos pos, double distance) {}

    // Result of a search
    public record Result(StructureKind kind, Mode mode, List<Found> found, String error) {}

    // Single daemon worker thread for searches
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        // The thread is a daemon so a queued or running search does not keep the JVM alive.
        // Because the executor has one thread, warmUp and searches share a queue, and a search
        // submitted during warm-up waits for the build to finish.
        Thread t = new Thread(r, "VeinSim-StructureFinder");
        t.setDaemon(true);
        return t;
    });

    // Lazily built worldgen registries
    private static volatile HolderLookup.Provider registries;
    private static final Object REGISTRY_LOCK = new Object();

    /**
     * Double-checked locking: the volatile field is read once into a local, and checked again
     * under the lock so only one thread ever builds. Callers arriving during the build block on
     * the lock and then get the same provider.
     */
    private static HolderLookup.Provider registries() {
        HolderLookup.Provider local = registries;
        if (local == null) {
            synchronized (REGISTRY_LOCK) {
                local = registries;
                if (local == null) {
                    long t0 = System.currentTimeMillis();
                    local = buildRegistries();
                    registries = local;
                    VeinSim.LOGGER.info("[VeinSim] Built vanilla worldgen registries in {} ms",
                            System.currentTimeMillis() - t0);
                }
            }
        }
        return local;
    }

    /**
     * Loads the vanilla server data pack, loads tags for the built-in registries, then loads the
     * worldgen registries against those tag lookups. join blocks until that load completes on the
     * common pool.
     */
    private static HolderLookup.Provider buildRegistries() {
        VanillaPackResources vanilla = ServerPacksSource.createVanillaPackSource();
        ResourceManager resources = new MultiPackResourceManager(PackType.SERVER_DATA, List.of(vanilla));
        // Kept for templates(), which builds its template manager from this resource manager.
        resourceManager = resources;
        RegistryAccess.Frozen base = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
        List<HolderLookup.RegistryLookup<?>> tagLookups =
                TagLoader.buildUpdatedLookups(base, TagLoader.loadTagsForExistingRegistries(resources, base));
        RegistryAccess.Frozen loaded = RegistryDataLoader
                .load(resources, tagLookups, RegistryDataLoader.WORLDGEN_REGISTRIES, ForkJoinPool.commonPool())
                .join();
        // Kept for tryGenerate, which passes it to Structure.generate.
        registryAccess = loaded;
        // The worldgen registries, such as biomes and structures, exist only after the load above,
        // so their tags need this second pass.
        List<Registry.PendingTags<?>> worldgenTags = TagLoader.loadTagsForExistingRegistries(resources, loaded);
        Stream<HolderLookup.RegistryLookup<?>> all =
                Stream.concat(tagLookups.stream(), TagLoader.buildUpdatedLookups(loaded, worldgenTags).stream());
        // The provider combines the built-in lookups with the worldgen lookups, so callers can
        // look up either kind from one object.
        return HolderLookup.Provider.create(all);
    }

    /** true when worldgen registries have already been initialized */
    public static boolean isReady() {
        // True only once the build has finished, because the field is assigned after
        // buildRegistries returns.
        return registries != null;
    }

    // Builds the registries in the background
    public static void warmUp() {
        // This check is not locked, so two quick calls may both submit. The second task then finds
        // the provider already set and returns at once.
        if (registries == null) {
            WORKER.submit(StructureFinder::registries);
        }
    }

    // Worldgen context for one dimension
    private record Ctx(RandomState randomState, BiomeSource biomeSource,
                       ChunkGeneratorStructureState state, HolderLookup.RegistryLookup<Structure> structures,
                       NoiseBasedChunkGenerator generator, LevelHeightAccessor heightAccessor,
                       ResourceKey<Level> levelKey) {}

    // Context cache keyed by dimension and seed
    private static final Map<String, Ctx> CTX_CACHE = new ConcurrentHashMap<>();

    // Clears cached contexts
    public static void clearCache() {
        // Only contexts are dropped. The registries and the per-dimension biome sources stay
        // cached, and the next context call for a key rebuilds its context.
        CTX_CACHE.clear();
    }

    // Cached context for the dimension and seed
    private static Ctx context(StructureKind.Dim dim, long seed) {
        // The key is the dimension name and seed, for example "OVERWORLD@12345". computeIfAbsent
        // builds each missing key once, and concurrent callers for the same key wait for that
        // build.
        return CTX_CACHE.computeIfAbsent(dim.name() + "@" + seed, k -> buildContext(dim, seed));
    }

    // Builds the context for one dimension and seed
    private static Ctx buildContext(StructureKind.Dim dim, long seed) {
        // On first use this blocks while the registries are built.
        HolderLookup.Provider reg = registries();
        ResourceKey<NoiseGeneratorSettings> noiseKey = switch (dim) {
            case NETHER -> NoiseGeneratorSettings.NETHER;
            case END -> NoiseGeneratorSettings.END;
            case OVERWORLD -> NoiseGeneratorSettings.OVERWORLD;
        };
        // The noise settings chosen above and the seed fix all the noise used for terrain and
        // biomes in this context.
        RandomState randomState = RandomState.create(reg, noiseKey, seed);

        HolderGetter<Biome> biomes = reg.lookupOrThrow(Registries.BIOME);
        BiomeSource biomeSource = switch (dim) {
            case NETHER -> MultiNoiseBiomeSource.createFromPreset(
                    reg.lookupOrThrow(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST)
                            .getOrThrow(MultiNoiseBiomeSourceParameterLists.NETHER));
            case END -> TheEndBiomeSource.create(biomes);
            case OVERWORLD -> MultiNoiseBiomeSource.createFromPreset(
                    reg.lookupOrThrow(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST)
                            .getOrThrow(MultiNoiseBiomeSourceParameterLists.OVERWORLD));
        };

        // Precomputes concentric ring positions (strongholds)
        ChunkGeneratorStructureState state = ChunkGeneratorStructureState.createForNormal(
                randomState, seed, biomeSource, reg.lookupOrThrow(Registries.STRUCTURE_SET));
        // This runs the ring computation now, so collectRingPositions can read the positions
        // without waiting later.
        state.ensureStructuresGenerated();

        NoiseBasedChunkGenerator generator = new NoiseBasedChunkGenerator(
                biomeSource, reg.lookupOrThrow(Registries.NOISE_SETTINGS).getOrThrow(noiseKey));
        LevelHeightAccessor heightAccessor = switch (dim) {
            // The arguments are minimum Y and height. The Nether and End cover 0 to 255, and the
            // Overworld covers -64 up to 319.
            case NETHER, END -> LevelHeightAccessor.create(0, 256);
            case OVERWORLD -> LevelHeightAccessor.create(-64, 384);
        };
        ResourceKey<Level> levelKey = switch (dim) {
            case NETHER -> Level.NETHER;
            case END -> Level.END;
            case OVERWORLD -> Level.OVERWORLD;
        };

        // The structure lookup is kept so callers of the context can resolve structures.
        return new Ctx(randomState, biomeSource, state,
                reg.lookupOrThrow(Registries.STRUCTURE), generator, heightAccessor, levelKey);
    }

    // Worldgen access for surface height and block columns

    public record DimensionView(BiomeSource biomeSource, RandomState randomState,
                                LevelHeightAccessor heightAccessor, NoiseBasedChunkGenerator generator,
                                HolderLookup.Provider registries) {
        /** Surface height at the given block column */
        public int surfaceY(int x, int z) {
            // Uses the worldgen surface heightmap, which comes from noise alone, so no chunk has
            // to be loaded.
            return generator.getBaseHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG, heightAccessor, randomState);
        }
        public NoiseColumn column(int x, int z) {
            // Returns the noise-derived block column for this x and z in the same height range.
            return generator.getBaseColumn(x, z, heightAccessor, randomState);
        }
    }

    /** lightweight world handle for biome lookup only */
    public record BiomeView(BiomeSource biomeSource, RandomState randomState) {}

    // Biome sources cached per dimension
    private static final Map<StructureKind.Dim, BiomeSource> BIOME_SOURCES = new ConcurrentHashMap<>();

    /** Biome view of given dimension+seed ; reuses the expensive `registries()` build */
    public static BiomeView biomeView(StructureKind.Dim dim, long seed) {
        // The biome source is cached per dimension because building it takes no seed. The
        // RandomState is created fresh on every call.
        HolderLookup.Provider reg = registries();
        ResourceKey<NoiseGeneratorSettings> noiseKey = switch (dim) {
            case NETHER -> NoiseGeneratorSettings.NETHER;
            case END -> NoiseGeneratorSettings.END;
            case OVERWORLD -> NoiseGeneratorSettings.OVERWORLD;
        };
        BiomeSource source = BIOME_SOURCES.computeIfAbsent(dim, d -> switch (d) {
            case NETHER -> MultiNoiseBiomeSource.createFromPreset(
                    reg.lookupOrThrow(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST)
                            .getOrThrow(MultiNoiseBiomeSourceParameterLists.NETHER));
            case END -> TheEndBiomeSource.create(reg.lookupOrThrow(Registries.BIOME));
            case OVERWORLD -> MultiNoiseBiomeSource.createFromPreset(
                    reg.lookupOrThrow(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST)
                            .getOrThrow(MultiNoiseBiomeSourceParameterLists.OVERWORLD));
        });
        // A new RandomState on each call means repeated calls with the same seed redo that work,
        // unlike dimensionView.
        return new BiomeView(source, RandomState.create(reg, noiseKey, seed));
    }

    /** Worldgen view for given dimension + seed; reuses the expensive context */
    public static DimensionView dimensionView(StructureKind.Dim dim, long seed) {
        // Shares the cached context, so repeated calls for the same dimension and seed reuse its
        // generator and random state.
        Ctx c = context(dim, seed);
        return new DimensionView(c.biomeSource(), c.randomState(), c.heightAccessor(),
                c.generator(), registries());
    }

    // Runs a search on the worker and delivers the result on the client thread
    public static void searchAsync(StructureKind kind, long seed, BlockPos origin, Mode mode,
                                   int radiusChunks, Consumer<Result> callback) {
        // Any Throwable from the search becomes a Result with an empty list and an error text, so
        // the callback still receives a result when the search fails.
        WORKER.submit(() -> {
            Result result;
            try {
                result = search(kind, seed, origin, mode, radiusChunks);
            } catch (Throwable t) {
                VeinSim.LOGGER.error("[VeinSim] Structure search failed for {}", kind, t);
                result = new Result(kind, mode, List.of(), "Search failed: " + t);
            }
            // An effectively final copy is needed for the lambda below.
            Result delivered = result;
            // The result is handed to the client thread, so the callback may touch client state.
            Minecraft.getInstance().execute(() -> callback.accept(delivered));
        });
    }

    // Maps the player position into the target dimension's coordinates (Nether scale 1:8)
    public static BlockPos originFor(StructureKind kind, BlockPos playerPos, boolean playerInNether) {
        return originFor(kind.dim, playerPos, playerInNether);
    }

    /**
     * The position is returned unchanged when the player is already in the target's scale. Only
     * the Nether uses 1:8, so the End counts as Overworld scale. Integer division truncates toward
     * zero: an Overworld player at (100, 64, -20) targeting the Nether gets (12, 64, -2). Y is
     * never scaled.
     */
    public static BlockPos originFor(StructureKind.Dim dim, BlockPos playerPos, boolean playerInNether) {
        boolean targetIsNether = dim == StructureKind.Dim.NETHER;
        if (targetIsNether == playerInNether) return playerPos;
        return targetIsNether
                ? new BlockPos(playerPos.getX() / 8, playerPos.getY(), playerPos.getZ() / 8)
                : new BlockPos(playerPos.getX() * 8, playerPos.getY(), playerPos.getZ() * 8);
    }

    private static Result search(StructureKind kind, long seed, BlockPos origin, Mode mode, int radiusChunks) {
        Ctx ctx = context(kind.dim, seed);
        List<Found> out = new ArrayList<>();
        // One budget is shared by all sets in this search, so the total number of candidates is
        // capped. It is an array so the collectors can decrement it in place.
        final int[] budget = {CANDIDATE_BUDGET};
        final long deadline = System.currentTimeMillis() + SEARCH_DEADLINE_MS;

        // A hash set makes the per-candidate membership checks cheap.
        Set<ResourceKey<Structure>> wanted = new HashSet<>(kind.keys());
        // Visits each structure set known to the placement state of this dimension.
        for (Holder<StructureSet> setHolder : ctx.state().possibleStructureSets()) {
            StructureSet set = setHolder.value();
            // Sets that cannot produce a wanted structure are skipped before any placement work is
            // done.
            if (!containsAny(set, wanted)) continue;
            StructurePlacement placement = set.placement();
            if (placement instanceof ConcentricRingsStructurePlacement rings) {
                collectRingPositions(ctx, kind, rings, origin, mode, radiusChunks, out);
            } else if (placement instanceof RandomSpreadStructurePlacement spread) {
                collectSpreadPositions(ctx, kind, set, wanted, spread, origin, mode, radiusChunks,
                        out, budget, deadline);
            }
            // Other placement types are skipped
        }

        // Sorting is needed even in NEAREST mode, because ring placements add every position and
        // spread sets may each add hits from several rings.
        out.sort(Comparator.comparingDouble(Found::distance));
        if (mode == Mode.NEAREST) {
            // NEAREST keeps only the closest hit. An empty list is returned as is.
            out = out.isEmpty() ? out : new ArrayList<>(out.subList(0, 1));
        } else if (out.size() > MAX_RESULTS) {
            // RADIUS keeps the MAX_RESULTS nearest hits after sorting.
            out = new ArrayList<>(out.subList(0, MAX_RESULTS));
        }
        // A null error marks a search that succeeded, even when nothing was found.
        return new Result(kind, mode, out, null);
    }

    // Limits on candidates checked and search time
    private static final int CANDIDATE_BUDGET = 200_000;
    /**
     * Checked between rings in the spread scan, so one ring already started can still run past the
     * deadline.
     */
    private static final long SEARCH_DEADLINE_MS = 10_000;
    // Max rings searched in NEAREST mode
    private static final int MAX_NEAREST_RINGS = 256;
    // Max results returned in RADIUS mode
    public static final int MAX_RESULTS = 200;

    // Used for full generation checks
    private static StructureTemplateManager templates;
    /**
     * Set after the first failure, so later calls return null at once and never retry.
     */
    private static boolean templatesUnavailable;
    private static ResourceManager resourceManager;
    private static RegistryAccess.Frozen registryAccess;

    /** Template manager for full generation checks; null if it could not be created */
    public static StructureTemplateManager templates() {
        // Built lazily on first use. registries() is called first because it fills the
        // resourceManager field used here.
        if (templates == null && !templatesUnavailable) {
            try {
                HolderLookup.Provider reg = registries();
                templates = new StructureTemplateManager(resourceManager, null,
                        DataFixers.getDataFixer(), reg.lookupOrThrow(Registries.BLOCK));
            } catch (Throwable t) {
                templatesUnavailable = true;
                VeinSim.LOGGER.warn("[VeinSim] Full structure check unavailable, falling back to placement + biome only", t);
            }
        }
        return templates;
    }

    // Whether the set contains any wanted structure
    private static boolean containsAny(StructureSet set, Set<ResourceKey<Structure>> wanted) {
        // A structure holder without a key never matches.
        for (StructureSet.StructureSelectionEntry entry : set.structures()) {
            if (entry.structure().unwrapKey().map(wanted::contains).orElse(false)) return true;
        }
        return false;
    }

    // Picked structure and its start (null start when not fully checked)
    private record Generated(Holder<Structure> holder, StructureStart start) {}

    // Picks a structure from the set by weight, skipping ones that fail to generate
    private static Generated selectStructure(Ctx ctx, StructureSet set, ChunkPos chunkPos) {
        // The list is copied into a mutable list because failed entries are removed during the
        // weighted draw.
        List<StructureSet.StructureSelectionEntry> entries = new ArrayList<>(set.structures());
        if (entries.size() == 1) {
            // With one entry no roll is needed. Its generation result, including null, is returned
            // directly.
            return tryGenerate(ctx, entries.getFirst().structure(), chunkPos);
        }
        WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0L));
        // The chunk coordinates come from shifting the chunk's minimum block coordinates right by
        // 4. With the level seed, they make the draw the same for a given seed and chunk.
        random.setLargeFeatureSeed(ctx.state().getLevelSeed(), chunkPos.getMinBlockX() >> 4, chunkPos.getMinBlockZ() >> 4);
        int totalWeight = 0;
        // The weights must sum to more than zero, because nextInt requires a positive bound.
        for (StructureSet.StructureSelectionEntry e : entries) totalWeight += e.weight();
        while (!entries.isEmpty()) {
            // A cumulative-weight pick. With weights [3, 1], a roll of 0 to 2 stops at index 0,
            // and a roll of 3 passes 3-3=0 and goes negative at index 1.
            int roll = random.nextInt(totalWeight);
            int picked = 0;
            for (StructureSet.StructureSelectionEntry e : entries) {
                roll -= e.weight();
                if (roll < 0) break;
                picked++;
            }
            StructureSet.StructureSelectionEntry entry = entries.get(picked);
            Generated generated = tryGenerate(ctx, entry.structure(), chunkPos);
            if (generated != null) return generated;
            // A failed entry is removed and its weight subtracted, so the next roll draws only
            // among the remaining entries.
            entries.remove(picked);
            totalWeight -= entry.weight();
        }
        // Reached only when every entry failed to generate a valid start.
        return null;
    }

    // Generates the structure at the chunk; null if its start is invalid
    private static Generated tryGenerate(Ctx ctx, Holder<Structure> holder, ChunkPos chunkPos) {
        StructureTemplateManager tm = templates();
        if (tm == null) return new Generated(holder, null); // no templates: accept without a full check
        Structure structure = holder.value();
        try {
            StructureStart start = structure.generate(holder, ctx.levelKey(), registryAccess,
                    ctx.generator(), ctx.biomeSource(), ctx.randomState(), tm,
                    ctx.state().getLevelSeed(), chunkPos, 0, ctx.heightAccessor(),
                    structure.biomes()::contains);
            // An invalid start returns null, so selectStructure goes on to the next weighted
            // entry.
            return start.isValid() ? new Generated(holder, start) : null;
        } catch (Throwable t) {
            VeinSim.LOGGER.debug("[VeinSim] Generation check failed at {}", chunkPos, t);
            // A generation error is treated as acceptance without a start, so one failing check
            // does not hide a candidate.
            return new Generated(holder, null);
        }
    }

    /**
     * Walk per-region candidates ring-by-ring (Chebyshev) out from the player's current region.
     * In RADIUS mode the number of rings follows the radius.
     */
    private static void collectSpreadPositions(Ctx ctx, StructureKind kind, StructureSet set,
                                               Set<ResourceKey<Structure>> wanted, RandomSpreadStructurePlacement placement,
                                               BlockPos origin, Mode mode, int radiusChunks, List<Found> out,
                                               int[] budget, long deadline) {
        // Clamped to at least 1 so the region division below never divides by zero.
        int spacing = Math.max(1, placement.spacing());
        // Block to chunk via >>4, then floorDiv to a region index, which rounds negatives down.
        // With spacing 32, block x=-10 is chunk -1 and region -1.
        int ox = Math.floorDiv(origin.getX() >> 4, spacing);
        int oz = Math.floorDiv(origin.getZ() >> 4, spacing);
        // In RADIUS mode with 100 chunks and spacing 32, maxRings is 100/32+1=4, and the loop
        // visits rings 0 to 4. NEAREST mode is capped at MAX_NEAREST_RINGS.
        int maxRings = (mode == Mode.RADIUS)
                ? (Math.floorDiv(radiusChunks, spacing) + 1)
                : MAX_NEAREST_RINGS;
        double radiusBlocks = radiusChunks * 16.0D;
        // -1 means no ring has produced a hit yet.
        int hitRing = -1;

        for (int ring = 0; ring <= maxRings; ring++) {
            // NEAREST only: once the layer after the first hit is done, nothing farther can win over what
            // was found. RADIUS goes on to maxRings so every structure inside the radius is listed.
            if (mode == Mode.NEAREST && hitRing >= 0 && ring > hitRing + 1) return;
            // The budget is shared with the other sets in this search, so an earlier set may
            // already have used it up.
            if (budget[0] <= 0) return;
            // The deadline is checked only between rings.
            if (System.currentTimeMillis() > deadline) return;
            boolean hitInRing = false;

            // Visit only the perimeter of this ring (new cells)
            for (int[] cellRelative : ringCells(ring)) {
                // Each visited cell costs one unit whether or not it holds a structure.
                if (budget[0]-- <= 0) return;
                // The region's corner chunk is its index times the spacing. The placement picks
                // the one candidate chunk inside that region.
                ChunkPos potential = placement.getPotentialStructureChunk(ctx.state().getLevelSeed(),
                        (ox + cellRelative[0]) * spacing, (oz + cellRelative[1]) * spacing);
                // The chunk coordinates are recovered from the candidate's minimum block
                // coordinates.
                int cx = potential.getMinBlockX() >> 4;
                int cz = potential.getMinBlockZ() >> 4;
                // Cheap salt rng pre-check first; expensive full generation only on survivors.
                if (!placement.isStructureChunk(ctx.state(), cx, cz)) continue;
                // A null here means every structure in the set failed its generation check at this
                // chunk.
                Generated generated = selectStructure(ctx, set, potential);
                if (generated == null) continue;
                // The weighted pick may choose a different member of the set, and such candidates
                // are dropped.
                if (!generated.holder().unwrapKey().map(wanted::contains).orElse(false)) continue;
                // Locate position of the candidate
                BlockPos rawPos = placement.getLocatePos(potential);
                // Fixed-depth structures use their fixed Y, others the surface height
                int centerY = (kind.depth == StructureKind.Depth.FIXED) ? kind.fixedY
                        : ctx.generator().getBaseHeight(rawPos.getX(), rawPos.getZ(),
                        Heightmap.Types.WORLD_SURFACE_WG, ctx.heightAccessor(), ctx.randomState());
                // The locate position keeps its x and z, and its Y is replaced by the chosen
                // height.
                BlockPos pos = new BlockPos(rawPos.getX(), centerY, rawPos.getZ());
                // Distance ignores Y, so depth never affects ordering or the radius test.
                double dist = horizontalDistance(origin, pos);
                // Rings are square, so corner cells can lie beyond the circular radius. This check
                // drops them.
                if (mode == Mode.RADIUS && dist > radiusBlocks) continue;
                out.add(new Found(kind, pos, dist));
                hitInRing = true;
            }

            // Only the first ring with a hit is kept, and NEAREST stops one ring after it.
            if (hitInRing && hitRing < 0) hitRing = ring;
        }
    }

    // Cells on the perimeter of the given ring
    private static List<int[]> ringCells(int ring) {
        // Ring r has 8r cells: ring 1 has 3+3 for the rows plus 1+1 for the sides, giving 8, and
        // ring 2 has 5+5+3+3=16.
        List<int[]> cells = new ArrayList<>();
        if (ring == 0) {
            cells.add(new int[]{0, 0});
            return cells;
        }
        // The top and bottom rows span the full width, corners included.
        for (int dx = -ring; dx <= ring; dx++) {
            cells.add(new int[]{dx, -ring});
            cells.add(new int[]{dx, ring});
        }
        // The side columns leave out the corners already added by the rows.
        for (int dz = -ring + 1; dz <= ring - 1; dz++) {
            cells.add(new int[]{-ring, dz});
            cells.add(new int[]{ring, dz});
        }
        return cells;
    }

    /**
     * Stronghold positions are known up front and few. Enumerate all of them then distance filter
     */
    private static void collectRingPositions(Ctx ctx, StructureKind kind, ConcentricRingsStructurePlacement placement,
                                             BlockPos origin, Mode mode, int radiusChunks, List<Found> out) {
        double radiusBlocks = radiusChunks * 16.0D;
        // These positions were computed in buildContext, so this loop does no generation or biome
        // checks.
        for (ChunkPos chunk : ctx.state().getRingPositionsFor(placement)) {
            BlockPos raw = placement.getLocatePos(chunk);
            // Every ring result takes kind.fixedY, whatever the kind's depth setting.
            BlockPos pos = new BlockPos(raw.getX(), kind.fixedY, raw.getZ());
            double dist = horizontalDistance(origin, pos);
            if (mode == Mode.RADIUS && dist > radiusBlocks) continue;
            out.add(new Found(kind, pos, dist));
        }
    }

    /**
     * Plain Euclidean distance in x and z. From (0, y, 0) to (3, y, 4) it is 5.
     */
    private static double horizontalDistance(BlockPos a, BlockPos b) {
        double dx = a.getX() - b.getX();
        double dz = a.getZ() - b.getZ();
        return Math.sqrt(dx * dx + dz * dz);
    }
}
