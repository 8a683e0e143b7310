// Stand-in for Minecraft, so that the mod runs without the game: tag loading (the stand-in's packs hold no tags).
package net.minecraft.tags;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.packs.resources.ResourceManager;

public final class TagLoader {
    private TagLoader() {}

    public static List<Registry.PendingTags<?>> loadTagsForExistingRegistries(ResourceManager resources, RegistryAccess access) {
        // The resources are ignored; the game reads tag files from them.
        return access.registries().<Registry.PendingTags<?>>map(lookup -> new Registry.PendingTags<>(lookup.key())).toList();
    }

    public static List<HolderLookup.RegistryLookup<?>> buildUpdatedLookups(RegistryAccess access, List<Registry.PendingTags<?>> tags) {
        return tags.stream().<HolderLookup.RegistryLookup<?>>map(t -> access.lookupOrThrow(t.key())).toList();
    }
}
