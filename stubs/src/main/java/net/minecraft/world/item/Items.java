// Stand-in for Minecraft, so that the mod runs without the game: the items the mod uses.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public final class Items {
    private Items() {}

    public static final Item AIR = new Item(Identifier.withDefaultNamespace("air"));
    public static final Item COMPASS = new Item(Identifier.withDefaultNamespace("compass"));
}
