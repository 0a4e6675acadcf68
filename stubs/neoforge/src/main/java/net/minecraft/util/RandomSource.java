// Stand-in for Minecraft's RandomSource (1.21.1).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int nextInt();

    static RandomSource create() {
        // Backed by java.util.Random, unlike Minecraft's own generator.
        return new Random()::nextInt;
    }
}
