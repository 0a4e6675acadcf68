/*
 * Wraps the generic logistics manager's packager lookup so the dispatcher learns which order ids a
 * request was split into; @Pseudo lets the mixin be skipped when that class is absent.
 */
package io.github.pelrorio.logisticscontrol.mixin.cfa;

import com.google.common.collect.Multimap;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.simibubi.create.content.logistics.packager.IdentifiedInventory;

import io.github.pelrorio.logisticscontrol.order.Dispatch;

import java.util.UUID;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

import ru.zznty.create_factory_abstractions.generic.support.GenericOrder;
import ru.zznty.create_factory_abstractions.generic.support.GenericPackageTarget;
import ru.zznty.create_factory_abstractions.generic.support.GenericRequest;

@Mixin(targets = "ru.zznty.create_factory_abstractions.generic.support.GenericLogisticsManager", remap = false)
@Pseudo
public abstract class GenericLogisticsManagerMixin {

    @WrapMethod(method = "findPackagersForRequest")
    private static Multimap<GenericPackageTarget, GenericRequest> clc$assignPlan(UUID freqId, GenericOrder order, IdentifiedInventory ignoredHandler, String address, Operation<Multimap<GenericPackageTarget, GenericRequest>> original) {
        // The original lookup runs first, and its result is returned unchanged.
        var requests = original.call(freqId, order, ignoredHandler, address);
        // Ids are de-duplicated in first-seen order, since one order can yield several requests;
        // the generic order is passed in its crafting form.
        Dispatch.onPackagersFound(order.asCrafting(), address, requests.values().stream().map(GenericRequest::orderId).distinct().toList());
        return requests;
    }
}
