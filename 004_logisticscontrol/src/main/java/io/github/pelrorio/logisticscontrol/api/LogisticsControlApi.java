package io.github.pelrorio.logisticscontrol.api;

import io.github.pelrorio.logisticscontrol.filter.FilterPlan;
import io.github.pelrorio.logisticscontrol.order.PlanScope;

import net.minecraft.world.item.ItemStack;

/**
 * Lets another mod choose the filter used while it dispatches.
 */
public final class LogisticsControlApi {
    private LogisticsControlApi() {
    }

    /**
     * Opens a scope that plans with this ItemStack as its only filter.
     */
    public static void beginDispatch(ItemStack filter) {
        // Every call needs a matching endDispatch, because endDispatch closes only the most recent
        // scope.
        PlanScope.push(FilterPlan.single(filter));
    }

    /** Closes the most recent {@link #beginDispatch(ItemStack)} scope. */
    public static void endDispatch() {
        PlanScope.pop();
    }

    /** Runs one dispatch inside a scope that plans with this filter. */
    public static void dispatchWithFilter(ItemStack filter, Runnable dispatch) {
        // Prefer this form when the dispatch is a single call, so no separate endDispatch is
        // needed.
        PlanScope.run(FilterPlan.single(filter), dispatch);
    }
}
