// Stand-in for Forge's PacketDistributor (1.20.1): PLAYER targets one player's client.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    /**
     * Only PLAYER exists here, while Forge also offers other targets such as SERVER and ALL.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT);

    private final NetworkDirection direction;

    private PacketDistributor(NetworkDirection direction) { this.direction = direction; }

    public PacketTarget with(Supplier<T> target) { return new PacketTarget(direction, target.get()); }

    public record PacketTarget(NetworkDirection direction, Object target) {}
}
