// Stand-in for Minecraft, so that the mod runs without the game: a multiplayer server entry.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String ip;
}
