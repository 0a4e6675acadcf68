// Stand-in for Create's ProcessingRecipe: a machine recipe with item and fluid ingredients and one result.
package com.simibubi.create.content.processing.recipe;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public class ProcessingRecipe<I extends RecipeInput, P> implements Recipe<I> {
    private final RecipeType<?> type;
    private final List<Ingredient> ingredients;
    private final List<SizedFluidIngredient> fluidIngredients;
    private final ItemStack result;

    public ProcessingRecipe(RecipeType<?> type, List<Ingredient> ingredients, List<SizedFluidIngredient> fluidIngredients, ItemStack result) {
        this.type = type;
        this.ingredients = List.copyOf(ingredients);
        this.fluidIngredients = List.copyOf(fluidIngredients);
        this.result = result;
    }

    /** Every ingredient is met by one of the input's items. */
    @Override
    public boolean matches(I input, Level level) {
        return ingredients.stream().allMatch(ing -> {
            for (int i = 0; i < input.size(); i++) {
                if (ing.test(input.getItem(i))) {
                    return true;
                }
            }
            return ing.isEmpty();
        });
    }

    @Override
    public ItemStack assemble(I input, RegistryAccess registries) {
        // Create's processing recipes can have several results rolled by chance; this stub always
        // assembles a copy of its one result.
        return result.copy();
    }

    @Override
    public ItemStack getResultItem(RegistryAccess registries) {
        return result;
    }

    @Override
    public List<Ingredient> getIngredients() {
        return ingredients;
    }

    public List<SizedFluidIngredient> getFluidIngredients() {
        return fluidIngredients;
    }

    @Override
    public RecipeType<?> getType() {
        return type;
    }
}
