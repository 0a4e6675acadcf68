// Stand-in for NeoForge's FluidIngredient: accepts stacks of any of its fluids.
package net.neoforged.neoforge.fluids.crafting;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public final class FluidIngredient implements Predicate<FluidStack> {
    private final List<Fluid> fluids;

    private FluidIngredient(List<Fluid> fluids) {
        this.fluids = fluids;
    }

    public static FluidIngredient of(Fluid... fluids) {
        return new FluidIngredient(List.of(fluids));
    }

    @Override
    public boolean test(FluidStack stack) {
        return !stack.isEmpty() && fluids.contains(stack.getFluid());
    }

    public List<Fluid> fluids() {
        return fluids;
    }
}
