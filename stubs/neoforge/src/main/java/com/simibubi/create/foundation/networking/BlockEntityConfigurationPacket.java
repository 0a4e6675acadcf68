// Stand-in for Create's BlockEntityConfigurationPacket: a client's settings for a block, applied on the server.
package com.simibubi.create.foundation.networking;

import net.minecraft.server.level.ServerPlayer;

public abstract class BlockEntityConfigurationPacket {
    public void handle(ServerPlayer player) {
        applySettings(player);
    }

    protected abstract void applySettings(ServerPlayer player);
}
