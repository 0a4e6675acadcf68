/*
 * Checks how a filter plan reaches the packagers an order is sent to. A factory panel stamps its
 * own filter. An API scope wins over a pending plan and leaves that plan for later. A plain
 * broadcast stays unfiltered. Plans recorded by Dispatch vanish at the next server tick. Tests
 * that record plans end with a server tick to clear them.
 */
package io.github.pelrorio.logisticscontrol.order;

import static io.github.pelrorio.logisticscontrol.Fixtures.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelBehaviour;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;
import com.simibubi.create.content.logistics.packagerLink.LogisticsManager;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;

import io.github.pelrorio.logisticscontrol.CreateLogisticsControl;
import io.github.pelrorio.logisticscontrol.api.LogisticsControlApi;
import io.github.pelrorio.logisticscontrol.filter.FilterPlan;

import java.util.List;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import ru.zznty.create_factory_abstractions.generic.support.GenericLogisticsManager;
import ru.zznty.create_factory_abstractions.generic.support.GenericOrder;

class DispatchTest {
    private final UUID network = UUID.randomUUID();
    /**
     * A packager on this network holding 20 stone and 20 dirt, which answers every request below.
     */
    private final PackagerBlockEntity packager = packager(network, new ItemStack(STONE, 20), new ItemStack(DIRT, 20));
    private final PackageOrderWithCrafts order = PackageOrderWithCrafts.simple(List.of(big(STONE, 2)));

    private ItemStack lastBox() {
        // The most recently queued exiting package is the box the last request produced.
        return packager.queuedExitingPackages.getLast().stack;
    }

    @Test
    void factoryPanelDispatchesWithItsOwnFilter() {
        FactoryPanelBehaviour panel = new FactoryPanelBehaviour(packager, network);
        panel.setFilter(new ItemStack(DIRT));
        panel.count = 3;
        // With a dirt filter and a count of 3, tickRequests sends a request whose box carries the
        // panel's dirt filter.
        panel.tickRequests();
        assertEquals(DIRT, filterOf(lastBox()).getItem());
        // Ends the tick so nothing recorded here reaches another test.
        SERVER.tickServer();
    }

    @Test
    void apiScopeGoesBeforeAPendingPlanOnTheGenericManagerAndPlainOrdersStayPlain() {
        FilterPlan pending = FilterPlan.single(new ItemStack(WHEEL));
        PendingPlans.offer(PLAYER.getUUID(), order, "depot", pending);
        // Inside the API scope, the order's recorded plan is the scope's gear plan, not the
        // player's pending wheel plan.
        LogisticsControlApi.dispatchWithFilter(new ItemStack(GEAR),
                () -> assertEquals(FilterPlan.single(new ItemStack(GEAR)), planOfGenericOrder()));
        // The pending plan was left for the next dispatch of that order.
        assertEquals(pending, planOfGenericOrder());
        // Broadcast directly with no player, the order's box gets neither a package filter nor a
        // plan component.
        LogisticsManager.broadcastPackageRequest(network, order, null, "depot");
        assertNull(filterOf(lastBox()));
        assertNull(lastBox().get(CreateLogisticsControl.FILTER_PLAN.get()));
        SERVER.tickServer();
    }

    /**
     * Asks the generic manager which packagers serve the order at "depot", takes the first one's
     * order id and returns the plan Dispatch recorded for that id.
     */
    private FilterPlan planOfGenericOrder() {
        return Dispatch.planOf(GenericLogisticsManager.findPackagersForRequest(network, new GenericOrder(order), null, "depot")
                .values().iterator().next().orderId());
    }

    @Test
    void nothingIsRecordedWhileOffOrWithoutFiltersAndPlansEndWithTheTick() {
        FilterPlan plan = FilterPlan.single(new ItemStack(GEAR));
        filterLink(false);
        try {
            // With the feature off, onPackagersFound records nothing, even inside a plan scope;
            // the finally block turns the feature back on.
            PlanScope.run(plan, () -> Dispatch.onPackagersFound(order, "depot", List.of(1)));
        } finally {
            filterLink(true);
        }
        assertNull(Dispatch.planOf(1));
        // A plan whose only filter is the empty stack is not recorded either.
        PlanScope.run(FilterPlan.single(ItemStack.EMPTY), () -> Dispatch.onPackagersFound(order, "depot", List.of(1)));
        assertNull(Dispatch.planOf(1));
        PlanScope.run(plan, () -> Dispatch.onPackagersFound(order, "depot", List.of(1, 2)));
        // With order ids 1 and 2 found, the plan is recorded under id 2.
        assertEquals(plan, Dispatch.planOf(2));
        SERVER.tickServer();
        // After one server tick the record for id 2 is gone.
        assertNull(Dispatch.planOf(2));
    }
}
