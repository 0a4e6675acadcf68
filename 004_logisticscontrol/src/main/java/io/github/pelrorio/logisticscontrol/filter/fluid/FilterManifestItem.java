package io.github.pelrorio.logisticscontrol.filter.fluid;

import io.github.pelrorio.logisticscontrol.CreateLogisticsControl;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;

/** A label standing for a fluid, so fluids can be filtered like items. */
public class FilterManifestItem extends Item {

    public FilterManifestItem(Properties properties) {
        super(properties);
    }

    /** The amount is not part of the label. */
    public static ItemStack of(FluidStack fluid) {
        ItemStack manifest = new ItemStack(CreateLogisticsControl.FILTER_MANIFEST_ITEM.get());
        manifest.set(CreateLogisticsControl.MANIFEST_FLUID.get(), SimpleFluidContent.copyOf(fluid.copyWithAmount(1)));
        return manifest;
    }

    /** The fluid a manifest stands for, or EMPTY for any other stack. */
    public static FluidStack fluid(ItemStack stack) {
        SimpleFluidContent content = stack.getItem() instanceof FilterManifestItem
                ? stack.get(CreateLogisticsControl.MANIFEST_FLUID.get()) : null;
        return content == null ? FluidStack.EMPTY : content.copy();
    }
}
