// Stand-ins for the controller's 34 messages, which live in the controller itself (not in this repository): they carry
// nothing, and handling one marks it handled on the receiving side. ConfigureRecipePacket is built by a static decode.
package io.github.pelrorio.createfactorycontroller.content.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Base class for every message class below. Because encode writes no bytes, each message travels
 * as an empty payload, and each subclass's decoding path leaves the incoming buffer unread.
 */
abstract class StandInPacket {
    /**
     * A subclass that adds fields must override this and read them back in the same order when
     * decoding, or the receiving side reads misaligned bytes.
     */
    public void encode(FriendlyByteBuf buf) {}

    /**
     * Only sets the handled flag on the Forge context. Nothing is enqueued onto the game thread,
     * so handling a message reads and changes no world state.
     */
    public void handle(Supplier<NetworkEvent.Context> ctx) { ctx.get().setPacketHandled(true); }
}

/**
 * From here down, each class takes the incoming buffer in its constructor and ignores it, which
 * matches the empty encode. CfcNetworkTest expects this class at id 0.
 */
class AttachComponentPacket extends StandInPacket { AttachComponentPacket(FriendlyByteBuf buf) {} }
class RemoveComponentPacket extends StandInPacket { RemoveComponentPacket(FriendlyByteBuf buf) {} }
class MoveComponentPacket extends StandInPacket { MoveComponentPacket(FriendlyByteBuf buf) {} }
class BatchMoveComponentPacket extends StandInPacket { BatchMoveComponentPacket(FriendlyByteBuf buf) {} }
class GaugeSetItemPacket extends StandInPacket { GaugeSetItemPacket(FriendlyByteBuf buf) {} }
/**
 * Unlike its siblings, this class declares no buffer constructor, so it keeps the implicit
 * no-argument one that the test calls with new ConfigureRecipePacket(). Decoding goes through this
 * static decode instead, which also ignores the buffer. The test expects id 5.
 */
class ConfigureRecipePacket extends StandInPacket { static ConfigureRecipePacket decode(FriendlyByteBuf buf) { return new ConfigureRecipePacket(); } }
class AddConnectionPacket extends StandInPacket { AddConnectionPacket(FriendlyByteBuf buf) {} }
class RemoveConnectionPacket extends StandInPacket { RemoveConnectionPacket(FriendlyByteBuf buf) {} }
class DisconnectIngredientPacket extends StandInPacket { DisconnectIngredientPacket(FriendlyByteBuf buf) {} }
class DisconnectLinksPacket extends StandInPacket { DisconnectLinksPacket(FriendlyByteBuf buf) {} }
class CycleArrowModePacket extends StandInPacket { CycleArrowModePacket(FriendlyByteBuf buf) {} }
class CycleConnectionArrowModePacket extends StandInPacket { CycleConnectionArrowModePacket(FriendlyByteBuf buf) {} }
class CycleOperationModePacket extends StandInPacket { CycleOperationModePacket(FriendlyByteBuf buf) {} }
class ReverseConnectionPacket extends StandInPacket { ReverseConnectionPacket(FriendlyByteBuf buf) {} }
class ConfigureLogicalTubePacket extends StandInPacket { ConfigureLogicalTubePacket(FriendlyByteBuf buf) {} }
class ConfigureRedstoneLinkPacket extends StandInPacket { ConfigureRedstoneLinkPacket(FriendlyByteBuf buf) {} }
class RetuneCarriedPacket extends StandInPacket { RetuneCarriedPacket(FriendlyByteBuf buf) {} }
class RenameControllerPacket extends StandInPacket { RenameControllerPacket(FriendlyByteBuf buf) {} }
class RequestProductionOrdersPacket extends StandInPacket { RequestProductionOrdersPacket(FriendlyByteBuf buf) {} }
class RemoveProductionOrderPacket extends StandInPacket { RemoveProductionOrderPacket(FriendlyByteBuf buf) {} }
class RequestIngredientCheckPacket extends StandInPacket { RequestIngredientCheckPacket(FriendlyByteBuf buf) {} }
class RequestGaugePromiseInfoPacket extends StandInPacket { RequestGaugePromiseInfoPacket(FriendlyByteBuf buf) {} }
class BlueprintPlacePacket extends StandInPacket { BlueprintPlacePacket(FriendlyByteBuf buf) {} }
class RegisterOrderNotificationPacket extends StandInPacket { RegisterOrderNotificationPacket(FriendlyByteBuf buf) {} }
class RequestPanelResyncPacket extends StandInPacket { RequestPanelResyncPacket(FriendlyByteBuf buf) {} }
class ReturnCarriedPacket extends StandInPacket { ReturnCarriedPacket(FriendlyByteBuf buf) {} }
class SetGaugeRequestIntervalPacket extends StandInPacket { SetGaugeRequestIntervalPacket(FriendlyByteBuf buf) {} }
class SetNetworkSettingsPacket extends StandInPacket { SetNetworkSettingsPacket(FriendlyByteBuf buf) {} }
/**
 * CfcNetworkTest expects this class at id 28, the first of six PLAY_TO_CLIENT messages. The 28
 * classes declared above it are expected as PLAY_TO_SERVER, ending with SetNetworkSettingsPacket
 * at 27.
 */
class SyncPanelStatePacket extends StandInPacket { SyncPanelStatePacket(FriendlyByteBuf buf) {} }
class SyncProductionOrdersPacket extends StandInPacket { SyncProductionOrdersPacket(FriendlyByteBuf buf) {} }
class IngredientCheckResultPacket extends StandInPacket { IngredientCheckResultPacket(FriendlyByteBuf buf) {} }
class GaugeInfoPacket extends StandInPacket { GaugeInfoPacket(FriendlyByteBuf buf) {} }
class SyncPanelDeltaPacket extends StandInPacket { SyncPanelDeltaPacket(FriendlyByteBuf buf) {} }
/**
 * Expected at id 33, the last one. The test also checks that sending this message toward the
 * server leaves it unhandled.
 */
class OrderNotificationPacket extends StandInPacket { OrderNotificationPacket(FriendlyByteBuf buf) {} }
