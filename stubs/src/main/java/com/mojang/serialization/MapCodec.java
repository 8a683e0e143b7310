// Stand-in for DataFixerUpper, so that the mod runs without the game: decodes a value from a JSON object's fields.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonObject;

public final class MapCodec<A> {
    private final Function<JsonObject, A> decoder;

    private MapCodec(Function<JsonObject, A> decoder) {
        this.decoder = decoder;
    }

    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>(fields -> value);
    }

    public A decode(JsonObject fields) {
        return decoder.apply(fields);
    }
}
