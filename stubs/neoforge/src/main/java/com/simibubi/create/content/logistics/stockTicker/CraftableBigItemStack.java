// Stand-in for Create's CraftableBigItemStack: a stock keeper entry that is crafted by a recipe.
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.content.logistics.BigItemStack;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

public class CraftableBigItemStack extends BigItemStack {
    public Recipe<?> recipe;

    public CraftableBigItemStack(ItemStack stack, Recipe<?> recipe) {
        super(stack, 0);
        this.recipe = recipe;
    }

    public int getOutputCount(Level level) {
        return recipe.getResultItem(level.registryAccess()).getCount();
    }
}
