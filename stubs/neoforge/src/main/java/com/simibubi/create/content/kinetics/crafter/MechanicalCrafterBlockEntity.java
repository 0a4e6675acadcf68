// Stand-in for Create's MechanicalCrafterBlockEntity: each tick, crafts what its grid of items makes.
package com.simibubi.create.content.kinetics.crafter;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class MechanicalCrafterBlockEntity extends SmartBlockEntity {
    public RecipeGridHandler.GroupedItems groupedItems = new RecipeGridHandler.GroupedItems();
    public ItemStack output = ItemStack.EMPTY;

    public MechanicalCrafterBlockEntity(Level level) {
        super(AllBlockEntityTypes.MECHANICAL_CRAFTER.get(), level);
    }

    /**
     * Crafts at once with no phases, speed or neighbour checks, unlike Create's crafters.
     */
    public void tick() {
        if (groupedItems.grid.isEmpty()) {
            return;
        }
        ItemStack result = RecipeGridHandler.tryToApplyRecipe(level, groupedItems);
        if (result != null) {
            output = result;
            groupedItems = new RecipeGridHandler.GroupedItems();
        }
    }
}
