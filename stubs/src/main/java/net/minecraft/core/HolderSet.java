// Stand-in for Minecraft, so that the mod runs without the game: a set of registry entries.
package net.minecraft.core;

import java.util.List;

public record HolderSet<T>(List<Holder<T>> holders) {
    public boolean contains(Holder<T> holder) {
        return holders.contains(holder);
    }
}
