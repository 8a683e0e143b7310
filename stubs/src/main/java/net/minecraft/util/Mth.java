// Stand-in for Minecraft, so that the mod runs without the game: math helpers.
package net.minecraft.util;

import java.util.stream.IntStream;

public final class Mth {
    private Mth() {}

    // origin, origin + step, origin - step, origin + 2 * step, … kept within [min, max).
    public static IntStream outFromOrigin(int origin, int min, int max, int step) {
        // The game throws IllegalArgumentException for a step below 1; this stub doesn't check.
        if (origin < min || origin >= max) return IntStream.empty();
        IntStream.Builder out = IntStream.builder();
        for (int d = 0; origin - d >= min || origin + d < max; d += step) {
            if (origin + d >= min && origin + d < max) out.add(origin + d);
            if (d > 0 && origin - d >= min && origin - d < max) out.add(origin - d);
        }
        return out.build();
    }
}
