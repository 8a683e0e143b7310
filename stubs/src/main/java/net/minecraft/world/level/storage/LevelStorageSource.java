// Stand-in for Minecraft, so that the mod runs without the game: world save storage.
package net.minecraft.world.level.storage;

public final class LevelStorageSource {
    private LevelStorageSource() {}

    /**
     * Empty here, unlike Minecraft's closeable handle on an open save.
     */
    public static final class LevelStorageAccess {}
}
