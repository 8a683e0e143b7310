// Stand-in for Minecraft, so that the mod runs without the game: the blocks the terrain is made of.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;

public final class Blocks {
    private Blocks() {}

    public static final Block AIR = new Block(Identifier.withDefaultNamespace("air"));
    public static final Block STONE = new Block(Identifier.withDefaultNamespace("stone"));
}
