// Stand-in for Mojang's DataFixerUpper serialization DynamicOps: builds and reads one data format.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

public interface DynamicOps<T> {

    T empty();

    T createString(String value);

    T createInt(int value);

    T createList(Stream<T> input);

    T createMap(Map<T, T> map);

    DataResult<String> getStringValue(T input);

    DataResult<Number> getNumberValue(T input);

    DataResult<Stream<T>> getStream(T input);

    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    default DataResult<T> mergeToPrimitive(T prefix, T value) {
        return Objects.equals(prefix, empty()) ? DataResult.success(value)
                : DataResult.error(() -> "Do not know how to append a primitive value " + value + " to " + prefix);
    }

    default DataResult<T> mergeToList(T list, List<T> values) {
        return Objects.equals(list, empty()) ? DataResult.success(createList(values.stream()))
                : getStream(list).map(s -> createList(Stream.concat(s, values.stream())));
    }

    default DataResult<T> mergeToMap(T map, Map<T, T> values) {
        if (Objects.equals(map, empty())) {
            return DataResult.success(createMap(values));
        }
        return getMapValues(map).map(s -> {
            Map<T, T> merged = new LinkedHashMap<>();
            s.forEach(p -> merged.put(p.getFirst(), p.getSecond()));
            merged.putAll(values);
            return createMap(merged);
        });
    }
}
