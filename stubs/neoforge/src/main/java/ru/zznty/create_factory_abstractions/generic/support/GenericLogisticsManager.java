// Stand-in for Create Factory Abstractions' GenericLogisticsManager: Create's packager search for generic orders.
package ru.zznty.create_factory_abstractions.generic.support;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.simibubi.create.content.logistics.packager.IdentifiedInventory;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;
import com.simibubi.create.content.logistics.packager.PackagingRequest;
import com.simibubi.create.content.logistics.packagerLink.LogisticsManager;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class GenericLogisticsManager {
    public static Multimap<GenericPackageTarget, GenericRequest> findPackagersForRequest(UUID freqId, GenericOrder order,
            @Nullable IdentifiedInventory ignoredHandler, String address) {
        Multimap<GenericPackageTarget, GenericRequest> requests = ArrayListMultimap.create();
        // Unlike the real library, which handles generic stacks, this hands the order to Create's
        // item-only LogisticsManager.assignRequests.
        LogisticsManager.assignRequests(freqId, order.asCrafting(), ignoredHandler, address).forEach(
                (PackagerBlockEntity packager, PackagingRequest request) -> requests.put(new GenericPackageTarget(packager), new GenericRequest(request)));
        return requests;
    }
}
