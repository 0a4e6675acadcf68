// Stand-in for Create's IdentifiedInventory: an inventory a request must not draw from.
package com.simibubi.create.content.logistics.packager;

public record IdentifiedInventory() {
}
