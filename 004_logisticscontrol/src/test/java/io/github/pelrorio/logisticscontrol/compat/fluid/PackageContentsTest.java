/*
 * Exercises how items and fluids are written onto and read back from package boxes. The active
 * writer stores fluids as package resources. Plain Create contents split items by stack size and
 * reject fluid. The carrier writer puts fluid into tank items inside the box. The tests also cover
 * when a box counts as unreadable and how fluid is recognised on tanks, manifests and labels.
 */
package io.github.pelrorio.logisticscontrol.compat.fluid;

import static io.github.pelrorio.logisticscontrol.Fixtures.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adonis.fluid.item.FluidManifestItem;
import com.simibubi.create.content.logistics.box.PackageItem;
import com.yision.fluidlogistics.api.packager.PackageResource;
import com.yision.fluidlogistics.api.packager.PackageResourceTypes;
import com.yision.fluidlogistics.item.CompressedTankItem;

import io.github.pelrorio.logisticscontrol.filter.Labels;
import io.github.pelrorio.logisticscontrol.filter.fluid.FilterManifestItem;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.junit.jupiter.api.Test;

class PackageContentsTest {
    private final FluidStack water = new FluidStack(Fluids.WATER, 600);
    private final FluidStack lava = new FluidStack(Fluids.LAVA, 700);

    @Test
    void theRuntimeWritesFluidOntoPackagesAsResources() {
        // With the fluid runtime present, the active implementation is the resource-based one.
        PackageContents active = PackageContents.active();
        assertInstanceOf(CflResourceContents.class, active);
        List<ItemStack> boxes = active.build(List.of(new ItemStack(STONE, 3)), List.of(water, lava));
        // Water 600 and lava 700 give a first box holding 1000 mB in total (600 water plus 400
        // lava) along with the 3 stone; the remaining 300 lava opens a second box.
        assertEquals(List.of(List.of("3 stone", "600 water", "400 lava"), List.of("300 lava")), boxes.stream().map(b -> contents(b)).toList());
    }

    @Test
    void plainCreateSplitsByStackSizeAndRefusesFluid() {
        CreateContents create = new CreateContents();
        ItemStack box = create.build(List.of(new ItemStack(STONE, 130)), List.of()).getFirst();
        // 130 stone stay in one box but are stored as stacks of 64, 64 and 2.
        assertEquals(List.of(64, 64, 2), create.read(box).items().stream().map(ItemStack::getCount).toList());
        // Any fluid makes the plain Create writer throw, even when there are no items.
        assertThrows(IllegalStateException.class, () -> create.build(List.of(), List.of(water)));
    }

    @Test
    void carriersHoldAtMostOnePackagesWorth() {
        // The carrier writer wraps 2500 mB of water in tank items inside the box.
        ItemStack box = new CflCarrierContents(CflApi.get()).build(List.of(), List.of(new FluidStack(Fluids.WATER, 2500))).getFirst();
        ItemStackHandler carriers = PackageItem.getContents(box);
        // Each carrier holds at most 1000 mB, so 2500 becomes 1000, 1000 and 500, and the fourth
        // slot reads as an empty fluid with amount 0.
        assertEquals(List.of(1000, 1000, 500, 0), IntStream.range(0, 4).mapToObj(slot -> FluidLabels.fluidOf(carriers.getStackInSlot(slot)).getAmount()).toList());
    }

    @Test
    void boxesWithResourcesThatCannotBeRebuiltAreNotRead() {
        ItemStack box = box(new ItemStack(STONE));
        assertTrue(PackageContents.active().canRead(box));
        // A resource whose type id the runtime does not know is attached to an otherwise readable
        // box.
        PackageResourceTypes.fluid().setPackageResources(box, List.of(new PackageResource(ResourceLocation.fromNamespaceAndPath("othermod", "energy"), ItemStack.EMPTY, 5)));
        // A single unknown resource is enough to make the whole box unreadable.
        assertFalse(PackageContents.active().canRead(box));
    }

    @Test
    void fluidsAreReadFromCflTanksAndCreateFluidManifests() {
        assertEquals(Fluids.LAVA, FluidLabels.fluidOf(CompressedTankItem.withFluid(lava)).getFluid());
        assertEquals(Fluids.WATER, FluidLabels.fluidOf(FluidManifestItem.write(water)).getFluid());
        // fluidOf returns an empty fluid stack for an item that carries no fluid, not null.
        assertTrue(FluidLabels.fluidOf(new ItemStack(STONE)).isEmpty());
        // As a label, a tank becomes a filter manifest of its fluid.
        assertEquals(Fluids.LAVA, FilterManifestItem.fluid(Labels.normalize(CompressedTankItem.withFluid(lava))).getFluid());
    }
}
