package io.github.pelrorio.logisticscontrol.order;

import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;

import io.github.pelrorio.logisticscontrol.ServerConfig;
import io.github.pelrorio.logisticscontrol.filter.FilterPlan;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

/**
 * Associates the filter plan of an order with the order ids its packagers were found for. The
 * associations last until the end of the current tick.
 */
public final class Dispatch {
    private static final Map<Integer, FilterPlan> PLANS = new ConcurrentHashMap<>();

    private Dispatch() {
    }

    /**
     * Records the plan only when filter linking is enabled; otherwise planOf returns null for
     * these order ids.
     */
    public static void onPackagersFound(PackageOrderWithCrafts order, String address, Iterable<Integer> orderIds) {
        if (!ServerConfig.filterLinkEnabled()) return;
        // A plan pushed on this thread takes precedence; only without one is a pending client plan
        // claimed, which consumes it.
        FilterPlan plan = PlanScope.current();
        if (plan == null) {
            plan = PendingPlans.claim(order, address, RequestingPlayer.current());
        }
        // Plans without filters are not recorded.
        if (plan == null || plan.filters().isEmpty()) {
            return;
        }
        for (int orderId : orderIds) {
            PLANS.put(orderId, plan);
        }
    }

    /**
     * The plan recorded for this order id in the current tick, or null when it carries none.
     */
    @Nullable
    public static FilterPlan planOf(int orderId) {
        return PLANS.isEmpty() ? null : PLANS.get(orderId);
    }

    /**
     * Must run once per tick, or associations carry into later ticks.
     */
    public static void endTick() {
        PLANS.clear();
    }
}
