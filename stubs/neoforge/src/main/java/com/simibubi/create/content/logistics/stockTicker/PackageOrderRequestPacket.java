// Stand-in for Create's PackageOrderRequestPacket: a stock keeper's order, broadcast to its network on the server.
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.content.logistics.packagerLink.LogisticsManager;
import com.simibubi.create.foundation.networking.BlockEntityConfigurationPacket;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PackageOrderRequestPacket extends BlockEntityConfigurationPacket {
    private final UUID network;
    private final PackageOrderWithCrafts order;
    private final String address;
    private final boolean encodeRequester;

    public PackageOrderRequestPacket(UUID network, PackageOrderWithCrafts order, String address, boolean encodeRequester) {
        this.network = network;
        this.order = order;
        this.address = address;
        this.encodeRequester = encodeRequester;
    }

    /** An order being encoded into a requester is kept by it, not sent. */
    @Override
    protected void applySettings(ServerPlayer player) {
        if (!encodeRequester) {
            LogisticsManager.broadcastPackageRequest(network, order, null, address);
        }
    }
}
