// Stand-in for Create Fluid's FluidManifestItem: a manifest naming a fluid.
package com.adonis.fluid.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;

public class FluidManifestItem extends Item {
    public static final FluidManifestItem MANIFEST = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("fluid", "fluid_manifest"), new FluidManifestItem(new Properties()));
    private static final DataComponentType<SimpleFluidContent> FLUID = DataComponentType.<SimpleFluidContent>builder().build();

    public FluidManifestItem(Properties properties) {
        super(properties);
    }

    public static ItemStack write(FluidStack fluid) {
        ItemStack manifest = new ItemStack(MANIFEST);
        manifest.set(FLUID, SimpleFluidContent.copyOf(fluid));
        return manifest;
    }

    public static FluidStack read(ItemStack stack) {
        SimpleFluidContent content = stack.get(FLUID);
        return content == null ? FluidStack.EMPTY : content.copy();
    }
}
