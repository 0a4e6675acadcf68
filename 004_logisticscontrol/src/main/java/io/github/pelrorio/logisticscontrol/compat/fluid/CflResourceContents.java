package io.github.pelrorio.logisticscontrol.compat.fluid;

import com.simibubi.create.content.logistics.box.PackageItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.items.ItemStackHandler;

/** Fluid written onto packages as package resources, alongside the ordinary items. */
class CflResourceContents extends CflContents {
    /** Most fluid entries put into one package. */
    private static final int MAX_RESOURCES = 10;

    CflResourceContents(CflApi cfl) {
        super(cfl);
    }

    @Override
    public List<ItemStack> build(List<ItemStack> items, List<FluidStack> fluids) {
        List<ItemStackHandler> itemBoxes = CreateContents.packItems(items);

        // Boxes are filled with fluid up to the per-package limit; a new box is started once
        // the last one is full or holds MAX_RESOURCES entries.
        List<List<FluidStack>> fluidBoxes = new ArrayList<>();
        List<Integer> fluidTotals = new ArrayList<>();
        for (FluidStack fluid : fluids) {
            int max = cfl.maxPerPackage(fluid);
            for (int left = fluid.getAmount(); left > 0;) {
                int last = fluidBoxes.size() - 1;
                // The fill is compared against the current fluid's maximum. With a maximum of
                // 1000, 600 water then 700 lava gives box 0 water 600 and lava 400, and box 1 lava
                // 300.
                if (last < 0
                        || fluidTotals.get(last) >= max
                        || fluidBoxes.get(last).size() >= MAX_RESOURCES) {
                    fluidBoxes.add(new ArrayList<>());
                    fluidTotals.add(0);
                    last++;
                }
                int amount = Math.min(left, max - fluidTotals.get(last));
                fluidBoxes.get(last).add(fluid.copyWithAmount(amount));
                fluidTotals.set(last, fluidTotals.get(last) + amount);
                left -= amount;
            }
        }

        List<ItemStack> boxes = new ArrayList<>();
        // Box i pairs item box i with fluid box i. Any extra boxes get an empty 9-slot handler and
        // carry fluid only. Empty input gives no boxes.
        for (int i = 0; i < Math.max(itemBoxes.size(), fluidBoxes.size()); i++) {
            ItemStack box = PackageItem.containing(
                    i < itemBoxes.size() ? itemBoxes.get(i) : new ItemStackHandler(9)
            );
            if (i < fluidBoxes.size()) {
                cfl.setFluids(box, fluidBoxes.get(i));
            }
            boxes.add(box);
        }
        return boxes;
    }
}
