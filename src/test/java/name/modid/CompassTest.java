/*
 * Drives a running game host through text commands and checks the compass model it reports. The
 * model test binds slot 3 to a point, then moves the player across the eight-block edge and
 * between dimensions. The bindings test adds an entry for another world to show that per-world
 * operations leave it alone, and reloads the config to show that bindings are saved.
 */
package name.modid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import name.modid.client.compass.CompassBindings;
import name.modid.client.compass.CompassBindings.Binding;
import name.modid.client.config.ConfigManager;

/** Compass bindings, and the compass model that the game picks from them. */
class CompassTest {

    private static final String VANILLA = "Model: minecraft:condition minecraft:has_component";
    private static final String AT_TARGET = "Model: minecraft:item/recovery_compass_16";

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() {
        Host.start(7L, gameDir);
    }

    @Test
    void compassSwapsModelWithinEightBlocksOfItsTargetInItsDimension() {
        Host.run("give 3 compass");
        CompassBindings.bind(3, new Binding("base", 100, 64, 100, "minecraft:overworld"));
        assertTrue(Host.run("tp 0 64 0", "model 3").contains(VANILLA));
        // 108.5 and 109 lie on either side of the eight-block edge on x, while z stays at the
        // target.
        assertTrue(Host.run("tp 108.5 64 100.5", "model 3").contains(AT_TARGET));
        assertTrue(Host.run("tp 109 64 100.5", "model 3").contains(VANILLA));
        assertTrue(Host.run("dim the_nether", "tp 104 64 104", "model 3").contains(VANILLA));
        assertTrue(Host.run("dim overworld", "model 3").contains(AT_TARGET));
    }

    @Test
    void bindingsAreKeptPerWorldAndSlotAndSaved() {
        // Put directly under another world's key so that only the calls below can touch it; it
        // must survive unbindAll.
        ConfigManager.getConfig().compassBindings.put("sp:Other World#5", new Binding("elsewhere", 0, 0, 0, "minecraft:overworld"));
        CompassBindings.unbindAll();
        CompassBindings.bind(5, new Binding("a", 1, 2, 3, "minecraft:the_nether"));
        CompassBindings.bind(6, new Binding("b", 4, 5, 6, "minecraft:overworld"));
        ConfigManager.load();
        assertEquals(new Binding("a", 1, 2, 3, "minecraft:the_nether"), CompassBindings.get(5));
        CompassBindings.unbind(5);
        assertNull(CompassBindings.get(5));
        // Only slot 6 remains in this world once slot 5 is unbound; the final size of 1 is the
        // other world's entry.
        assertEquals(1, CompassBindings.countForWorld());
        assertEquals(1, CompassBindings.unbindAll());
        assertEquals(1, ConfigManager.getConfig().compassBindings.size());
    }
}
