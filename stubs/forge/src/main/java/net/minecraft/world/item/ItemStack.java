// Stand-in for Minecraft's ItemStack (1.20.1): an item id and a count, saved to NBT and read back as Minecraft does.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class ItemStack {
    private static final ResourceLocation AIR = new ResourceLocation("minecraft", "air");
    public static final ItemStack f_41583_ = new ItemStack(AIR, 0);

    private final ResourceLocation item;
    private final int count;

    public ItemStack(ResourceLocation item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() { return item.equals(AIR) || count <= 0; }

    public CompoundTag m_41739_(CompoundTag tag) {
        tag.m_128359_("id", item.toString());
        tag.m_128344_("Count", (byte) count);
        return tag;
    }

    public static ItemStack m_41712_(CompoundTag tag) {
        return new ItemStack(new ResourceLocation(tag.m_128461_("id")), tag.m_128445_("Count"));
    }
}
