// Stand-in for NeoForge's ServerLifecycleHooks: the server that is running.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public final class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    private ServerLifecycleHooks() {
    }

    /**
     * Only stores the server; NeoForge also posts ServerAboutToStartEvent.
     */
    public static void handleServerAboutToStart(@Nullable MinecraftServer server) {
        currentServer = server;
    }

    @Nullable
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }
}
