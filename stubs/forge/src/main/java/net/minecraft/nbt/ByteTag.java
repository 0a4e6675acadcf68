// Stand-in for Minecraft's ByteTag (1.20.1): a byte value, NBT type 1.
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {
    public byte m_7060_() { return 1; }
}
