package io.github.pelrorio.logisticscontrol.packaging;

import io.github.pelrorio.logisticscontrol.CreateLogisticsControl;
import io.github.pelrorio.logisticscontrol.filter.FilterPlan;
import io.github.pelrorio.logisticscontrol.filter.PackageFilter;
import io.github.pelrorio.logisticscontrol.order.Dispatch;

import net.minecraft.world.item.ItemStack;

/**
 * Writes order-level packaging decisions onto a package.
 *
 * <p>A uniform order (one real filter shared by every box) is stamped once as
 * {@link CreateLogisticsControl#PACKAGE_FILTER} — no plan on the box. Only orders that mix filters
 * carry the {@link CreateLogisticsControl#FILTER_PLAN}, which the repack uses to split the delivery.
 * Without a plan it is a no-op, so plan-less packages behave exactly as usual.
 */
public final class PackageStamper {

    private PackageStamper() {
    }

    /** Stamps the box with the uniform filter or the plan of its order. */
    public static void onOrderSet(ItemStack box, int orderId) {
        // Orders without a stored plan leave the box untouched, so its existing components stay as
        // they are.
        FilterPlan plan = Dispatch.planOf(orderId);
        if (plan == null) {
            return;
        }
        ItemStack filter = plan.uniformFilter();
        if (!filter.isEmpty()) {
            // Every box of the order takes this same filter — stamp it and discard the plan.
            box.set(CreateLogisticsControl.PACKAGE_FILTER.get(), PackageFilter.of(filter));
            // The two components are kept exclusive so a box never carries both a uniform filter
            // and a plan.
            box.remove(CreateLogisticsControl.FILTER_PLAN.get());
        } else {
            // A real multi-filter order: keep the plan for the repack, which splits the delivery.
            box.remove(CreateLogisticsControl.PACKAGE_FILTER.get());
            box.set(CreateLogisticsControl.FILTER_PLAN.get(), plan);
        }
    }
}
