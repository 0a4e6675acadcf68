// Stand-in for Catnip's CatnipStreamCodecBuilders: a list codec with the element count first.
package net.createmod.catnip.codecs.stream;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class CatnipStreamCodecBuilders {
    private CatnipStreamCodecBuilders() {
    }

    public static <B extends FriendlyByteBuf, V> StreamCodec<B, List<V>> list(StreamCodec<? super B, V> element) {
        return StreamCodec.of((buf, list) -> {
            buf.writeVarInt(list.size());
            list.forEach(v -> element.encode(buf, v));
        }, buf -> {
            List<V> list = new ArrayList<>();
            for (int n = buf.readVarInt(); n > 0; n--) {
                list.add(element.decode(buf));
            }
            return list;
        });
    }
}
