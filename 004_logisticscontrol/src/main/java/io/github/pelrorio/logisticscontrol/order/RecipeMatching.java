package io.github.pelrorio.logisticscontrol.order;

import com.simibubi.create.content.logistics.BigItemStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/** Matches a crafting entry's grid against crafting recipes. */
public final class RecipeMatching {
    private RecipeMatching() {
    }

    /** Whether the recipe matches the grid laid out row by row as a 3x3 crafting input. */
    public static boolean matches(CraftingRecipe recipe, List<BigItemStack> grid, Level level) {
        return recipe.matches(input(grid), level);
    }

    /** The result of the first crafting recipe matching the grid, EMPTY when none does. */
    public static ItemStack craftingResult(List<BigItemStack> grid, Level level) {
        CraftingInput input = input(grid);
        return level.getRecipeManager().getRecipesFor(RecipeType.CRAFTING, input, level).stream().findFirst()
                .map(holder -> holder.value().assemble(input, level.registryAccess()))
                .orElse(ItemStack.EMPTY);
    }

    private static CraftingInput input(List<BigItemStack> grid) {
        List<ItemStack> items = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) {
            items.add(i < grid.size() ? grid.get(i).stack.copyWithCount(1) : ItemStack.EMPTY);
        }
        return CraftingInput.of(3, 3, items);
    }
}
