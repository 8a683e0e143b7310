// Stand-in for Minecraft, so that the mod runs without the game: client or server pack data.
package net.minecraft.server.packs;

/**
 * The game's enum also has CLIENT_RESOURCES.
 */
public enum PackType { SERVER_DATA }
