// Stand-in for Minecraft's LevelAccessor (1.21.1): a level as block code sees it.
package net.minecraft.world.level;

public interface LevelAccessor {
}
