/*
 * Loads the mod once before all tests, then inspects CfcNetwork.CHANNEL. It checks the ids and
 * directions of the 34 registered messages, and that a sent message is delivered as a freshly
 * decoded object only in its registered direction. It also checks that only peers on protocol
 * version "1" are accepted.
 */
package io.github.pelrorio.createfactorycontroller.content.packet;

import static net.minecraftforge.network.NetworkDirection.PLAY_TO_CLIENT;
import static net.minecraftforge.network.NetworkDirection.PLAY_TO_SERVER;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import io.github.pelrorio.createfactorycontroller.CreateFactoryController;
import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.StandInLauncher;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CfcNetworkTest {
    @BeforeAll
    static void loadMod() throws Exception {
        // The registration test relies on this load having run common setup, which registers the
        // channel's messages.
        assertInstanceOf(CreateFactoryController.class, StandInLauncher.load("createfactorycontroller"));
    }

    @Test
    void commonSetupRegistersTheMessagesInListOrderWithTheirDirections() {
        List<SimpleChannel.Message<?>> messages = List.copyOf(CfcNetwork.CHANNEL.messages());
        assertEquals(34, messages.size());
        for (int i = 0; i < 34; i++) {
            assertEquals(i, messages.get(i).id());
            // The split is i < 28. For example, id 27 must be PLAY_TO_SERVER and id 28 must be
            // PLAY_TO_CLIENT.
            assertEquals(Optional.of(i < 28 ? PLAY_TO_SERVER : PLAY_TO_CLIENT), messages.get(i).direction());
        }
        // Spot-checks the classes at both ends and on either side of the direction boundary, so
        // reordering the registration list fails here.
        assertEquals(List.of(AttachComponentPacket.class, ConfigureRecipePacket.class, SetNetworkSettingsPacket.class,
                        SyncPanelStatePacket.class, OrderNotificationPacket.class),
                Stream.of(0, 5, 27, 28, 33).map(i -> messages.get(i).type()).toList());
    }

    @Test
    void messagesAreHandledOnTheOtherSideOnlyInTheirDirection() {
        // The channel's record of delivered messages is never cleared in this test. The indices 0
        // and 1 are therefore counted from this test's own sends.
        List<Object> handled = CfcNetwork.CHANNEL.handled;
        FriendlyByteBuf empty = new FriendlyByteBuf(Unpooled.EMPTY_BUFFER);
        ConfigureRecipePacket sent = new ConfigureRecipePacket();
        CfcNetwork.sendToServer(sent);
        assertInstanceOf(ConfigureRecipePacket.class, handled.get(0));
        // assertNotSame shows that the receiver got an object decoded from bytes, not the instance
        // that was sent.
        assertNotSame(sent, handled.get(0));
        CfcNetwork.sendToPlayer(new ServerPlayer(), new GaugeInfoPacket(empty));
        assertInstanceOf(GaugeInfoPacket.class, handled.get(1));
        // A server-bound message sent to a player and a client-bound message sent to the server
        // must both be dropped, which keeps the count at 2.
        CfcNetwork.sendToPlayer(new ServerPlayer(), new AttachComponentPacket(empty));
        CfcNetwork.sendToServer(new OrderNotificationPacket(empty));
        assertEquals(2, handled.size());
    }

    @Test
    void peersOnAnotherProtocolVersionAreRefused() {
        // The first argument is the peer's version string. Both boolean values are tried, and only
        // an exact "1" passes.
        assertTrue(CfcNetwork.CHANNEL.acceptsPeer("1", true) && CfcNetwork.CHANNEL.acceptsPeer("1", false));
        assertFalse(CfcNetwork.CHANNEL.acceptsPeer("2", true));
        assertFalse(CfcNetwork.CHANNEL.acceptsPeer("2", false));
    }
}
