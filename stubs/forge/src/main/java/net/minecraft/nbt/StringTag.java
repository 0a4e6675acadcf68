// Stand-in for Minecraft's StringTag (1.20.1): a string value, NBT type 8.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public byte m_7060_() { return 8; }
}
