package io.github.pelrorio.logisticscontrol.order.client;

import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.stockTicker.CraftableBigItemStack;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;

import io.github.pelrorio.logisticscontrol.filter.FilterPlan;
import io.github.pelrorio.logisticscontrol.order.OrderPlanPacket;
import io.github.pelrorio.logisticscontrol.order.PlanBuilder;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Sends an order's {@link FilterPlan} to the server ahead of the order itself.
 */
public final class PlanSender {

    private PlanSender() {
    }

    /**
     * Builds the plan for the order and, if there is one, sends it to the server together with the
     * order and its address.
     */
    public static void beforeOrder(PackageOrderWithCrafts order, String address,
                                   List<BigItemStack> items,
                                   List<CraftableBigItemStack> crafts) {
        // The plan is built on the client from the client's current level. PlanBuilder receives
        // that level as-is, which may be null outside a world.
        FilterPlan plan = PlanBuilder.build(order, items, crafts, Minecraft.getInstance().level);
        // When no plan results, nothing is sent and the order proceeds without one.
        if (plan != null) {
            PacketDistributor.sendToServer(
                    new OrderPlanPacket(order, address, plan));
        }
    }
}
