// Stand-in for Minecraft, so that the mod runs without the game: a chunk generator.
package net.minecraft.world.level.chunk;

public abstract class ChunkGenerator {}
