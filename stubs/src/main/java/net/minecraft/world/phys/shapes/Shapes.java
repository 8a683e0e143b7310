// Stand-in for Minecraft, so that the mod runs without the game: shape factories.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private Shapes() {}

    /**
     * Wraps any box as is; Minecraft returns the empty shape for a zero-size box.
     */
    public static VoxelShape create(AABB box) {
        return new VoxelShape(box);
    }
}
