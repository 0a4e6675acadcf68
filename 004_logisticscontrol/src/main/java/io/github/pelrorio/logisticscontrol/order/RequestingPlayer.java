package io.github.pelrorio.logisticscontrol.order;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * The UUID of the player whose request is being handled on this thread right now.
 */
public final class RequestingPlayer {
    private static final ThreadLocal<UUID> CURRENT = new ThreadLocal<>();

    private RequestingPlayer() {
    }

    public static void during(@Nullable ServerPlayer player, Runnable handle) {
        // Restoring the previous value instead of clearing lets calls nest; a null player clears
        // attribution only for the duration.
        UUID previous = CURRENT.get();
        CURRENT.set(player == null ? null : player.getUUID());
        try {
            handle.run();
        } finally {
            CURRENT.set(previous);
        }
    }

    @Nullable
    public static UUID current() {
        return CURRENT.get();
    }
}
