// Stand-in for Minecraft, so that the mod runs without the game: the condition property types, by id.
package net.minecraft.client.renderer.item.properties.conditional;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.serialization.MapCodec;

import net.minecraft.resources.Identifier;

public final class ConditionalItemModelProperties {
    private ConditionalItemModelProperties() {}

    /**
     * Starts empty, while the game's holds the vanilla properties.
     */
    public static final Map<Identifier, MapCodec<? extends ConditionalItemModelProperty>> ID_MAPPER = new ConcurrentHashMap<>();
}
