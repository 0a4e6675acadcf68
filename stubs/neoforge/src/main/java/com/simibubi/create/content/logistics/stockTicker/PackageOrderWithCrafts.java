// Stand-in for Create's PackageOrderWithCrafts: ordered stacks and the crafts ordered with them.
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.content.logistics.BigItemStack;

import java.util.List;

import net.createmod.catnip.codecs.stream.CatnipStreamCodecBuilders;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record PackageOrderWithCrafts(PackageOrder orderedStacks, List<CraftingEntry> orderedCrafts) {
    public static final StreamCodec<RegistryFriendlyByteBuf, PackageOrderWithCrafts> STREAM_CODEC = StreamCodec.composite(
            PackageOrder.STREAM_CODEC, PackageOrderWithCrafts::orderedStacks,
            CatnipStreamCodecBuilders.list(CraftingEntry.STREAM_CODEC), PackageOrderWithCrafts::orderedCrafts,
            PackageOrderWithCrafts::new);

    public static PackageOrderWithCrafts simple(List<BigItemStack> stacks) {
        return new PackageOrderWithCrafts(new PackageOrder(stacks), List.of());
    }

    public static PackageOrderWithCrafts singleRecipe(List<BigItemStack> pattern) {
        return new PackageOrderWithCrafts(new PackageOrder(List.of()), List.of(new CraftingEntry(new PackageOrder(pattern), 1)));
    }

    public List<BigItemStack> stacks() {
        return orderedStacks.stacks();
    }

    public boolean isEmpty() {
        return stacks().isEmpty();
    }

    public record CraftingEntry(PackageOrder pattern, int count) {
        public static final StreamCodec<RegistryFriendlyByteBuf, CraftingEntry> STREAM_CODEC = StreamCodec.composite(
                PackageOrder.STREAM_CODEC, CraftingEntry::pattern,
                ByteBufCodecs.VAR_INT, CraftingEntry::count,
                CraftingEntry::new);
    }
}
