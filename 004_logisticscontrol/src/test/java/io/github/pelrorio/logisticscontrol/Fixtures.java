/*
 * Shared setup for the logistics tests. Initializing this class loads the mod, creates a
 * MinecraftServer, and points the client singleton's level and player at that server's overworld
 * and PLAYER, so client and server code see one world. The helpers build stocked packagers entered
 * in LogisticsManager.PACKAGERS, boxes of up to nine stacks, and two-pattern ingredient plans.
 * They also read a box's contents and filter, and switch the filter link config.
 */
package io.github.pelrorio.logisticscontrol;

import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.box.PackageItem;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;
import com.simibubi.create.content.logistics.packagerLink.LogisticsManager;

import io.github.pelrorio.logisticscontrol.compat.fluid.PackageContents;
import io.github.pelrorio.logisticscontrol.filter.FilterPlan;
import io.github.pelrorio.logisticscontrol.filter.PackageFilter;
import io.github.pelrorio.logisticscontrol.filter.Pattern;
import io.github.pelrorio.logisticscontrol.filter.Source;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.items.ItemStackHandler;

/** The mod as the stand-in loader starts it, a server with this client's player, and items to order. */
public final class Fixtures {
    /**
     * Static initializers run in textual order, so these items are registered under the minecraft
     * namespace before the static block loads the mod.
     */
    public static final Item STONE = item("stone"), DIRT = item("dirt"), STICK = item("stick"), IRON = item("iron_ingot"),
            GEAR = item("gear"), WHEEL = item("wheel");
    public static final MinecraftServer SERVER;
    /**
     * A random UUID on every run, so tests must not depend on its value.
     */
    public static final ServerPlayer PLAYER = new ServerPlayer(UUID.randomUUID());

    static {
        try {
            StandInLauncher.load(CreateLogisticsControl.MODID);
        } catch (Exception e) {
            // A static block cannot throw a checked exception, so the failure is wrapped. Any
            // later use of Fixtures then fails with NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
        SERVER = new MinecraftServer();
        Minecraft.getInstance().level = SERVER.overworld();
        Minecraft.getInstance().player = PLAYER;
    }

    private Fixtures() {
    }

    private static Item item(String name) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("minecraft", name), new Item(new Item.Properties()));
    }

    public static BigItemStack big(Item item, int count) {
        // The wrapped ItemStack has count 1, and the quantity is carried separately, e.g.
        // big(STONE, 200) has a one-stone stack and count 200.
        return new BigItemStack(new ItemStack(item), count);
    }

    /**
     * Takes the first value in SPEC, which is filterLinkEnabled because it is the only one
     * ServerConfig defines. The new setting stays in force for every later test until it is set
     * again.
     */
    @SuppressWarnings("unchecked")
    public static void filterLink(boolean enabled) {
        ((ModConfigSpec.ConfigValue<Boolean>) ServerConfig.SPEC.values().getFirst()).set(enabled);
    }

    /** A packager on a new network, stocked with these stacks. */
    public static PackagerBlockEntity packager(UUID network, ItemStack... stock) {
        // Each packager is created in the shared server's overworld, and the stock fills slots 0,
        // 1, 2 and so on in argument order.
        PackagerBlockEntity packager = new PackagerBlockEntity(SERVER.overworld());
        for (int slot = 0; slot < stock.length; slot++) {
            packager.inventory.setStackInSlot(slot, stock[slot]);
        }
        LogisticsManager.PACKAGERS.put(network, packager);
        return packager;
    }

    public static ItemStack box(ItemStack... contents) {
        // The handler has nine slots, so at most nine stacks can be passed in.
        ItemStackHandler handler = new ItemStackHandler(9);
        for (int slot = 0; slot < contents.length; slot++) {
            handler.setStackInSlot(slot, contents[slot]);
        }
        return PackageItem.containing(handler);
    }

    /** A box's items and fluids as "count path", read by the runtime's backend. */
    public static List<String> contents(ItemStack box) {
        List<String> out = new ArrayList<>();
        PackageContents.Contents read = PackageContents.active().read(box);
        // Items are listed first, then fluids, each as its count and registry path without the
        // namespace, e.g. "3 stone" or "1000 water".
        read.items().forEach(s -> out.add(s.getCount() + " " + BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()));
        read.fluids().forEach(f -> out.add(f.getAmount() + " " + BuiltInRegistries.FLUID.getKey(f.getFluid()).getPath()));
        return out;
    }

    public static ItemStack filterOf(ItemStack box) {
        PackageFilter filter = box.get(CreateLogisticsControl.PACKAGE_FILTER.get());
        // Gives null rather than an empty stack when the box has no PACKAGE_FILTER component.
        return filter == null ? null : filter.stack();
    }

    public static FilterPlan ingredientPlan(Item label1, BigItemStack take1, Item label2, BigItemStack take2) {
        // Two patterns in argument order, each labelled by a new one-item stack of its label and
        // taking a single ingredient stack with no fluids. For example, ingredientPlan(GEAR,
        // big(IRON, 4), WHEEL, big(STICK, 2)).
        return FilterPlan.of(List.of(
                new Pattern(new ItemStack(label1), new Source.Ingredients(List.of(take1), List.<FluidStack>of())),
                new Pattern(new ItemStack(label2), new Source.Ingredients(List.of(take2), List.<FluidStack>of()))));
    }
}
