// Stand-in for Minecraft's registries (1.21.1): ids to values and back, with a default key for unknown values.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public Registry(ResourceLocation defaultKey) {
        this.defaultKey = defaultKey;
    }

    /**
     * This stub never freezes, so registering works at any time, whereas Minecraft's built-in
     * registries reject new entries once frozen.
     */
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        if (registry.byId.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
        registry.byValue.put(value, id);
        return value;
    }

    public ResourceLocation getKey(T value) {
        return byValue.getOrDefault(value, defaultKey);
    }

    public T get(ResourceLocation id) {
        return byId.getOrDefault(id, defaultKey == null ? null : byId.get(defaultKey));
    }

    public Set<ResourceLocation> keySet() {
        return byId.keySet();
    }

    public Codec<T> byNameCodec() {
        return Codec.STRING.comapFlatMap(id -> {
            T value = byId.get(ResourceLocation.parse(id));
            return value == null ? DataResult.error(() -> "Unknown registry key: " + id) : DataResult.success(value);
        }, value -> getKey(value).toString());
    }

    public StreamCodec<FriendlyByteBuf, T> streamCodec() {
        return ByteBufCodecs.STRING_UTF8.map(id -> get(ResourceLocation.parse(id)), value -> getKey(value).toString());
    }
}
