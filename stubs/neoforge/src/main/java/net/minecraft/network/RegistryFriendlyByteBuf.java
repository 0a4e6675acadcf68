// Stand-in for Minecraft's RegistryFriendlyByteBuf (1.21.1): the buffer registry-aware codecs write to; the stand-in registries are global.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess registryAccess) {
        super(source);
    }
}
