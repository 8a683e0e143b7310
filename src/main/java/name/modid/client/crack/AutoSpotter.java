/*
 * Collects cracker input from two hooks without any action from the player. tick() runs every
 * client tick and, only in the Overworld, stores the biome at the player's block when no stored
 * sample lies within 64 blocks horizontally. onMessage() parses /locate replies into sightings.
 * Both write into CrackData's lists, so what they gather follows WorldKey.
 */
package name.modid.client.crack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

/**
 * Gathers for the cracker without being asked: biome samples as the player travels the Overworld, and
 * the structures that /locate replies name.
 */
public final class AutoSpotter {

    private AutoSpotter() {}

    /** Samples closer than this, horizontally, tell little more than the first. */
    private static final int SAMPLE_SPACING = 64;

    // "The nearest minecraft:desert_pyramid is at [123, ~, -456] (789 blocks away)"
    private static final Pattern LOCATE = Pattern.compile("The nearest (\\S+) is at \\[(-?\\d+), [^,\\]]+, (-?\\d+)]");

    /** Where the last sample was taken; spares the scan of every sample while the player stays near it. */
    private static BlockPos last = null;

    public static void reset() {
        last = null;
    }

    /** Each client tick: a biome sample where the player stands, if far enough from every earlier one. */
    public static void tick(Minecraft mc) {
        if (mc.player == null || mc.level == null || !Level.OVERWORLD.equals(mc.level.dimension())) return;
        BlockPos pos = mc.player.blockPosition();
        // A fast path that checks only the last sample; the loop below still compares against
        // every stored one, including samples from earlier sessions.
        if (last != null && near(last.getX(), last.getZ(), pos)) return;
        for (WorldSeedLifter.BiomeSample s : CrackData.biomes()) {
            if (near(s.x(), s.z(), pos)) return;
        }
        mc.level.getBiome(pos).unwrapKey().ifPresent(biome -> {
            CrackData.biomes().add(new WorldSeedLifter.BiomeSample(pos.getX(), pos.getY(), pos.getZ(), biome));
            last = pos;
        });
    }

    /** Each game message: a /locate reply for one of the kinds becomes a sighting at the player's height. */
    public static void onMessage(Component message) {
        Matcher m = LOCATE.matcher(message.getString());
        Minecraft mc = Minecraft.getInstance();
        if (!m.find() || mc.player == null) return;
        CrackKind kind = CrackKind.byId(m.group(1));
        // A reply that names a structure no kind covers, such as a village, gives null here, and
        // nothing is recorded.
        if (kind == null) return;
        CrackData.add(new Sighting(kind, Integer.parseInt(m.group(2)), mc.player.blockPosition().getY(),
                Integer.parseInt(m.group(3))));
    }

    private static boolean near(int sampleX, int sampleZ, BlockPos pos) {
        long dx = sampleX - pos.getX();
        long dz = sampleZ - pos.getZ();
        // The squares are longs so that large coordinate differences cannot overflow an int. With
        // a spacing of 64 the limit is 4096, so dx 40 and dz 50 (sum 4100) count as far enough.
        return dx * dx + dz * dz < (long) SAMPLE_SPACING * SAMPLE_SPACING;
    }
}
