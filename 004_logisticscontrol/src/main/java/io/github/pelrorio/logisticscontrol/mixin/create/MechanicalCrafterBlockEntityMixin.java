/*
 * Wraps the call to RecipeGridHandler.tryToApplyRecipe inside MechanicalCrafterBlockEntity.tick,
 * so this method decides each recipe result the crafter produces. If the block entity has a
 * FilteringBehaviour with a non-empty filter, CrafterRecipeFilter.resolveFiltered computes the
 * result from the level, the grouped items and that filter. Otherwise the original call runs with
 * the same arguments.
 */
package io.github.pelrorio.logisticscontrol.mixin.create;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;
import com.simibubi.create.content.kinetics.crafter.RecipeGridHandler;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;

import io.github.pelrorio.logisticscontrol.crafter.CrafterRecipeFilter;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Lets a crafter's hidden filter choose the recipe it crafts.
 */
@Mixin(value = MechanicalCrafterBlockEntity.class, remap = false)
public abstract class MechanicalCrafterBlockEntityMixin {

    /**
     * With remap = false, the method and descriptor are matched exactly as written. The target
     * string must stay identical to tryToApplyRecipe's signature in Create, taking Level and
     * GroupedItems and returning ItemStack.
     */
    @WrapOperation(method = "tick", at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/kinetics/crafter/RecipeGridHandler;tryToApplyRecipe(Lnet/minecraft/world/level/Level;Lcom/simibubi/create/content/kinetics/crafter/RecipeGridHandler$GroupedItems;)Lnet/minecraft/world/item/ItemStack;"))
    private ItemStack clc$applyFilteredRecipe(Level level, RecipeGridHandler.GroupedItems items, Operation<ItemStack> original) {
        // The hidden behaviour attached by CrafterRecipeFilter; without a filter the crafter works as usual.
        FilteringBehaviour filter = ((MechanicalCrafterBlockEntity) (Object) this).getBehaviour(FilteringBehaviour.TYPE);
        if (filter == null || filter.getFilter().isEmpty()) {
            return original.call(level, items);
        }
        // The original tryToApplyRecipe is not called on this path, so the crafter's result comes
        // only from resolveFiltered.
        return CrafterRecipeFilter.resolveFiltered(level, items, filter.getFilter());
    }
}
