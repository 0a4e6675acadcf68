package io.github.pelrorio.logisticscontrol.order;

import com.mojang.logging.LogUtils;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;

import io.github.pelrorio.logisticscontrol.filter.FilterPlan;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Plans the client sends before requesting, one per player, held until a matching order arrives
 * at the stock ticker.
 */
public final class PendingPlans {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Pending plans older than this many ticks are dropped unclaimed.
     */
    private static final int TTL_TICKS = 40;

    private record Pending(PackageOrderWithCrafts order, String address, FilterPlan plan, int tick) {
    }

    private static final Map<UUID, Pending> PENDING = new ConcurrentHashMap<>();

    private PendingPlans() {
    }

    public static void offer(UUID player, PackageOrderWithCrafts order, String address, FilterPlan plan) {
        // One slot per player: a new offer overwrites the previous one even if it was never
        // claimed.
        PENDING.put(player, new Pending(order, address, plan, now()));
    }

    public static void forget(UUID player) {
        PENDING.remove(player);
    }

    @Nullable
    public static FilterPlan claim(PackageOrderWithCrafts order, String address, @Nullable UUID player) {
        int now = now();
        // Expiry is swept only here; e.g. a plan offered at tick 100 is still claimable at 140 and
        // dropped at 141.
        PENDING.values().removeIf(p -> now - p.tick() > TTL_TICKS);
        if (PENDING.isEmpty()) {
            return null;
        }
        // The order the requesting player just made, when their plan is still pending.
        if (player != null) {
            Pending own = PENDING.get(player);
            // The two-argument remove succeeds only if the entry is still the one read, so a plan
            // replaced by a newer offer meanwhile is not consumed.
            if (own != null && matches(own, order, address) && PENDING.remove(player, own)) {
                return own.plan();
            }
        }
        // No attribution: hand out the oldest matching plan; when the matching plans disagree,
        // use none rather than guess.
        List<Map.Entry<UUID, Pending>> matching = PENDING.entrySet().stream()
                .filter(e -> matches(e.getValue(), order, address))
                .sorted(Comparator.comparingInt(e -> e.getValue().tick()))
                .toList();
        if (matching.isEmpty()) {
            return null;
        }
        // Plans are compared with equals; a single differing plan among the matches means no plan
        // is used.
        FilterPlan plan = matching.getFirst().getValue().plan();
        if (matching.stream().allMatch(e -> e.getValue().plan().equals(plan))) {
            // Only the oldest entry is consumed; the others with the same plan stay for further
            // identical orders.
            PENDING.remove(matching.getFirst().getKey(), matching.getFirst().getValue());
            return plan;
        }
        // Conflicting plans: drop every matching entry that was read.
        matching.forEach(e -> PENDING.remove(e.getKey(), e.getValue()));
        LOGGER.warn("{} identical orders to '{}' sent different filter plans; dispatching them without filters",
                matching.size(), address);
        return null;
    }

    private static boolean matches(Pending pending, PackageOrderWithCrafts order, String address) {
        return OrderMatch.same(pending.order(), pending.address(), order, address);
    }

    private static int now() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Without a running server every tick reads 0, so nothing expires.
        return server == null ? 0 : server.getTickCount();
    }
}
