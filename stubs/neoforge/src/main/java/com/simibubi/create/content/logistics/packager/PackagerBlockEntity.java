// Stand-in for Create's PackagerBlockEntity: packs requested items from its inventory into addressed package boxes.
package com.simibubi.create.content.logistics.packager;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.box.PackageItem;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public class PackagerBlockEntity extends SmartBlockEntity {
    public final ItemStackHandler inventory = new ItemStackHandler(9);
    public final List<BigItemStack> queuedExitingPackages = new ArrayList<>();

    public PackagerBlockEntity(Level level) {
        this(AllBlockEntityTypes.PACKAGER.get(), level);
    }

    protected PackagerBlockEntity(BlockEntityType<?> type, Level level) {
        super(type, level);
    }

    public int countOf(ItemStack stack) {
        int count = 0;
        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            if (ItemStack.isSameItemSameComponents(inventory.getStackInSlot(slot), stack)) {
                count += inventory.getStackInSlot(slot).getCount();
            }
        }
        return count;
    }

    /** Takes the requested items out of the inventory and packs them. */
    public void attemptToSend(List<PackagingRequest> queuedRequests) {
        List<ItemStack> taken = new ArrayList<>();
        for (PackagingRequest request : queuedRequests) {
            int left = request.count();
            for (int slot = 0; slot < inventory.getSlots() && left > 0; slot++) {
                if (ItemStack.isSameItemSameComponents(inventory.getStackInSlot(slot), request.item())) {
                    ItemStack part = inventory.getStackInSlot(slot).split(left);
                    left -= part.getCount();
                    taken.add(part);
                }
            }
        }
        PackagingRequest last = queuedRequests.getLast();
        PackageOrderWithCrafts context = queuedRequests.stream().map(PackagingRequest::context)
                .filter(Objects::nonNull).findFirst().orElse(null);
        pack(taken, last.address(), last.orderId(), context).forEach(box -> queuedExitingPackages.add(new BigItemStack(box, 1)));
    }

    /** The stacks nine slots a box, addressed and numbered for the order; the last box is final and carries the context. */
    public static List<ItemStack> pack(List<ItemStack> stacks, String address, int orderId, @Nullable PackageOrderWithCrafts context) {
        List<ItemStack> boxes = new ArrayList<>();
        for (int i = 0; i < stacks.size(); i += 9) {
            ItemStackHandler contents = new ItemStackHandler(9);
            for (int slot = 0; slot < 9 && i + slot < stacks.size(); slot++) {
                contents.setStackInSlot(slot, stacks.get(i + slot));
            }
            ItemStack box = PackageItem.containing(contents);
            boolean isFinal = i + 9 >= stacks.size();
            PackageItem.addAddress(box, address);
            // Every box is marked link 0 and the final link, as if one packager served the whole
            // order.
            PackageItem.setOrder(box, orderId, 0, true, i / 9, isFinal, isFinal ? context : null);
            boxes.add(box);
        }
        return boxes;
    }
}
