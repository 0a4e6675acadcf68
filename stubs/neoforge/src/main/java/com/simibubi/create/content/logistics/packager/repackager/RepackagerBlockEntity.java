// Stand-in for Create's RepackagerBlockEntity: collects the boxes put into it and repacks each completed order.
package com.simibubi.create.content.logistics.packager.repackager;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.content.logistics.box.PackageItem;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;
import com.simibubi.create.content.logistics.packager.PackagingRequest;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class RepackagerBlockEntity extends PackagerBlockEntity {
    public final PackageRepackageHelper repackageHelper = new PackageRepackageHelper();

    public RepackagerBlockEntity(Level level) {
        super(AllBlockEntityTypes.REPACKAGER.get(), level);
    }

    @Override
    public void attemptToSend(List<PackagingRequest> queuedRequests) {
        // This stub ignores queuedRequests and empties every slot of its own inventory in one
        // call. Create's repackager pulls from the attached inventory and waits while it holds a
        // box.
        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            ItemStack box = inventory.getStackInSlot(slot);
            if (!PackageItem.isPackage(box)) {
                continue;
            }
            inventory.setStackInSlot(slot, ItemStack.EMPTY);
            int completedOrderId = repackageHelper.addPackageFragment(box);
            if (completedOrderId != 0) {
                queuedExitingPackages.addAll(repackageHelper.repack(completedOrderId, level.getRandom()));
            }
        }
    }
}
