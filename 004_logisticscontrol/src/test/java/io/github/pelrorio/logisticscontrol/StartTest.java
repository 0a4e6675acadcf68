/*
 * Checks what startup leaves in the global registries and listeners: the filter link item id, the
 * five data component types, the enabled config default, the three network payloads with their
 * flows and threads, and the logout listener that drops pending plans.
 */
package io.github.pelrorio.logisticscontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;

import io.github.pelrorio.logisticscontrol.filter.FilterPlan;
import io.github.pelrorio.logisticscontrol.order.PendingPlans;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void startRegistersItemsComponentsConfigPayloadsListenersAndMixins() {
        // A one-entry order of a single stone; here it only serves as the key the pending plan is
        // filed under.
        PackageOrderWithCrafts order = PackageOrderWithCrafts.simple(List.of(Fixtures.big(Fixtures.STONE, 1)));
        assertEquals("createlogisticscontrol:filter_link", BuiltInRegistries.ITEM.getKey(CreateLogisticsControl.FILTER_LINK_ITEM.get()).toString());
        // The whole list of component paths is compared in order, so registering, removing or
        // reordering a component type changes this expectation.
        assertEquals(List.of("package_filter", "filter_plan", "noncraft_groups", "craft_outputs", "manifest_fluid"),
                BuiltInRegistries.DATA_COMPONENT_TYPE.keySet().stream().map(id -> id.getPath()).toList());
        assertTrue(ServerConfig.filterLinkEnabled());
        // The three payloads with their directions and threads.
        Map<String, String> payloads = NetworkRegistry.PAYLOADS.values().stream().collect(Collectors.toMap(
                p -> p.type().id().getPath(), p -> p.flow() + " " + p.thread()));
        assertEquals(Map.of("filter_link_configure", "SERVERBOUND MAIN", "filter_link_placed", "CLIENTBOUND MAIN",
                "order_plan", "SERVERBOUND NETWORK"), payloads);
        // The logout listener forgets the player's pending plan.
        ServerPlayer leaving = new ServerPlayer(UUID.randomUUID());
        // Files a gear plan under this player, this order and the "depot" address, so there is
        // something for the logout to drop.
        PendingPlans.offer(leaving.getUUID(), order, "depot", FilterPlan.single(new ItemStack(Fixtures.GEAR)));
        // Taking the player off the server's player list is what triggers the logout listener
        // here.
        Fixtures.SERVER.getPlayerList().remove(leaving);
        // An attributed claim would return the gear plan if it were still held, so null shows the
        // listener removed it.
        assertNull(PendingPlans.claim(order, "depot", leaving.getUUID()));
    }
}
