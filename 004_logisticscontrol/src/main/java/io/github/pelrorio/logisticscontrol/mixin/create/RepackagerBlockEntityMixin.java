/*
 * Wraps PackageRepackageHelper.repack inside RepackagerBlockEntity.attemptToSend, so that
 * RepackPostProcessor.process receives the stacks the original repack produced for an order. Along
 * with them it gets the boxes collected for that order, the order id and the block entity's level.
 * The boxes are read through PackageRepackageHelperAccessor and copied before the original call
 * runs.
 */
package io.github.pelrorio.logisticscontrol.mixin.create;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.packager.repackager.PackageRepackageHelper;
import com.simibubi.create.content.logistics.packager.repackager.RepackagerBlockEntity;

import io.github.pelrorio.logisticscontrol.packaging.RepackPostProcessor;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Post-processes what a repackager repacks for an order, with the boxes that went into it.
 */
@Mixin(value = RepackagerBlockEntity.class, remap = false)
public abstract class RepackagerBlockEntityMixin {

    @WrapOperation(method = "attemptToSend", at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/logistics/packager/repackager/PackageRepackageHelper;repack(ILnet/minecraft/util/RandomSource;)Ljava/util/List;"))
    private List<BigItemStack> clc$processRepack(PackageRepackageHelper helper, int orderId, RandomSource random, Operation<List<BigItemStack>> original) {
        // Read before the call, which removes the order's collected boxes.
        List<ItemStack> inputs = ((PackageRepackageHelperAccessor) helper).clc$getCollectedPackages().get(orderId);
        // List.copyOf takes a fixed snapshot that later changes to the helper's list cannot
        // affect. When no boxes were collected for this order id, null is passed on unchanged.
        inputs = inputs == null ? null : List.copyOf(inputs);
        // The list that process returns is what attemptToSend continues with in place of the
        // original repack result.
        return RepackPostProcessor.process(original.call(helper, orderId, random), inputs, orderId,
                ((RepackagerBlockEntity) (Object) this).getLevel());
    }
}
