/*
 * Hooks the stock keeper request screen's send action so the plan sender gets the order, address,
 * items and recipes just before the request packet is built.
 */
package io.github.pelrorio.logisticscontrol.mixin.create;

import com.llamalad7.mixinextras.sugar.Local;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;
import com.simibubi.create.content.logistics.stockTicker.StockKeeperRequestScreen;

import io.github.pelrorio.logisticscontrol.order.client.PlanSender;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = StockKeeperRequestScreen.class, remap = false)
public abstract class StockKeeperScreenMixin {

    /**
     * When set, sending encodes a requester and no plan is sent.
     */
    @Shadow
    boolean encodeRequester;

    /**
     * NEW targets the packet's construction, so the local order already exists when this runs.
     */
    @Inject(method = "sendIt", at = @At(value = "NEW", target = "com/simibubi/create/content/logistics/stockTicker/PackageOrderRequestPacket"))
    private void clc$sendPlan(CallbackInfo ci, @Local(name = "order") PackageOrderWithCrafts order) {
        if (encodeRequester) return;
        StockKeeperRequestScreen self = (StockKeeperRequestScreen) (Object) this;
        PlanSender.beforeOrder(order, self.addressBox.getValue(), self.itemsToOrder, self.recipesToOrder);
    }

}
