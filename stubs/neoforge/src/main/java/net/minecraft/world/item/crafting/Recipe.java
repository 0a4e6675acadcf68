// Stand-in for Minecraft's Recipe (1.21.1): matches an input and assembles its result.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<I extends RecipeInput> {
    boolean matches(I input, Level level);

    ItemStack assemble(I input, RegistryAccess registries);

    ItemStack getResultItem(RegistryAccess registries);

    List<Ingredient> getIngredients();

    RecipeType<?> getType();

    /** Special recipes (such as fireworks) are computed rather than listed. */
    default boolean isSpecial() {
        return false;
    }
}
