// Stand-in for Minecraft, so that the mod runs without the game: how a structure set is spread.
package net.minecraft.world.level.levelgen.structure.placement;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

public abstract class StructurePlacement {
    // The chunk's minimum corner at y 0.
    public BlockPos getLocatePos(ChunkPos chunk) {
        // The game also adds the placement's locate offset.
        return new BlockPos(chunk.getMinBlockX(), 0, chunk.getMinBlockZ());
    }
}
