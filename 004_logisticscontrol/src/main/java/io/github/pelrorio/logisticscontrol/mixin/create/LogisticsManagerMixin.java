/*
 * Hooks Create's own packager lookup, the counterpart of the generic manager wrap, and reports the
 * order, the address and the ids of the resulting requests to the dispatcher.
 */
package io.github.pelrorio.logisticscontrol.mixin.create;

import com.google.common.collect.Multimap;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.simibubi.create.content.logistics.packager.IdentifiedInventory;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;
import com.simibubi.create.content.logistics.packager.PackagingRequest;
import com.simibubi.create.content.logistics.packagerLink.LogisticsManager;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;

import io.github.pelrorio.logisticscontrol.order.Dispatch;

import java.util.UUID;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = LogisticsManager.class, remap = false)
public abstract class LogisticsManagerMixin {

    @WrapMethod(method = "findPackagersForRequest")
    private static Multimap<PackagerBlockEntity, PackagingRequest> clc$assignPlan(UUID freqId, PackageOrderWithCrafts order, IdentifiedInventory ignoredHandler, String address, Operation<Multimap<PackagerBlockEntity, PackagingRequest>> original) {
        // The original lookup runs first, so the ids come from the requests it actually created;
        // the multimap is returned untouched.
        var requests = original.call(freqId, order, ignoredHandler, address);
        // distinct keeps each order id once, in first-seen order, when several packagers serve one
        // order.
        Dispatch.onPackagersFound(order, address, requests.values().stream().map(PackagingRequest::orderId).distinct().toList());
        return requests;
    }
}
