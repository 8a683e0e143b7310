package name.modid.client.compass;

import com.mojang.serialization.MapCodec;

import name.modid.VeinSim;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.properties.conditional.ConditionalItemModelProperty;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Conditional "is this compass within 8 blocks of its bound target?" item model
 * property, with the id {@code vein-sim:at_target}. Measures horizontal distance
 * (X/Z only) from the player to the center of the bound block.
 */
public record AtTargetProperty() implements ConditionalItemModelProperty {

    /**
     * This id must match the property type used in the item model JSON.
     */
    public static final Identifier ID = Identifier.fromNamespaceAndPath(VeinSim.MOD_ID, "at_target");

    /**
     * The property has no fields, so a unit codec is enough.
     */
    public static final MapCodec<AtTargetProperty> MAP_CODEC = MapCodec.unit(new AtTargetProperty());

    /** Horizontal distance, in blocks, at which the compass counts as at its target. */
    private static final double AT_TARGET_RADIUS = 8.0;

    @Override
    public boolean get(ItemStack stack, ClientLevel level, LivingEntity owner, int seed, ItemDisplayContext displayContext) {
        // Null when the stack is not in the local inventory, is unbound, or belongs to another
        // dimension.
        CompassBindings.Binding binding = CompassBindings.forStack(stack);
        if (binding == null) {
            return false;
        }

        // The local player is measured, not owner.
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return false;
        }

        // The +0.5 measures to the block's center.
        double dx = player.getX() - (binding.x() + 0.5);
        double dz = player.getZ() - (binding.z() + 0.5);
        // Squared values avoid a sqrt; exactly 8 blocks still counts as at the target.
        return dx * dx + dz * dz <= AT_TARGET_RADIUS * AT_TARGET_RADIUS;
    }

    @Override
    public MapCodec<AtTargetProperty> type() {
        return MAP_CODEC;
    }
}
