// Stand-in for Minecraft's FriendlyByteBuf (1.20.1): the packet buffer, over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public void writeByte(int value) { source.writeByte(value); }

    public short readUnsignedByte() { return source.readUnsignedByte(); }
}
