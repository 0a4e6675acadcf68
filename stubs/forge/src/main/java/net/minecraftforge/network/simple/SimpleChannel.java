// Stand-in for Forge's SimpleChannel (1.20.1): indexed messages, encoded with their id and delivered in-process to the other side.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    public record Message<T>(int id, Class<T> type, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder,
                             BiConsumer<T, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    public final ResourceLocation name;
    public final Supplier<String> version;
    private final Predicate<String> clientAccepts;
    private final Predicate<String> serverAccepts;
    private final Map<Integer, Message<?>> byId = new TreeMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    // Each message, as decoded on the receiving side, whose handler marked it handled
    public final List<Object> handled = new ArrayList<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        this.name = name;
        this.version = version;
        this.clientAccepts = clientAccepts;
        this.serverAccepts = serverAccepts;
    }

    public <T> void registerMessage(int id, Class<T> type, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder,
                                    BiConsumer<T, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        Message<T> message = new Message<>(id, type, encoder, decoder, handler, direction);
        byId.put(id, message);
        byType.put(type, message);
    }

    public Collection<Message<?>> messages() { return byId.values(); }

    // The handshake: a client checks the server's version, a server the client's
    public boolean acceptsPeer(String peerVersion, boolean peerIsServer) {
        return (peerIsServer ? clientAccepts : serverAccepts).test(peerVersion);
    }

    public void sendToServer(Object message) { receive(encode(message), NetworkDirection.PLAY_TO_SERVER); }

    /**
     * The target's player is ignored, so every send reaches this same channel's handlers, while
     * Forge sends only over that player's connection.
     */
    public void send(PacketDistributor.PacketTarget target, Object message) { receive(encode(message), target.direction()); }

    @SuppressWarnings("unchecked")
    private <T> FriendlyByteBuf encode(T message) {
        Message<T> registered = (Message<T>) byType.get(message.getClass());
        if (registered == null) {
            throw new IllegalArgumentException("Message " + message.getClass().getName() + " is not registered on " + name);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(registered.id());
        registered.encoder().accept(message, buf);
        return buf;
    }

    // The other side: a message arriving in a direction it was not registered for is dropped
    @SuppressWarnings("unchecked")
    private <T> void receive(FriendlyByteBuf buf, NetworkDirection direction) {
        Message<T> registered = (Message<T>) byId.get((int) buf.readUnsignedByte());
        if (registered == null || !registered.direction().map(direction::equals).orElse(true)) {
            return;
        }
        T message = registered.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context();
        // The handler runs at once on the sender's thread, while in Forge it runs later on the
        // network thread of the receiving side.
        registered.handler().accept(message, () -> context);
        if (context.getPacketHandled()) {
            handled.add(message);
        }
    }
}
