/*
 * After Create's setOrder has written order data onto a package stack, passes that stack and its
 * order id to the stamper.
 */
package io.github.pelrorio.logisticscontrol.mixin.create;

import com.simibubi.create.content.logistics.box.PackageItem;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;

import io.github.pelrorio.logisticscontrol.packaging.PackageStamper;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PackageItem.class, remap = false)
public abstract class PackageItemMixin {

    /**
     * TAIL runs after the original body, so the box already carries its order fields; the link,
     * fragment and context arguments only match the target signature.
     */
    @Inject(method = "setOrder", at = @At("TAIL"))
    private static void clc$stampFilter(ItemStack box, int orderId, int linkIndex, boolean isFinalLink, int fragmentIndex, boolean isFinal, PackageOrderWithCrafts orderContext, CallbackInfo ci) {
        PackageStamper.onOrderSet(box, orderId);
    }
}
