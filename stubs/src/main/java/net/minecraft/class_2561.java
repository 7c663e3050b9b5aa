// Stand-in for Minecraft 1.21.1 (text/Text): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public interface class_2561 extends com.mojang.brigadier.Message, class_5348 {
    /** Saves a text as its plain string (styles are not kept). */
    Codec<class_2561> CODEC = Codec.STRING.xmap(s -> class_2561.method_43470(s), class_2561::getString);
    /** This text's own part (literal string, or translation key with its arguments), without siblings. */
    String ownString();
    class_2583 method_10866(); // getStyle
    List<class_2561> method_10855(); // getSiblings
    default class_5250 method_27661() { return class_5250.copyOf(this); } // copy
    default class_5250 method_27662() { return class_5250.copyOf(this).withoutSiblings(); } // copyContentOnly
    @Override default String getString() {
        StringBuilder b = new StringBuilder(ownString());
        for (class_2561 s : method_10855()) b.append(s.getString());
        return b.toString();
    }
    static class_5250 method_43469(String p0, Object... p1) { return new class_5250(p0, p1); } // translatable
    static class_5250 method_43470(String p0) { return new class_5250(p0); } // literal
    static class_5250 method_43471(String p0) { return new class_5250(p0, new Object[0]); } // translatable
    static class_5250 method_43473() { return new class_5250(""); } // empty
}
