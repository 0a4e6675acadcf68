/*
 * Exposes the repackage helper's collectedPackages field, an integer-keyed map of package stack
 * lists, through a generated getter.
 */
package io.github.pelrorio.logisticscontrol.mixin.create;

import com.simibubi.create.content.logistics.packager.repackager.PackageRepackageHelper;

import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = PackageRepackageHelper.class, remap = false)
public interface PackageRepackageHelperAccessor {

    @Accessor("collectedPackages")
    Map<Integer, List<ItemStack>> clc$getCollectedPackages();
}
