/*
 * Wraps a list of BigItemStack groups, with codecs nested to the same depth. CODEC applies listOf
 * twice to BigItemStack.CODEC, and STREAM_CODEC wraps the stream codec in two list builders. Both
 * map to and from groups, so a value like [[label, a, b], [label2]] round-trips with its order
 * intact.
 */
package io.github.pelrorio.logisticscontrol.filter.legacy;

import com.mojang.serialization.Codec;
import com.simibubi.create.content.logistics.BigItemStack;

import java.util.List;

import net.createmod.catnip.codecs.stream.CatnipStreamCodecBuilders;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/**
 * Legacy snapshot of an order's non-crafting groups: each group's first stack is its label, the
 * rest its ingredients.
 */
public record NonCraftGroups(List<List<BigItemStack>> groups) {

    public static final Codec<NonCraftGroups> CODEC = BigItemStack.CODEC.listOf().listOf()
            .xmap(NonCraftGroups::new, NonCraftGroups::groups);

    public static final StreamCodec<RegistryFriendlyByteBuf, NonCraftGroups> STREAM_CODEC =
            CatnipStreamCodecBuilders.<RegistryFriendlyByteBuf, List<BigItemStack>>list(
                    CatnipStreamCodecBuilders.list(BigItemStack.STREAM_CODEC)).map(NonCraftGroups::new, NonCraftGroups::groups);
}
