// Stand-in for Minecraft's client (1.21.1): its level, and the player it plays as on the integrated server.
package net.minecraft.client;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Level level;
    public ServerPlayer player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
