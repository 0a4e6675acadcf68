// Stand-in for Create's IdentifiedInventory: an inventory a request must not draw from.
package com.simibubi.create.content.logistics.packager;

import net.neoforged.neoforge.items.ItemStackHandler;

public record IdentifiedInventory(ItemStackHandler handler) {
}
