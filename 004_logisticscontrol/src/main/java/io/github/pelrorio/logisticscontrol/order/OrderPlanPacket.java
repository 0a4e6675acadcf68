/*
 * A payload that carries an order, its destination address and the filter plan the client wants
 * for it. On receipt, handle stores the plan in PendingPlans under the sender's UUID, where it
 * waits for a matching order to claim it.
 */
package io.github.pelrorio.logisticscontrol.order;

import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;

import io.github.pelrorio.logisticscontrol.filter.FilterPlan;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record OrderPlanPacket(PackageOrderWithCrafts order, String address,
                              FilterPlan plan) implements CustomPacketPayload {
    public static final Type<OrderPlanPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("createlogisticscontrol", "order_plan"));

    /**
     * Writes order, address and plan in that sequence, and reads them back in the same sequence
     * into the record constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OrderPlanPacket> STREAM_CODEC =
            StreamCodec.composite(
                    PackageOrderWithCrafts.STREAM_CODEC, OrderPlanPacket::order,
                    ByteBufCodecs.STRING_UTF8, OrderPlanPacket::address,
                    FilterPlan.STREAM_CODEC, OrderPlanPacket::plan,
                    OrderPlanPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(OrderPlanPacket packet, IPayloadContext ctx) {
        // PendingPlans keeps one plan per player, so a newer packet replaces any plan that player
        // still has pending.
        PendingPlans.offer(ctx.player().getUUID(), packet.order(), packet.address(), packet.plan());
    }
}
