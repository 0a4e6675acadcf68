/*
 * Supports filtering on Create mechanical crafters. onAttachBehaviours gives every mechanical
 * crafter an extra FilteringBehaviour that is never active and has no screen position.
 * resolveFiltered searches the recipes matching a crafter grid for the first one whose result is
 * the wanted item, trying regular crafting recipes before mechanical crafting ones.
 */
package io.github.pelrorio.logisticscontrol.crafter;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.api.event.BlockEntityBehaviourEvent;
import com.simibubi.create.content.kinetics.crafter.MechanicalCraftingInput;
import com.simibubi.create.content.kinetics.crafter.MechanicalCraftingRecipe;
import com.simibubi.create.content.kinetics.crafter.RecipeGridHandler;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;
import com.simibubi.create.infrastructure.config.AllConfigs;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class CrafterRecipeFilter {

    private CrafterRecipeFilter() {
    }

    /** Attaches a hidden, never-active filter behaviour to mechanical crafters. */
    public static void onAttachBehaviours(BlockEntityBehaviourEvent event) {
        // onlyActiveWhen always answers false and HeadlessSlot gives no offset, so the behaviour
        // stays inactive and has no on-screen slot.
        event.forType(AllBlockEntityTypes.MECHANICAL_CRAFTER.get(),
                crafter -> event.attach(new FilteringBehaviour(crafter, new HeadlessSlot())
                        .onlyActiveWhen(() -> false)));
    }

    /**
     * First recipe result for the grid that matches {@code want}, or null.
     * Regular crafting recipes are only tried when {@code allowRegularCraftingInCrafter} is set.
     */
    public static ItemStack resolveFiltered(Level level, RecipeGridHandler.GroupedItems items,
            ItemStack want) {
        items.calcStats();
        MechanicalCraftingInput input = MechanicalCraftingInput.of(items);
        RegistryAccess registries = level.registryAccess();
        RecipeManager recipes = level.getRecipeManager();

        // Regular recipes are tried first, so when both kinds produce the wanted item the regular
        // recipe wins.
        if (AllConfigs.server().recipes.allowRegularCraftingInCrafter.get()) {
            for (RecipeHolder<CraftingRecipe> holder : recipes.getRecipesFor(RecipeType.CRAFTING, input, level)) {
                // Recipes that RecipeGridHandler does not allow for this input are skipped; the
                // mechanical loop below has no such check.
                if (!RecipeGridHandler.isRecipeAllowed(holder, input)) {
                    continue;
                }
                ItemStack out = holder.value().assemble(input, registries);
                // isSameItem ignores count and components. With want set to one stick, a recipe
                // assembling four sticks matches, and its four-stick stack is returned.
                if (!out.isEmpty() && ItemStack.isSameItem(out, want)) {
                    return out;
                }
            }
        }

        var mechanicalType = AllRecipeTypes.MECHANICAL_CRAFTING.getType();
        for (RecipeHolder<MechanicalCraftingRecipe> holder : recipes.getRecipesFor(mechanicalType, input, level)) {
            ItemStack out = holder.value().assemble(input, registries);
            if (!out.isEmpty() && ItemStack.isSameItem(out, want)) {
                return out;
            }
        }
        // Null, not an empty stack, signals that no recipe produced the wanted item.
        return null;
    }

    /** Slot transform with no on-screen position. */
    private static final class HeadlessSlot extends ValueBoxTransform {
        @Override
        public Vec3 getLocalOffset(LevelAccessor level, BlockPos pos, BlockState state) {
            // A null offset and an empty rotate leave the slot without any placement.
            return null;
        }

        @Override
        public void rotate(LevelAccessor level, BlockPos pos, BlockState state, PoseStack ms) {
        }
    }
}
