/*
 * Sealed set of pattern sources: a crafting grid with a craft count, listed item and fluid
 * ingredients, or everything, each with its own map codec and stream codec. The top-level codecs
 * write a type name chosen by typeName and find the variant's codec again through codecFor or
 * streamCodecFor. A new variant must therefore be added to all three switches and to the validate
 * list. Constructors copy their stack lists, and equality is delegated to Stacks helpers.
 */
package io.github.pelrorio.logisticscontrol.filter;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.simibubi.create.content.logistics.BigItemStack;

import java.util.List;

import net.createmod.catnip.codecs.stream.CatnipStreamCodecBuilders;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.fluids.FluidStack;

/** Where a pattern's label comes from; serialized by a "type" name. */
public sealed interface Source {

    /** Crafting grid stacks and craft count. */
    record Crafting(List<BigItemStack> grid, int crafts) implements Source {

        public Crafting {
            // The grid is copied on construction through Stacks.copyBig.
            grid = Stacks.copyBig(grid);
        }

        static final MapCodec<Crafting> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                BigItemStack.CODEC.listOf().fieldOf("grid").forGetter(Crafting::grid),
                Codec.INT.fieldOf("crafts").forGetter(Crafting::crafts)
        ).apply(i, Crafting::new));

        static final StreamCodec<RegistryFriendlyByteBuf, Crafting> STREAM_CODEC = StreamCodec.composite(
                CatnipStreamCodecBuilders.list(BigItemStack.STREAM_CODEC), Crafting::grid,
                ByteBufCodecs.VAR_INT, Crafting::crafts,
                Crafting::new);

        @Override
        public boolean equals(Object o) {
            // Grids are compared through Stacks.sameBig rather than list equality, and hashCode
            // uses the matching Stacks.hashBig.
            return o instanceof Crafting c && crafts == c.crafts && Stacks.sameBig(grid, c.grid);
        }

        @Override
        public int hashCode() {
            return 31 * Stacks.hashBig(grid) + crafts;
        }
    }

    /** Listed item and fluid ingredients. */
    record Ingredients(List<BigItemStack> items, List<FluidStack> fluids) implements Source {

        public Ingredients {
            items = Stacks.copyBig(items);
            // Each fluid is copied, and the list from toList is unmodifiable.
            fluids = fluids.stream().map(FluidStack::copy).toList();
        }

        static final MapCodec<Ingredients> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                BigItemStack.CODEC.listOf().fieldOf("items").forGetter(Ingredients::items),
                FluidStack.CODEC.listOf().fieldOf("fluids").forGetter(Ingredients::fluids)
        ).apply(i, Ingredients::new));

        static final StreamCodec<RegistryFriendlyByteBuf, Ingredients> STREAM_CODEC = StreamCodec.composite(
                CatnipStreamCodecBuilders.list(BigItemStack.STREAM_CODEC), Ingredients::items,
                CatnipStreamCodecBuilders.list(FluidStack.STREAM_CODEC), Ingredients::fluids,
                Ingredients::new);

        @Override
        public boolean equals(Object o) {
            return o instanceof Ingredients g
                    && Stacks.sameBig(items, g.items) && Stacks.sameFluids(fluids, g.fluids);
        }

        @Override
        public int hashCode() {
            return 31 * Stacks.hashBig(items) + Stacks.hashFluids(fluids);
        }
    }

    /** Source without quantities. */
    record Everything() implements Source {

        /**
         * Every decoded Everything is this instance; having no components, all instances are equal
         * anyway.
         */
        static final Everything INSTANCE = new Everything();
        static final MapCodec<Everything> CODEC = MapCodec.unit(INSTANCE);

        static final StreamCodec<RegistryFriendlyByteBuf, Everything> STREAM_CODEC =
                StreamCodec.unit(INSTANCE);
    }

    /**
     * Validating the type name first turns an unknown type into a DataResult error, so codecFor's
     * throw is not reached while decoding. Example: {"type":"crafting","grid":[...],"crafts":2}
     * dispatches to Crafting.CODEC, which reads grid and crafts from the same object.
     */
    Codec<Source> CODEC = Codec.STRING
            .validate(t -> switch (t) {
                case "crafting", "ingredients", "everything" -> DataResult.success(t);
                default -> DataResult.error(() -> "unknown filter source: " + t);
            })
            .dispatch("type", Source::typeName, Source::codecFor);

    /**
     * Writes the type name as UTF-8 before the variant's payload. Decoding has no validation step,
     * so an unknown name reaches streamCodecFor and throws IllegalArgumentException.
     */
    StreamCodec<RegistryFriendlyByteBuf, Source> STREAM_CODEC = ByteBufCodecs.STRING_UTF8
            .<RegistryFriendlyByteBuf>cast()
            .dispatch(Source::typeName, Source::streamCodecFor);

    private static String typeName(Source source) {
        // The switch is exhaustive over the sealed type, so adding a variant fails to compile
        // until it is given a name here.
        return switch (source) {
            case Crafting c -> "crafting";
            case Ingredients g -> "ingredients";
            case Everything e -> "everything";
        };
    }

    /**
     * Every name that typeName produces, and every name the validate step lets through, has a case
     * here.
     */
    private static MapCodec<? extends Source> codecFor(String type) {
        return switch (type) {
            case "crafting" -> Crafting.CODEC;
            case "ingredients" -> Ingredients.CODEC;
            case "everything" -> Everything.CODEC;
            default -> throw new IllegalArgumentException("unknown filter source: " + type);
        };
    }

    private static StreamCodec<RegistryFriendlyByteBuf, ? extends Source> streamCodecFor(String type) {
        return switch (type) {
            case "crafting" -> Crafting.STREAM_CODEC;
            case "ingredients" -> Ingredients.STREAM_CODEC;
            case "everything" -> Everything.STREAM_CODEC;
            default -> throw new IllegalArgumentException("unknown filter source: " + type);
        };
    }
}
