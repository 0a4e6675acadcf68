/*
 * Follows a stock keeper order from the screen through Create's request handling to the packaged
 * box and then the repackager. The screen sends the plan ahead of the order. The server stamps the
 * plan on the order's box. When two players have pending plans, the packet's sender claims their
 * own. The repackager splits the delivery into one box per pattern.
 */
package io.github.pelrorio.logisticscontrol.order;

import static io.github.pelrorio.logisticscontrol.Fixtures.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.logistics.box.PackageItem;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;
import com.simibubi.create.content.logistics.packager.repackager.RepackagerBlockEntity;
import com.simibubi.create.content.logistics.stockTicker.CraftableBigItemStack;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderRequestPacket;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;
import com.simibubi.create.content.logistics.stockTicker.StockKeeperRequestScreen;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import io.github.pelrorio.logisticscontrol.CreateLogisticsControl;
import io.github.pelrorio.logisticscontrol.filter.FilterPlan;

import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;

import org.junit.jupiter.api.Test;

/** An order from the stock keeper screen, through Create's request handling, packaging and repackaging. */
class OrderFlowTest {
    private final UUID network = UUID.randomUUID();
    /**
     * A packager with 10 each of stone, dirt and iron, enough for every order below.
     */
    private final PackagerBlockEntity packager = packager(network, new ItemStack(STONE, 10), new ItemStack(DIRT, 10), new ItemStack(IRON, 10));

    /**
     * Builds an ordered recipe output backed by a create:pressing recipe with a single input
     * ingredient and no fluids; count is how many are ordered.
     */
    private static CraftableBigItemStack processing(Item output, Item input, int count) {
        CraftableBigItemStack cbis = new CraftableBigItemStack(new ItemStack(output), new ProcessingRecipe<>(
                RecipeType.simple(ResourceLocation.fromNamespaceAndPath("create", "pressing")), List.of(Ingredient.of(input)), List.of(), new ItemStack(output)));
        cbis.count = count;
        return cbis;
    }

    /** Orders 4 stone, 3 dirt and 2 iron, with gears pressed from the stone and wheels from the dirt. */
    private ItemStack orderFromScreen(boolean encodeRequester) {
        StockKeeperRequestScreen screen = new StockKeeperRequestScreen(network);
        screen.addressBox.setValue("factory");
        screen.encodeRequester = encodeRequester;
        screen.itemsToOrder = List.of(big(STONE, 4), big(DIRT, 3), big(IRON, 2));
        screen.recipesToOrder = List.of(processing(GEAR, STONE, 4), processing(WHEEL, DIRT, 3));
        // sendIt queues the request, and the server tick handles it; null comes back when no box
        // left the packager.
        screen.sendIt();
        SERVER.tickServer();
        return packager.queuedExitingPackages.isEmpty() ? null : packager.queuedExitingPackages.getLast().stack;
    }

    @Test
    void screenSendsThePlanAheadAndTheServerStampsItOnTheOrdersBox() {
        ItemStack box = orderFromScreen(false);
        // The expected plan names a gear made from 4 stone and a wheel made from 3 dirt; the 2
        // iron belong to no pattern.
        FilterPlan expected = ingredientPlan(GEAR, big(STONE, 4), WHEEL, big(DIRT, 3));
        assertEquals(expected, box.get(CreateLogisticsControl.FILTER_PLAN.get()));
        // The box carries only the plan, with no package filter of its own.
        assertNull(filterOf(box));
        // Recorded for this tick only.
        assertNull(Dispatch.planOf(PackageItem.getOrderId(box)));
    }

    @Test
    void noPlanIsSentWhileEncodingARequester() {
        // While encoding a requester, no box is produced.
        assertNull(orderFromScreen(true));
        PackageOrderWithCrafts order = PackageOrderWithCrafts.simple(List.of(big(STONE, 4), big(DIRT, 3), big(IRON, 2)));
        // No pending plan is left behind for the player.
        assertNull(PendingPlans.claim(order, "factory", PLAYER.getUUID()));
    }

    @Test
    void theSenderOfTheConfigurationPacketClaimsTheirOwnPlan() {
        ServerPlayer other = new ServerPlayer(UUID.randomUUID());
        PackageOrderWithCrafts order = PackageOrderWithCrafts.simple(List.of(big(STONE, 2)));
        PendingPlans.offer(other.getUUID(), order, "depot", FilterPlan.single(new ItemStack(GEAR)));
        // Both players offer plans for the same order and address but with different filters.
        PendingPlans.offer(PLAYER.getUUID(), order, "depot", FilterPlan.single(new ItemStack(WHEEL)));
        // Unattributed, the two disagreeing plans would give none.
        new PackageOrderRequestPacket(network, order, "depot", false).handle(PLAYER);
        // Handling the packet as PLAYER attributes the claim, so the box gets PLAYER's wheel
        // filter.
        assertEquals(WHEEL, filterOf(packager.queuedExitingPackages.getLast().stack).getItem());
        // The other player's unclaimed plan is forgotten and the tick ends, so neither outlives
        // this test.
        PendingPlans.forget(other.getUUID());
        SERVER.tickServer();
    }

    @Test
    void repackagerSplitsTheDeliveryPerPlanWithSlackInKeepBoxes() {
        RepackagerBlockEntity repackager = new RepackagerBlockEntity(SERVER.overworld());
        // The order box from the screen, carrying its plan, goes into the repackager's first slot.
        repackager.inventory.setStackInSlot(0, orderFromScreen(false));
        repackager.attemptToSend(List.of());
        List<ItemStack> boxes = repackager.queuedExitingPackages.stream().map(b -> b.stack).toList();
        // The delivery of 4 stone, 3 dirt and 2 iron is split into three boxes, one per item.
        assertEquals(List.of(List.of("4 stone"), List.of("3 dirt"), List.of("2 iron_ingot")), boxes.stream().map(b -> contents(b)).toList());
        // The stone and dirt boxes take the gear and wheel filters of their patterns.
        assertEquals(List.of(GEAR, WHEEL), boxes.subList(0, 2).stream().map(b -> filterOf(b).getItem()).toList());
        // The iron, which no pattern names, goes in a box whose filter is the empty stack.
        assertTrue(filterOf(boxes.get(2)).isEmpty());
        // Every output box loses the plan component and keeps the "factory" address.
        assertTrue(boxes.stream().allMatch(b -> b.get(CreateLogisticsControl.FILTER_PLAN.get()) == null && "factory".equals(PackageItem.getAddress(b))));
    }
}
