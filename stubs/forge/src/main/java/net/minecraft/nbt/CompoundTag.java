// Stand-in for Minecraft's CompoundTag (1.20.1): named child tags, NBT type 10.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new HashMap<>();

    public byte m_7060_() { return 10; }

    public boolean m_128456_() { return tags.isEmpty(); }

    public Set<String> m_128431_() { return tags.keySet(); }

    public Tag m_128423_(String key) { return tags.get(key); }

    public boolean m_128441_(String key) { return tags.containsKey(key); }

    /**
     * Only an exact type id matches here, so type 99 finds no tag, while Minecraft's contains
     * treats 99 as any numeric tag.
     */
    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && tag.m_7060_() == type;
    }

    public void m_128473_(String key) { tags.remove(key); }

    public void m_128365_(String key, Tag tag) { tags.put(key, tag); }

    public void m_128344_(String key, byte value) { tags.put(key, new ByteTag(value)); }

    public void m_128405_(String key, int value) { tags.put(key, new IntTag(value)); }

    public void m_128359_(String key, String value) { tags.put(key, new StringTag(value)); }

    public byte m_128445_(String key) { return (byte) number(key); }

    public int m_128451_(String key) { return number(key); }

    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }

    // Like Minecraft, a numeric getter reads any numeric tag and gives 0 for a missing or other one
    private int number(String key) {
        Tag tag = tags.get(key);
        return tag instanceof IntTag i ? i.value() : tag instanceof ByteTag b ? b.value() : 0;
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }
}
