/*
 * Turns the player's current position into a Sighting of the chosen kind, or into a note saying
 * why it was refused. It refuses outside the Overworld and in chunks where no start of that kind
 * can lie, so such sightings never reach the solver.
 */
package name.modid.client.crack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * Records the structure the player says they are standing at.
 */
public final class StructureSpotter {

    private StructureSpotter() {}

    /** A sighting, or none with the reason in the note. */
    public record Spotted(Sighting sighting, String note) {}

    public static Spotted spot(CrackKind kind) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return new Spotted(null, "No player in a world.");
        if (!Level.OVERWORLD.equals(player.level().dimension())) {
            return new Spotted(null, "Structures can only be recorded in the Overworld.");
        }
        BlockPos pos = player.blockPosition();
        // A start chunk lies in the first spacing - separation chunks of its region on both axes.
        int limit = kind.spacing - kind.separation;
        // For an igloo (spacing 32, limit 24), x 392 is chunk 24 at offset 24 and is refused; x 40
        // is chunk 2 and is allowed.
        if (Math.floorMod(pos.getX() >> 4, kind.spacing) >= limit || Math.floorMod(pos.getZ() >> 4, kind.spacing) >= limit) {
            return new Spotted(null, "No " + kind.displayName + " can start in this chunk; stand where it begins.");
        }
        return new Spotted(new Sighting(kind, pos.getX(), pos.getY(), pos.getZ()), null);
    }
}
