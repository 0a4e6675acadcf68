/*
 * Turns an order's crafts into a FilterPlan in two passes. First, each crafting entry gets a
 * pattern filtered by the crafting recipe it is paired with. Then each non-crafting recipe gets a
 * pattern listing the items and fluids it should receive. Those items come from a pool of ordered
 * items minus what the crafting entries consume. The pool is shared and drawn down recipe by
 * recipe, so recipes earlier in recipesToOrder claim items first.
 */
package io.github.pelrorio.logisticscontrol.order;

import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.stockTicker.CraftableBigItemStack;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import io.github.pelrorio.logisticscontrol.compat.fluid.FluidLabels;
import io.github.pelrorio.logisticscontrol.filter.FilterPlan;
import io.github.pelrorio.logisticscontrol.filter.Labels;
import io.github.pelrorio.logisticscontrol.filter.Pattern;
import io.github.pelrorio.logisticscontrol.filter.Source;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

import org.jetbrains.annotations.Nullable;

/**
 * Builds the filter plan from the crafts of this order: one pattern per crafting entry, and one
 * per non-crafting recipe with the items and fluids allocated to it from what the crafting entries
 * left over.
 */
public final class PlanBuilder {
    private PlanBuilder() {
    }

    @Nullable
    public static FilterPlan build(PackageOrderWithCrafts order, List<BigItemStack> itemsToOrder,
                                   List<CraftableBigItemStack> recipesToOrder, Level level) {
        // Without recipes or a level there is nothing to pair entries with, so no plan is built.
        if (recipesToOrder == null || recipesToOrder.isEmpty() || level == null) {
            return null;
        }
        List<BigItemStack> items = itemsToOrder == null ? List.of() : itemsToOrder;
        // A mutable copy, because the non-crafting patterns are appended to it below.
        List<Pattern> patterns = new ArrayList<>(craftingPatterns(order.orderedCrafts(), recipesToOrder, level));

        // Every non-crafting recipe in the loop takes its items from this same pool and lowers its
        // counts.
        List<BigItemStack> pool = remainingAfterCrafting(items, order.orderedCrafts());
        for (CraftableBigItemStack cbis : recipesToOrder) {
            // Crafting recipes are already covered by craftingPatterns, and a recipe with no
            // output stack has nothing to label its pattern with.
            if (cbis.recipe == null || cbis.recipe instanceof CraftingRecipe || cbis.stack == null || cbis.stack.isEmpty()) {
                continue;
            }
            // Integer division, floored at 1, and an output count below 1 counts as 1. For
            // example, count 10 with output 4 gives 2 crafts, and count 3 with output 4 gives 1.
            int crafts = Math.max(1, cbis.count / Math.max(1, cbis.getOutputCount(level)));
            Source.Ingredients ingredients = allocateIngredients(cbis, crafts, pool, items);
            // A recipe that got no items and no fluids adds no pattern.
            if (ingredients.items().isEmpty() && ingredients.fluids().isEmpty()) {
                continue;
            }
            patterns.add(new Pattern(Labels.normalize(cbis.stack), ingredients));
        }
        // Returns null rather than an empty plan when no pattern was produced.
        return patterns.isEmpty() ? null : FilterPlan.of(patterns);
    }

    /**
     * Pairs each crafting entry with a crafting recipe, matching forward from the last pairing
     * within the remaining budgets, with an unconstrained fallback.
     */
    private static List<Pattern> craftingPatterns(List<PackageOrderWithCrafts.CraftingEntry> entries,
                                                  List<CraftableBigItemStack> recipesToOrder, Level level) {
        // Only crafting recipes are kept, in their recipesToOrder order, so indexes into remaining
        // line up with this list.
        List<CraftableBigItemStack> crafting = new ArrayList<>();
        for (CraftableBigItemStack cbis : recipesToOrder) {
            if (cbis.recipe instanceof CraftingRecipe) {
                crafting.add(cbis);
            }
        }
        int[] remaining = new int[crafting.size()];
        for (int k = 0; k < remaining.length; k++) {
            // The budget is the number of crafts. For example, count 8 with output 4 gives 2.
            remaining[k] = crafting.get(k).count / Math.max(1, crafting.get(k).getOutputCount(level));
        }
        List<Pattern> patterns = new ArrayList<>(entries.size());
        int current = 0;
        for (PackageOrderWithCrafts.CraftingEntry entry : entries) {
            // The search starts at the last matched recipe, so entries pair off in sequence. The
            // first pass skips recipes with an exhausted budget. The fallback ignores budgets, so
            // a matching recipe is still found.
            int match = findRecipe(crafting, remaining, current, entry, level, true);
            if (match < 0) {
                match = findRecipe(crafting, remaining, current, entry, level, false);
            }
            // An entry with no matching recipe still gets a pattern, with an empty filter.
            ItemStack filter = ItemStack.EMPTY;
            if (match >= 0) {
                current = match;
                // After a fallback match the budget can go below zero. Because current stays on
                // this match, the same recipe can serve the next entries too.
                remaining[match] -= entry.count();
                filter = Labels.normalize(crafting.get(match).stack);
            }
            patterns.add(new Pattern(filter, new Source.Crafting(entry.pattern().stacks(), entry.count())));
        }
        return patterns;
    }

