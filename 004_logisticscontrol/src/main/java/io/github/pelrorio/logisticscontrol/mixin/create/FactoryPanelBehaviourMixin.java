/*
 * Runs each factory panel request tick inside a plan scope built as a single-pattern plan from
 * that panel's one filter.
 */
package io.github.pelrorio.logisticscontrol.mixin.create;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelBehaviour;

import io.github.pelrorio.logisticscontrol.filter.FilterPlan;
import io.github.pelrorio.logisticscontrol.order.PlanScope;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Scopes a factory panel's single filter around its request pass.
 */
@Mixin(value = FactoryPanelBehaviour.class, remap = false)
public abstract class FactoryPanelBehaviourMixin {

    @WrapMethod(method = "tickRequests")
    private void clc$scopePanelFilter(Operation<Void> original) {
        // The cast through Object lets the mixin reach its target's getFilter; the original tick
        // is handed over as the body to run.
        PlanScope.run(FilterPlan.single(((FactoryPanelBehaviour) (Object) this).getFilter()), original::call);
    }
}
