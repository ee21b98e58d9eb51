// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a codec for a record from its field codecs and constructor.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) { this.field = field; this.getter = getter; }

    F read(JsonObject json) { return field.decode(json); }
    void write(O value, JsonObject out) { field.encode(getter.apply(value), out); }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }

    /**
     * Only three-field groups exist in this stub, while DataFixerUpper's Instance.group takes one
     * to sixteen fields.
     */
    public static final class Instance<O> {
        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> a, RecordCodecBuilder<O, F2> b, RecordCodecBuilder<O, F3> c) { return new P3<>(a, b, c); }
    }

    public record P3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> a, RecordCodecBuilder<O, F2> b, RecordCodecBuilder<O, F3> c) {
        public Codec<O> apply(Instance<O> instance, Function3<F1, F2, F3, O> ctor) {
            // Fields are written in the order a, b, c, and a missing field makes decoding throw.
            return Codec.of(v -> { JsonObject o = new JsonObject(); a.write(v, o); b.write(v, o); c.write(v, o); return o; },
                    j -> { JsonObject o = j.getAsJsonObject(); return ctor.apply(a.read(o), b.read(o), c.read(o)); });
        }
    }

    @FunctionalInterface
    public interface Function3<T1, T2, T3, R> { R apply(T1 t1, T2 t2, T3 t3); }
}
