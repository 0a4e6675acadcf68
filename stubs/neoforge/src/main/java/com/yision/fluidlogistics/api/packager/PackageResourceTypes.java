// Stand-in for Create: Fluid Logistics' PackageResourceTypes: the fluid resource type; a fluid's key is a tank holding it.
package com.yision.fluidlogistics.api.packager;

import com.yision.fluidlogistics.item.CompressedTankItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

public final class PackageResourceTypes {
    private static final PackageResourceType FLUID = new PackageResourceType(ResourceLocation.fromNamespaceAndPath("fluidlogistics", "fluid"), 1000);

    private PackageResourceTypes() {
    }

    public static PackageResourceType fluid() {
        return FLUID;
    }

    public static ItemStack createFluidKey(FluidStack fluid) {
        return CompressedTankItem.withFluid(fluid.copyWithAmount(1));
    }

    public static FluidStack getFluid(ItemStack stack) {
        return CompressedTankItem.getFluid(stack);
    }
}
