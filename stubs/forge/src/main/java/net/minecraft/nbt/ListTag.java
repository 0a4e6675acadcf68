// Stand-in for Minecraft's ListTag (1.20.1): an ordered list of tags, NBT type 9.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public byte m_7060_() { return 9; }
}
