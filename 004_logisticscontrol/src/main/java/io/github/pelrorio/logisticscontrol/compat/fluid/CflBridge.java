/*
 * Makes the direct calls into CFL's packager API: it reads a stack's fluid, splits a package into
 * ordinary items and fluid resources, asks a package's fluid capacity, and builds fluid either as
 * a carrier item or as resources written onto a box.
 */
package io.github.pelrorio.logisticscontrol.compat.fluid;

import com.yision.fluidlogistics.api.packager.PackageInspection;
import com.yision.fluidlogistics.api.packager.PackageResource;
import com.yision.fluidlogistics.api.packager.PackageResourceType;
import com.yision.fluidlogistics.api.packager.PackageResourceTypes;
import com.yision.fluidlogistics.api.packager.PackageResources;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

import org.jetbrains.annotations.Nullable;

/**
 * Direct calls into CFL's packager API.
 * <p>
 * Reached only through {@link CflApi}, which catches failures. {@link #mode} is probed once,
 * when the bridge is built.
 */
final class CflBridge {
    /**
     * Resource writing is probed first, so a CFL build that offers both methods is run in RESOURCE
     * mode.
     */
    final CflApi.Mode mode = hasMethod("setPackageResources", ItemStack.class, List.class) ? CflApi.Mode.RESOURCE
            : hasMethod("createCarrier", ItemStack.class, int.class) ? CflApi.Mode.CARRIER
            : CflApi.Mode.UNSUPPORTED;

    /**
     * getMethod sees only public methods, inherited ones included; a missing method gives false
     * instead of throwing.
     */
    private static boolean hasMethod(String name, Class<?>... parameters) {
        try {
            PackageResourceType.class.getMethod(name, parameters);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    FluidStack fluidOf(ItemStack stack) {
        FluidStack fluid = PackageResourceTypes.getFluid(stack);
        // A null from CFL becomes EMPTY, so callers never get null.
        return fluid == null ? FluidStack.EMPTY : fluid;
    }

    @Nullable
    CflApi.Inspection inspect(ItemStack box) {
        PackageInspection inspection = PackageResources.inspectPackage(box);
        if (inspection == null) {
            return null;
        }

        ResourceLocation fluidId = PackageResourceTypes.fluid().id();
        List<FluidStack> fluids = new ArrayList<>();
        boolean other = false;
        for (PackageResource res : inspection.resources()) {
            // Any entry that is not fluid marks the box as holding something else; CflContents
            // then refuses to read such a box.
            if (!fluidId.equals(res.typeId())) {
                other = true;
                continue;
            }
            FluidStack fluid = PackageResourceTypes.getFluid(res.key());
            // Empty fluid keys are dropped, and the amount comes from the resource entry, not from
            // the stack the key decodes to.
            if (!fluid.isEmpty()) {
                fluids.add(fluid.copyWithAmount(res.amount()));
            }
        }
        return new CflApi.Inspection(inspection.ordinaryItems(), fluids, other);
    }

    int maxPerPackage(FluidStack fluid) {
        return PackageResourceTypes.fluid().maxPerPackage(PackageResourceTypes.createFluidKey(fluid));
    }

    ItemStack createCarrier(FluidStack fluid) {
        return CflCarrier.create(fluid);
    }

    /**
     * Each entry takes the fluid type id, a key made from the stack, and that stack's amount; an
     * empty list still reaches setPackageResources.
     */
    void setFluids(ItemStack box, List<FluidStack> fluids) {
        PackageResourceType type = PackageResourceTypes.fluid();
        List<PackageResource> resources = new ArrayList<>();
        for (FluidStack fluid : fluids) {
            resources.add(new PackageResource(type.id(), PackageResourceTypes.createFluidKey(fluid), fluid.getAmount()));
        }
        type.setPackageResources(box, resources);
    }
}
