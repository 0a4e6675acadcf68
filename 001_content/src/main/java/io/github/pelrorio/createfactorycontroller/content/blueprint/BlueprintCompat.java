/*
 * Rewrites item tags in the newer layout (string id, lowercase count, components) into the legacy
 * layout with a byte Count, walking every nested compound and list so matches anywhere in the tree
 * change in place.
 */
package io.github.pelrorio.createfactorycontroller.content.blueprint;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public final class BlueprintCompat {
    private BlueprintCompat() {}

    /**
     * A matching tag is converted before its children are scanned; once converted it holds only id
     * and Count, neither a compound nor a list, so the loop finds nothing to descend into for it.
     */
    public static void normalize(CompoundTag tag) {
        if (isModernItem(tag)) {
            convert(tag);
        }
        for (String key : tag.m_128431_()) {
            Tag child = tag.m_128423_(key);
            if (child instanceof CompoundTag compound) {
                normalize(compound);
            } else if (child instanceof ListTag list) {
                normalize(list);
            }
        }
    }

    /**
     * Lists may hold compounds or further lists, so both are followed to any depth.
     */
    private static void normalize(ListTag list) {
        for (Tag element : list) {
            if (element instanceof CompoundTag compound) {
                normalize(compound);
            } else if (element instanceof ListTag nested) {
                normalize(nested);
            }
        }
    }

    // An item tag with a string id, no legacy "Count", and only id/count/components keys
    private static boolean isModernItem(CompoundTag tag) {
        if (!tag.m_128425_("id", 8) || tag.m_128441_("Count")) {
            return false;
        }
        for (String key : tag.m_128431_()) {
            if (!key.equals("id") && !key.equals("count") && !key.equals("components")) {
                return false;
            }
        }
        return true;
    }

    /**
     * A missing count means 1, and the value is clamped to 0..127 to fit a byte, so 300 becomes
     * 127 and -4 becomes 0; components are dropped outright.
     */
    private static void convert(CompoundTag tag) {
        int count = tag.m_128441_("count") ? tag.m_128451_("count") : 1;
        tag.m_128473_("count");
        tag.m_128473_("components");
        tag.m_128344_("Count", (byte) Math.max(0, Math.min(count, Byte.MAX_VALUE)));
    }
}
