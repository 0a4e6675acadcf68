/*
 * Sets up the logistics-control mod on NeoForge. Two deferred registers hold the filter link and
 * filter manifest items and five data component types. The constructor attaches both registers to
 * the mod bus so their entries are created when registration runs. It also registers the server
 * config and the payload handlers, adds a Create behaviour hook, clears Dispatch at the end of
 * each server tick, and drops a player's pending plans when they log out. Holders such as
 * FILTER_MANIFEST_ITEM are bound only once registration has run, so they must not be read before
 * then.
 */
package io.github.pelrorio.logisticscontrol;

import com.mojang.serialization.Codec;
import com.simibubi.create.api.event.BlockEntityBehaviourEvent;

import io.github.pelrorio.logisticscontrol.crafter.CrafterRecipeFilter;
import io.github.pelrorio.logisticscontrol.filter.FilterPlan;
import io.github.pelrorio.logisticscontrol.filter.PackageFilter;
import io.github.pelrorio.logisticscontrol.filter.fluid.FilterManifestItem;
import io.github.pelrorio.logisticscontrol.filter.legacy.CraftOutputs;
import io.github.pelrorio.logisticscontrol.filter.legacy.NonCraftGroups;
import io.github.pelrorio.logisticscontrol.order.Dispatch;
import io.github.pelrorio.logisticscontrol.order.PendingPlans;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(CreateLogisticsControl.MODID)
public class CreateLogisticsControl {
    public static final String MODID = "createlogisticscontrol";

    /**
     * Entries are named under the mod's namespace, e.g. "filter_link" becomes
     * createlogisticscontrol:filter_link.
     */
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, MODID);
    private static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(BuiltInRegistries.DATA_COMPONENT_TYPE, MODID);

    /**
     * A plain Item with default properties and no custom class, unlike the manifest below.
     */
    public static final DeferredHolder<Item, Item> FILTER_LINK_ITEM =
            ITEMS.register("filter_link", () -> new Item(new Item.Properties()));
    /**
     * FilterManifestItem.of stores a fluid with amount 1 under MANIFEST_FLUID, and
     * FilterManifestItem.fluid reads it back, returning EMPTY for other stacks.
     */
    public static final DeferredHolder<Item, FilterManifestItem> FILTER_MANIFEST_ITEM =
            ITEMS.register("filter_manifest", () -> new FilterManifestItem(new Item.Properties()));

    /**
     * Every component here goes through component(), so each one is both saved with its stack and
     * synchronized to clients.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<PackageFilter>> PACKAGE_FILTER =
            component("package_filter", PackageFilter.CODEC, PackageFilter.STREAM_CODEC);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<FilterPlan>> FILTER_PLAN =
            component("filter_plan", FilterPlan.CODEC, FilterPlan.STREAM_CODEC);
    /**
     * The legacy types are registered like the others, so stacks that carry these component ids
     * still decode.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<NonCraftGroups>> NONCRAFT_GROUPS =
            component("noncraft_groups", NonCraftGroups.CODEC, NonCraftGroups.STREAM_CODEC);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<CraftOutputs>> CRAFT_OUTPUTS =
            component("craft_outputs", CraftOutputs.CODEC, CraftOutputs.STREAM_CODEC);
    /** The fluid a filter manifest stands for. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<SimpleFluidContent>> MANIFEST_FLUID =
            component("manifest_fluid", SimpleFluidContent.CODEC, SimpleFluidContent.STREAM_CODEC);

    /**
     * NeoForge passes the mod bus and container into this constructor. Deferred registers must be
     * attached during construction, before the registry events fire, or their entries are never
     * created.
     */
    public CreateLogisticsControl(IEventBus modBus, ModContainer container) {
        ITEMS.register(modBus);
        COMPONENTS.register(modBus);
        // A SERVER-type config, so the values are held per world rather than globally.
        container.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);
        // Every payload that NetworkHandler registers through this registrar shares protocol
        // version "1".
        modBus.addListener(RegisterPayloadHandlersEvent.class, event -> NetworkHandler.register(event.registrar("1")));
        // On the game bus. CrafterRecipeFilter uses this event to attach the hidden
        // FilteringBehaviour that MechanicalCrafterBlockEntityMixin reads.
        NeoForge.EVENT_BUS.addListener(BlockEntityBehaviourEvent.class, CrafterRecipeFilter::onAttachBehaviours);
        // Plans recorded for this tick's dispatches must not outlive it.
        NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, event -> Dispatch.endTick());
        // Keyed by the departing player's UUID, so plans recorded for that player are discarded
        // when they leave.
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedOutEvent.class,
                event -> PendingPlans.forget(event.getEntity().getUUID()));
    }

    /**
     * Builds each type with persistent(codec) for saving and networkSynchronized(streamCodec) for
     * network sync. The supplier runs only when the register fires, so the captured codecs are
     * read at that point.
     */
    private static <T> DeferredHolder<DataComponentType<?>, DataComponentType<T>> component(
            String name, Codec<T> codec, StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
        return COMPONENTS.register(name,
                () -> DataComponentType.<T>builder().persistent(codec).networkSynchronized(streamCodec).build());
    }
}
