/*
 * Wraps a list of item stacks in a record, with a save codec and a network codec that both map
 * between the record and its list. Both use the optional stack codecs, so the list may hold empty
 * stacks.
 */
package io.github.pelrorio.logisticscontrol.filter.legacy;

import com.mojang.serialization.Codec;

import java.util.List;

import net.createmod.catnip.codecs.stream.CatnipStreamCodecBuilders;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

/** Legacy snapshot of an order's craft outputs, one per ordered craft in order. */
public record CraftOutputs(List<ItemStack> outputs) {

    /**
     * listOf keeps the list order, so position i still matches the i-th ordered craft after
     * loading.
     */
    public static final Codec<CraftOutputs> CODEC = ItemStack.OPTIONAL_CODEC.listOf()
            .xmap(CraftOutputs::new, CraftOutputs::outputs);

    public static final StreamCodec<RegistryFriendlyByteBuf, CraftOutputs> STREAM_CODEC =
            CatnipStreamCodecBuilders.list(ItemStack.OPTIONAL_STREAM_CODEC).map(CraftOutputs::new, CraftOutputs::outputs);
}
