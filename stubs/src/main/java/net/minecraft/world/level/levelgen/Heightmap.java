// Stand-in for Minecraft, so that the mod runs without the game: heightmap kinds.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() {}

    public enum Types { WORLD_SURFACE_WG }
}
