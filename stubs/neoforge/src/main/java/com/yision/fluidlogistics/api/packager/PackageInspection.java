// Stand-in for Create: Fluid Logistics' PackageInspection: a package's resources and its ordinary items.
package com.yision.fluidlogistics.api.packager;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record PackageInspection(List<PackageResource> resources, List<ItemStack> ordinaryItems) {
}
