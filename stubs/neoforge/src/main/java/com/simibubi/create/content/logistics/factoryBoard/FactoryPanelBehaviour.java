// Stand-in for Create's FactoryPanelBehaviour: a gauge that requests its filter item from its network.
package com.simibubi.create.content.logistics.factoryBoard;

import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.packagerLink.LogisticsManager;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;

import java.util.List;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;

public class FactoryPanelBehaviour extends FilteringBehaviour {
    public static final BehaviourType<FactoryPanelBehaviour> TYPE = new BehaviourType<>();

    public UUID network;
    public String recipeAddress = "";
    public int count;

    public FactoryPanelBehaviour(SmartBlockEntity be, UUID network) {
        super(be, null);
        this.network = network;
    }

    /** Requests {@link #count} of the filter item, sent to the recipe address. */
    public void tickRequests() {
        // Create's panel asks only for the shortfall between the network's stock and its target,
        // on a timer; this stub requests the full count on every call.
        ItemStack filter = getFilter();
        if (!filter.isEmpty() && count > 0) {
            LogisticsManager.broadcastPackageRequest(network, PackageOrderWithCrafts.simple(List.of(new BigItemStack(filter, count))),
                    null, recipeAddress);
        }
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }
}
