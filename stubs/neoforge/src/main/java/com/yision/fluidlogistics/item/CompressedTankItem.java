// Stand-in for Create: Fluid Logistics' CompressedTankItem: a tank item holding one fluid.
package com.yision.fluidlogistics.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;

public class CompressedTankItem extends Item {
    public static final CompressedTankItem TANK = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("fluidlogistics", "compressed_storage_tank"), new CompressedTankItem(new Properties().stacksTo(1)));
    private static final DataComponentType<SimpleFluidContent> FLUID = DataComponentType.<SimpleFluidContent>builder().build();

    public CompressedTankItem(Properties properties) {
        super(properties);
    }

    public static ItemStack withFluid(FluidStack fluid) {
        ItemStack tank = new ItemStack(TANK);
        tank.set(FLUID, SimpleFluidContent.copyOf(fluid));
        return tank;
    }

    public static FluidStack getFluid(ItemStack stack) {
        SimpleFluidContent content = stack.get(FLUID);
        return content == null ? FluidStack.EMPTY : content.copy();
    }
}
