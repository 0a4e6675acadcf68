/*
 * Decides whether two orders count as the same request, which PendingPlans relies on to pair a
 * client's plan with the order that reaches the server. The addresses must be equal, the requested
 * stacks equal under Stacks.sameBig, and the crafting entries equal one for one.
 */
package io.github.pelrorio.logisticscontrol.order;

import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;

import io.github.pelrorio.logisticscontrol.filter.Stacks;

import java.util.List;
import java.util.Objects;

/**
 * The order identity pending plans are matched on: destination address, requested stacks and the
 * crafting entries with their counts.
 */
public final class OrderMatch {
    private OrderMatch() {
    }

    public static boolean same(PackageOrderWithCrafts a, String addressA, PackageOrderWithCrafts b, String addressB) {
        if (!Objects.equals(addressA, addressB) || !Stacks.sameBig(a.stacks(), b.stacks())) {
            return false;
        }
        List<PackageOrderWithCrafts.CraftingEntry> ca = a.orderedCrafts();
        List<PackageOrderWithCrafts.CraftingEntry> cb = b.orderedCrafts();
        if (ca.size() != cb.size()) {
            return false;
        }
        // Entries are compared by position, so the same crafts listed in another order do not
        // match.
        for (int i = 0; i < ca.size(); i++) {
            if (ca.get(i).count() != cb.get(i).count()
                    || !Stacks.sameBig(ca.get(i).pattern().stacks(), cb.get(i).pattern().stacks())) {
                return false;
            }
        }
        return true;
    }
}