    private static int findRecipe(List<CraftableBigItemStack> crafting, int[] remaining, int from,
                                  PackageOrderWithCrafts.CraftingEntry entry, Level level, boolean withinBudget) {
        for (int k = from; k < crafting.size(); k++) {
            if (withinBudget && remaining[k] <= 0) continue;
            // The cast holds because the crafting list is built only from CraftingRecipe
            // instances.
            if (RecipeMatching.matches((CraftingRecipe) crafting.get(k).recipe, entry.pattern().stacks(), level)) {
                return k;
            }
        }
        return -1;
    }

    /**
     * A copy of the ordered items with what the crafting entries consume taken out.
     */
    private static List<BigItemStack> remainingAfterCrafting(List<BigItemStack> items,
                                                             List<PackageOrderWithCrafts.CraftingEntry> craftingEntries) {
        List<BigItemStack> pool = BigItemStack.duplicateWrappers(items);
        for (PackageOrderWithCrafts.CraftingEntry entry : craftingEntries) {
            for (BigItemStack cell : entry.pattern().stacks()) {
                // Each filled cell uses one item per craft. For example, an entry with count 3 and
                // two plank cells takes 6 planks in all.
                int need = cell.stack.isEmpty() ? 0 : entry.count();
                // Takes greedily across pool entries in list order until the need is met or the
                // pool runs out.
                for (BigItemStack b : pool) {
                    if (need <= 0) break;
                    if (b.count <= 0 || !ItemStack.isSameItemSameComponents(b.stack, cell.stack)) continue;
                    int take = Math.min(need, b.count);
                    b.count -= take;
                    need -= take;
                }
            }
        }
        return pool;
    }

    /**
     * Items are claimed from the pool per ingredient, those with the fewest candidates first.
     */
    private static Source.Ingredients allocateIngredients(CraftableBigItemStack cbis, int crafts,
                                                          List<BigItemStack> pool, List<BigItemStack> items) {
        // Copied so that blank slots can be removed and the rest sorted without touching the
        // recipe.
        List<Ingredient> ingredients = new ArrayList<>(cbis.recipe.getIngredients());
        ingredients.removeIf(Ingredient::isEmpty);
        // Scarce ingredients claim first, so flexible ones don't use up the only items a scarce
        // one accepts. Candidate counts are taken once, when the sort runs.
        ingredients.sort(Comparator.comparingInt(ing -> candidates(ing, pool)));
        List<BigItemStack> totals = new ArrayList<>();
        for (Ingredient ing : ingredients) {
            // Each ingredient needs one item per craft.
            int need = crafts;
            for (BigItemStack b : pool) {
                if (need <= 0) break;
                if (b.count <= 0 || b.stack.isEmpty() || !ing.test(b.stack)) continue;
                int take = Math.min(need, b.count);
                b.count -= take;
                need -= take;
                addTotal(totals, b.stack, take);
            }
        }
        List<FluidStack> fluids = new ArrayList<>();
        // Only processing recipes list fluids. These are not drawn from the pool, and each amount
        // is scaled by the craft count, so 250 for 2 crafts becomes 500.
        if (cbis.recipe instanceof ProcessingRecipe<?, ?> processing) {
            for (SizedFluidIngredient ing : processing.getFluidIngredients()) {
                FluidStack fluid = resolveFluid(ing, items);
                if (!fluid.isEmpty()) {
                    fluids.add(fluid.copyWithAmount(ing.amount() * crafts));
                }
            }
        }
        return new Source.Ingredients(totals, fluids);
    }

    /**
     * Counts the pool entries that still have stock and that the ingredient accepts.
     */
    private static int candidates(Ingredient ingredient, List<BigItemStack> pool) {
        int n = 0;
        for (BigItemStack b : pool) {
            if (b.count > 0 && !b.stack.isEmpty() && ingredient.test(b.stack)) n++;
        }
        return n;
    }

    private static void addTotal(List<BigItemStack> totals, ItemStack stack, int count) {
        for (BigItemStack t : totals) {
            if (ItemStack.isSameItemSameComponents(t.stack, stack)) {
                t.count += count;
                return;
            }
        }
        // New totals keep a count-1 copy of the stack as a template and carry the quantity in the
        // BigItemStack count.
        totals.add(new BigItemStack(stack.copyWithCount(1), count));
    }

    /**
     * The fluid of an ordered item that the ingredient accepts; failing that, the ingredient's
     * first listed fluid.
     */
    private static FluidStack resolveFluid(SizedFluidIngredient ing, List<BigItemStack> items) {
        // Prefers a fluid that appears among the ordered items. Otherwise it falls back to the
        // ingredient's first listed fluid, or an empty stack when none is listed.
        for (BigItemStack b : items) {
            FluidStack fluid = FluidLabels.fluidOf(b.stack);
            if (!fluid.isEmpty() && ing.ingredient().test(fluid)) {
                return fluid;
            }
        }
        FluidStack[] fluids = ing.getFluids();
        return fluids.length > 0 ? fluids[0] : FluidStack.EMPTY;
    }
}
