// Stand-in for the filter link block's placed payload: that block is not in this repository, so the payload carries nothing and its handler does nothing.
package io.github.pelrorio.logisticscontrol.link.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record FilterLinkPlacedPacket() implements CustomPacketPayload {
    public static final Type<FilterLinkPlacedPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("createlogisticscontrol", "filter_link_placed"));

    public static final StreamCodec<RegistryFriendlyByteBuf, FilterLinkPlacedPacket> STREAM_CODEC =
            StreamCodec.unit(new FilterLinkPlacedPacket());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(FilterLinkPlacedPacket packet, IPayloadContext ctx) {
    }
}
