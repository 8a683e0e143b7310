// Stand-in for Minecraft, so that the mod runs without the game: the singleplayer server.
package net.minecraft.client.server;

import net.minecraft.world.level.storage.WorldData;

public final class IntegratedServer {
    private final WorldData worldData;

    public IntegratedServer(WorldData worldData) {
        this.worldData = worldData;
    }

    public WorldData getWorldData() {
        return worldData;
    }
}
