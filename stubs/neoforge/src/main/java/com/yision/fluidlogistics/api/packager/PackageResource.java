// Stand-in for Create: Fluid Logistics' PackageResource: an amount of a resource, by type and key, written on a package.
package com.yision.fluidlogistics.api.packager;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record PackageResource(ResourceLocation typeId, ItemStack key, int amount) {
}
