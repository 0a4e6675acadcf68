// Stand-in for Minecraft's BlockPos (1.21.1): a block position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
}
