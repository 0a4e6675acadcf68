/*
 * Saves an item stack into a new compound tag and loads it back, with a guard each way: one stack
 * case yields a blank tag, and one tag case yields the shared f_41583_ stack instead of parsing.
 */
package io.github.pelrorio.createfactorycontroller.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class NbtItemHelper {
    private NbtItemHelper() {}

    public static CompoundTag saveOptional(ItemStack stack) {
        return stack.m_41619_() ? new CompoundTag() : stack.m_41739_(new CompoundTag());
    }

    public static ItemStack loadOptional(CompoundTag tag) {
        return tag.m_128456_() ? ItemStack.f_41583_ : ItemStack.m_41712_(tag);
    }
}
