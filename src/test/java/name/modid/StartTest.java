package name.modid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import name.modid.client.config.ConfigManager;
import name.modid.client.crack.CrackData;

/** The start, the GUI-scale lock, the outlines and the config, as the host runs the mod. */
class StartTest {

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() {
        assertTrue(Host.start(1L, gameDir).contains("Loaded mod vein-sim (name.modid.client.VeinSimClient)"));
    }

    @Test
    void keyOpensCrackScreenAtScaleThreeAndClosingRestoresThePlayersScale() {
        assertTrue(Host.run("screen").contains("GUI scale 4 (480x270)"));
        String open = Host.run("key key.vein-sim.crack", "screen");
        assertTrue(open.contains("Screen: VeinSim Seed Cracker"));
        assertTrue(open.contains("GUI scale 3 (640x360)"));
        String closed = Host.run("close", "tick", "screen");
        assertTrue(closed.contains("No screen open"));
        assertTrue(closed.contains("GUI scale 4 (480x270)"));
    }

    @Test
    void recordedStructuresAreOutlinedInRangeWhenSwitchedOn() {
        Host.run("chat The nearest minecraft:igloo is at [160, ~, -32] (160 blocks away)", "tp 0 64 0");
        assertTrue(Host.run("render").contains("outline lines from 160.0 64.0 -32.0 to 176.0 80.0 -16.0 colour #FFE1F5FE"));
        assertFalse(Host.run("tp 900 64 0", "render").contains("160.0 64.0 -32.0"));
        ConfigManager.getConfig().showStructureBoxes = false;
        assertTrue(Host.run("tp 0 64 0", "render").contains("Nothing outlined"));
        ConfigManager.getConfig().showStructureBoxes = true;
    }

    @Test
    void configIsWrittenAndReadBackAndAnUnreadableFileGivesDefaults() throws Exception {
        Host.run("tp 5000 64 5000", "tick");
        ConfigManager.getConfig().showStructureBoxes = false;
        ConfigManager.save();
        int samples = CrackData.biomes().size();
        ConfigManager.load();
        assertFalse(ConfigManager.getConfig().showStructureBoxes);
        assertEquals(samples, CrackData.biomes().size());
        Files.writeString(gameDir.resolve("config/vein-sim.json"), "{ not json");
        ConfigManager.load();
        assertTrue(ConfigManager.getConfig().showStructureBoxes);
        assertTrue(CrackData.biomes().isEmpty());
    }
}
