/*
 * Compares, hashes and copies lists of big item stacks and fluid stacks by content: item or fluid,
 * data components and count or amount, in list order. Each hash folds in the same fields its
 * equality method compares, so lists that compare equal hash alike.
 */
package io.github.pelrorio.logisticscontrol.filter;

import com.simibubi.create.content.logistics.BigItemStack;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

/** Equality, hashing and copy helpers for item and fluid stack lists. */
public final class Stacks {

    private Stacks() {}

    /**
     * Counts must match exactly; the stack comparison itself checks only item and components.
     */
    public static boolean same(BigItemStack a, BigItemStack b) {
        return a.count == b.count && ItemStack.isSameItemSameComponents(a.stack, b.stack);
    }

    /**
     * Order matters: the same stacks in another order compare unequal.
     */
    public static boolean sameBig(List<BigItemStack> a, List<BigItemStack> b) {
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) {
            if (!same(a.get(i), b.get(i))) return false;
        }
        return true;
    }

    public static boolean sameFluids(List<FluidStack> a, List<FluidStack> b) {
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).getAmount() != b.get(i).getAmount()
                    || !FluidStack.isSameFluidSameComponents(a.get(i), b.get(i))) return false;
        }
        return true;
    }

    /**
     * An empty list hashes to 1.
     */
    public static int hashBig(List<BigItemStack> list) {
        int h = 1;
        for (BigItemStack b : list) {
            h = 31 * (31 * h + ItemStack.hashItemAndComponents(b.stack)) + b.count;
        }
        return h;
    }

    public static int hashFluids(List<FluidStack> list) {
        int h = 1;
        for (FluidStack f : list) {
            h = 31 * (31 * h + FluidStack.hashFluidAndComponents(f)) + f.getAmount();
        }
        return h;
    }

    /**
     * Each stack is copied, so no ItemStack is shared with the input; the returned list is
     * unmodifiable.
     */
    public static List<BigItemStack> copyBig(List<BigItemStack> list) {
        return list.stream().map(b -> new BigItemStack(b.stack.copy(), b.count)).toList();
    }
}
