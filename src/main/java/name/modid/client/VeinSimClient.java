/*
 * Wires the mod into the client at start-up. It loads the saved config before anything reads it,
 * then registers the compass model condition and the J key. Each client tick turns queued presses
 * of that key into a CrackScreen and lets GuiScaleLock and AutoSpotter run. Game messages go to
 * AutoSpotter so that /locate replies are caught, and rendering after entities draws the structure
 * boxes.
 */
package name.modid.client;

import com.mojang.blaze3d.platform.InputConstants;

import name.modid.client.compass.AtTargetProperty;
import name.modid.client.config.ConfigManager;
import name.modid.client.crack.AutoSpotter;
import name.modid.client.render.StructureBoxRenderer;
import name.modid.client.screen.CrackScreen;
import name.modid.client.screen.GuiScaleLock;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.item.properties.conditional.ConditionalItemModelProperties;

/**
 * The client entrypoint: hooks the mod's parts into the game.
 */
public final class VeinSimClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Loaded first, because load() replaces the config object and anything that read it before
        // would see the defaults.
        ConfigManager.load();
        ConditionalItemModelProperties.ID_MAPPER.put(AtTargetProperty.ID, AtTargetProperty.MAP_CODEC);
        KeyMapping crackKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.vein-sim.crack", InputConstants.Type.KEYSYM, InputConstants.KEY_J, KeyMapping.Category.MISC));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (crackKey.consumeClick()) client.setScreen(new CrackScreen());
            GuiScaleLock.tick();
            AutoSpotter.tick(client);
        });
        ClientReceiveMessageEvents.GAME.register((message, overlay) -> AutoSpotter.onMessage(message));
        LevelRenderEvents.AFTER_ENTITIES.register(StructureBoxRenderer::render);
    }
}
