// Stand-in for Minecraft 1.21.1 (network/codec/PacketCodecs): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import io.netty.buffer.ByteBuf;

public class class_9135 {
    public static final class_9139<ByteBuf, Boolean> field_48547 = class_9139.method_56437(ByteBuf::writeBoolean, ByteBuf::readBoolean); // BOOL
    public static final class_9139<ByteBuf, Integer> field_48550 = class_9139.method_56437(class_2540::writeVarInt, class_2540::readVarInt); // VAR_INT
    public static final class_9139<ByteBuf, Long> field_48551 = class_9139.method_56437(class_2540::writeVarLong, class_2540::readVarLong); // VAR_LONG
    public static final class_9139<ByteBuf, String> field_48554 = method_56364(32767); // STRING
    public class_9135() {}
    public static class_9139<ByteBuf, String> method_56364(int maxLength) { return class_9139.method_56437((buf, s) -> class_2540.writeString(buf, s, maxLength), buf -> class_2540.readString(buf, maxLength)); } // string
    public static <B extends ByteBuf, V> class_9139.class_9140<B, V, List<V>> method_56363() { // toList
        return codec -> class_9139.method_56437((buf, list) -> { class_2540.writeVarInt(buf, list.size()); for (V v : list) codec.encode(buf, v); },
            buf -> { int n = class_2540.readVarInt(buf); List<V> out = new ArrayList<>(n); for (int i = 0; i < n; i++) out.add(codec.decode(buf)); return out; });
    }
}
