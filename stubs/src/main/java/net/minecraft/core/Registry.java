// Stand-in for Minecraft, so that the mod runs without the game: a registry and its pending tags.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Registry<T> extends HolderLookup.RegistryLookup<T> {
    // The tags read for one registry; the stand-in's data pack has none.
    record PendingTags<T>(ResourceKey<? extends Registry<? extends T>> key) {}
}
