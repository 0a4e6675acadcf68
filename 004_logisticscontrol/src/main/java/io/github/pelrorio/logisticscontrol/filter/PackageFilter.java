/*
 * Single-item package filter in which an empty stack means keep. The constructor reduces every
 * stack to a count-one copy, so filters differ only by item and components, and that is what
 * equals and hashCode compare.
 */
package io.github.pelrorio.logisticscontrol.filter;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

/**
 * Single-item package filter; an empty stack means keep.
 */
public record PackageFilter(ItemStack stack) {

    /** Keep. */
    public static final PackageFilter KEEP = new PackageFilter(ItemStack.EMPTY);

    /**
     * This codec is also built on the optional codec, so KEEP can be saved.
     */
    public static final Codec<PackageFilter> CODEC = ItemStack.OPTIONAL_CODEC.xmap(
            PackageFilter::new, PackageFilter::stack);

    // Uses the optional variant so an empty (keep) answer survives the wire.
    public static final StreamCodec<RegistryFriendlyByteBuf, PackageFilter> STREAM_CODEC =
            ItemStack.OPTIONAL_STREAM_CODEC.map(PackageFilter::new, PackageFilter::stack);

    public PackageFilter {
        // Null also becomes EMPTY, so new PackageFilter(null) equals KEEP; a stack of 64 stone
        // becomes one stone.
        stack = stack == null || stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1);
    }

    /** Non-empty filter; empty stacks must use {@link #KEEP}. */
    public static PackageFilter of(ItemStack stack) {
        // of refuses empty input, while the constructor accepts it and yields a keep filter.
        if (stack == null || stack.isEmpty()) {
            throw new IllegalArgumentException("empty filter; use KEEP");
        }
        return new PackageFilter(stack);
    }

    public boolean isKeep() {
        return stack.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof PackageFilter other
                && ItemStack.isSameItemSameComponents(stack, other.stack);
    }

    @Override
    public int hashCode() {
        return ItemStack.hashItemAndComponents(stack);
    }
}
