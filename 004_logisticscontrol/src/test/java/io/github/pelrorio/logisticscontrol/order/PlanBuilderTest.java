/*
 * Checks how PlanBuilder turns an order and the recipes behind its crafts into filter plan
 * patterns. Crafting entries are matched to craftable outputs in order, each within its count. For
 * processing recipes, the narrowest ingredients take their items first, and fluids are drawn from
 * the fluid-carrying items in the order.
 */
package io.github.pelrorio.logisticscontrol.order;

import static io.github.pelrorio.logisticscontrol.Fixtures.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.stockTicker.CraftableBigItemStack;
import com.simibubi.create.content.logistics.stockTicker.PackageOrder;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.yision.fluidlogistics.item.CompressedTankItem;

import io.github.pelrorio.logisticscontrol.filter.FilterPlan;
import io.github.pelrorio.logisticscontrol.filter.Source;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.FluidIngredient;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

import org.junit.jupiter.api.Test;

class PlanBuilderTest {

    /**
     * Wraps an output and its recipe as an ordered craftable, with count as its budget of crafts.
     */
    private static CraftableBigItemStack craftable(Item output, Recipe<?> recipe, int count) {
        CraftableBigItemStack cbis = new CraftableBigItemStack(new ItemStack(output), recipe);
        cbis.count = count;
        return cbis;
    }

    @Test
    void craftingEntriesPairWithRecipesInOrderWithinTheirBudgets() {
        List<Ingredient> twoSticks = List.of(Ingredient.of(STICK), Ingredient.of(STICK));
        PackageOrderWithCrafts.CraftingEntry entry = new PackageOrderWithCrafts.CraftingEntry(new PackageOrder(List.of(big(STICK, 1), big(STICK, 1))), 1);
        // Two identical crafting entries, each one craft of two sticks, in an order for 4 sticks.
        PackageOrderWithCrafts order = new PackageOrderWithCrafts(new PackageOrder(List.of(big(STICK, 4))), List.of(entry, entry));
        // Both craftables match the two-stick pattern: the wheel allows 1 craft and the gear
        // allows 5.
        FilterPlan plan = PlanBuilder.build(order, order.stacks(), List.of(
                craftable(WHEEL, new ShapedRecipe(2, twoSticks, new ItemStack(WHEEL)), 1),
                craftable(GEAR, new ShapedRecipe(2, twoSticks, new ItemStack(GEAR)), 5)), SERVER.overworld());
        // The first entry takes the wheel and uses up its single craft, so the second entry falls
        // to the gear.
        assertEquals(List.of(WHEEL, GEAR), plan.patterns().stream().map(p -> p.filter().getItem()).toList());
    }

    @Test
    void scarceIngredientsClaimFirstAndFluidsComeFromTheOrderedItems() {
        // A mixing recipe whose first ingredient accepts stone or dirt, whose second accepts only
        // stone, and which needs 250 mB of water or lava.
        ProcessingRecipe<?, ?> mixing = new ProcessingRecipe<>(RecipeType.simple(ResourceLocation.fromNamespaceAndPath("create", "mixing")),
                List.of(Ingredient.of(STONE, DIRT), Ingredient.of(STONE)),
                List.of(new SizedFluidIngredient(FluidIngredient.of(Fluids.WATER, Fluids.LAVA), 250)), new ItemStack(GEAR));
        // The order holds one stone, one dirt and a tank holding 1000 mB of lava.
        List<BigItemStack> items = List.of(big(STONE, 1), big(DIRT, 1), new BigItemStack(CompressedTankItem.withFluid(new FluidStack(Fluids.LAVA, 1000)), 1));
        FilterPlan plan = PlanBuilder.build(PackageOrderWithCrafts.simple(items), items, List.of(craftable(GEAR, mixing, 1)), SERVER.overworld());
        Source.Ingredients ingredients = (Source.Ingredients) plan.patterns().getFirst().source();
        // The stone-only slot claims the single stone first, which leaves the dirt for the
        // flexible slot; taking them in recipe order would have used up the stone.
        assertEquals(List.of(STONE, DIRT), ingredients.items().stream().map(b -> b.stack.getItem()).toList());
        assertEquals(Fluids.LAVA, ingredients.fluids().getFirst().getFluid());
        // Lava is the only fluid among the ordered items, and the amount is the recipe's 250, not
        // the tank's 1000.
        assertEquals(250, ingredients.fluids().getFirst().getAmount());
    }
}
