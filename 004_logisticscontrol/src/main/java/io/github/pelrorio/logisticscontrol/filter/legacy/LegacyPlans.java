package io.github.pelrorio.logisticscontrol.filter.legacy;

import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;

import io.github.pelrorio.logisticscontrol.filter.FilterPlan;
import io.github.pelrorio.logisticscontrol.filter.Labels;
import io.github.pelrorio.logisticscontrol.filter.Pattern;
import io.github.pelrorio.logisticscontrol.filter.Source;
import io.github.pelrorio.logisticscontrol.filter.fluid.FilterManifestItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

import org.jetbrains.annotations.Nullable;

/**
 * Adapts the legacy snapshots ({@link NonCraftGroups} and {@link CraftOutputs}) to the unified
 * {@link FilterPlan}, using Create's {@link PackageOrderWithCrafts} to pair each craft output
 * with its ordered pattern.
 */
public final class LegacyPlans {

    private LegacyPlans() {}

    /**
     * Builds the plan: one crafting pattern per ordered craft, paired in order with the recorded
     * craft outputs, then one ingredient pattern per non-empty group, labelled by the group's
     * first stack. Returns null when no pattern was produced.
     */
    @Nullable
    public static FilterPlan convert(@Nullable NonCraftGroups groups, @Nullable CraftOutputs craftOutputs,
                                     @Nullable PackageOrderWithCrafts context) {
        List<Pattern> patterns = new ArrayList<>();
        // Crafting patterns need both the recorded outputs and the order context; if either is
        // null, no crafting pattern is added.
        if (craftOutputs != null && context != null) {
            List<PackageOrderWithCrafts.CraftingEntry> entries = context.orderedCrafts();
            // Pairs by index and stops at the shorter list, so extra crafts or extra outputs are
            // dropped.
            for (int i = 0; i < entries.size() && i < craftOutputs.outputs().size(); i++) {
                PackageOrderWithCrafts.CraftingEntry entry = entries.get(i);
                patterns.add(new Pattern(Labels.normalize(craftOutputs.outputs().get(i)),
                        new Source.Crafting(entry.pattern().stacks(), entry.count())));
            }
        }
        if (groups != null) {
            for (List<BigItemStack> group : groups.groups()) {
                if (group.isEmpty()) continue;
                List<BigItemStack> items = new ArrayList<>();
                List<FluidStack> fluids = new ArrayList<>();
                // Index 0 holds the group's label stack (used below), so ingredients start at 1.
                for (int i = 1; i < group.size(); i++) {
                    BigItemStack cell = group.get(i);
                    // Empty stacks and non-positive counts are skipped.
                    if (cell.stack.isEmpty() || cell.count <= 0) continue;
                    // A cell that yields a fluid becomes a fluid ingredient, and its count is used
                    // as the fluid amount.
                    FluidStack fluid = FilterManifestItem.fluid(cell.stack);
                    if (fluid.isEmpty()) {
                        // The stack is reduced to count 1; the real quantity stays in the
                        // BigItemStack count.
                        items.add(new BigItemStack(cell.stack.copyWithCount(1), cell.count));
                    } else {
                        fluids.add(fluid.copyWithAmount(cell.count));
                    }
                }
                // A group that holds only its label still yields a pattern with no ingredients.
                patterns.add(new Pattern(Labels.normalize(group.getFirst().stack), new Source.Ingredients(items, fluids)));
            }
        }
        return patterns.isEmpty() ? null : FilterPlan.of(patterns);
    }
}
