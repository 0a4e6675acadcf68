// Stand-in for Create's MechanicalCraftingRecipe: a shaped recipe only mechanical crafters make.
package com.simibubi.create.content.kinetics.crafter;

import com.simibubi.create.AllRecipeTypes;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;

public class MechanicalCraftingRecipe extends ShapedRecipe {
    public MechanicalCraftingRecipe(int width, List<Ingredient> pattern, ItemStack result) {
        super(width, pattern, result);
    }

    @Override
    public RecipeType<?> getType() {
        return AllRecipeTypes.MECHANICAL_CRAFTING.getType();
    }
}
