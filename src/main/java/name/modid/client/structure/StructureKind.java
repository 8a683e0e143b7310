/*
 * Lists structures by the game's structure ids, with where a finder should report each one: its
 * dimension, and whether at the surface or at a fixed height. CrackKind takes its ids from one of
 * these entries. CrackTest converts between the two enums by name, so entries they share must keep
 * the same names.
 */
package name.modid.client.structure;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.Structure;

/**
 * The structures the finders know, each with the game's structure ids it covers.
 */
public enum StructureKind {
    SHIPWRECK(Dim.OVERWORLD, Depth.SURFACE, 0, "shipwreck", "shipwreck_beached"),
    DESERT_PYRAMID(Dim.OVERWORLD, Depth.SURFACE, 0, "desert_pyramid"),
    IGLOO(Dim.OVERWORLD, Depth.SURFACE, 0, "igloo"),
    JUNGLE_TEMPLE(Dim.OVERWORLD, Depth.SURFACE, 0, "jungle_pyramid"),
    SWAMP_HUT(Dim.OVERWORLD, Depth.SURFACE, 0, "swamp_hut"),
    OCEAN_RUIN(Dim.OVERWORLD, Depth.SURFACE, 0, "ocean_ruin_cold", "ocean_ruin_warm"),
    // Strongholds lie deep underground, so the surface height would mislead.
    STRONGHOLD(Dim.OVERWORLD, Depth.FIXED, 30, "stronghold");

    public enum Dim { OVERWORLD, NETHER, END }

    /** SURFACE: reported at the surface height; FIXED: always at fixedY. */
    public enum Depth { SURFACE, FIXED }

    public final Dim dim;
    public final Depth depth;
    public final int fixedY;
    private final List<ResourceKey<Structure>> keys;

    StructureKind(Dim dim, Depth depth, int fixedY, String... ids) {
        this.dim = dim;
        this.depth = depth;
        this.fixedY = fixedY;
        this.keys = Arrays.stream(ids)
                .map(id -> ResourceKey.create(Registries.STRUCTURE, Identifier.withDefaultNamespace(id)))
                .toList();
    }

    /** The ids of the structures this kind covers. */
    public List<ResourceKey<Structure>> keys() {
        return keys;
    }
}
