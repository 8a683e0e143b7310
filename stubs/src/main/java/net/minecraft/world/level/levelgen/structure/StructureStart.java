// Stand-in for Minecraft, so that the mod runs without the game: a generated structure, or none.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Holder;

public record StructureStart(Holder<Structure> structure) {
    public boolean isValid() {
        return structure != null;
    }
}
