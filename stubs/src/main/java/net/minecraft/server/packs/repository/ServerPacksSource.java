// Stand-in for Minecraft, so that the mod runs without the game: the built-in packs.
package net.minecraft.server.packs.repository;

import net.minecraft.server.packs.VanillaPackResources;

public final class ServerPacksSource {
    private ServerPacksSource() {}

    public static VanillaPackResources createVanillaPackSource() {
        return new VanillaPackResources();
    }
}
