// Stand-in for Minecraft's BlockEntityType (1.21.1): the kind of a block entity.
package net.minecraft.world.level.block.entity;

public final class BlockEntityType<T extends BlockEntity> {
}
