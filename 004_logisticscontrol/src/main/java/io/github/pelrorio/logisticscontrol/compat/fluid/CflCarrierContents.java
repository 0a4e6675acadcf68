/*
 * Packs fluid as CFL carrier items next to the ordinary items, for CFL builds in CARRIER mode.
 */
package io.github.pelrorio.logisticscontrol.compat.fluid;

import com.simibubi.create.content.logistics.box.PackageItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

/** Fluid split into carrier items of at most one package's worth, packed with the ordinary items. */
class CflCarrierContents extends CflContents {
    CflCarrierContents(CflApi cfl) {
        super(cfl);
    }

    @Override
    public List<ItemStack> build(List<ItemStack> items, List<FluidStack> fluids) {
        List<ItemStack> all = new ArrayList<>(items);
        for (FluidStack fluid : fluids) {
            int max = cfl.maxPerPackage(fluid);
            // Each fluid is split into carriers of at most max; for example, 2500 with a max of
            // 1000 gives carriers of 1000, 1000 and 500.
            for (int left = fluid.getAmount(); left > 0;) {
                int amount = Math.min(left, max);
                all.add(cfl.createCarrier(fluid.copyWithAmount(amount)));
                left -= amount;
            }
        }
        // Carriers are packed with the items as if they were items, and each filled handler
        // becomes one package.
        return CreateContents.packItems(all).stream().map(PackageItem::containing).toList();
    }
}
