// Stand-in for Minecraft's IntTag (1.20.1): an int value, NBT type 3.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
    public byte m_7060_() { return 3; }
}
