// Stand-in for Minecraft, so that the mod runs without the game: a set of registries.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    Stream<HolderLookup.RegistryLookup<?>> registries();

    static Frozen fromRegistryOfRegistries(Registry<? extends Registry<?>> root) {
        Map<ResourceKey<?>, HolderLookup.RegistryLookup<?>> byKey = new LinkedHashMap<>();
        root.listElements().forEach(holder -> byKey.put(holder.key(), holder.value()));
        return new Frozen(byKey);
    }

    final class Frozen implements RegistryAccess {
        private final Map<ResourceKey<?>, HolderLookup.RegistryLookup<?>> lookups;

        public Frozen(Map<ResourceKey<?>, HolderLookup.RegistryLookup<?>> lookups) {
            this.lookups = Map.copyOf(lookups);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
            HolderLookup.RegistryLookup<?> lookup = lookups.get(key);
            // Throws NoSuchElementException, where the game throws IllegalStateException for a
            // missing registry.
            if (lookup == null) throw new NoSuchElementException("Missing registry " + key);
            return (HolderLookup.RegistryLookup<T>) lookup;
        }

        @Override
        public Stream<HolderLookup.RegistryLookup<?>> registries() {
            return lookups.values().stream();
        }
    }
}
