// Stand-in for Minecraft 1.21.1 (nbt/NbtElement): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;
import java.io.DataInput;
import java.io.IOException;

public interface class_2520 {
    byte BYTE = 1, SHORT = 2, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6, BYTE_ARRAY = 7, STRING = 8, LIST = 9, COMPOUND = 10, INT_ARRAY = 11, LONG_ARRAY = 12;
    byte method_10711(); // getType
    class_2520 method_10707(); // copy
    default String method_10714() { return toString(); } // asString

    /** A number or a byte/long array element (the stand-in's one class for those NBT kinds). */
    final class Value implements class_2520 {
        final byte type;
        final Object value;
        public Value(byte type, Object value) { this.type = type; this.value = value; }
        public Number number() { return value instanceof Number n ? n : 0; }
        @Override public byte method_10711() { return type; }
        @Override public class_2520 method_10707() {
            return new Value(type, value instanceof byte[] b ? b.clone() : value instanceof long[] l ? l.clone() : value);
        }
        @Override public boolean equals(Object o) { return o instanceof Value v && v.type == type && Objects.deepEquals(v.value, value); }
        @Override public int hashCode() { return Arrays.deepHashCode(new Object[] {type, value}); }
        @Override public String toString() {
            // Byte and long arrays print as plain Java arrays like [1, 2], not Minecraft's
            // prefixed [B;1b,2b] and [L;1L,2L] forms.
            if (value instanceof byte[] b) return Arrays.toString(b);
            if (value instanceof long[] l) return Arrays.toString(l);
            return String.valueOf(value) + switch (type) { case BYTE -> "b"; case SHORT -> "s"; case LONG -> "L"; case FLOAT -> "f"; case DOUBLE -> "d"; default -> ""; };
        }
    }

    /** Reads the payload of one element of the given type (Minecraft's binary NBT format). */
    static class_2520 read(DataInput in, byte type) throws IOException {
        // Keeps no byte count or nesting-depth limit, unlike Minecraft's NBT reader, which tracks
        // both while reading.
        switch (type) {
            case BYTE: return new Value(BYTE, in.readByte());
            case SHORT: return new Value(SHORT, in.readShort());
            case INT: return new Value(INT, in.readInt());
            case LONG: return new Value(LONG, in.readLong());
            case FLOAT: return new Value(FLOAT, in.readFloat());
            case DOUBLE: return new Value(DOUBLE, in.readDouble());
            case BYTE_ARRAY: { byte[] a = new byte[in.readInt()]; in.readFully(a); return new Value(BYTE_ARRAY, a); }
            case STRING: return class_2519.method_23256(in.readUTF());
            case LIST: {
                byte t = in.readByte(); int n = in.readInt();
                class_2499 list = new class_2499();
                for (int i = 0; i < n; i++) list.add(read(in, t));
                return list;
            }
            case COMPOUND: {
                class_2487 c = new class_2487();
                for (byte t; (t = in.readByte()) != 0; ) { String k = in.readUTF(); c.method_10566(k, read(in, t)); }
                return c;
            }
            case INT_ARRAY: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new class_2495(a); }
            case LONG_ARRAY: { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return new Value(LONG_ARRAY, a); }
            default: throw new IOException("Unknown NBT type " + type);
        }
    }

    /** Reads a gzip-compressed NBT file whose root is a compound. */
    static class_2487 readCompressed(java.io.InputStream stream) throws IOException {
        DataInput in = new java.io.DataInputStream(new java.io.BufferedInputStream(new java.util.zip.GZIPInputStream(stream)));
        byte t = in.readByte();
        if (t != COMPOUND) throw new IOException("Root tag must be a compound");
        in.readUTF();
        return (class_2487) read(in, COMPOUND);
    }
}
