// Stand-in for Create's SmartBlockEntity: a block entity made of behaviours, which other mods may add to.
package com.simibubi.create.foundation.blockEntity;

import com.simibubi.create.api.event.BlockEntityBehaviourEvent;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.common.NeoForge;

public abstract class SmartBlockEntity extends BlockEntity {
    private final Map<BehaviourType<?>, BlockEntityBehaviour> behaviours = new LinkedHashMap<>();

    protected SmartBlockEntity(BlockEntityType<?> type, Level level) {
        super(type, level);
        // Only event listeners fill the map here; Create first adds the block's own behaviours via
        // addBehaviours.
        NeoForge.EVENT_BUS.post(new BlockEntityBehaviourEvent(this, behaviours));
    }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntityBehaviour> T getBehaviour(BehaviourType<T> type) {
        return (T) behaviours.get(type);
    }
}
