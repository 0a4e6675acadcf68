/*
 * Checks RepackPostProcessor on repackaged boxes. While the feature is off it only strips the plan
 * and legacy group components. Recipe-result boxes get filters from the plan's crafting patterns,
 * or else from the recipe that matches their grid. Legacy non-craft groups are read as a plan that
 * splits the delivery and sets each box's filter.
 */
package io.github.pelrorio.logisticscontrol.packaging;

import static io.github.pelrorio.logisticscontrol.Fixtures.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.box.PackageItem;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;

import io.github.pelrorio.logisticscontrol.CreateLogisticsControl;
import io.github.pelrorio.logisticscontrol.filter.FilterPlan;
import io.github.pelrorio.logisticscontrol.filter.PackageFilter;
import io.github.pelrorio.logisticscontrol.filter.Pattern;
import io.github.pelrorio.logisticscontrol.filter.Source;
import io.github.pelrorio.logisticscontrol.filter.legacy.NonCraftGroups;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;

import org.junit.jupiter.api.Test;

class RepackPostProcessorTest {
    /**
     * The order id passed to every process call below.
     */
    private static final int ORDER = 42;

    /** A recipe-result package: its own order id and the one craft it is for. */
    private static BigItemStack craftBox(List<BigItemStack> grid, int crafts) {
        // The box holds one stick per craft, and its BigItemStack count is that same number of
        // crafts.
        ItemStack box = box(new ItemStack(STICK, crafts));
        // Gives the box order id 7 and a single-recipe order built from the given grid.
        PackageItem.setOrder(box, 7, 0, true, 0, true, PackageOrderWithCrafts.singleRecipe(grid));
        return new BigItemStack(box, crafts);
    }

    @Test
    void whileOffTheOutputsAreOnlyStripped() {
        ItemStack box = box(new ItemStack(STONE));
        box.set(CreateLogisticsControl.FILTER_PLAN.get(), ingredientPlan(GEAR, big(STONE, 1), WHEEL, big(DIRT, 1)));
        box.set(CreateLogisticsControl.NONCRAFT_GROUPS.get(), new NonCraftGroups(List.of()));
        box.set(CreateLogisticsControl.PACKAGE_FILTER.get(), PackageFilter.of(new ItemStack(GEAR)));
        filterLink(false);
        try {
            // While off, process hands back the very same box instance.
            assertSame(box, RepackPostProcessor.process(List.of(new BigItemStack(box, 1)), List.of(box), ORDER, null).getFirst().stack);
        } finally {
            filterLink(true);
        }
        assertNull(box.get(CreateLogisticsControl.FILTER_PLAN.get()));
        assertNull(box.get(CreateLogisticsControl.NONCRAFT_GROUPS.get()));
        // The plan and legacy groups are removed, but the box's own gear filter is left in place.
        assertEquals(GEAR, filterOf(box).getItem());
    }

    @Test
    void recipeResultsTakeTheirPatternsFilterByQuotaElseTheRecipesResult() {
        List<BigItemStack> sticks = List.of(big(STICK, 1));
        ItemStack input = box(new ItemStack(STONE));
        // The input plan has a gear pattern for 2 crafts of the stick grid and a wheel pattern for
        // 1.
        input.set(CreateLogisticsControl.FILTER_PLAN.get(), FilterPlan.of(List.of(
                new Pattern(new ItemStack(GEAR), new Source.Crafting(sticks, 2)),
                new Pattern(new ItemStack(WHEEL), new Source.Crafting(sticks, 1)))));
        // The level's only recipe makes dirt from one iron, so the iron grid can be resolved
        // without any pattern.
        SERVER.overworld().getRecipeManager().replaceRecipes(List.of(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("minecraft", "dirt"),
                new ShapedRecipe(1, List.of(Ingredient.of(IRON)), new ItemStack(DIRT)))));
        List<BigItemStack> result = RepackPostProcessor.process(List.of(craftBox(sticks, 2), craftBox(sticks, 1), craftBox(sticks, 1),
                craftBox(List.of(big(IRON, 1)), 1)), List.of(input), ORDER, SERVER.overworld());
        // The three stick boxes come out gear, wheel and gear; the iron box matches no pattern and
        // takes the result of its recipe, dirt.
        assertEquals(List.of(GEAR, WHEEL, GEAR, DIRT), result.stream().map(b -> filterOf(b.stack).getItem()).toList());
    }

    @Test
    void legacyGroupsAreConvertedToThePlanTheDeliveryIsSplitBy() {
        ItemStack input = box(new ItemStack(STONE, 4), new ItemStack(DIRT, 3));
        // Legacy groups pair a gear with 4 stone and a wheel with 3 dirt.
        input.set(CreateLogisticsControl.NONCRAFT_GROUPS.get(), new NonCraftGroups(List.of(
                List.of(big(GEAR, 1), big(STONE, 4)), List.of(big(WHEEL, 1), big(DIRT, 3)))));
        ItemStack delivery = box(new ItemStack(STONE, 4), new ItemStack(DIRT, 3));
        List<BigItemStack> result = RepackPostProcessor.process(List.of(new BigItemStack(delivery, 1)), List.of(input), ORDER, null);
        // The single delivery box of 4 stone and 3 dirt is split into one box per group.
        assertEquals(List.of(List.of("4 stone"), List.of("3 dirt")), result.stream().map(b -> contents(b.stack)).toList());
        // Each split box takes the filter item at the head of its group.
        assertEquals(List.of(GEAR, WHEEL), result.stream().map(b -> filterOf(b.stack).getItem()).toList());
    }
}
