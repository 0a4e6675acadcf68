/*
 * Checks that the JEI plugin removes the filter link from JEI's ingredient list only while the
 * filter link feature is turned off.
 */
package io.github.pelrorio.logisticscontrol.compat.jei;

import static io.github.pelrorio.logisticscontrol.Fixtures.filterLink;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.pelrorio.logisticscontrol.CreateLogisticsControl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class LogisticsControlJeiPluginTest {

    @Test
    void theFilterLinkIsHiddenWhileTheFeatureIsOff() {
        List<Object> removed = new ArrayList<>();
        // The runtime is a lambda that returns a manager whose one overridden method records every
        // ingredient JEI is asked to remove.
        IJeiRuntime runtime = () -> new IIngredientManager() {
            @Override
            public <V> void removeIngredientsAtRuntime(IIngredientType<V> type, Collection<V> ingredients) {
                removed.addAll(ingredients);
            }
        };
        filterLink(true);
        new LogisticsControlJeiPlugin().onRuntimeAvailable(runtime);
        // With the feature on, the plugin asks for no removals at all.
        assertTrue(removed.isEmpty());
        filterLink(false);
        // The finally block turns the feature back on, so a failing call cannot leave the shared
        // config off for later tests.
        try {
            new LogisticsControlJeiPlugin().onRuntimeAvailable(runtime);
        } finally {
            filterLink(true);
        }
        // The first removed ingredient is an ItemStack of the registered filter link item.
        assertEquals(CreateLogisticsControl.FILTER_LINK_ITEM.get(), ((ItemStack) removed.getFirst()).getItem());
    }
}
