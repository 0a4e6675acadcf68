package io.github.pelrorio.logisticscontrol.compat.fluid;

import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.fluids.FluidStack;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Guarded access to CFL's packager API.
 * <p>
 * The API is bound once in {@link #bind()}; if it is missing or has changed, fluid handling is
 * downgraded instead of this mod failing to load.
 */
public final class CflApi {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String API_PROBE = "com.yision.fluidlogistics.api.packager.PackageResourceTypes";

    /** What this loaded CFL build can do for us. */
    public enum Mode {
        /** CFL is absent or predates the packager API. No fluid handling. */
        NONE,
        /** The API exists but offers no known way to build fluid packages. */
        UNSUPPORTED,
        /** Fluid travels as carrier items packed into ordinary packages. */
        CARRIER,
        /** Fluid is written onto packages as package resources. */
        RESOURCE
    }

    /** A package broken down into what Create itself understands and what CFL adds. */
    public record Inspection(List<ItemStack> ordinaryItems, List<FluidStack> fluids, boolean otherResources) {
    }

    /**
     * Bound once when the class loads. The mode and bridge never change afterwards.
     */
    private static final CflApi INSTANCE = bind();

    private final Mode mode;

    /** Set only when CFL's packager API could be bound. */
    @Nullable
    private final CflBridge bridge;

    /**
     * Lets repeated read failures on many packages log only the first one, even across threads.
     */
    private final AtomicBoolean warned = new AtomicBoolean();

    private CflApi(Mode mode, @Nullable CflBridge bridge) {
        this.mode = mode;
        this.bridge = bridge;
    }

    public static CflApi get() {
        return INSTANCE;
    }

    public Mode mode() {
        return mode;
    }

    private static CflApi bind() {
        // Checked before any CFL class is touched, so nothing of CFL is loaded when the mod is
        // absent.
        if (!ModList.get().isLoaded("fluidlogistics")) {
            return new CflApi(Mode.NONE, null);
        }
        try {
            // The probe class tells builds with the packager API from older ones. LinkageError
            // covers a class that is present but cannot be linked.
            Class.forName(API_PROBE);
        } catch (ClassNotFoundException | LinkageError e) {
            LOGGER.info("Create: Fluid Logistics predates its packager API; its tanks are handled as plain items");
            return new CflApi(Mode.NONE, null);
        }
        try {
            // Building the bridge loads CFL's API classes and probes its methods. A changed API
            // shows up here as a RuntimeException or LinkageError.
            CflBridge bridge = new CflBridge();
            if (bridge.mode == Mode.UNSUPPORTED) {
                LOGGER.warn("Create: Fluid Logistics packager API has no known way to build fluid packages; " +
                        "orders carrying fluid are not repacked per recipe");
            } else {
                LOGGER.info("Create: Fluid Logistics packager API bound, fluid boxes built as {}", bridge.mode);
            }
            return new CflApi(bridge.mode, bridge);
        } catch (RuntimeException | LinkageError e) {
            LOGGER.warn("Create: Fluid Logistics packager API changed ({}); orders are not repacked per recipe", e.toString());
            // There is no bridge here, so canReadFluids is false. An UNSUPPORTED mode reported by
            // the bridge itself keeps the bridge, and packages stay readable.
            return new CflApi(Mode.UNSUPPORTED, null);
        }
    }

    /** Whether {@link #inspect} can decode packages. */
    public boolean canReadFluids() {
        return bridge != null;
    }

    /** The fluid a tank holds, or {@link FluidStack#EMPTY} for anything that is not one. */
    public FluidStack fluidOf(ItemStack stack) {
        // The read paths degrade to EMPTY or null so callers can skip the package. The build paths
        // below throw instead.
        if (bridge == null) {
            return FluidStack.EMPTY;
        }
        try {
            return bridge.fluidOf(stack);
        } catch (RuntimeException | LinkageError e) {
            warnOnce(e);
            return FluidStack.EMPTY;
        }
    }

    /**
     * Breaks a package into its items and fluid, or {@code null} when it cannot be read.
     * {@link Inspection#otherResources} flags packages that hold something this mod cannot
     * rebuild - those are left alone rather than emptied.
     */
    @Nullable
    public Inspection inspect(ItemStack box) {
        if (bridge == null) {
            return null;
        }
        try {
            return bridge.inspect(box);
        } catch (RuntimeException | LinkageError e) {
            warnOnce(e);
            return null;
        }
    }

    /**
     * How much a single package can hold of this fluid. Throws rather than defaulting when
     * CFL cannot answer.
     */
    public int maxPerPackage(FluidStack fluid) {
        // Wrapping also turns a LinkageError into an unchecked exception, so callers need to catch
        // only IllegalStateException.
        try {
            return bound().maxPerPackage(fluid);
        } catch (RuntimeException | LinkageError e) {
            throw new IllegalStateException("CFL maxPerPackage failed", e);
        }
    }

    /** A CFL carrier item holding the fluid. */
    public ItemStack createCarrier(FluidStack fluid) {
        try {
            return bound().createCarrier(fluid);
        } catch (RuntimeException | LinkageError e) {
            throw new IllegalStateException("CFL createCarrier failed", e);
        }
    }

    /** Writes fluid onto an existing package's resource list. */
    public void setFluids(ItemStack box, List<FluidStack> fluids) {
        try {
            bound().setFluids(box, fluids);
        } catch (RuntimeException | LinkageError e) {
            throw new IllegalStateException("CFL setPackageResources failed", e);
        }
    }

    private CflBridge bound() {
        if (bridge == null) {
            throw new IllegalStateException("CFL packager API not bound");
        }
        return bridge;
    }

    private void warnOnce(Throwable t) {
        if (warned.compareAndSet(false, true)) {
            LOGGER.warn("Create: Fluid Logistics packager API call failed; its packages are left as they are", t);
        }
    }
}
