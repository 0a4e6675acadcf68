// Stand-in for Create's AllRecipeTypes: only mechanical crafting.
package com.simibubi.create;

import com.simibubi.create.content.kinetics.crafter.MechanicalCraftingRecipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;

public final class AllRecipeTypes<T extends Recipe<?>> {
    public static final AllRecipeTypes<MechanicalCraftingRecipe> MECHANICAL_CRAFTING = new AllRecipeTypes<>("mechanical_crafting");

    private final RecipeType<T> type;

    private AllRecipeTypes(String name) {
        // Builds the type without registering it; Create registers its recipe types.
        type = RecipeType.simple(ResourceLocation.fromNamespaceAndPath("create", name));
    }

    public RecipeType<T> getType() {
        return type;
    }
}
