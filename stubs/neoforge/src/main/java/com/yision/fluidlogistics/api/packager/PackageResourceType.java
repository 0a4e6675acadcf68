// Stand-in for Create: Fluid Logistics' PackageResourceType: a kind of resource packages carry, with its carrier items.
package com.yision.fluidlogistics.api.packager;

import com.yision.fluidlogistics.item.CompressedTankItem;

import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class PackageResourceType {
    static final DataComponentType<List<PackageResource>> RESOURCES = DataComponentType.<List<PackageResource>>builder().build();

    private final ResourceLocation id;
    private final int maxPerPackage;

    PackageResourceType(ResourceLocation id, int maxPerPackage) {
        this.id = id;
        this.maxPerPackage = maxPerPackage;
    }

    public ResourceLocation id() {
        return id;
    }

    public int maxPerPackage(ItemStack key) {
        return maxPerPackage;
    }

    /** A tank holding the amount of the key's fluid. */
    public ItemStack createCarrier(ItemStack key, int amount) {
        return CompressedTankItem.withFluid(CompressedTankItem.getFluid(key).copyWithAmount(amount));
    }

    public void setPackageResources(ItemStack box, List<PackageResource> resources) {
        box.set(RESOURCES, List.copyOf(resources));
    }
}
