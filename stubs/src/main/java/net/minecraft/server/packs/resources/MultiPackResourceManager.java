// Stand-in for Minecraft, so that the mod runs without the game: packs stacked in order.
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public final class MultiPackResourceManager implements ResourceManager {
    private final List<PackResources> packs;

    public MultiPackResourceManager(PackType type, List<? extends PackResources> packs) {
        // The type is ignored; the game's manager loads that type's resources.
        this.packs = List.copyOf(packs);
    }

    @Override
    public Stream<PackResources> listPacks() {
        return packs.stream();
    }
}
