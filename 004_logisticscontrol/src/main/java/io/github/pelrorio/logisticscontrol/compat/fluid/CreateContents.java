/*
 * Treats Create packages whose item is registered under the "create" namespace as plain nine-slot
 * item boxes. canRead gates read, which copies out the non-empty stacks and reports no fluids.
 * build refuses any fluid, then packItems splits the items into nine-slot handlers, and each
 * handler is wrapped into one package.
 */
package io.github.pelrorio.logisticscontrol.compat.fluid;

import com.simibubi.create.content.logistics.box.PackageItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.items.ItemStackHandler;

/** Reads/writes Create packages as 9-slot item-only boxes. */
class CreateContents implements PackageContents {

    @Override
    public boolean canRead(ItemStack box) {
        // Both checks are needed: a package item registered under another namespace is rejected
        // even though PackageItem accepts it.
        return PackageItem.isPackage(box)
                && "create".equals(BuiltInRegistries.ITEM.getKey(box.getItem()).getNamespace());
    }

    @Override
    public Contents read(ItemStack box) {
        List<ItemStack> items = new ArrayList<>();
        ItemStackHandler contents = PackageItem.getContents(box);
        for (int slot = 0; slot < contents.getSlots(); slot++) {
            ItemStack stackInSlot = contents.getStackInSlot(slot);
            if (!stackInSlot.isEmpty()) {
                // Each stack is copied, so the returned list is detached from the handler.
                items.add(stackInSlot.copy());
            }
        }
        return new Contents(items, List.of());
    }

    @Override
    public List<ItemStack> build(List<ItemStack> items, List<FluidStack> fluids) {
        if (!fluids.isEmpty()) {
            throw new IllegalStateException("no fluid addon to put fluid in a package");
        }
        return packItems(items).stream().map(PackageItem::containing).toList();
    }

    /** Splits stacks by max stack size into 9-slot handlers, filling each before starting the next. */
    static List<ItemStackHandler> packItems(List<ItemStack> items) {
        List<ItemStackHandler> boxes = new ArrayList<>();
        ItemStackHandler box = null;
        // Starting at 9 forces a new handler for the first piece, so empty input yields an empty
        // list and no empty package.
        int slot = 9;
        for (ItemStack stack : items) {
            int remaining = stack.getCount();
            while (remaining > 0) {
                // Example: 640 items with a max stack size of 64 become ten slots of 64, which
                // fill one handler and put the tenth slot in a second handler.
                int count = Math.min(remaining, stack.getMaxStackSize());
                if (slot == 9) {
                    box = new ItemStackHandler(9);
                    boxes.add(box);
                    slot = 0;
                }
                box.setStackInSlot(slot++, stack.copyWithCount(count));
                remaining -= count;
            }
        }
        return boxes;
    }
}
