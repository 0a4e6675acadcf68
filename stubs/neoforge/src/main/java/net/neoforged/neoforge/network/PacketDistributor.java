// Stand-in for NeoForge's PacketDistributor: sends payloads from this client to the integrated server.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /** The server handles the payloads for the player this client plays as. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        NetworkRegistry.deliver(payload, PacketFlow.SERVERBOUND, Minecraft.getInstance().player);
        for (CustomPacketPayload p : payloads) {
            NetworkRegistry.deliver(p, PacketFlow.SERVERBOUND, Minecraft.getInstance().player);
        }
    }
}
