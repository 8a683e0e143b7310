// Stand-in for Minecraft, so that the mod runs without the game: the game's data fixer.
package net.minecraft.util.datafix;

import com.mojang.datafixers.DataFixer;

public final class DataFixers {
    private static final DataFixer FIXER = new DataFixer() {};

    private DataFixers() {}

    public static DataFixer getDataFixer() {
        return FIXER;
    }
}
