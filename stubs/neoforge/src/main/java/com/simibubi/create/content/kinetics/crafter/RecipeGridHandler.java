// Stand-in for Create's RecipeGridHandler: the items gathered by connected crafters, and the recipe they make.
package com.simibubi.create.content.kinetics.crafter;

import com.mojang.datafixers.util.Pair;
import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.infrastructure.config.AllConfigs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class RecipeGridHandler {
    /** The first allowed regular recipe when the config lets crafters use them, else the first mechanical one; null for none. */
    @Nullable
    public static ItemStack tryToApplyRecipe(Level level, GroupedItems items) {
        items.calcStats();
        CraftingInput input = MechanicalCraftingInput.of(items);
        if (AllConfigs.server().recipes.allowRegularCraftingInCrafter.get()) {
            for (RecipeHolder<CraftingRecipe> holder : level.getRecipeManager().getRecipesFor(RecipeType.CRAFTING, input, level)) {
                if (isRecipeAllowed(holder, input)) {
                    return holder.value().assemble(input, level.registryAccess());
                }
            }
        }
        List<RecipeHolder<MechanicalCraftingRecipe>> mechanical =
                level.getRecipeManager().getRecipesFor(AllRecipeTypes.MECHANICAL_CRAFTING.getType(), input, level);
        return mechanical.isEmpty() ? null : mechanical.getFirst().value().assemble(input, level.registryAccess());
    }

    /** Special (computed) recipes are not made by crafters. */
    public static boolean isRecipeAllowed(RecipeHolder<CraftingRecipe> recipe, CraftingInput input) {
        // Create's own check does not reject every special recipe and still lets crafters make
        // some, such as firework rockets; this stub rejects any recipe whose isSpecial() is true.
        return !recipe.value().isSpecial();
    }

    public static class GroupedItems {
        public final Map<Pair<Integer, Integer>, ItemStack> grid = new HashMap<>();
        public int minX, maxX, minY, maxY, width, height;

        public void calcStats() {
            minX = minY = Integer.MAX_VALUE;
            maxX = maxY = Integer.MIN_VALUE;
            for (Pair<Integer, Integer> pos : grid.keySet()) {
                minX = Math.min(minX, pos.getFirst());
                maxX = Math.max(maxX, pos.getFirst());
                minY = Math.min(minY, pos.getSecond());
                maxY = Math.max(maxY, pos.getSecond());
            }
            width = maxX - minX + 1;
            height = maxY - minY + 1;
        }
    }
}
