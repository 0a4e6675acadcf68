// Stand-in for NeoForge's PayloadRegistrar: registers a mod's payloads with their direction and handler thread.
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private final HandlerThread thread;

    /** The version is not checked: both sides are this JVM. */
    public PayloadRegistrar(String version) {
        this(HandlerThread.MAIN);
    }

    private PayloadRegistrar(HandlerThread thread) {
        this.thread = thread;
    }

    public PayloadRegistrar executesOn(HandlerThread thread) {
        return new PayloadRegistrar(thread);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
        NetworkRegistry.register(new NetworkRegistry.Registration<>(type, reader, handler, PacketFlow.SERVERBOUND, thread));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
        NetworkRegistry.register(new NetworkRegistry.Registration<>(type, reader, handler, PacketFlow.CLIENTBOUND, thread));
        return this;
    }
}
