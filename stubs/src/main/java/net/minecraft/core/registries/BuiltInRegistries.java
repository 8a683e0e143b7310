// Stand-in for Minecraft, so that the mod runs without the game: the registries built into the game.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    public static final MappedRegistry<Block> BLOCK = new MappedRegistry<>(Registries.BLOCK);
    public static final MappedRegistry<Registry<?>> REGISTRY =
            new MappedRegistry<>(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("root")));

    static {
        // Only these two blocks are registered, while the game's registry holds every block.
        for (Block block : new Block[]{Blocks.AIR, Blocks.STONE}) {
            BLOCK.register(ResourceKey.create(Registries.BLOCK, block.id()), block);
        }
        REGISTRY.register(ResourceKey.create(REGISTRY.key(), Registries.BLOCK.identifier()), BLOCK);
    }
}
