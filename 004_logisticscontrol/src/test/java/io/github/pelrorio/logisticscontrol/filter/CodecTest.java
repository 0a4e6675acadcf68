/*
 * Round-trips filter plans through the saved codec and the network stream codec, and round-trips a
 * keep filter on a saved box. Checks the error message for an unknown source type, and that a plan
 * saved with another version number parses with that version kept.
 */
package io.github.pelrorio.logisticscontrol.filter;

import static io.github.pelrorio.logisticscontrol.Fixtures.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.serialization.JavaOps;
import com.simibubi.create.content.logistics.BigItemStack;

import io.github.pelrorio.logisticscontrol.CreateLogisticsControl;
import io.github.pelrorio.logisticscontrol.filter.fluid.FilterManifestItem;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.Test;

class CodecTest {

    @Test
    void plansAndPackageFiltersSaveLoadAndTravel() {
        // The plan has one pattern of each source kind: ingredients with both items and fluid,
        // crafting with an empty grid cell and a count of 3, and everything with an empty filter.
        FilterPlan plan = FilterPlan.of(List.of(
                new Pattern(FilterManifestItem.of(new FluidStack(Fluids.WATER, 1000)),
                        new Source.Ingredients(List.of(big(STONE, 2)), List.of(new FluidStack(Fluids.LAVA, 250)))),
                new Pattern(new ItemStack(GEAR), new Source.Crafting(List.of(big(STICK, 1), new BigItemStack(ItemStack.EMPTY, 1)), 3)),
                new Pattern(ItemStack.EMPTY, new Source.Everything())));
        // JavaOps encodes into plain Java maps and lists, so the saved keys can be inspected
        // directly.
        Object saved = FilterPlan.CODEC.encodeStart(JavaOps.INSTANCE, plan).getOrThrow();
        // The current version is left out of the saved form, but always travels.
        assertFalse(((Map<?, ?>) saved).containsKey("v"));
        // Equality after parsing shows that every pattern, including the empty cell and the fluid
        // amounts, survives the saved form.
        assertEquals(plan, FilterPlan.CODEC.parse(JavaOps.INSTANCE, saved).getOrThrow());
        // An empty registry access is enough for this buffer; the stream codec must round-trip the
        // same plan.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
        FilterPlan.STREAM_CODEC.encode(buf, plan);
        assertEquals(plan, FilterPlan.STREAM_CODEC.decode(buf));
        // A keep filter on a box survives saving the box.
        ItemStack box = box(new ItemStack(STONE));
        box.set(CreateLogisticsControl.PACKAGE_FILTER.get(), PackageFilter.KEEP);
        Object savedBox = ItemStack.OPTIONAL_CODEC.encodeStart(JavaOps.INSTANCE, box).getOrThrow();
        // After the box is encoded and parsed again, its package filter component still reports
        // keep.
        assertTrue(ItemStack.OPTIONAL_CODEC.parse(JavaOps.INSTANCE, savedBox).getOrThrow().get(CreateLogisticsControl.PACKAGE_FILTER.get()).isKeep());
    }

    @Test
    void unreadablePlansSayWhyAndOtherVersionsAreKept() {
        // A pattern whose source type is "bogus" must make the whole plan fail to parse.
        Map<String, Object> bogus = Map.of("patterns", List.of(Map.of("filter", Map.of(), "source", Map.of("type", "bogus"))));
        // The outer message prefixes the inner "unknown filter source" error, so the reason is not
        // lost.
        assertEquals("unreadable filter plan: unknown filter source: bogus",
                FilterPlan.CODEC.parse(JavaOps.INSTANCE, bogus).error().orElseThrow().message());
        // A plan saved with v 2 parses and reports version 2 rather than being rejected or reset.
        assertEquals(2, FilterPlan.CODEC.parse(JavaOps.INSTANCE, Map.of("v", 2, "patterns", List.of())).getOrThrow().version());
    }
}
