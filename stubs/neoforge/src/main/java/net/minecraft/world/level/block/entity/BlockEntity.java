// Stand-in for Minecraft's BlockEntity (1.21.1): a block's data, its type and the level it is in.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.level.Level;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected Level level;

    protected BlockEntity(BlockEntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public Level getLevel() {
        return level;
    }
}
