// Stand-in for Minecraft, so that the mod runs without the game: registry lookups.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> extends HolderGetter<T> {
    Stream<Holder.Reference<T>> listElements();

    interface RegistryLookup<T> extends HolderLookup<T> {
        ResourceKey<? extends Registry<? extends T>> key();
    }

    interface Provider {
        <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key);

        static Provider create(Stream<RegistryLookup<?>> lookups) {
            Map<ResourceKey<?>, RegistryLookup<?>> byKey = new LinkedHashMap<>();
            // A repeated registry key keeps the last lookup here, whereas the game throws.
            lookups.forEach(lookup -> byKey.put(lookup.key(), lookup));
            return new RegistryAccess.Frozen(byKey);
        }
    }
}
