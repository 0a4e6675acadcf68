/*
 * Checks NbtItemHelper's optional save and load. Saving ItemStack.f_41583_ gives a tag that the
 * first assertion accepts, and loading a new CompoundTag returns that same instance. A stack of
 * five stone saves id minecraft:stone and Count 5 and survives a load-then-save round trip.
 */
package io.github.pelrorio.createfactorycontroller.content;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class NbtItemHelperTest {
    @Test
    void emptyStackIsABlankTagAndAStackComesBackWithItsCount() {
        assertTrue(NbtItemHelper.saveOptional(ItemStack.f_41583_).m_128456_());
        assertSame(ItemStack.f_41583_, NbtItemHelper.loadOptional(new CompoundTag()));

        CompoundTag saved = NbtItemHelper.saveOptional(new ItemStack(new ResourceLocation("minecraft", "stone"), 5));
        assertEquals("minecraft:stone", saved.m_128461_("id"));
        assertEquals(5, saved.m_128445_("Count"));
        ItemStack loaded = NbtItemHelper.loadOptional(saved);
        assertFalse(loaded.m_41619_());
        // Compares whole tags, so any key that the load drops or the save adds fails this
        // assertion.
        assertEquals(saved, NbtItemHelper.saveOptional(loaded));
    }
}
