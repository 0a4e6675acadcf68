// Stand-in for Create's BlockEntityBehaviour: a part of a smart block entity.
package com.simibubi.create.foundation.blockEntity;

import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;

public abstract class BlockEntityBehaviour {
    public final SmartBlockEntity blockEntity;

    protected BlockEntityBehaviour(SmartBlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }

    public abstract BehaviourType<?> getType();
}
