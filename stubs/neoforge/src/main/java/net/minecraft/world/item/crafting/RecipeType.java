// Stand-in for Minecraft's RecipeType (1.21.1): a kind of recipe, known by its id.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public record RecipeType<T extends Recipe<?>>(ResourceLocation id) {
    public static final RecipeType<CraftingRecipe> CRAFTING = simple(ResourceLocation.fromNamespaceAndPath("minecraft", "crafting"));

    public static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
        return new RecipeType<>(id);
    }
}
