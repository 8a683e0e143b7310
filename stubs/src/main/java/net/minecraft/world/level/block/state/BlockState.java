// Stand-in for Minecraft, so that the mod runs without the game: a block in the world.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block block) {
    public boolean isAir() {
        return block == Blocks.AIR;
    }
}
