// Stand-in for Create's FilterItem: the filter item kind.
package com.simibubi.create.content.logistics.filter;

import net.minecraft.world.item.Item;

public class FilterItem extends Item {
    public FilterItem(Properties properties) {
        super(properties);
    }
}
