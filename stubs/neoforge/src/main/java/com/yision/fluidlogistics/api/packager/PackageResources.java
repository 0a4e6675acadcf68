// Stand-in for Create: Fluid Logistics' PackageResources: reads a package's resources and items.
package com.yision.fluidlogistics.api.packager;

import com.simibubi.create.content.logistics.box.PackageItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public final class PackageResources {
    private PackageResources() {
    }

    @Nullable
    public static PackageInspection inspectPackage(ItemStack box) {
        if (!PackageItem.isPackage(box)) {
            return null;
        }
        List<ItemStack> items = new ArrayList<>();
        ItemStackHandler contents = PackageItem.getContents(box);
        for (int slot = 0; slot < contents.getSlots(); slot++) {
            if (!contents.getStackInSlot(slot).isEmpty()) {
                items.add(contents.getStackInSlot(slot));
            }
        }
        List<PackageResource> resources = box.get(PackageResourceType.RESOURCES);
        return new PackageInspection(resources == null ? List.of() : resources, items);
    }
}
