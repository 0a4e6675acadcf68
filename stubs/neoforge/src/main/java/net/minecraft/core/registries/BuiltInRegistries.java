// Stand-in for Minecraft's BuiltInRegistries (1.21.1): the item, fluid and data component registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    /**
     * These start empty, unlike Minecraft's, so even lookups by the default key give null.
     */
    public static final Registry<Item> ITEM = new Registry<>(ResourceLocation.fromNamespaceAndPath("minecraft", "air"));
    public static final Registry<Fluid> FLUID = new Registry<>(ResourceLocation.fromNamespaceAndPath("minecraft", "empty"));
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(null);

    private BuiltInRegistries() {
    }
}
