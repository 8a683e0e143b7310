// Stand-in for Minecraft, so that the mod runs without the game: a biome, known by its key.
package net.minecraft.world.level.biome;

public final class Biome {}
