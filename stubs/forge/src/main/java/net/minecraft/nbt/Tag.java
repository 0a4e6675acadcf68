// Stand-in for Minecraft's Tag (1.20.1): an NBT value that knows its type id.
package net.minecraft.nbt;

public interface Tag {
    byte m_7060_();
}
