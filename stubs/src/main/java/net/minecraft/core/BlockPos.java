// Stand-in for Minecraft, so that the mod runs without the game: a block position.
package net.minecraft.core;

import java.util.Iterator;

public class BlockPos {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    protected int x;
    protected int y;
    protected int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    // Every position of the square of the radius, in a square spiral out from the centre: legs of 1, 1, 2, 2, 3, 3…
    public static Iterable<MutableBlockPos> spiralAround(BlockPos center, int radius, Direction first, Direction second) {
        int total = (2 * radius + 1) * (2 * radius + 1);
        Direction[] turns = {first, second, first.getOpposite(), second.getOpposite()};
        return () -> new Iterator<>() {
            private final MutableBlockPos pos = new MutableBlockPos(center.getX(), center.getY(), center.getZ());
            private int given;
            private int leg = 1;
            private int walked;
            private int turn;

            @Override
            public boolean hasNext() {
                return given < total;
            }

            @Override
            public MutableBlockPos next() {
                if (given++ > 0) {
                    pos.move(turns[turn]);
                    if (++walked == leg) {
                        walked = 0;
                        turn = (turn + 1) % 4;
                        if (turn % 2 == 0) leg++;
                    }
                }
                return pos;
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        // Combines the coordinates in another order than the game's Vec3i hash, so hash sets of
        // positions may iterate in another order.
        return (x * 31 + y) * 31 + z;
    }

    @Override
    public String toString() {
        return x + ", " + y + ", " + z;
    }

    public static final class MutableBlockPos extends BlockPos {
        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos move(Direction direction) {
            x += direction.getStepX();
            z += direction.getStepZ();
            return this;
        }
    }
}
