// Stand-in for Minecraft 1.21.1 (util/Identifier): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_2960 implements Comparable<class_2960> {
    /**
     * A bad string makes xmap throw here, while the game's codec gives an error result.
     */
    public static final Codec<class_2960> field_25139 = Codec.STRING.xmap(class_2960::method_60654, class_2960::toString); // CODEC
    private final String namespace, path;
    private class_2960(String namespace, String path) {
        // This stub throws IllegalArgumentException, while the game throws its own identifier
        // exception, a RuntimeException that an IllegalArgumentException handler does not catch.
        if (!valid(namespace, "_-.") || !valid(path, "_-./")) throw new IllegalArgumentException("Bad identifier: " + namespace + ":" + path);
        this.namespace = namespace; this.path = path;
    }
    private static boolean valid(String s, String extra) {
        for (char c : s.toCharArray()) if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || extra.indexOf(c) >= 0)) return false;
        return true;
    }
    public static @Nullable class_2960 method_12829(String p0) { // tryParse
        try { return method_60654(p0); } catch (IllegalArgumentException e) { return null; }
    }
    public String method_12832() { return path; } // getPath
    public String method_12836() { return namespace; } // getNamespace
    public static class_2960 method_60654(String p0) { // of
        int i = p0.indexOf(':');
        return i < 0 ? new class_2960("minecraft", p0) : new class_2960(i == 0 ? "minecraft" : p0.substring(0, i), p0.substring(i + 1));
    }
    public static class_2960 method_60655(String p0, String p1) { return new class_2960(p0, p1); } // of
    public static class_2960 method_60656(String p0) { return new class_2960("minecraft", p0); } // ofVanilla
    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public int compareTo(class_2960 o) { int c = path.compareTo(o.path); return c != 0 ? c : namespace.compareTo(o.namespace); }
}
