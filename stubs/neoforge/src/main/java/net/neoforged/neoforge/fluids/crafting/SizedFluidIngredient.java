// Stand-in for NeoForge's SizedFluidIngredient: a fluid ingredient with the amount a recipe takes.
package net.neoforged.neoforge.fluids.crafting;

import net.neoforged.neoforge.fluids.FluidStack;

public record SizedFluidIngredient(FluidIngredient ingredient, int amount) {
    public FluidStack[] getFluids() {
        return ingredient.fluids().stream().map(fluid -> new FluidStack(fluid, amount)).toArray(FluidStack[]::new);
    }
}
