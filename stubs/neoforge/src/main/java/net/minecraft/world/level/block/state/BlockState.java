// Stand-in for Minecraft's BlockState (1.21.1): the state of a placed block.
package net.minecraft.world.level.block.state;

public class BlockState {
}
