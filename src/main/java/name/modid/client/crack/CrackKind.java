/*
 * Lists the structure kinds the cracker handles, each with its region spacing, separation and
 * salt, and its /locate ids taken from the matching StructureKind. byId maps the id in a /locate
 * reply back to its kind. The solver derives each sighting's region, offset bound and seed term
 * from these numbers.
 */
package name.modid.client.crack;

import java.util.List;

import name.modid.client.structure.StructureKind;

/**
 * The structures the seed cracker can use, with the game's placement of each: one start per region of
 * spacing x spacing chunks, at an offset below spacing - separation, drawn from the seed and the salt.
 */
public enum CrackKind {
    SHIPWRECK("Shipwreck", 24, 4, 165745295, StructureKind.SHIPWRECK),
    DESERT_PYRAMID("Desert Pyramid", 32, 8, 14357617, StructureKind.DESERT_PYRAMID),
    IGLOO("Igloo", 32, 8, 14357618, StructureKind.IGLOO),
    JUNGLE_TEMPLE("Jungle Temple", 32, 8, 14357619, StructureKind.JUNGLE_TEMPLE),
    SWAMP_HUT("Swamp Hut", 32, 8, 14357620, StructureKind.SWAMP_HUT),
    OCEAN_RUIN("Ocean Ruin", 20, 8, 14357621, StructureKind.OCEAN_RUIN);

    public final String displayName;
    public final int spacing;
    public final int separation;
    public final int salt;
    /** The structure ids a /locate reply names for this kind, e.g. "minecraft:shipwreck_beached". */
    public final List<String> ids;

    CrackKind(String displayName, int spacing, int separation, int salt, StructureKind structure) {
        this.displayName = displayName;
        this.spacing = spacing;
        this.separation = separation;
        this.salt = salt;
        // Stored as strings like "minecraft:ocean_ruin_warm" so that byId can compare them
        // directly with the text of a chat reply.
        this.ids = structure.keys().stream().map(key -> key.identifier().toString()).toList();
    }

    /** The kinds the solver can use. */
    public static List<CrackKind> liftableKinds() {
        return List.of(values());
    }

    /** The kind whose ids hold this structure id, or null. */
    public static CrackKind byId(String id) {
        for (CrackKind kind : values()) {
            // The first kind whose ids contain the id wins; the kinds share no ids here, so their
            // order does not matter.
            if (kind.ids.contains(id)) return kind;
        }
        return null;
    }
}
