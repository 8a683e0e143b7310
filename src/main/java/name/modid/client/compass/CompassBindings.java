package name.modid.client.compass;

import java.util.Iterator;
import java.util.Map;

import name.modid.client.WorldKey;
import name.modid.client.config.ConfigManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Per-world persistence for compass bindings. A bound compass is a vanilla
 * {@code minecraft:compass}, so bindings are keyed by inventory slot, scoped to
 * the current world, and persisted in the mod config. {@link AtTargetProperty}
 * reads them to swap the compass to its at-target model within 8 blocks of the
 * bound position.
 */
public final class CompassBindings {

    private CompassBindings() {
    }

    /**
     * A bound target: a labelled location together with the id of its dimension.
     */
    public record Binding(String label, int x, int y, int z, String dimension) {

        public BlockPos pos() {
            return new BlockPos(x, y, z);
        }
    }

    private static Map<String, Binding> map() {
        return ConfigManager.getConfig().compassBindings;
    }

    private static String key(int slot) {
        // Keys look like "<world>#<slot>", so a binding follows the slot, not the item.
        return worldKey() + "#" + slot;
    }

    private static String worldKey() {
        return WorldKey.current();
    }

    /** Bind {@code binding} to inventory slot {@code slot} for the current world. */
    public static void bind(int slot, Binding binding) {
        map().put(key(slot), binding);
        // Every bind writes the config to disk.
        ConfigManager.save();
    }

    /** The binding on {@code slot}, or null. */
    public static Binding get(int slot) {
        return map().get(key(slot));
    }

    /** Remove the binding on {@code slot}. */
    public static void unbind(int slot) {
        // Saves only when a binding was actually removed.
        if (map().remove(key(slot)) != null) {
            ConfigManager.save();
        }
    }

    /**
     * Remove every binding for the current world; returns how many were cleared.
     */
    public static int unbindAll() {
        // The trailing '#' stops one world key from matching another world key that starts with
        // the same text.
        String prefix = worldKey() + "#";
        int removed = 0;
        // Removal goes through the iterator to avoid a ConcurrentModificationException.
        Iterator<String> iterator = map().keySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().startsWith(prefix)) {
                iterator.remove();
                removed++;
            }
        }
        if (removed > 0) {
            ConfigManager.save();
        }
        return removed;
    }

    /** How many bindings exist for the current world. */
    public static int countForWorld() {
        String prefix = worldKey() + "#";
        int count = 0;
        for (String k : map().keySet()) {
            if (k.startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The inventory slot holding exactly this compass stack, or -1.
     */
    public static int slotOf(ItemStack stack) {
        // Only vanilla compasses can carry a binding.
        if (stack == null || !stack.is(Items.COMPASS)) {
            return -1;
        }
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return -1;
        }
        Inventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            // Identity comparison, so an equal copy in another slot never matches.
            if (inventory.getItem(slot) == stack) {
                return slot;
            }
        }
        return -1;
    }

    /**
     * The binding for this compass stack, or null. A binding only applies while
     * the player is in the binding's own dimension.
     */
    public static Binding forStack(ItemStack stack) {
        int slot = slotOf(stack);
        if (slot < 0) {
            return null;
        }
        Binding binding = get(slot);
        if (binding == null) {
            return null;
        }
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return null;
        }
        // The full dimension id string is compared with the stored one.
        String here = player.level().dimension().identifier().toString();
        return here.equals(binding.dimension()) ? binding : null;
    }
}
