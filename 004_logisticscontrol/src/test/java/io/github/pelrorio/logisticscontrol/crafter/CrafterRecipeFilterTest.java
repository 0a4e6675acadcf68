/*
 * Checks that a mechanical crafter picks the recipe named by its hidden filter when two recipes
 * share the same grid. Checks that the unfiltered crafter keeps Create's usual choice. Also checks
 * how CrafterRecipeFilter.resolveFiltered follows Create's regular-crafting setting and returns
 * null when no recipe gives the filtered item.
 */
package io.github.pelrorio.logisticscontrol.crafter;

import static io.github.pelrorio.logisticscontrol.Fixtures.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mojang.datafixers.util.Pair;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;
import com.simibubi.create.content.kinetics.crafter.MechanicalCraftingRecipe;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;
import com.simibubi.create.infrastructure.config.AllConfigs;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;

import org.junit.jupiter.api.Test;

/** Two sticks side by side make a wheel by hand, and a gear in mechanical crafters. */
class CrafterRecipeFilterTest {

    /**
     * Each call replaces the level's recipes and builds a fresh crafter, so tests share no grid
     * state.
     */
    private static MechanicalCrafterBlockEntity crafterWithTwoSticks() {
        List<Ingredient> sticks = List.of(Ingredient.of(STICK), Ingredient.of(STICK));
        // Installs exactly two recipes with the same two-stick pattern, a regular shaped wheel and
        // a mechanical crafting gear, so only the filter decides between them.
        SERVER.overworld().getRecipeManager().replaceRecipes(List.of(
                new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("minecraft", "wheel"), new ShapedRecipe(2, sticks, new ItemStack(WHEEL))),
                new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("create", "gear"), new MechanicalCraftingRecipe(2, sticks, new ItemStack(GEAR)))));
        MechanicalCrafterBlockEntity crafter = new MechanicalCrafterBlockEntity(SERVER.overworld());
        // Sticks go at grid keys (0,0) and (1,0), matching the width of 2 given to both recipes.
        crafter.groupedItems.grid.put(Pair.of(0, 0), new ItemStack(STICK));
        crafter.groupedItems.grid.put(Pair.of(1, 0), new ItemStack(STICK));
        return crafter;
    }

    @Test
    void aCrafterMakesTheRecipeItsHiddenFilterNames() {
        MechanicalCrafterBlockEntity plain = crafterWithTwoSticks();
        // With no filter set, the crafter should behave like plain Create.
        assertFalse(plain.getBehaviour(FilteringBehaviour.TYPE).isActive());
        plain.tick();
        // Unfiltered, the tick yields the wheel, the regular recipe.
        assertEquals(WHEEL, plain.output.getItem());
        MechanicalCrafterBlockEntity filtered = crafterWithTwoSticks();
        // Setting the filter to a gear makes the tick select the mechanical recipe with that
        // result.
        filtered.getBehaviour(FilteringBehaviour.TYPE).setFilter(new ItemStack(GEAR));
        filtered.tick();
        assertEquals(GEAR, filtered.output.getItem());
    }

    @Test
    void regularRecipesOnlyWhenCreateAllowsThemAndNullWhenNothingMatches() {
        MechanicalCrafterBlockEntity crafter = crafterWithTwoSticks();
        // With Create's regular-crafting-in-crafter option off, the shaped wheel recipe is not
        // eligible; the finally block switches the option back on for the other tests.
        AllConfigs.server().recipes.allowRegularCraftingInCrafter.set(false);
        try {
            // The only recipe giving the wheel is the disallowed regular one, so resolveFiltered
            // returns null.
            assertNull(CrafterRecipeFilter.resolveFiltered(SERVER.overworld(), crafter.groupedItems, new ItemStack(WHEEL)));
        } finally {
            AllConfigs.server().recipes.allowRegularCraftingInCrafter.set(true);
        }
        // Once regular recipes are allowed, the same call returns the wheel.
        assertEquals(WHEEL, CrafterRecipeFilter.resolveFiltered(SERVER.overworld(), crafter.groupedItems, new ItemStack(WHEEL)).getItem());
        // No installed recipe gives iron, so the result is null rather than some other match.
        assertNull(CrafterRecipeFilter.resolveFiltered(SERVER.overworld(), crafter.groupedItems, new ItemStack(IRON)));
    }
}
