// Stand-in for Minecraft's Fluid (1.21.1): a fluid kind, known by its registry id.
package net.minecraft.world.level.material;

public class Fluid {
}
