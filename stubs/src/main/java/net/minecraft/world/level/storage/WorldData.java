// Stand-in for Minecraft, so that the mod runs without the game: a save's data.
package net.minecraft.world.level.storage;

public interface WorldData {
    /**
     * Only the level name; Minecraft's WorldData declares many more methods.
     */
    String getLevelName();
}
