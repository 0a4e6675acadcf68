// Stand-in for NeoForge's SimpleFluidContent: an immutable fluid for data components, compared by value.
package net.neoforged.neoforge.fluids;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class SimpleFluidContent {
    public static final SimpleFluidContent EMPTY = new SimpleFluidContent(FluidStack.EMPTY);
    public static final Codec<SimpleFluidContent> CODEC = FluidStack.CODEC.xmap(SimpleFluidContent::copyOf, SimpleFluidContent::copy);
    public static final StreamCodec<RegistryFriendlyByteBuf, SimpleFluidContent> STREAM_CODEC =
            FluidStack.STREAM_CODEC.map(SimpleFluidContent::copyOf, SimpleFluidContent::copy);

    private final FluidStack fluidStack;

    private SimpleFluidContent(FluidStack fluidStack) {
        this.fluidStack = fluidStack;
    }

    public static SimpleFluidContent copyOf(FluidStack fluidStack) {
        return fluidStack.isEmpty() ? EMPTY : new SimpleFluidContent(fluidStack.copy());
    }

    public FluidStack copy() {
        return fluidStack.copy();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SimpleFluidContent other && fluidStack.getAmount() == other.fluidStack.getAmount()
                && FluidStack.isSameFluidSameComponents(fluidStack, other.fluidStack);
    }

    @Override
    public int hashCode() {
        return 31 * FluidStack.hashFluidAndComponents(fluidStack) + fluidStack.getAmount();
    }
}
