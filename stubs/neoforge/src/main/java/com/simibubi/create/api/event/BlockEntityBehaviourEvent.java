// Stand-in for Create's BlockEntityBehaviourEvent: lets mods attach behaviours to smart block entities of a type.
package com.simibubi.create.api.event;

import com.simibubi.create.foundation.blockEntity.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;

import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;

public class BlockEntityBehaviourEvent extends Event {
    private final SmartBlockEntity blockEntity;
    private final Map<BehaviourType<?>, BlockEntityBehaviour> behaviours;

    public BlockEntityBehaviourEvent(SmartBlockEntity blockEntity, Map<BehaviourType<?>, BlockEntityBehaviour> behaviours) {
        this.blockEntity = blockEntity;
        this.behaviours = behaviours;
    }

    @SuppressWarnings("unchecked")
    public <T extends SmartBlockEntity> void forType(BlockEntityType<T> type, Consumer<T> action) {
        if (blockEntity.getType() == type) {
            action.accept((T) blockEntity);
        }
    }

    public void attach(BlockEntityBehaviour behaviour) {
        behaviours.put(behaviour.getType(), behaviour);
    }
}
