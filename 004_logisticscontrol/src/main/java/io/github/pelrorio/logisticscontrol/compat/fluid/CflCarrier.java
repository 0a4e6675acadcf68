package io.github.pelrorio.logisticscontrol.compat.fluid;

import com.yision.fluidlogistics.api.packager.PackageResourceTypes;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Builds CFL's own carrier items through its packager API.
 */
public final class CflCarrier {
    private CflCarrier() {
    }

    /** A carrier item holding the given fluid. */
    public static ItemStack create(FluidStack fluid) {
        // Holds the fluid's whole amount. Splitting to one package's worth is up to the caller.
        return PackageResourceTypes.fluid().createCarrier(
                PackageResourceTypes.createFluidKey(fluid),
                fluid.getAmount()
        );
    }
}
