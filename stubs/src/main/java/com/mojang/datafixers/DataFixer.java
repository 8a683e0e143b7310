// Stand-in for DataFixerUpper, so that the mod runs without the game: upgrades old data.
package com.mojang.datafixers;

public interface DataFixer {}
