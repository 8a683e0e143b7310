// Stand-in for Minecraft, so that the mod runs without the game: a generated structure, or none.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;

public record StructureStart(Holder<Structure> structure, ChunkPos chunk) {
    public boolean isValid() {
        return structure != null;
    }
}
