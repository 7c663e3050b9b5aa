// Stand-in for Minecraft 1.21.1 (text/MutableText): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/** A literal string, or a translation key with arguments, read through the lang files (assets/<ns>/lang/en_us.json) on the
 *  class path as the game's language does (a key they lack shows as the key); plus style and siblings. */
public class class_5250 implements class_2561 {
    private final String text;
    private final Object @Nullable [] args;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();
    public class_5250(String literal) { this.text = literal; this.args = null; }
    public class_5250(String key, Object[] args) { this.text = key; this.args = args; }

    static class_5250 copyOf(class_2561 t) {
        class_5250 c = t instanceof class_5250 m ? new class_5250(m.text, m.args) : new class_5250(t.ownString());
        c.style = t.method_10866();
        c.siblings.addAll(t.method_10855());
        return c;
    }
    class_5250 withoutSiblings() { siblings.clear(); return this; }
    public boolean isTranslatable() { return args != null; }
    public String getKeyOrLiteral() { return text; }
    public Object[] getArgs() { return args == null ? new Object[0] : args.clone(); }

    @Override public String ownString() {
        if (args == null) return text;
        String format = language().get(text);
        if (format == null) return text;
        // %s takes the next argument, %N$s the Nth, %% is a percent sign; a missing argument shows the key.
        StringBuilder out = new StringBuilder();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("%(?:(\\d+)\\$)?([s%])").matcher(format);
        int next = 0;
        while (m.find()) {
            int index = m.group(2).equals("%") ? -1 : m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index >= args.length) return text;
            m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(index < 0 ? "%" : argString(args[index])));
        }
        return m.appendTail(out).toString();
    }
    private static String argString(Object a) { return a instanceof class_2561 t ? t.getString() : String.valueOf(a); }

    private static Map<String, String> language;
    /** Every en_us.json under assets/<ns>/lang on the class path, merged. */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            Map<String, String> map = new HashMap<>();
            class_3300.ofClassPath(class_3264.field_14188).findAll("lang", id -> id.method_12832().equals("lang/en_us.json")).values().forEach(files -> files.forEach(file ->
                    file.json().entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()))));
            language = map;
        }
        return language;
    }
    @Override public class_2583 method_10866() { return style; }
    @Override public List<class_2561> method_10855() { return siblings; }
    public class_5250 method_10852(class_2561 p0) { siblings.add(p0); return this; } // append
    public class_5250 method_27693(String p0) { return method_10852(class_2561.method_43470(p0)); } // append
    public class_5250 method_27692(class_124 p0) { style = style.method_27706(p0); return this; } // formatted
    public class_5250 method_27695(class_124... p0) { for (class_124 f : p0) method_27692(f); return this; } // formatted
    public class_5250 method_27694(UnaryOperator<class_2583> p0) { style = p0.apply(style); return this; } // styled
    public class_5250 method_10862(class_2583 p0) { style = p0; return this; } // setStyle
    public class_5250 method_54663(int p0) { style = style.method_36139(p0); return this; } // withColor

    @Override public boolean equals(Object o) {
        return o instanceof class_5250 m && m.text.equals(text) && Arrays.deepEquals(m.args, args) && m.style.equals(style) && m.siblings.equals(siblings);
    }
    @Override public int hashCode() { return Objects.hash(text, Arrays.deepHashCode(args), style, siblings); }
    @Override public String toString() { return getString(); }
}
