// Stand-in for Create's PackageRepackageHelper: collects the boxes of an order and repacks them, one box per ordered craft.
package com.simibubi.create.content.logistics.packager.repackager;

import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.box.PackageItem;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

public class PackageRepackageHelper {
    protected Map<Integer, List<ItemStack>> collectedPackages = new HashMap<>();

    /** Adds a box; returns its order id once the final box and all before it are in, else 0. */
    public int addPackageFragment(ItemStack box) {
        int orderId = PackageItem.getOrderId(box);
        List<ItemStack> boxes = collectedPackages.computeIfAbsent(orderId, id -> new ArrayList<>());
        boxes.add(box);
        int fragments = 0;
        for (ItemStack b : boxes) {
            PackageItem.OrderData data = PackageItem.getOrderData(b);
            if (data != null && data.isFinal()) {
                fragments = data.fragmentIndex() + 1;
            }
        }
        return fragments > 0 && boxes.size() >= fragments ? orderId : 0;
    }

    /**
     * Unpacks the order's boxes; each ordered craft gets a box of its grid under a new order id, the rest is packed
     * again under the order's id, the last box carrying the order.
     */
    public List<BigItemStack> repack(int orderId, RandomSource r) {
        List<ItemStack> boxes = collectedPackages.remove(orderId);
        List<ItemStack> pool = new ArrayList<>();
        PackageOrderWithCrafts context = null;
        for (ItemStack box : boxes) {
            ItemStackHandler contents = PackageItem.getContents(box);
            for (int slot = 0; slot < contents.getSlots(); slot++) {
                if (!contents.getStackInSlot(slot).isEmpty()) {
                    pool.add(contents.getStackInSlot(slot));
                }
            }
            context = PackageItem.getOrderContext(box) != null ? PackageItem.getOrderContext(box) : context;
        }
        String address = PackageItem.getAddress(boxes.getFirst());
        List<BigItemStack> result = new ArrayList<>();
        for (PackageOrderWithCrafts.CraftingEntry craft : context == null ? List.<PackageOrderWithCrafts.CraftingEntry>of() : context.orderedCrafts()) {
            ItemStackHandler grid = new ItemStackHandler(9);
            List<BigItemStack> pattern = craft.pattern().stacks();
            for (int slot = 0; slot < pattern.size() && slot < 9; slot++) {
                grid.setStackInSlot(slot, take(pool, pattern.get(slot).stack, craft.count()));
            }
            ItemStack box = PackageItem.containing(grid);
            PackageItem.addAddress(box, address);
            PackageItem.setOrder(box, r.nextInt(), 0, true, 0, true, PackageOrderWithCrafts.singleRecipe(pattern));
            result.add(new BigItemStack(box, craft.count()));
        }
        pool.removeIf(ItemStack::isEmpty);
        PackagerBlockEntity.pack(pool, address, orderId, context).forEach(box -> result.add(new BigItemStack(box, 1)));
        return result;
    }

    /** One item of the cell per craft, taken from the pool. */
    private static ItemStack take(List<ItemStack> pool, ItemStack cell, int crafts) {
        ItemStack taken = ItemStack.EMPTY;
        for (ItemStack stack : pool) {
            if (!cell.isEmpty() && ItemStack.isSameItemSameComponents(stack, cell) && taken.getCount() < crafts) {
                ItemStack part = stack.split(crafts - taken.getCount());
                taken = taken.isEmpty() ? part : taken.copyWithCount(taken.getCount() + part.getCount());
            }
        }
        return taken;
    }
}
