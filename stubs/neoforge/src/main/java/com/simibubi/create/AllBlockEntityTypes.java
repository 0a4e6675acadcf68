// Stand-in for Create's AllBlockEntityTypes: the block entity types the stand-ins use.
package com.simibubi.create;

import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;
import com.simibubi.create.content.logistics.packager.repackager.RepackagerBlockEntity;

import java.util.function.Supplier;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class AllBlockEntityTypes {
    public static final Supplier<BlockEntityType<MechanicalCrafterBlockEntity>> MECHANICAL_CRAFTER = type();
    public static final Supplier<BlockEntityType<PackagerBlockEntity>> PACKAGER = type();
    public static final Supplier<BlockEntityType<RepackagerBlockEntity>> REPACKAGER = type();

    private AllBlockEntityTypes() {
    }

    /**
     * Each type is a bare, unregistered instance, while Create registers its block entity types.
     */
    private static <T extends BlockEntity> Supplier<BlockEntityType<T>> type() {
        BlockEntityType<T> type = new BlockEntityType<>();
        return () -> type;
    }
}
