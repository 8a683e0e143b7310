// Stand-in for Minecraft, so that the mod runs without the game: the player, whose chat is printed.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.Level;

public class LocalPlayer extends LivingEntity {
    private final Inventory inventory = new Inventory();

    public LocalPlayer(Level level) {
        super(level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void displayClientMessage(Component message, boolean overlay) {
        // Ignores overlay, which in the game shows the message above the hotbar.
        System.out.println("[chat] " + message.getString().replaceAll("§.", ""));
    }
}
