// Stand-in for DataFixerUpper's Codec: encodes a value to JSON and decodes it back (JSON is the only format here).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public interface Codec<A> {
    Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);

    JsonElement encode(A value);

    /**
     * Returns the value or throws, while DataFixerUpper's codecs answer with a DataResult that can
     * carry an error.
     */
    A decode(JsonElement json);

    default <S> Codec<S> xmap(java.util.function.Function<A, S> to, java.util.function.Function<S, A> from) {
        return of(v -> encode(from.apply(v)), j -> to.apply(decode(j)));
    }

    static <A> Codec<A> unit(A value) { return of(v -> new com.google.gson.JsonObject(), j -> value); }

    Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);

    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this); }

    static <A> Codec<A> of(java.util.function.Function<A, JsonElement> encoder, java.util.function.Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override public JsonElement encode(A value) { return encoder.apply(value); }
            @Override public A decode(JsonElement json) { return decoder.apply(json); }
        };
    }
}
