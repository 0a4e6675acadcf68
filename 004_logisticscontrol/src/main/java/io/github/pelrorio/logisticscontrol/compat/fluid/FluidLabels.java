/*
 * Resolves the fluid held by an item through fluid addons, returning FluidStack.EMPTY whenever
 * nothing can be read. fluidOf dispatches on the item's registry id. Items in the CFL namespace go
 * through CflApi when it can read fluids, and otherwise only the compressed storage tank is read
 * directly. The fluid manifest id is read through FluidManifestItem, and isFluidItem is just a
 * non-empty test on that result.
 */
package io.github.pelrorio.logisticscontrol.compat.fluid;

import com.adonis.fluid.item.FluidManifestItem;
import com.yision.fluidlogistics.item.CompressedTankItem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

/** Reads fluid identities from fluid-aware item addons. */
public final class FluidLabels {

    private static final String CFL = "fluidlogistics";
    private static final ResourceLocation CFL_TANK = ResourceLocation.fromNamespaceAndPath(CFL,
            "compressed_storage_tank");
    private static final ResourceLocation CREATE_FLUID_MANIFEST = ResourceLocation.fromNamespaceAndPath("fluid",
            "fluid_manifest");

    private FluidLabels() {
    }

    /** Whether this is a fluid container item. */
    public static boolean isFluidItem(ItemStack stack) {
        // An empty tank or manifest counts as not a fluid item.
        return !fluidOf(stack).isEmpty();
    }

    /** Contained fluid as a copy, or empty. */
    public static FluidStack fluidOf(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return FluidStack.EMPTY;
        }
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (CFL.equals(id.getNamespace())) {
            CflApi cfl = CflApi.get();
            if (cfl.canReadFluids()) {
                return cfl.fluidOf(stack);
            }
            // Without CflApi fluid reading, every other item in this namespace reads as empty.
            return id.equals(CFL_TANK) ? legacyTankFluid(stack) : FluidStack.EMPTY;
        }
        if (id.equals(CREATE_FLUID_MANIFEST)) {
            return manifestFluid(stack);
        }
        return FluidStack.EMPTY;
    }

    private static FluidStack legacyTankFluid(ItemStack stack) {
        try {
            return nonEmptyCopy(CompressedTankItem.getFluid(stack));
        } catch (RuntimeException | LinkageError ignored) {
            return FluidStack.EMPTY;
        }
    }

    private static FluidStack manifestFluid(ItemStack stack) {
        try {
            return nonEmptyCopy(FluidManifestItem.read(stack));
        } catch (RuntimeException | LinkageError ignored) {
            return FluidStack.EMPTY;
        }
    }

    private static FluidStack nonEmptyCopy(FluidStack fluid) {
        // Non-empty results are copied, so callers can change them without affecting the stack the
        // addon returned.
        return fluid == null || fluid.isEmpty() ? FluidStack.EMPTY : fluid.copy();
    }
}
