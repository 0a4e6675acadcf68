/*
 * Checks that BlueprintCompat.normalize rewrites item compounds in place wherever they sit: in a
 * list, in a list inside a list, or in a compound inside a compound. Compounds that do not qualify
 * must come out unchanged.
 */
package io.github.pelrorio.createfactorycontroller.content.blueprint;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import org.junit.jupiter.api.Test;

class BlueprintCompatTest {
    /**
     * Builds a compound with id minecraft:stone. Each key is either "components", which adds an
     * empty compound, or "name=value", split on "=" with the value parsed as an int, e.g.
     * "count=200" gives count 200.
     */
    private static CompoundTag item(String... keys) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", "minecraft:stone");
        for (String key : keys) {
            if (key.equals("components")) {
                tag.m_128365_(key, new CompoundTag());
            } else {
                tag.m_128405_(key.split("=")[0], Integer.parseInt(key.split("=")[1]));
            }
        }
        return tag;
    }

    @Test
    void modernItemTagsAnywhereBecomeLegacyAndOthersStay() {
        CompoundTag noCount = item("components"), big = item("count=200"), negative = item("count=-5");
        CompoundTag legacy = item("Count=3", "count=9"), other = item("count=2", "Slot=1");
        ListTag inner = new ListTag();
        inner.add(negative);
        ListTag list = new ListTag();
        list.add(big);
        list.add(inner);
        CompoundTag nested = new CompoundTag();
        nested.m_128365_("stack", noCount);
        CompoundTag root = new CompoundTag();
        root.m_128365_("items", list);
        root.m_128365_("nested", nested);
        root.m_128365_("legacy", legacy);
        root.m_128365_("other", other);

        BlueprintCompat.normalize(root);

        // Worked cases: a compound with only components gets Count 1, count 200 becomes Count 127,
        // and count -5 becomes Count 0. The lowercase count key and components are removed.
        assertEquals(1, noCount.m_128445_("Count"));
        assertFalse(noCount.m_128441_("components"));
        assertEquals(127, big.m_128445_("Count"));
        assertFalse(big.m_128441_("count"));
        assertTrue(negative.m_128441_("Count"));
        assertEquals(0, negative.m_128445_("Count"));
        // A compound that already has Count, or one carrying Slot beside its count, must equal a
        // freshly built copy, even though it also has a lowercase count.
        assertEquals(item("Count=3", "count=9"), legacy);
        assertEquals(item("count=2", "Slot=1"), other);
    }
}
