/*
 * Runs the cracker end to end on a host started with a known seed. The first test finds real
 * structures with StructureFinder. It records one through the screen and seven through /locate
 * replies, then walks twelve spaced points for biome samples. It expects the exact seed back, then
 * a stop, then no fit once one sighting has moved. The second test checks each refusal path. Both
 * tests share one host and one config.
 */
package name.modid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import name.modid.client.crack.CrackData;
import name.modid.client.crack.CrackKind;
import name.modid.client.crack.CrackRunner;
import name.modid.client.structure.StructureFinder;
import name.modid.client.structure.StructureKind;

import net.minecraft.core.BlockPos;

/** The seed cracker, fed through its screen, /locate replies and travel, as a player feeds it. */
class CrackTest {

    private static final long SEED = -3141592653589793238L;

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() {
        Host.start(SEED, gameDir);
    }

    @Test
    void sightingsAndBiomeSamplesCrackTheWorldSeed() {
        List<StructureFinder.Found> found = new ArrayList<>();
        for (CrackKind kind : CrackKind.values()) {
            List<StructureFinder.Found> ofKind = Host.<StructureFinder.Result>await(done -> StructureFinder.searchAsync(StructureKind.valueOf(kind.name()),
                    SEED, BlockPos.ZERO, StructureFinder.Mode.RADIUS, 64, done)).found();
            // At most two per kind keeps the set small: six kinds give up to twelve, and the test
            // needs eight.
            found.addAll(ofKind.subList(0, Math.min(2, ofKind.size())));
        }
        assertTrue(found.size() >= 8);
        BlockPos first = found.getFirst().pos();
        CrackKind firstKind = CrackKind.valueOf(found.getFirst().kind().name());
        Host.run("close", "dim overworld", "tp " + first.getX() + " " + first.getY() + " " + first.getZ(),
                "key key.vein-sim.crack", "click Forget", "click I", "click " + firstKind.displayName);
        for (StructureFinder.Found f : found.subList(1, 8)) {
            Host.run(locate(CrackKind.valueOf(f.kind().name()), f.pos().getX(), f.pos().getZ()));
        }
        // Consecutive points are about 187 blocks apart, past the 64-block sample spacing, so each
        // of the twelve stops adds a sample.
        for (int k = 1; k <= 12; k++) Host.run("tp " + k * 160 + " 64 " + -k * 96, "tick");
        assertTrue(Host.run("screen").contains("8 structures · 12 biome samples"));
        assertEquals("World seed: " + SEED, crack());
        assertEquals("Stopped.", crack("click Stop"));

        // The first sighting moved to a neighbouring chunk that could start the kind, but doesn't.
        int step = Math.floorMod(first.getX() >> 4, firstKind.spacing) + 1 < firstKind.spacing - firstKind.separation ? 16 : -16;
        Host.run("click x", locate(firstKind, first.getX() + step, first.getZ()));
        assertTrue(crack().startsWith("No seed fits these sightings"));
    }

    @Test
    void whatCannotBeASightingIsRefused() {
        Host.run("close", "dim the_nether", "key key.vein-sim.crack", "click I", "click Igloo");
        assertTrue(Host.run("screen").contains("Structures can only be recorded in the Overworld."));
        // Chunk 24 of a 32-chunk region: igloos start only in its first 24.
        Host.run("dim overworld", "tp 392 64 8", "click Igloo");
        assertTrue(Host.run("screen").contains("No Igloo can start in this chunk"));
        int before = CrackData.sightings().size();
        // 40, 40 and 47, 33 both lie in chunk 2, 2, so the second click is a duplicate by sameAs.
        Host.run("tp 40 64 40", "click Igloo", "click I", "tp 47 70 33", "click Igloo");
        assertTrue(Host.run("screen").contains("Already had that one."));
        Host.run("chat The nearest minecraft:village_plains is at [100, ~, 100] (141 blocks away)");
        // The village reply adds nothing because no kind covers that id; the one new sighting is
        // the igloo at 40, 40.
        assertEquals(before + 1, CrackData.sightings().size());
    }

    private static String locate(CrackKind kind, int x, int z) {
        return "chat The nearest " + kind.ids.getFirst() + " is at [" + x + ", ~, " + z + "] (100 blocks away)";
    }

    /** Reopens the screen, so that its Crack button counts the sightings, cracks, then does what follows. */
    private static String crack(String... then) {
        Host.run("close", "key key.vein-sim.crack", "click Crack");
        Host.run(then);
        Host.tickUntil(() -> CrackRunner.running() == null);
        // Strips each formatting code, § and the character after it, so that outcomes compare as
        // plain text.
        return CrackRunner.outcome().replaceAll("§.", "");
    }
}
