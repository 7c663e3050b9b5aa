// Stand-in for Minecraft 1.21.1 (network/PacketByteBuf): a heap ByteBuf with Minecraft's helpers.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.*;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class class_2540 extends UnpooledHeapByteBuf {
    /**
     * Minecraft's PacketByteBuf wraps another ByteBuf and forwards to it, but this class is its
     * own heap buffer. So the copying constructor below never writes back to its parent.
     */
    public class_2540() { super(ByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE); }
    /** Copies the parent's readable bytes (without moving its reader index). */
    public class_2540(ByteBuf parent) { this(); if (parent != null) writeBytes(parent, parent.readerIndex(), parent.readableBytes()); }

    public static ByteBuf writeVarInt(ByteBuf buf, int v) { while ((v & ~0x7F) != 0) { buf.writeByte(v & 0x7F | 0x80); v >>>= 7; } buf.writeByte(v); return buf; }
    public static int readVarInt(ByteBuf buf) {
        int v = 0, shift = 0; byte b;
        do { b = buf.readByte(); v |= (b & 0x7F) << shift; shift += 7; if (shift > 35) throw new RuntimeException("VarInt too big"); } while ((b & 0x80) != 0);
        return v;
    }
    public static ByteBuf writeVarLong(ByteBuf buf, long v) { while ((v & ~0x7FL) != 0) { buf.writeByte((int) (v & 0x7F) | 0x80); v >>>= 7; } buf.writeByte((int) v); return buf; }
    public static long readVarLong(ByteBuf buf) {
        long v = 0; int shift = 0; byte b;
        do { b = buf.readByte(); v |= (long) (b & 0x7F) << shift; shift += 7; if (shift > 70) throw new RuntimeException("VarLong too big"); } while ((b & 0x80) != 0);
        return v;
    }
    /**
     * This stub throws IllegalArgumentException where Minecraft throws EncoderException. It also
     * skips Minecraft's second check that the encoded UTF-8 bytes fit the limit.
     */
    public static void writeString(ByteBuf buf, String s, int maxLength) {
        if (s.length() > maxLength) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length); buf.writeBytes(bytes);
    }
    /**
     * Minecraft checks the length prefix against the limit and the readable bytes before decoding,
     * and throws DecoderException. This stub only checks the decoded character count, with
     * IllegalArgumentException.
     */
    public static String readString(ByteBuf buf, int maxLength) {
        int n = readVarInt(buf);
        String s = buf.toString(buf.readerIndex(), n, StandardCharsets.UTF_8);
        buf.skipBytes(n);
        if (s.length() > maxLength) throw new IllegalArgumentException("The received string is longer than " + maxLength);
        return s;
    }

    public class_2540 method_10804(int v) { writeVarInt(this, v); return this; } // writeVarInt
    public int method_10816() { return readVarInt(this); } // readVarInt
    public class_2540 method_10791(long v) { writeVarLong(this, v); return this; } // writeVarLong
    public long method_10792() { return readVarLong(this); } // readVarLong
    public class_2540 method_10814(String s) { return method_10788(s, 32767); } // writeString
    public class_2540 method_10788(String s, int max) { writeString(this, s, max); return this; } // writeString
    public String method_19772() { return method_10800(32767); } // readString
    public String method_10800(int max) { return readString(this, max); } // readString
    public class_2540 method_10797(UUID id) { writeLong(id.getMostSignificantBits()); writeLong(id.getLeastSignificantBits()); return this; } // writeUuid
    public UUID method_10790() { return new UUID(readLong(), readLong()); } // readUuid
    public class_2540 method_10812(class_2960 id) { return method_10814(id.toString()); } // writeIdentifier
    public class_2960 method_10810() { return class_2960.method_60654(method_19772()); } // readIdentifier
    public class_2540 method_10817(Enum<?> e) { return method_10804(e.ordinal()); } // writeEnumConstant
    public <T extends Enum<T>> T method_10818(Class<T> type) { return type.getEnumConstants()[method_10816()]; } // readEnumConstant
    public <T> void method_34062(Collection<T> c, class_9142<? super class_2540, T> encoder) { method_10804(c.size()); for (T t : c) encoder.encode(this, t); } // writeCollection
    public <T> List<T> method_34066(class_9141<? super class_2540, T> decoder) { int n = method_10816(); List<T> out = new ArrayList<>(n); for (int i = 0; i < n; i++) out.add(decoder.decode(this)); return out; } // readList
    public class_2540 method_52964(boolean v) { writeBoolean(v); return this; } // writeBoolean
    public class_2540 method_52974(long v) { writeLong(v); return this; } // writeLong
    public class_2540 method_52997(int v) { writeByte(v); return this; } // writeByte
    public class_2540 method_53002(int v) { writeInt(v); return this; } // writeInt
}
