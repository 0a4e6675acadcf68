/*
 * Checks the rules for claiming pending plans filed by player, order and address. An unattributed
 * claim takes matching plans one at a time while they agree. Plans that disagree give null and are
 * dropped. Plans expire after forty server ticks.
 */
package io.github.pelrorio.logisticscontrol.order;

import static io.github.pelrorio.logisticscontrol.Fixtures.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;

import io.github.pelrorio.logisticscontrol.filter.FilterPlan;

import java.util.List;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class PendingPlansTest {
    private final PackageOrderWithCrafts order = PackageOrderWithCrafts.simple(List.of(big(IRON, 5)));
    private final UUID a = UUID.randomUUID();
    private final UUID b = UUID.randomUUID();
    private final FilterPlan gear = FilterPlan.single(new ItemStack(GEAR));

    @Test
    void unattributedClaimsTakeAgreeingPlansOneByOneAndDropDisagreeingOnes() {
        PendingPlans.offer(a, order, "depot", gear);
        PendingPlans.offer(b, order, "depot", gear);
        // A different address matches no pending plan.
        assertNull(PendingPlans.claim(order, "elsewhere", null));
        assertEquals(gear, PendingPlans.claim(order, "depot", null));
        assertEquals(gear, PendingPlans.claim(order, "depot", null));
        // Two agreeing offers give two claims of the gear plan, and a third claim finds nothing.
        assertNull(PendingPlans.claim(order, "depot", null));
        PendingPlans.offer(a, order, "depot", gear);
        PendingPlans.offer(b, order, "depot", FilterPlan.single(new ItemStack(WHEEL)));
        // Once the two plans disagree, an unattributed claim returns null.
        assertNull(PendingPlans.claim(order, "depot", null));
        // Even player a's own claim now finds nothing, so the disagreeing claim dropped both
        // plans.
        assertNull(PendingPlans.claim(order, "depot", a));
    }

    @Test
    void plansExpireAfterFortyTicks() {
        PendingPlans.offer(a, order, "depot", gear);
        for (int i = 0; i < 40; i++) {
            SERVER.tickServer();
        }
        // After exactly 40 ticks the plan can still be claimed.
        assertEquals(gear, PendingPlans.claim(order, "depot", a));
        PendingPlans.offer(a, order, "depot", gear);
        for (int i = 0; i < 41; i++) {
            SERVER.tickServer();
        }
        // One more tick, 41 in all, and the plan has expired.
        assertNull(PendingPlans.claim(order, "depot", a));
    }
}
