// Stand-in for Minecraft, so that the mod runs without the game: a shape, here one box.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

/**
 * One box; Minecraft's abstract VoxelShape may hold many.
 */
public record VoxelShape(AABB bounds) {}
