/*
 * A recorded structure position; its chunk, found by shifting the block coordinates, is what the
 * solver and the duplicate check use.
 */
package name.modid.client.crack;

/**
 * A structure seen at a block; the chunk of that block is the structure's start chunk.
 */
public record Sighting(CrackKind kind, int x, int y, int z) {

    public int chunkX() {
        // The arithmetic shift floors, so block -1 lies in chunk -1, not 0.
        return x >> 4;
    }

    public int chunkZ() {
        return z >> 4;
    }

    /** One kind in one chunk is one structure, wherever in the chunk it was recorded. */
    public boolean sameAs(Sighting other) {
        return kind == other.kind && chunkX() == other.chunkX() && chunkZ() == other.chunkZ();
    }

    public String describe() {
        return kind.displayName + " at " + x + ", " + y + ", " + z;
    }
}
