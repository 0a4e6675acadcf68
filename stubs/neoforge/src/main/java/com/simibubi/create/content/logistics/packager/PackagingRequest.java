// Stand-in for Create's PackagingRequest: what one packager is asked to pack for an order.
package com.simibubi.create.content.logistics.packager;

import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public record PackagingRequest(ItemStack item, int count, String address, int orderId,
                               @Nullable PackageOrderWithCrafts context) {
}
