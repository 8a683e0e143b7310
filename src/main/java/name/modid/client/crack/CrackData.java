/*
 * Serves the cracker's lists for the current world without holding them itself. Every call looks
 * up WorldKey.current() in the config's crack map, creating an empty entry on first use, and
 * returns the live lists. Changes made through them change the config directly, and joining
 * another world changes which lists every method sees.
 */
package name.modid.client.crack;

import java.util.ArrayList;
import java.util.List;

import name.modid.client.WorldKey;
import name.modid.client.config.ConfigManager;

/**
 * The sightings and biome samples of the world the player is in, kept in the config so that
 * ConfigManager.save() persists them.
 */
public final class CrackData {

    private CrackData() {}

    /** What one world has gathered. */
    public record Saved(List<Sighting> sightings, List<WorldSeedLifter.BiomeSample> biomes) {}

    /** A recorded structure's outline: its start chunk over the 16-block section of the recorded height. */
    public record Box(int minX, int minY, int minZ, int maxX, int maxY, int maxZ, CrackKind kind) {}

    private static Saved current() {
        return ConfigManager.getConfig().crack.computeIfAbsent(WorldKey.current(),
                k -> new Saved(new ArrayList<>(), new ArrayList<>()));
    }

    public static List<Sighting> sightings() {
        return current().sightings();
    }

    public static List<WorldSeedLifter.BiomeSample> biomes() {
        return current().biomes();
    }

    /** False, adding nothing, for a structure already held. */
    public static boolean add(Sighting sighting) {
        List<Sighting> sightings = sightings();
        // Duplicates are judged by Sighting.sameAs, so a second recording of the same kind
        // anywhere in the same chunk is refused.
        if (sightings.stream().anyMatch(sighting::sameAs)) return false;
        return sightings.add(sighting);
    }

    public static void remove(int index) {
        sightings().remove(index);
    }

    /** Forgets the sightings and the biome samples. */
    public static void clear() {
        sightings().clear();
        biomes().clear();
    }

    /** Each sighting pins an x and a z offset, each one of spacing - separation values. */
    public static double bitsGathered() {
        // A shipwreck (24 - 4 = 20 values) adds 2·log2 20, about 8.6 bits; a desert pyramid (24
        // values) adds about 9.2.
        return sightings().stream()
                .mapToDouble(s -> 2 * Math.log(s.kind().spacing - s.kind().separation) / Math.log(2))
                .sum();
    }

    public static List<Box> boxes() {
        List<Box> boxes = new ArrayList<>();
        for (Sighting s : sightings()) {
            int minX = s.chunkX() << 4;
            int minZ = s.chunkZ() << 4;
            // floorDiv rounds down for negative heights too: y 70 gives 64 and y -3 gives -16, and
            // the box spans 16 blocks up from there.
            int minY = Math.floorDiv(s.y(), 16) * 16;
            boxes.add(new Box(minX, minY, minZ, minX + 15, minY + 15, minZ + 15, s.kind()));
        }
        return boxes;
    }
}
