/*
 * Builds the string that keys per-world data in the config, from the integrated server's level
 * name or the remote server's address.
 */
package name.modid.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.server.IntegratedServer;

/**
 * Names the world the player is in, so that per-world data of one world never shows in another.
 */
public final class WorldKey {

    private WorldKey() {}

    /** "sp:" and the save's name in singleplayer, "mp:" and the server's address in multiplayer. */
    public static String current() {
        Minecraft mc = Minecraft.getInstance();
        IntegratedServer server = mc.getSingleplayerServer();
        // A save named "New World" gives "sp:New World"; the integrated server is checked first,
        // so in singleplayer the "mp:" branch is never reached.
        if (server != null) return "sp:" + server.getWorldData().getLevelName();
        ServerData remote = mc.getCurrentServer();
        // Before any world is joined there is nothing to name; such data is kept apart from every world.
        return remote != null ? "mp:" + remote.ip : "none";
    }
}
