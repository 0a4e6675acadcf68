// Stand-in for Create's FilteringBehaviour: a filter slot on a block, active while its condition holds.
package com.simibubi.create.foundation.blockEntity.behaviour.filtering;

import com.simibubi.create.foundation.blockEntity.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;

import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;

public class FilteringBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<FilteringBehaviour> TYPE = new BehaviourType<>();

    private ItemStack filter = ItemStack.EMPTY;
    private Supplier<Boolean> isActive = () -> true;

    /**
     * The slot transform is dropped in this stub, whereas Create keeps it to position the filter
     * slot.
     */
    public FilteringBehaviour(SmartBlockEntity be, ValueBoxTransform slot) {
        super(be);
    }

    public FilteringBehaviour onlyActiveWhen(Supplier<Boolean> condition) {
        isActive = condition;
        return this;
    }

    public boolean isActive() {
        return isActive.get();
    }

    public boolean setFilter(ItemStack stack) {
        filter = stack.copyWithCount(1);
        return true;
    }

    public ItemStack getFilter() {
        return filter.copy();
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }
}
