package io.github.pelrorio.logisticscontrol.compat.fluid;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

/** Reads and writes item and fluid package contents across supported CFL formats. */
public interface PackageContents {

    /** Items and fluids in one package. */
    record Contents(List<ItemStack> items, List<FluidStack> fluids) {
    }

    /**
     * Callers must check this before read, which throws on boxes it cannot handle.
     */
    boolean canRead(ItemStack box);

    /** Throws on unreadable boxes; check {@link #canRead} first. */
    Contents read(ItemStack box);

    /**
     * Builds packages from split stacks and fluids. Item-only
     * implementations throw if fluids remain.
     */
    List<ItemStack> build(List<ItemStack> items, List<FluidStack> fluids);

    /** Implementation for this runtime. */
    static PackageContents active() {
        return Holder.ACTIVE;
    }

    /**
     * Holding the choice in a nested class defers it to the first active() call and makes it once
     * for the runtime.
     */
    final class Holder {
        private static final PackageContents ACTIVE = switch (CflApi.get().mode()) {
            case NONE -> new CreateContents();
            case UNSUPPORTED -> new Unreadable();
            case CARRIER -> new CflCarrierContents(CflApi.get());
            case RESOURCE -> new CflResourceContents(CflApi.get());
        };

        private Holder() {
        }
    }

    /** Fail-closed implementation for unsupported CFL formats. */
    final class Unreadable implements PackageContents {
        @Override
        public boolean canRead(ItemStack box) {
            // Always false, so a caller that checks first never reaches read.
            return false;
        }

        @Override
        public Contents read(ItemStack box) {
            throw new IllegalStateException("unreadable package");
        }

        @Override
        public List<ItemStack> build(List<ItemStack> items, List<FluidStack> fluids) {
            throw new IllegalStateException("cannot build packages");
        }
    }
}
