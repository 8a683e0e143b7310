// Stand-in for Minecraft, so that the mod runs without the game: the structure template store.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.datafixers.DataFixer;

import net.minecraft.core.HolderGetter;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.LevelStorageSource;

public final class StructureTemplateManager {
    /**
     * All arguments are dropped; the game's manager loads templates with them.
     */
    public StructureTemplateManager(ResourceManager resources, LevelStorageSource.LevelStorageAccess storage,
                                    DataFixer fixer, HolderGetter<Block> blocks) {
    }
}
