/*
 * Versioned, ordered list of label and source patterns, with codecs for saving and for the
 * network. of and single build plans at the current version. filters collapses the patterns into
 * distinct non-empty labels in display order, and uniformFilter reduces that list to the one label
 * every non-empty pattern shares, if there is one.
 */
package io.github.pelrorio.logisticscontrol.filter;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.createmod.catnip.codecs.stream.CatnipStreamCodecBuilders;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

/**
 * Display-order label plan; labels are normalized single-item matchers.
 *
 * @param version format tag (see {@link #VERSION})
 */
public record FilterPlan(int version, List<Pattern> patterns) {

    /** Current format version. */
    public static final int VERSION = 1;

    public FilterPlan {
        // List.copyOf makes the list immutable and rejects null elements.
        patterns = List.copyOf(patterns);
    }

    /** Plain record codec wrapped by {@link #CODEC}. */
    private static final Codec<FilterPlan> RAW_CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.optionalFieldOf("v", VERSION).forGetter(FilterPlan::version),
            Pattern.CODEC.listOf().fieldOf("patterns").forGetter(FilterPlan::patterns)
    ).apply(i, FilterPlan::new));

    /** Decode errors are reported with an "unreadable filter plan" prefix. */
    public static final Codec<FilterPlan> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<Pair<FilterPlan, T>> decode(DynamicOps<T> ops, T input) {
            DataResult<Pair<FilterPlan, T>> result = RAW_CODEC.decode(ops, input);
            // On failure the message is prefixed and any partial result is dropped; successful
            // results pass through unchanged.
            return result.error().isPresent()
                    ? DataResult.error(() -> "unreadable filter plan: " + result.error().get().message())
                    : result;
        }

        @Override
        public <T> DataResult<T> encode(FilterPlan plan, DynamicOps<T> ops, T prefix) {
            return RAW_CODEC.encode(plan, ops, prefix);
        }
    };

    /**
     * The version is written as a var-int ahead of the pattern list.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FilterPlan> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, FilterPlan::version,
                    CatnipStreamCodecBuilders.list(Pattern.STREAM_CODEC), FilterPlan::patterns,
                    FilterPlan::new);

    /** Plan at the current version. */
    public static FilterPlan of(List<Pattern> patterns) {
        return new FilterPlan(VERSION, patterns);
    }

    /** Plan with one normalized label whose source is everything. */
    public static FilterPlan single(ItemStack filter) {
        // A stack that cannot be a label normalizes to empty, which gives a plan whose filters
        // list is empty.
        return of(List.of(new Pattern(Labels.normalize(filter), Source.Everything.INSTANCE)));
    }

    /** Unique non-empty labels in display order. */
    public List<ItemStack> filters() {
        List<ItemStack> filters = new ArrayList<>();
        for (Pattern p : patterns) {
            // Example: patterns labelled A, empty, A, B yield A, B. The first occurrence fixes the
            // order, and duplicates are matched on item and components.
            if (p.filter().isEmpty()
                    || filters.stream().anyMatch(f -> ItemStack.isSameItemSameComponents(f, p.filter()))) {
                continue;
            }
            // The pattern's own stack is added without copying; uniformFilter copies before
            // returning.
            filters.add(p.filter());
        }
        return filters;
    }

    /** The one shared label, or empty unless all non-empty labels match. */
    public ItemStack uniformFilter() {
        List<ItemStack> filters = filters();
        // Labels A, A, empty give a copy of A; labels A, B, or no labels at all, give EMPTY.
        return filters.size() == 1 ? filters.getFirst().copy() : ItemStack.EMPTY;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FilterPlan p
                && version == p.version && patterns.equals(p.patterns);
    }

    @Override
    public int hashCode() {
        return 31 * version + patterns.hashCode();
    }
}
