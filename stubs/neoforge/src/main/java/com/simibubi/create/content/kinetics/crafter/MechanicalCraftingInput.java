// Stand-in for Create's MechanicalCraftingInput: the crafters' grid as a crafting input, top row first.
package com.simibubi.create.content.kinetics.crafter;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;

public class MechanicalCraftingInput extends CraftingInput {
    private MechanicalCraftingInput(int width, int height, List<ItemStack> items) {
        super(width, height, items);
    }

    public static MechanicalCraftingInput of(RecipeGridHandler.GroupedItems items) {
        List<ItemStack> list = new ArrayList<>();
        for (int y = items.maxY; y >= items.minY; y--) {
            for (int x = items.minX; x <= items.maxX; x++) {
                list.add(items.grid.getOrDefault(Pair.of(x, y), ItemStack.EMPTY));
            }
        }
        return new MechanicalCraftingInput(items.width, items.height, list);
    }
}
