/*
 * Registers this mod's three network payloads with NeoForge, binding each payload type to its
 * stream codec and handler; two travel from client to server and one from server to client.
 */
package io.github.pelrorio.logisticscontrol;

import io.github.pelrorio.logisticscontrol.link.network.FilterLinkConfigurePacket;
import io.github.pelrorio.logisticscontrol.link.network.FilterLinkPlacedPacket;
import io.github.pelrorio.logisticscontrol.order.OrderPlanPacket;

import net.neoforged.neoforge.network.registration.HandlerThread;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class NetworkHandler {
    private NetworkHandler() {
    }

    public static void register(PayloadRegistrar registrar) {
        registrar.playToServer(
                FilterLinkConfigurePacket.TYPE,
                FilterLinkConfigurePacket.STREAM_CODEC,
                FilterLinkConfigurePacket::handle
        );
        registrar.playToClient(
                FilterLinkPlacedPacket.TYPE,
                FilterLinkPlacedPacket.STREAM_CODEC,
                FilterLinkPlacedPacket::handle
        );
        // Only the order plan is handled on the network thread rather than the default main
        // thread, so its handler must not touch world state directly.
        registrar.executesOn(HandlerThread.NETWORK).playToServer(
                OrderPlanPacket.TYPE,
                OrderPlanPacket.STREAM_CODEC,
                OrderPlanPacket::handle
        );
    }
}
