// Stand-in for Minecraft's ShapedRecipe (1.21.1): a pattern of ingredients, matched wherever it sits in the grid.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    private final int width;
    private final List<Ingredient> pattern;
    private final ItemStack result;

    /** The pattern row by row, {@link Ingredient#EMPTY} for a blank cell. */
    public ShapedRecipe(int width, List<Ingredient> pattern, ItemStack result) {
        this.width = width;
        this.pattern = List.copyOf(pattern);
        this.result = result;
    }

    public int getWidth() {
        return width;
    }

    /**
     * No mirrored match is tried, unlike Minecraft, which also accepts the pattern flipped left to
     * right.
     */
    @Override
    public boolean matches(CraftingInput input, Level level) {
        int height = pattern.size() / width;
        for (int dx = 0; dx + width <= input.width(); dx++) {
            for (int dy = 0; dy + height <= input.height(); dy++) {
                if (matchesAt(input, dx, dy, height)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matchesAt(CraftingInput input, int dx, int dy, int height) {
        for (int x = 0; x < input.width(); x++) {
            for (int y = 0; y < input.height(); y++) {
                boolean inside = x >= dx && x < dx + width && y >= dy && y < dy + height;
                Ingredient wanted = inside ? pattern.get((y - dy) * width + x - dx) : Ingredient.EMPTY;
                ItemStack stack = input.getItem(y * input.width() + x);
                if (wanted.isEmpty() ? !stack.isEmpty() : !wanted.test(stack)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public ItemStack assemble(CraftingInput input, RegistryAccess registries) {
        return result.copy();
    }

    @Override
    public ItemStack getResultItem(RegistryAccess registries) {
        return result;
    }

    @Override
    public List<Ingredient> getIngredients() {
        return pattern;
    }
}
