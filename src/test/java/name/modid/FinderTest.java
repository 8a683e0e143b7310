package name.modid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import name.modid.client.biome.BiomeFinder;
import name.modid.client.structure.StructureFinder;
import name.modid.client.structure.StructureFinder.Found;
import name.modid.client.structure.StructureFinder.Mode;
import name.modid.client.structure.StructureKind;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.NoiseColumn;

/** The structure and biome finders, called in the running game. */
class FinderTest {

    private static final long SEED = 20261216L;

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() {
        Host.start(SEED, gameDir);
        StructureFinder.warmUp();
        Host.tickUntil(StructureFinder::isReady);
    }

    private static List<Found> search(StructureKind kind, Mode mode, int radiusChunks) {
        return Host.<StructureFinder.Result>await(done ->
                StructureFinder.searchAsync(kind, SEED, BlockPos.ZERO, mode, radiusChunks, done)).found();
    }

    /** The Chebyshev ring, around the origin's region, of a desert pyramid's 32-chunk region. */
    private static int ring(BlockPos pos) {
        return Math.max(Math.abs(Math.floorDiv(pos.getX() >> 4, 32)), Math.abs(Math.floorDiv(pos.getZ() >> 4, 32)));
    }

    @Test
    void nearestIsTheClosestAndRadiusListsRingsBeyondTheFirstHit() {
        List<Found> all = search(StructureKind.DESERT_PYRAMID, Mode.RADIUS, 160);
        assertEquals(all.getFirst().pos(), search(StructureKind.DESERT_PYRAMID, Mode.NEAREST, 0).getFirst().pos());
        assertTrue(all.stream().anyMatch(f -> ring(f.pos()) > ring(all.getFirst().pos()) + 1));
        assertTrue(all.stream().allMatch(f -> f.distance() <= 160 * 16));
    }

    @Test
    void strongholdsComeFromTheRingsAtTheirFixedDepth() {
        Found nearest = search(StructureKind.STRONGHOLD, Mode.NEAREST, 0).getFirst();
        assertEquals(StructureKind.STRONGHOLD.fixedY, nearest.pos().getY());
        // The first ring holds three, 88 to 168 chunks out; the next starts at 280.
        assertEquals(3, search(StructureKind.STRONGHOLD, Mode.RADIUS, 200).size());
    }

    @Test
    void aNetherPlayersOriginMapsToTheOverworld() {
        assertEquals(new BlockPos(800, 64, -160), StructureFinder.originFor(StructureKind.IGLOO, new BlockPos(100, 64, -20), true));
        assertEquals(new BlockPos(100, 64, -20), StructureFinder.originFor(StructureKind.IGLOO, new BlockPos(100, 64, -20), false));
    }

    @Test
    void biomeFinderListsEachDimensionAndFindsTheSurfaceOrAnOpenSpot() {
        Map<StructureKind.Dim, List<BiomeFinder.Entry>> lists = Host.await(done -> BiomeFinder.listAsync(SEED, done));
        assertEquals(List.of("crimson forest", "nether wastes", "soul sand valley"),
                lists.get(StructureKind.Dim.NETHER).stream().map(BiomeFinder.Entry::displayName).toList());
        BiomeFinder.Entry desert = lists.get(StructureKind.Dim.OVERWORLD).stream()
                .filter(e -> e.displayName().equals("desert")).findFirst().orElseThrow();
        BiomeFinder.Found onSurface = find(desert, 64).found();
        assertTrue(onSurface.surface());
        assertTrue(Minecraft.getInstance().level.getBiome(onSurface.pos()).is(desert.key()));

        BlockPos open = find(lists.get(StructureKind.Dim.NETHER).get(2), 64).found().pos();
        NoiseColumn column = StructureFinder.dimensionView(StructureKind.Dim.NETHER, SEED).column(open.getX(), open.getZ());
        assertTrue(column.getBlock(open.getY()).isAir() && column.getBlock(open.getY() + 1).isAir());
        assertFalse(column.getBlock(open.getY() - 1).isAir());
        // A player below the nether's floor, in the Overworld's deep layers, still gets a spot.
        assertNotNull(find(lists.get(StructureKind.Dim.NETHER).get(2), -30).found());

        BiomeFinder.Result none = find(new BiomeFinder.Entry(desert.key(), "desert", StructureKind.Dim.NETHER), 64);
        assertEquals("That biome does not generate in this dimension.", none.error());
    }

    private static BiomeFinder.Result find(BiomeFinder.Entry entry, int y) {
        return Host.await(done -> BiomeFinder.searchAsync(entry, SEED, new BlockPos(0, y, 0), 2000, done));
    }
}
