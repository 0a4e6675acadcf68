// Stand-in for Create's LogisticsManager: finds the packagers of a network that hold an order's items and has them pack it.
package com.simibubi.create.content.logistics.packagerLink;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.packager.IdentifiedInventory;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;
import com.simibubi.create.content.logistics.packager.PackagingRequest;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class LogisticsManager {
    /** The packagers linked to each logistics network, in link order. */
    public static final Multimap<UUID, PackagerBlockEntity> PACKAGERS = ArrayListMultimap.create();
    private static final Random RANDOM = new Random();

    public static boolean broadcastPackageRequest(UUID freqId, PackageOrderWithCrafts order,
                                                  @Nullable IdentifiedInventory ignoredHandler, String address) {
        if (order.isEmpty()) {
            return false;
        }
        findPackagersForRequest(freqId, order, ignoredHandler, address).asMap()
                .forEach((packager, requests) -> packager.attemptToSend(List.copyOf(requests)));
        return true;
    }

    public static Multimap<PackagerBlockEntity, PackagingRequest> findPackagersForRequest(UUID freqId, PackageOrderWithCrafts order,
            @Nullable IdentifiedInventory ignoredHandler, String address) {
        return assignRequests(freqId, order, ignoredHandler, address);
    }

    /** Each ordered stack is drawn from the packagers holding it, in link order; the last request carries the order. */
    public static Multimap<PackagerBlockEntity, PackagingRequest> assignRequests(UUID freqId, PackageOrderWithCrafts order,
            @Nullable IdentifiedInventory ignoredHandler, String address) {
        int orderId = RANDOM.nextInt();
        Multimap<PackagerBlockEntity, PackagingRequest> requests = ArrayListMultimap.create();
        List<BigItemStack> stacks = order.stacks();
        for (int i = 0; i < stacks.size(); i++) {
            int left = stacks.get(i).count;
            // ignoredHandler plays no part in this stub, whereas Create skips the packager whose
            // inventory it names, so an order is not drawn back from that inventory.
            for (PackagerBlockEntity packager : PACKAGERS.get(freqId)) {
                int count = Math.min(left, packager.countOf(stacks.get(i).stack));
                if (count > 0) {
                    left -= count;
                    requests.put(packager, new PackagingRequest(stacks.get(i).stack, count, address, orderId,
                            i == stacks.size() - 1 && left == 0 ? order : null));
                }
            }
        }
        return requests;
    }
}
