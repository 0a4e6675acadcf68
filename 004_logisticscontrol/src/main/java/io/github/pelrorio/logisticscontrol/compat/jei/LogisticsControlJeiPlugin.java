/*
 * JEI plugin, found through its @JeiPlugin annotation, that hides the filter link item from JEI's
 * ingredient list when ServerConfig reports the filter link as disabled.
 */
package io.github.pelrorio.logisticscontrol.compat.jei;

import io.github.pelrorio.logisticscontrol.CreateLogisticsControl;
import io.github.pelrorio.logisticscontrol.ServerConfig;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

@JeiPlugin
public class LogisticsControlJeiPlugin implements IModPlugin {

    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath(
            "createlogisticscontrol", "jei");

    @NotNull
    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void onRuntimeAvailable(@NotNull IJeiRuntime jeiRuntime) {
        // The config is read here only once, at the moment JEI's runtime becomes available.
        if (!ServerConfig.filterLinkEnabled()) {
            jeiRuntime.getIngredientManager().removeIngredientsAtRuntime(
                    VanillaTypes.ITEM_STACK,
                    List.of(new ItemStack(CreateLogisticsControl.FILTER_LINK_ITEM.get())));
        }
    }
}
