// Stand-in for Minecraft's ServerPlayer (1.20.1): a player connected to the server.
package net.minecraft.server.level;

public class ServerPlayer {
}
