// Stand-in for Create's BigItemStack: a stack with a count beyond its stack size, with its codecs.
package com.simibubi.create.content.logistics;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public class BigItemStack {
    public static final Codec<BigItemStack> CODEC = RecordCodecBuilder.create(i -> i.group(
            ItemStack.OPTIONAL_CODEC.fieldOf("item_stack").forGetter(b -> b.stack),
            Codec.INT.fieldOf("count").forGetter(b -> b.count)
    ).apply(i, BigItemStack::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, BigItemStack> STREAM_CODEC = StreamCodec.composite(
            ItemStack.OPTIONAL_STREAM_CODEC, b -> b.stack,
            ByteBufCodecs.VAR_INT, b -> b.count,
            BigItemStack::new);

    public ItemStack stack;
    public int count;

    public BigItemStack(ItemStack stack, int count) {
        this.stack = stack;
        this.count = count;
    }

    /** New wrappers around the same stacks. */
    public static List<BigItemStack> duplicateWrappers(List<BigItemStack> list) {
        return list.stream().map(b -> new BigItemStack(b.stack, b.count)).toList();
    }
}
