// Stand-in for Minecraft, so that the mod runs without the game: loads the data-driven registries from packs.
package net.minecraft.resources;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.packs.resources.ResourceManager;

public final class RegistryDataLoader {
    private RegistryDataLoader() {}

    public record RegistryData<T>(ResourceKey<? extends Registry<T>> key) {}

    // In load order: each registry may refer to those before it.
    public static final List<RegistryData<?>> WORLDGEN_REGISTRIES = List.of(
            new RegistryData<>(Registries.BIOME),
            new RegistryData<>(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST),
            new RegistryData<>(Registries.NOISE_SETTINGS),
            new RegistryData<>(Registries.STRUCTURE),
            new RegistryData<>(Registries.STRUCTURE_SET));

    public static CompletableFuture<RegistryAccess.Frozen> load(ResourceManager resources,
                                                                List<HolderLookup.RegistryLookup<?>> context,
                                                                List<RegistryData<?>> registries, Executor executor) {
        return CompletableFuture.supplyAsync(() -> {
            Map<ResourceKey<?>, HolderLookup.RegistryLookup<?>> known = new LinkedHashMap<>();
            context.forEach(lookup -> known.put(lookup.key(), lookup));
            Map<ResourceKey<?>, HolderLookup.RegistryLookup<?>> loaded = new LinkedHashMap<>();
            for (RegistryData<?> data : registries) {
                MappedRegistry<Object> registry = new MappedRegistry<>(cast(data.key()));
                RegistryAccess.Frozen lookup = new RegistryAccess.Frozen(known);
                // Every entry gets the minecraft namespace, whereas the game takes each entry's
                // namespace from where its file sits in the pack.
                resources.listPacks().forEach(pack -> pack.loadRegistry(data.key(), lookup,
                        (path, value) -> registry.register(ResourceKey.create(registry.key(), Identifier.withDefaultNamespace(path)), value)));
                known.put(data.key(), registry);
                loaded.put(data.key(), registry);
            }
            return new RegistryAccess.Frozen(loaded);
        }, executor);
    }

    @SuppressWarnings("unchecked")
    private static ResourceKey<? extends Registry<Object>> cast(ResourceKey<?> key) {
        return (ResourceKey<? extends Registry<Object>>) key;
    }
}
