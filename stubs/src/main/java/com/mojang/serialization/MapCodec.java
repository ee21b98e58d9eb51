// Stand-in for DataFixerUpper's MapCodec: a codec for one named field of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) { this.name = name; this.codec = codec; }

    public A decode(JsonObject json) {
        // A missing key throws here, while DataFixerUpper's field decoding reports an error
        // result.
        if (!json.has(name)) throw new IllegalArgumentException("No key " + name + " in " + json);
        return codec.decode(json.get(name));
    }

    public void encode(A value, JsonObject out) { out.add(name, codec.encode(value)); }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }
}
