// Stand-in for NeoForge's NetworkRegistry: the registered payloads, and delivery of a payload to the side it was registered for.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class NetworkRegistry {
    public static final Map<ResourceLocation, Registration<?>> PAYLOADS = new LinkedHashMap<>();

    public record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                              IPayloadHandler<T> handler, PacketFlow flow, HandlerThread thread) {
    }

    private NetworkRegistry() {
    }

    static void register(Registration<?> registration) {
        if (PAYLOADS.putIfAbsent(registration.type().id(), registration) != null) {
            throw new IllegalStateException("Payload " + registration.type().id() + " registered twice");
        }
    }

    /**
     * Encodes the payload, decodes it on the receiving side and runs its handler there: at once on the network thread, or
     * queued onto the server thread for MAIN.
     */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void deliver(T payload, PacketFlow flow, Player receiver) {
        Registration<T> registration = (Registration<T>) PAYLOADS.get(payload.type().id());
        if (registration == null || registration.flow() != flow) {
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " is not registered " + flow);
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
        ((StreamCodec<RegistryFriendlyByteBuf, T>) registration.codec()).encode(buf, payload);
        T received = registration.codec().decode(buf);
        Runnable handle = () -> registration.handler().handle(received, () -> receiver);
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // A MAIN handler for a client-bound payload, or one sent with no running server, runs at
        // once on the calling thread, unlike NeoForge, which runs MAIN handlers on the receiving
        // side's main thread.
        if (registration.thread() == HandlerThread.MAIN && flow == PacketFlow.SERVERBOUND && server != null) {
            server.execute(handle);
        } else {
            handle.run();
        }
    }
}
