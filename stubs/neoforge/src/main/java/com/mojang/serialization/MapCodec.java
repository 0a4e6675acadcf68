// Stand-in for Mojang's DataFixerUpper serialization MapCodec: reads and writes some fields of a map.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public abstract class MapCodec<A> {

    /**
     * Takes a plain map keyed by string where DataFixerUpper passes a MapLike, so keys that are
     * not strings never reach a decoder; codec() drops them before decoding.
     */
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> fields);

    // Adds this codec's fields to the given map and returns it.
    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> fields);

    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> fields) {
                return DataResult.success(value);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> fields) {
                return DataResult.success(fields);
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public Codec<A> codec() {
        MapCodec<A> mapCodec = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(s -> {
                    Map<String, T> fields = new LinkedHashMap<>();
                    s.forEach(p -> ops.getStringValue(p.getFirst()).result().ifPresent(k -> fields.put(k, p.getSecond())));
                    return mapCodec.decode(ops, fields).map(a -> Pair.of(a, input));
                });
            }

            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return mapCodec.encode(input, ops, new LinkedHashMap<>()).flatMap(fields -> {
                    Map<T, T> map = new LinkedHashMap<>();
                    fields.forEach((k, v) -> map.put(ops.createString(k), v));
                    return ops.mergeToMap(prefix, map);
                });
            }
        };
    }
}
