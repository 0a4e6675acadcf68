/*
 * Turns any stack into a label. Fluid-holding items become a FilterManifestItem for their fluid,
 * and other stacks become a single-item copy. Create filter items and empty stacks become EMPTY.
 */
package io.github.pelrorio.logisticscontrol.filter;

import com.simibubi.create.content.logistics.filter.FilterItem;

import io.github.pelrorio.logisticscontrol.compat.fluid.FluidLabels;
import io.github.pelrorio.logisticscontrol.filter.fluid.FilterManifestItem;

import net.minecraft.world.item.ItemStack;

/** Normalizes labels to fluid manifests or single-item matchers. */
public final class Labels {

    private Labels() {
    }

    public static ItemStack normalize(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return ItemStack.EMPTY;
        }
        if (FluidLabels.isFluidItem(stack)) {
            // Fluid detection comes first, so a tank holding fluid becomes a manifest even though
            // canLabel would accept it.
            return FilterManifestItem.of(FluidLabels.fluidOf(stack));
        }
        return canLabel(stack) ? stack.copyWithCount(1) : ItemStack.EMPTY;
    }

    /** Whether a stack belongs in a filter slot. */
    public static boolean canLabel(ItemStack stack) {
        return stack != null && !stack.isEmpty() && !(stack.getItem() instanceof FilterItem);
    }
}
