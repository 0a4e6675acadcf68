// Stand-in for Create Factory Abstractions' GenericOrder: an order of generic stacks, here Create's item order.
package ru.zznty.create_factory_abstractions.generic.support;

import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;

public record GenericOrder(PackageOrderWithCrafts asCrafting) {
}
