// Stand-in for Minecraft, so that the mod runs without the game: the loaded packs.
package net.minecraft.server.packs.resources;

import java.util.stream.Stream;

import net.minecraft.server.packs.PackResources;

public interface ResourceManager {
    Stream<PackResources> listPacks();
}
