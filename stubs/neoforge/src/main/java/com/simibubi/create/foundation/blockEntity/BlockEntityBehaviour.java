// Stand-in for Create's BlockEntityBehaviour: a part of a smart block entity.
package com.simibubi.create.foundation.blockEntity;

import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;

public abstract class BlockEntityBehaviour {
    protected BlockEntityBehaviour(SmartBlockEntity blockEntity) {
    }

    public abstract BehaviourType<?> getType();
}
