package io.github.pelrorio.logisticscontrol.compat.fluid;

import com.simibubi.create.content.logistics.box.PackageItem;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

/** Shared reading for both CFL generations. */
abstract class CflContents implements PackageContents {
    protected final CflApi cfl;

    CflContents(CflApi cfl) {
        this.cfl = cfl;
    }

    @Override
    public boolean canRead(ItemStack box) {
        if (!PackageItem.isPackage(box)) {
            return false;
        }
        // Only Create's and CFL's own package items are read.
        String namespace = BuiltInRegistries.ITEM.getKey(box.getItem()).getNamespace();
        if (!"create".equals(namespace) && !"fluidlogistics".equals(namespace)) {
            return false;
        }
        // Something CFL keeps that is neither items nor fluid cannot be
        // rebuilt from this, so such boxes are refused instead of emptied.
        CflApi.Inspection inspection = cfl.inspect(box);
        // A null inspection means there is no bridge or the CFL call failed. That also refuses the
        // box.
        return inspection != null && !inspection.otherResources();
    }

    @Override
    public Contents read(ItemStack box) {
        // The box is inspected again rather than relying on canRead. Item copies keep the returned
        // contents separate from the package's own stacks.
        CflApi.Inspection inspection = cfl.inspect(box);
        if (inspection == null) {
            throw new IllegalStateException("unreadable package");
        }
        return new Contents(
                inspection.ordinaryItems().stream().map(ItemStack::copy).toList(),
                List.copyOf(inspection.fluids())
        );
    }
}
