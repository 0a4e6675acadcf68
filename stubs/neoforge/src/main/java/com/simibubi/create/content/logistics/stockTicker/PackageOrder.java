// Stand-in for Create's PackageOrder: the stacks of an order or of a crafting pattern.
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.content.logistics.BigItemStack;

import java.util.List;

import net.createmod.catnip.codecs.stream.CatnipStreamCodecBuilders;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record PackageOrder(List<BigItemStack> stacks) {
    public static final StreamCodec<RegistryFriendlyByteBuf, PackageOrder> STREAM_CODEC =
            CatnipStreamCodecBuilders.<RegistryFriendlyByteBuf, BigItemStack>list(BigItemStack.STREAM_CODEC).map(PackageOrder::new, PackageOrder::stacks);
}
