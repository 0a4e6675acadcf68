// Stand-in for Create's PackageItem: a box holding nine slots of items, its address and its order data.
package com.simibubi.create.content.logistics.box;

import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public class PackageItem extends Item {
    public static final PackageItem CARDBOARD = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("create", "cardboard_package_12x12"), new PackageItem(new Properties().stacksTo(1)));

    private static final DataComponentType<List<ItemStack>> CONTENTS = DataComponentType.<List<ItemStack>>builder().build();
    private static final DataComponentType<String> ADDRESS = DataComponentType.<String>builder().build();
    private static final DataComponentType<OrderData> ORDER = DataComponentType.<OrderData>builder().build();
    private static final DataComponentType<PackageOrderWithCrafts> ORDER_CONTEXT = DataComponentType.<PackageOrderWithCrafts>builder().build();

    public record OrderData(int orderId, int linkIndex, boolean isFinalLink, int fragmentIndex, boolean isFinal) {
    }

    public PackageItem(Properties properties) {
        super(properties);
    }

    public static boolean isPackage(ItemStack stack) {
        return stack.getItem() instanceof PackageItem;
    }

    public static ItemStack containing(ItemStackHandler contents) {
        // Always uses the one cardboard box, whereas Create picks a random package style for a new
        // box.
        ItemStack box = new ItemStack(CARDBOARD);
        List<ItemStack> stacks = new ArrayList<>();
        for (int slot = 0; slot < contents.getSlots(); slot++) {
            stacks.add(contents.getStackInSlot(slot).copy());
        }
        box.set(CONTENTS, List.copyOf(stacks));
        return box;
    }

    public static ItemStackHandler getContents(ItemStack box) {
        List<ItemStack> stacks = box.get(CONTENTS);
        ItemStackHandler handler = new ItemStackHandler(9);
        for (int slot = 0; stacks != null && slot < stacks.size(); slot++) {
            handler.setStackInSlot(slot, stacks.get(slot).copy());
        }
        return handler;
    }

    public static void addAddress(ItemStack box, String address) {
        box.set(ADDRESS, address);
    }

    public static String getAddress(ItemStack box) {
        String address = box.get(ADDRESS);
        return address == null ? "" : address;
    }

    public static void setOrder(ItemStack box, int orderId, int linkIndex, boolean isFinalLink, int fragmentIndex,
                                boolean isFinal, @Nullable PackageOrderWithCrafts orderContext) {
        box.set(ORDER, new OrderData(orderId, linkIndex, isFinalLink, fragmentIndex, isFinal));
        box.set(ORDER_CONTEXT, orderContext);
    }

    @Nullable
    public static OrderData getOrderData(ItemStack box) {
        return box.get(ORDER);
    }

    public static int getOrderId(ItemStack box) {
        OrderData data = box.get(ORDER);
        return data == null ? -1 : data.orderId();
    }

    @Nullable
    public static PackageOrderWithCrafts getOrderContext(ItemStack box) {
        return box.get(ORDER_CONTEXT);
    }
}
