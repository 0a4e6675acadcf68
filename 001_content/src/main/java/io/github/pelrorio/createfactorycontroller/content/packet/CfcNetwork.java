/*
 * Sets up one Forge SimpleChannel and registers each packet type on it, tagged with the direction
 * it may travel. register() must run on both sides before any message is sent, because it hands
 * out discriminator ids from a shared counter in call order. sendToPlayer and sendToServer then
 * push a registered message over the channel, which encodes it with the codec bound to its class.
 */
package io.github.pelrorio.createfactorycontroller.content.packet;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class CfcNetwork {
    /**
     * Version string sent and compared on connect; both acceptance predicates are
     * PROTOCOL::equals, so a peer reporting any other string is rejected.
     */
    private static final String PROTOCOL = "1";

    /**
     * The first lambda supplies this side's version, and the two predicates check the versions
     * reported by the client and by the server.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("createfactorycontroller", "main"),
            () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

    /**
     * Discriminator counter, advanced only through id(); the ids that types receive depend
     * entirely on the order in which they are registered.
     */
    private static int nextId = 0;

    private CfcNetwork() {}

    /**
     * Sends msg to this one player's connection only; msg must be an instance of a class
     * registered in register(), and client-bound types are the ones registered through toClient.
     */
    public static void sendToPlayer(ServerPlayer player, Object msg) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    /**
     * Sends msg from the client to the server; the server-side handler exists for types registered
     * through toServer.
     */
    public static void sendToServer(Object msg) {
        CHANNEL.sendToServer(msg);
    }

    /**
     * Returns the current counter and then increments it, so successive calls give 0, 1, 2 and so
     * on; because it is public, any outside call shifts every id handed out after it.
     */
    public static int id() {
        return nextId++;
    }

    /**
     * Registers 28 server-bound types and then 6 client-bound ones; with a fresh counter
     * AttachComponentPacket gets 0, SetNetworkSettingsPacket 27, SyncPanelStatePacket 28 and
     * OrderNotificationPacket 33. Client and server must run this same sequence, since reordering,
     * inserting or removing a line renumbers everything after it and a mismatched peer would
     * decode bytes with the wrong codec.
     */
    public static void register() {
        toServer(AttachComponentPacket.class, AttachComponentPacket::encode, AttachComponentPacket::new, AttachComponentPacket::handle);
        toServer(RemoveComponentPacket.class, RemoveComponentPacket::encode, RemoveComponentPacket::new, RemoveComponentPacket::handle);
        toServer(MoveComponentPacket.class, MoveComponentPacket::encode, MoveComponentPacket::new, MoveComponentPacket::handle);
        toServer(BatchMoveComponentPacket.class, BatchMoveComponentPacket::encode, BatchMoveComponentPacket::new, BatchMoveComponentPacket::handle);
        toServer(GaugeSetItemPacket.class, GaugeSetItemPacket::encode, GaugeSetItemPacket::new, GaugeSetItemPacket::handle);
        // This type is built through a static decode method rather than a constructor taking the
        // buffer; either form fits the Function<FriendlyByteBuf, T> slot.
        toServer(ConfigureRecipePacket.class, ConfigureRecipePacket::encode, ConfigureRecipePacket::decode, ConfigureRecipePacket::handle);
        toServer(AddConnectionPacket.class, AddConnectionPacket::encode, AddConnectionPacket::new, AddConnectionPacket::handle);
        toServer(RemoveConnectionPacket.class, RemoveConnectionPacket::encode, RemoveConnectionPacket::new, RemoveConnectionPacket::handle);
        toServer(DisconnectIngredientPacket.class, DisconnectIngredientPacket::encode, DisconnectIngredientPacket::new, DisconnectIngredientPacket::handle);
        toServer(DisconnectLinksPacket.class, DisconnectLinksPacket::encode, DisconnectLinksPacket::new, DisconnectLinksPacket::handle);
        toServer(CycleArrowModePacket.class, CycleArrowModePacket::encode, CycleArrowModePacket::new, CycleArrowModePacket::handle);
        toServer(CycleConnectionArrowModePacket.class, CycleConnectionArrowModePacket::encode, CycleConnectionArrowModePacket::new,
                CycleConnectionArrowModePacket::handle);
        toServer(CycleOperationModePacket.class, CycleOperationModePacket::encode, CycleOperationModePacket::new,
                CycleOperationModePacket::handle);
        toServer(ReverseConnectionPacket.class, ReverseConnectionPacket::encode, ReverseConnectionPacket::new, ReverseConnectionPacket::handle);
        toServer(ConfigureLogicalTubePacket.class, ConfigureLogicalTubePacket::encode, ConfigureLogicalTubePacket::new,
                ConfigureLogicalTubePacket::handle);
        toServer(ConfigureRedstoneLinkPacket.class, ConfigureRedstoneLinkPacket::encode, ConfigureRedstoneLinkPacket::new,
                ConfigureRedstoneLinkPacket::handle);
        toServer(RetuneCarriedPacket.class, RetuneCarriedPacket::encode, RetuneCarriedPacket::new, RetuneCarriedPacket::handle);
        toServer(RenameControllerPacket.class, RenameControllerPacket::encode, RenameControllerPacket::new, RenameControllerPacket::handle);
        toServer(RequestProductionOrdersPacket.class, RequestProductionOrdersPacket::encode, RequestProductionOrdersPacket::new,
                RequestProductionOrdersPacket::handle);
        toServer(RemoveProductionOrderPacket.class, RemoveProductionOrderPacket::encode, RemoveProductionOrderPacket::new,
                RemoveProductionOrderPacket::handle);
        toServer(RequestIngredientCheckPacket.class, RequestIngredientCheckPacket::encode, RequestIngredientCheckPacket::new,
                RequestIngredientCheckPacket::handle);
        toServer(RequestGaugePromiseInfoPacket.class, RequestGaugePromiseInfoPacket::encode, RequestGaugePromiseInfoPacket::new,
                RequestGaugePromiseInfoPacket::handle);
        toServer(BlueprintPlacePacket.class, BlueprintPlacePacket::encode, BlueprintPlacePacket::new, BlueprintPlacePacket::handle);
        toServer(RegisterOrderNotificationPacket.class, RegisterOrderNotificationPacket::encode, RegisterOrderNotificationPacket::new,
                RegisterOrderNotificationPacket::handle);
        toServer(RequestPanelResyncPacket.class, RequestPanelResyncPacket::encode, RequestPanelResyncPacket::new,
                RequestPanelResyncPacket::handle);
        toServer(ReturnCarriedPacket.class, ReturnCarriedPacket::encode, ReturnCarriedPacket::new, ReturnCarriedPacket::handle);
        toServer(SetGaugeRequestIntervalPacket.class, SetGaugeRequestIntervalPacket::encode, SetGaugeRequestIntervalPacket::new,
                SetGaugeRequestIntervalPacket::handle);
        toServer(SetNetworkSettingsPacket.class, SetNetworkSettingsPacket::encode, SetNetworkSettingsPacket::new,
                SetNetworkSettingsPacket::handle);

        // Client-bound registrations continue the same counter, so their ids follow the last
        // server-bound one.
        toClient(SyncPanelStatePacket.class, SyncPanelStatePacket::encode, SyncPanelStatePacket::new, SyncPanelStatePacket::handle);
        toClient(SyncProductionOrdersPacket.class, SyncProductionOrdersPacket::encode, SyncProductionOrdersPacket::new,
                SyncProductionOrdersPacket::handle);
        toClient(IngredientCheckResultPacket.class, IngredientCheckResultPacket::encode, IngredientCheckResultPacket::new,
                IngredientCheckResultPacket::handle);
        toClient(GaugeInfoPacket.class, GaugeInfoPacket::encode, GaugeInfoPacket::new, GaugeInfoPacket::handle);
        toClient(SyncPanelDeltaPacket.class, SyncPanelDeltaPacket::encode, SyncPanelDeltaPacket::new, SyncPanelDeltaPacket::handle);
        toClient(OrderNotificationPacket.class, OrderNotificationPacket::encode, OrderNotificationPacket::new, OrderNotificationPacket::handle);
    }

    /**
     * Binds encode, decode and handle to type under the next id and fixes the direction to
     * PLAY_TO_SERVER, so the type is handled only when it arrives at the server.
     */
    private static <T> void toServer(Class<T> type, BiConsumer<T, FriendlyByteBuf> encode, Function<FriendlyByteBuf, T> decode,
                                     BiConsumer<T, Supplier<NetworkEvent.Context>> handle) {
        CHANNEL.registerMessage(id(), type, encode, decode, handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    /**
     * Same as toServer but marked PLAY_TO_CLIENT, for messages the server pushes through
     * sendToPlayer.
     */
    private static <T> void toClient(Class<T> type, BiConsumer<T, FriendlyByteBuf> encode, Function<FriendlyByteBuf, T> decode,
                                     BiConsumer<T, Supplier<NetworkEvent.Context>> handle) {
        CHANNEL.registerMessage(id(), type, encode, decode, handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }
}
