package io.github.pelrorio.logisticscontrol.packaging;

import com.mojang.logging.LogUtils;
import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.box.PackageItem;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;

import io.github.pelrorio.logisticscontrol.CreateLogisticsControl;
import io.github.pelrorio.logisticscontrol.ServerConfig;
import io.github.pelrorio.logisticscontrol.compat.fluid.PackageContents;
import io.github.pelrorio.logisticscontrol.filter.FilterPlan;
import io.github.pelrorio.logisticscontrol.filter.PackageFilter;
import io.github.pelrorio.logisticscontrol.filter.Pattern;
import io.github.pelrorio.logisticscontrol.filter.Source;
import io.github.pelrorio.logisticscontrol.filter.legacy.CraftOutputs;
import io.github.pelrorio.logisticscontrol.filter.legacy.LegacyPlans;
import io.github.pelrorio.logisticscontrol.filter.legacy.NonCraftGroups;
import io.github.pelrorio.logisticscontrol.order.RecipeMatching;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Post-processes a repack's outputs: recipe-result packages are tagged with their pattern's filter,
 * the rest of the delivery is split per the carried {@link FilterPlan} (or tagged with the single
 * carried filter), and the repack-only markers are stripped from every box.
 *
 * <p>While {@link ServerConfig#filterLinkEnabled()} is off, the outputs are only stripped.
 */
public final class RepackPostProcessor {

    private static final Logger LOGGER = LogUtils.getLogger();

    private RepackPostProcessor() {
    }

    /**
     * @param outputs the repacked boxes
     * @param inputs  the boxes that went into the repack; may be {@code null}
     * @param orderId the order being repacked
     * @param level   used to resolve recipe results when no filter is carried; may be {@code null}
     */
    public static List<BigItemStack> process(List<BigItemStack> outputs,
                                             @Nullable List<ItemStack> inputs,
                                             int orderId, @Nullable Level level) {
        // Null or empty outputs are returned as the same reference, not a copy.
        if (outputs == null || outputs.isEmpty()) {
            return outputs;
        }
        List<BigItemStack> result = new ArrayList<>(outputs.size());
        if (!ServerConfig.filterLinkEnabled()) {
            // Nothing to split or filter — just strip the markers and ship the delivery whole.
            result.addAll(outputs);
            strip(result);
            return result;
        }
        // Null inputs count as no inputs, so nothing is carried and no plan applies.
        Carried carried = Carried.of(inputs == null ? List.of() : inputs);
        CraftingFilters crafting = new CraftingFilters(carried.plan);

        // Recipe-result packages are tagged one by one; everything else is collected for the split.
        List<BigItemStack> delivery = new ArrayList<>();
        for (BigItemStack out : outputs) {
            // Null or empty outputs are dropped here: they reach neither the result nor the
            // delivery.
            if (out == null || out.stack.isEmpty()) {
                continue;
            }
            // A non-null grid marks a recipe-result package. It is tagged and added directly and
            // never enters the split.
            List<BigItemStack> grid = craftingGrid(out.stack, orderId);
            if (grid == null) {
                delivery.add(out);
                continue;
            }
            // With a mixed plan the filter comes from the pattern quotas. Otherwise every recipe
            // result shares the one carried filter, which may be empty.
            ItemStack filter = carried.plan != null
                    ? crafting.match(grid, out.count)
                    : carried.single;
            if (filter.isEmpty() && level != null) {
                // No carried filter for this recipe: fall back to the recipe's result.
                filter = RecipeMatching.craftingResult(grid, level);
            }
            if (!filter.isEmpty()) {
                out.stack.set(CreateLogisticsControl.PACKAGE_FILTER.get(), PackageFilter.of(filter));
            }
            result.add(out);
        }

        if (carried.plan != null) {
            // Re-deal the rest of the delivery per the plan's ingredient patterns.
            result.addAll(split(delivery, carried.plan, orderId));
        } else {
            // Without a carried plan there's at most one filter, and every package takes it.
            if (!carried.single.isEmpty()) {
                for (BigItemStack out : delivery) {
                    if (PackageItem.isPackage(out.stack)) {
                        out.stack.set(CreateLogisticsControl.PACKAGE_FILTER.get(),
                                PackageFilter.of(carried.single));
                    }
                }
            }
            result.addAll(delivery);
        }
        strip(result);
        return result;
    }

    /**
     * What the repack's inputs carry over from the order, gathered in one scan: the stored plan
     * (or one converted from the legacy non-crafting groups, craft outputs and order context) and a
     * single filter if one shows up.
     */
    private record Carried(@Nullable FilterPlan plan, ItemStack single) {

        /**
         * One pass over the inputs. The stored plan, groups, craft outputs and single filter each
         * come from the first box that has them. The order context comes from the last box with a
         * non-empty one.
         */
        static Carried of(List<ItemStack> inputs) {
            FilterPlan plan = null;
            NonCraftGroups groups = null;
            CraftOutputs craftOutputs = null;
            PackageOrderWithCrafts context = null;
            ItemStack single = ItemStack.EMPTY;
            for (ItemStack box : inputs) {
                if (plan == null) {
                    plan = box.get(CreateLogisticsControl.FILTER_PLAN.get());
                }
                NonCraftGroups g = box.get(CreateLogisticsControl.NONCRAFT_GROUPS.get());
                if (groups == null && g != null && !g.groups().isEmpty()) {
                    groups = g;
                }
                CraftOutputs c = box.get(CreateLogisticsControl.CRAFT_OUTPUTS.get());
                if (craftOutputs == null && c != null && !c.outputs().isEmpty()) {
                    craftOutputs = c;
                }
                PackageFilter f = box.get(CreateLogisticsControl.PACKAGE_FILTER.get());
                // Keep filters never count as the single filter, so a box tagged KEEP cannot make
                // the whole delivery keep.
                if (single.isEmpty() && f != null && !f.isKeep()) {
                    single = f.stack();
                }
                PackageOrderWithCrafts ctx = PackageItem.getOrderContext(box);
                if (ctx != null && !ctx.isEmpty()) {
                    context = ctx;
                }
            }
            // Legacy data is converted only when no input carries a stored plan.
            if (plan == null) {
                plan = LegacyPlans.convert(groups, craftOutputs, context);
            }
            // A plan with fewer than two filters is dropped. Example: a plan with one filter
            // becomes single = that filter and plan = null. A single filter already carried by a
            // box wins over the plan's.
            if (plan != null && plan.filters().size() < 2) {
                // One real filter and no mixed plan — splitting has nothing to do; the single filter
                // stands for every box.
                if (single.isEmpty()) {
                    single = plan.uniformFilter();
                }
                plan = null;
            }
            return new Carried(plan, single);
        }
    }

    /** The crafting grid a recipe-result package was ordered from, or {@code null} for anything else. */
    @Nullable
    private static List<BigItemStack> craftingGrid(ItemStack box, int orderId) {
        // Packages of this same order are never recipe results. Only packages stamped with a
        // different order id, and with exactly one ordered craft, yield a grid.
        if (!PackageItem.isPackage(box) || PackageItem.getOrderId(box) == orderId) {
            return null;
        }
        PackageOrderWithCrafts context = PackageItem.getOrderContext(box);
        if (context == null || context.orderedCrafts().size() != 1) {
            return null;
        }
        return context.orderedCrafts().getFirst().pattern().stacks();
    }

    /**
     * Matches crafting packages to their pattern's filter by grid. Each pattern has a quota of its
     * craft count, so patterns sharing a grid are used in plan order; once every matching quota is
     * spent, the first pattern with that grid is reused.
     */
    private static final class CraftingFilters {

        private final List<Pattern> patterns = new ArrayList<>();
        private final List<Integer> remaining = new ArrayList<>();

        CraftingFilters(@Nullable FilterPlan plan) {
            if (plan == null) {
                return;
            }
            // Only crafting patterns are kept. remaining[i] is the quota of patterns[i], starting
            // at its craft count.
            for (Pattern p : plan.patterns()) {
                if (p.source() instanceof Source.Crafting c) {
                    patterns.add(p);
                    remaining.add(c.crafts());
                }
            }
        }

        /** Spends {@code crafts} of one matching pattern's quota and returns its filter. */
        ItemStack match(List<BigItemStack> grid, int crafts) {
            for (int i = 0; i < patterns.size(); i++) {
                if (remaining.get(i) > 0
                        && sameGrid(patterns.get(i).source() instanceof Source.Crafting c ? c.grid() : List.of(), grid)) {
                    // The whole count is subtracted even if it exceeds the quota. Example: quota
                    // 2, count 3 leaves -1, and the pattern is skipped from then on.
                    remaining.set(i, remaining.get(i) - crafts);
                    return patterns.get(i).filter();
                }
            }
            // All quotas spent: fall back to any pattern sharing the grid, so the output still
            // carries its filter.
            for (Pattern p : patterns) {
                if (sameGrid(p.source() instanceof Source.Crafting c ? c.grid() : List.of(), grid)) {
                    return p.filter();
                }
            }
            return ItemStack.EMPTY;
        }

        private static boolean sameGrid(List<BigItemStack> a, List<BigItemStack> b) {
            // The shorter grid is padded with empty stacks. So [A, B] and [A, B, empty] match, but
            // [A, B] and [A, B, C] do not.
            int size = Math.max(a.size(), b.size());
            for (int i = 0; i < size; i++) {
                ItemStack x = i < a.size() ? a.get(i).stack : ItemStack.EMPTY;
                ItemStack y = i < b.size() ? b.get(i).stack : ItemStack.EMPTY;
                if (!ItemStack.isSameItemSameComponents(x, y)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Splits the readable packages of the delivery per ingredient pattern: each piece's contents are
     * taken off the pooled shipment, packed by the active {@link PackageContents} backend and tagged
     * with the piece's filter; unclaimed contents go into keep boxes. If the split fails or doesn't
     * conserve the contents, the delivery is returned unchanged.
     */
    private static List<BigItemStack> split(List<BigItemStack> delivery,
                                            FilterPlan plan, int orderId) {
        PackageContents backend = PackageContents.active();
        List<BigItemStack> readable = new ArrayList<>();
        List<BigItemStack> passThrough = new ArrayList<>();
        for (BigItemStack out : delivery) {
            // Only single packages the backend can read are re-dealt; the rest ship as they are.
            (out.count == 1 && backend.canRead(out.stack) ? readable : passThrough).add(out);
        }
        // Nothing readable means nothing to re-deal. The delivery is returned as the same list.
        if (readable.isEmpty()) {
            return delivery;
        }
        List<ItemStack> boxes = new ArrayList<>();
        try {
            Pool pool = new Pool();
            for (BigItemStack out : readable) {
                pool.add(backend.read(out.stack));
            }
            // The snapshot is taken before any take. The takes split stacks in place, and copy()
            // re-adds through addItem, which copies each stack.
            Pool before = pool.copy();
            // Patterns claim contents in plan order. An earlier pattern wanting the same type can
            // leave a later one short or empty.
            for (Pattern pattern : plan.patterns()) {
                if (!(pattern.source() instanceof Source.Ingredients ingredients)) {
                    continue;
                }
                List<ItemStack> items = pool.takeItems(ingredients.items());
                List<FluidStack> fluids = pool.takeFluids(ingredients.fluids());
                if (items.isEmpty() && fluids.isEmpty()) {
                    continue; // nothing of this piece in the delivery
                }
                // An ingredient pattern with an empty filter is tagged KEEP, the same as the slack
                // boxes.
                PackageFilter filter = pattern.filter().isEmpty()
                        ? PackageFilter.KEEP : PackageFilter.of(pattern.filter());
                for (ItemStack box : backend.build(items, fluids)) {
                    box.set(CreateLogisticsControl.PACKAGE_FILTER.get(), filter);
                    boxes.add(box);
                }
            }
            // Whatever no pattern claimed is slack — pack it into keep-everything boxes.
            List<ItemStack> leftItems = pool.items();
            List<FluidStack> leftFluids = pool.fluids();
            if (!leftItems.isEmpty() || !leftFluids.isEmpty()) {
                for (ItemStack box : backend.build(leftItems, leftFluids)) {
                    box.set(CreateLogisticsControl.PACKAGE_FILTER.get(), PackageFilter.KEEP);
                    boxes.add(box);
                }
            }
            // Reading the built boxes back checks the backend too: anything it lost, added or
            // merged differently breaks the equality.
            Pool after = new Pool();
            for (ItemStack box : boxes) {
                after.add(backend.read(box));
            }
            if (!after.sameAs(before)) {
                // The new boxes must hold exactly what the delivery held.
                throw new IllegalStateException("contents changed while splitting");
            }
        } catch (RuntimeException e) {
            LOGGER.error("Could not split order {} per recipe; delivering it unfiltered", orderId, e);
            return delivery;
        }
        // The address is taken from the first readable package and applied to every new box.
        String address = PackageItem.getAddress(readable.getFirst().stack);
        PackageOrderWithCrafts context = null;
        // The last non-null order context among the readable packages wins.
        for (BigItemStack out : readable) {
            PackageOrderWithCrafts c = PackageItem.getOrderContext(out.stack);
            if (c != null) {
                context = c;
            }
        }
        List<BigItemStack> result = new ArrayList<>(boxes.size() + passThrough.size());
        for (int i = 0; i < boxes.size(); i++) {
            ItemStack box = boxes.get(i);
            boolean last = i == boxes.size() - 1;
            PackageItem.addAddress(box, address);
            // The new boxes are numbered 0..n-1 in build order. Only the last is flagged final and
            // carries the order context.
            PackageItem.setOrder(box, orderId, 0, true, i, last, last ? context : null);
            result.add(new BigItemStack(box, 1));
        }
        // Pass-through packages keep their original order data and filters and follow the new
        // boxes.
        result.addAll(passThrough);
        return result;
    }

    /**
     * Merged item and fluid contents the split deals from, so checking that the redistribution
     * conserved everything is one equality.
     */
    private static final class Pool {

        /**
         * Entries are merged by type and components on add, so each list holds at most one stack
         * per type.
         */
        private final List<ItemStack> items = new ArrayList<>();
        private final List<FluidStack> fluids = new ArrayList<>();

        void add(PackageContents.Contents contents) {
            contents.items().forEach(this::addItem);
            contents.fluids().forEach(this::addFluid);
        }

        private void addItem(ItemStack stack) {
            if (stack.isEmpty()) {
                return;
            }
            for (ItemStack s : items) {
                if (ItemStack.isSameItemSameComponents(s, stack)) {
                    s.grow(stack.getCount());
                    return;
                }
            }
            items.add(stack.copy());
        }

        private void addFluid(FluidStack fluid) {
            if (fluid.isEmpty()) {
                return;
            }
            for (FluidStack f : fluids) {
                if (FluidStack.isSameFluidSameComponents(f, fluid)) {
                    f.grow(fluid.getAmount());
                    return;
                }
            }
            fluids.add(fluid.copy());
        }

        /** Takes up to each wanted amount; a repeated type is taken cumulatively. */
        List<ItemStack> takeItems(List<BigItemStack> wanted) {
            List<ItemStack> taken = new ArrayList<>();
            for (BigItemStack want : wanted) {
                // Merged storage means the first matching stack is the only one, hence the break.
                for (ItemStack s : items) {
                    if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, want.stack)) {
                        // Takes at most what is left. A shortfall is silently taken partially, not
                        // failed. Example: want 5, pool holds 3, so 3 are taken and the type
                        // leaves the pool.
                        int take = Math.min(want.count, s.getCount());
                        if (take > 0) {
                            taken.add(s.split(take));
                        }
                        break;
                    }
                }
            }
            // Fully taken stacks are removed, so items() and sameAs never see empty entries.
            items.removeIf(ItemStack::isEmpty);
            return taken;
        }

        List<FluidStack> takeFluids(List<FluidStack> wanted) {
            List<FluidStack> taken = new ArrayList<>();
            for (FluidStack want : wanted) {
                for (FluidStack f : fluids) {
                    if (!f.isEmpty() && FluidStack.isSameFluidSameComponents(f, want)) {
                        int take = Math.min(want.getAmount(), f.getAmount());
                        if (take > 0) {
                            taken.add(f.split(take));
                        }
                        break;
                    }
                }
            }
            fluids.removeIf(FluidStack::isEmpty);
            return taken;
        }

        List<ItemStack> items() {
            // Copies are returned, so building boxes from them cannot change the pool.
            return items.stream().map(ItemStack::copy).toList();
        }

        List<FluidStack> fluids() {
            return fluids.stream().map(FluidStack::copy).toList();
        }

        Pool copy() {
            Pool copy = new Pool();
            items.forEach(copy::addItem);
            fluids.forEach(copy::addFluid);
            return copy;
        }

        /** Order-insensitive equality by type and amount. */
        boolean sameAs(Pool other) {
            // Both sides hold one entry per type, so equal sizes plus a counterpart for every
            // entry amount to equality.
            if (items.size() != other.items.size() || fluids.size() != other.fluids.size()) {
                return false;
            }
            for (ItemStack s : items) {
                if (other.items.stream().noneMatch(o -> o.getCount() == s.getCount()
                        && ItemStack.isSameItemSameComponents(o, s))) {
                    return false;
                }
            }
            for (FluidStack f : fluids) {
                if (other.fluids.stream().noneMatch(o -> o.getAmount() == f.getAmount()
                        && FluidStack.isSameFluidSameComponents(o, f))) {
                    return false;
                }
            }
            return true;
        }
    }

    /** Removes repack-only markers from finished deliveries. */
    private static void strip(List<BigItemStack> boxes) {
        // Null entries are skipped, not removed, so the list keeps its size.
        for (BigItemStack out : boxes) {
            if (out == null) {
                continue;
            }
            // Only the plan and legacy markers are removed. PACKAGE_FILTER stays on the delivered
            // boxes.
            out.stack.remove(CreateLogisticsControl.FILTER_PLAN.get());
            out.stack.remove(CreateLogisticsControl.NONCRAFT_GROUPS.get());
            out.stack.remove(CreateLogisticsControl.CRAFT_OUTPUTS.get());
        }
    }
}
