/*
 * One label paired with the source it came from, with save and network codecs. The label is stored
 * as a count-one copy, so equality depends only on the label's item and components plus the
 * source.
 */
package io.github.pelrorio.logisticscontrol.filter;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

/** One label-source pair; the label is kept as a single item. */
public record Pattern(ItemStack filter, Source source) {

    public Pattern {
        // Example: Pattern(16 dirt, Everything) equals Pattern(1 dirt, Everything), and a null
        // label becomes EMPTY.
        filter = filter == null || filter.isEmpty() ? ItemStack.EMPTY : filter.copyWithCount(1);
    }

    /**
     * The optional item codec lets an empty label be saved; the source is a required field.
     */
    public static final Codec<Pattern> CODEC = RecordCodecBuilder.create(i -> i.group(
            ItemStack.OPTIONAL_CODEC.fieldOf("filter").forGetter(Pattern::filter),
            Source.CODEC.fieldOf("source").forGetter(Pattern::source)
    ).apply(i, Pattern::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, Pattern> STREAM_CODEC =
            StreamCodec.composite(
                    ItemStack.OPTIONAL_STREAM_CODEC, Pattern::filter,
                    Source.STREAM_CODEC, Pattern::source,
                    Pattern::new);

    @Override
    public boolean equals(Object o) {
        return o instanceof Pattern p
                && ItemStack.isSameItemSameComponents(filter, p.filter) && source.equals(p.source);
    }

    @Override
    public int hashCode() {
        return 31 * ItemStack.hashItemAndComponents(filter) + source.hashCode();
    }
}
