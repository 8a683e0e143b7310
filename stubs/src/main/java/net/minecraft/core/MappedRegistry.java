// Stand-in for Minecraft, so that the mod runs without the game: a registry kept in insertion order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;

public final class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public Holder.Reference<T> register(ResourceKey<T> id, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(id, value);
        // A repeated key silently replaces its entry, while the game's registry throws on
        // duplicates and once frozen.
        entries.put(id, holder);
        return holder;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public Holder.Reference<T> getOrThrow(ResourceKey<T> id) {
        Holder.Reference<T> holder = entries.get(id);
        if (holder == null) throw new NoSuchElementException("Missing " + id);
        return holder;
    }

    @Override
    public Stream<Holder.Reference<T>> listElements() {
        return entries.values().stream();
    }
}
