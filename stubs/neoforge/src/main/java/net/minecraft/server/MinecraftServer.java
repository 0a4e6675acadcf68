// Stand-in for Minecraft's MinecraftServer (1.21.1): counts ticks, runs queued work on its thread and posts the end-of-tick event.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final PlayerList playerList = new PlayerList();
    private final Level level = new Level();
    private int tickCount;

    public MinecraftServer() {
        ServerLifecycleHooks.handleServerAboutToStart(this);
    }

    public int getTickCount() {
        return tickCount;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Level overworld() {
        return level;
    }

    /** Queues work for the server thread; it runs during the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tickServer() {
        tickCount++;
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
    }
}
