// Stand-in for Minecraft's Level (1.21.1): its registries, recipes and random source.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.crafting.RecipeManager;

public class Level implements LevelAccessor {
    private final RandomSource random = RandomSource.create();
    private final RecipeManager recipeManager = new RecipeManager();

    /**
     * A fixed empty registry access, unlike Minecraft's level registries.
     */
    public RegistryAccess registryAccess() {
        return RegistryAccess.EMPTY;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public RandomSource getRandom() {
        return random;
    }
}
