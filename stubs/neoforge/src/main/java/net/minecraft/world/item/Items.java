// Stand-in for Minecraft's Items (1.21.1): only air, the item of the empty stack.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("minecraft", "air"), new Item(new Item.Properties()));

    private Items() {
    }
}
