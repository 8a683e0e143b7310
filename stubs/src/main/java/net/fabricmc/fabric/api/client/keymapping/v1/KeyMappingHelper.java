// Stand-in for Fabric API, so that the mod runs without the game: registers a mod's key mappings.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private KeyMappingHelper() {}

    // The mapping is known to the game from its constructor on.
    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        return mapping;
    }
}
