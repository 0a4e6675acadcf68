package io.github.pelrorio.logisticscontrol.mixin.create;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.simibubi.create.foundation.networking.BlockEntityConfigurationPacket;

import io.github.pelrorio.logisticscontrol.order.RequestingPlayer;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Marks the handling player as the requesting player for the duration of a block entity
 * configuration packet.
 */
@Mixin(value = BlockEntityConfigurationPacket.class, remap = false)
public abstract class BlockEntityConfigurationPacketMixin {

    @WrapMethod(method = "handle")
    private void clc$markRequestingPlayer(ServerPlayer player, Operation<Void> original) {
        // The whole original handler runs inside this call, so code it reaches can find the player
        // who sent the packet.
        RequestingPlayer.during(player, () -> original.call(player));
    }
}
