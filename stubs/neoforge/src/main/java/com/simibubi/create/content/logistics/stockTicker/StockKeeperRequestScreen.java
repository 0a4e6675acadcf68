// Stand-in for Create's StockKeeperRequestScreen: the chosen items and recipes, sent as one order to the integrated server.
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.content.logistics.BigItemStack;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class StockKeeperRequestScreen {
    public boolean encodeRequester;
    public final EditBox addressBox = new EditBox();
    public List<BigItemStack> itemsToOrder = new ArrayList<>();
    public List<CraftableBigItemStack> recipesToOrder = new ArrayList<>();
    private final UUID network;

    public StockKeeperRequestScreen(UUID network) {
        this.network = network;
    }

    /** Each crafting recipe becomes a crafting entry: its ingredients' first items laid out on a 3x3 grid; the server handles the packet on its thread. */
    public void sendIt() {
        List<PackageOrderWithCrafts.CraftingEntry> crafts = new ArrayList<>();
        for (CraftableBigItemStack cbis : recipesToOrder) {
            if (cbis.recipe instanceof CraftingRecipe recipe) {
                int width = recipe instanceof ShapedRecipe shaped ? shaped.getWidth() : 3;
                List<BigItemStack> pattern = new ArrayList<>();
                for (int cell = 0; cell < 9; cell++) {
                    int index = cell / 3 * width + cell % 3;
                    Ingredient ing = cell % 3 < width && index < recipe.getIngredients().size() ? recipe.getIngredients().get(index) : Ingredient.EMPTY;
                    pattern.add(new BigItemStack(ing.isEmpty() ? ItemStack.EMPTY : ing.getItems()[0], 1));
                }
                int count = Math.max(1, cbis.count / Math.max(1, cbis.getOutputCount(Minecraft.getInstance().level)));
                crafts.add(new PackageOrderWithCrafts.CraftingEntry(new PackageOrder(pattern), count));
            }
        }
        PackageOrderWithCrafts order = new PackageOrderWithCrafts(new PackageOrder(itemsToOrder), crafts);
        PackageOrderRequestPacket packet = new PackageOrderRequestPacket(network, order, addressBox.getValue(), encodeRequester);
        ServerPlayer player = Minecraft.getInstance().player;
        // Create sends this packet to the server over the network; this stub runs it directly on
        // the integrated server's thread, passing the client's player as the server player.
        ServerLifecycleHooks.getCurrentServer().execute(() -> packet.handle(player));
    }
}
