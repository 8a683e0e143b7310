// Stand-in for Minecraft, so that the mod runs without the game: the horizontal directions, clockwise.
package net.minecraft.core;

public enum Direction {
    /**
     * The game's enum also has DOWN and UP, and another order.
     */
    NORTH(0, -1), EAST(1, 0), SOUTH(0, 1), WEST(-1, 0);

    private final int stepX;
    private final int stepZ;

    Direction(int stepX, int stepZ) {
        this.stepX = stepX;
        this.stepZ = stepZ;
    }

    public int getStepX() {
        return stepX;
    }

    public int getStepZ() {
        return stepZ;
    }

    public Direction getOpposite() {
        return values()[(ordinal() + 2) % 4];
    }
}
