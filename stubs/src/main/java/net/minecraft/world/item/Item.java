// Stand-in for Minecraft, so that the mod runs without the game: an item type.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public record Item(Identifier id) {}
