// Stand-in for Minecraft, so that the mod runs without the game: one pack's data.
package net.minecraft.server.packs;

import java.util.function.BiConsumer;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public interface PackResources {
    // Hands every entry the pack has for the registry to `out`, by path, built against `lookup`.
    void loadRegistry(ResourceKey<? extends Registry<?>> registry, HolderLookup.Provider lookup, BiConsumer<String, Object> out);
}
