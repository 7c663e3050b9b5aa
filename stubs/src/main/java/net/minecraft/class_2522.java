// Stand-in for Minecraft 1.21.1 (nbt/StringNbtReader): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/** Parses SNBT text ({a:1b,b:"x",c:[I;1,2],d:[{..}]}). */
public class class_2522 {
    private final String s;
    private int i;
    private class_2522(String s) { this.s = s; }
    public static class_2487 method_10718(String p0) throws CommandSyntaxException { // parse
        class_2522 r = new class_2522(p0);
        class_2520 e = r.value();
        r.ws();
        if (!(e instanceof class_2487 c) || r.i != p0.length()) throw r.error("Expected a compound");
        return c;
    }
    private CommandSyntaxException error(String msg) {
        class_2561 m = class_2561.method_43470(msg + " at position " + i + ": " + s);
        return new CommandSyntaxException(new SimpleCommandExceptionType(m), m);
    }
    private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
    private boolean eat(char c) { ws(); if (i < s.length() && s.charAt(i) == c) { i++; return true; } return false; }
    private void expect(char c) throws CommandSyntaxException { if (!eat(c)) throw error("Expected '" + c + "'"); }
    private String key() throws CommandSyntaxException {
        ws();
        if (i < s.length() && (s.charAt(i) == '"' || s.charAt(i) == '\'')) return quoted();
        // Unquoted tokens accept any Unicode letter or digit; Minecraft allows only ASCII letters,
        // digits and _-.+.
        int st = i;
        while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "_-.+".indexOf(s.charAt(i)) >= 0)) i++;
        if (st == i) throw error("Expected a key");
        return s.substring(st, i);
    }
    private String quoted() throws CommandSyntaxException {
        char q = s.charAt(i++);
        StringBuilder b = new StringBuilder();
        // Any escaped character is kept literally; Minecraft allows escaping only a backslash or
        // the quote.
        while (i < s.length() && s.charAt(i) != q) { char c = s.charAt(i++); if (c == '\\' && i < s.length()) c = s.charAt(i++); b.append(c); }
        if (i >= s.length()) throw error("Unclosed string");
        i++;
        return b.toString();
    }
    private class_2520 value() throws CommandSyntaxException {
        ws();
        if (i >= s.length()) throw error("Expected a value");
        char c = s.charAt(i);
        if (c == '{') {
            i++;
            class_2487 t = new class_2487();
            if (eat('}')) return t;
            do { String k = key(); expect(':'); t.method_10566(k, value()); } while (eat(','));
            expect('}');
            return t;
        }
        if (c == '[') {
            i++;
            if (i + 1 < s.length() && s.charAt(i + 1) == ';' && "BIL".indexOf(s.charAt(i)) >= 0) {
                char kind = s.charAt(i); i += 2;
                List<Number> nums = new ArrayList<>();
                // Any number is converted to the array type, so [B;1] works; Minecraft rejects
                // elements of another type.
                if (!eat(']')) { do { nums.add(((class_2520.Value) value()).number()); } while (eat(',')); expect(']'); }
                if (kind == 'I') return new class_2495(nums.stream().mapToInt(Number::intValue).toArray());
                if (kind == 'L') return new class_2520.Value(class_2520.LONG_ARRAY, nums.stream().mapToLong(Number::longValue).toArray());
                byte[] b = new byte[nums.size()]; for (int j = 0; j < b.length; j++) b[j] = nums.get(j).byteValue();
                return new class_2520.Value(class_2520.BYTE_ARRAY, b);
            }
            class_2499 l = new class_2499();
            if (eat(']')) return l;
            do { l.add(value()); } while (eat(','));
            expect(']');
            return l;
        }
        if (c == '"' || c == '\'') return class_2519.method_23256(quoted());
        String tok = key();
        return scalar(tok);
    }
    private static class_2520 scalar(String t) {
        class_2509 o = class_2509.field_11560;
        try {
            if (t.equals("true")) return o.createByte((byte) 1);
            if (t.equals("false")) return o.createByte((byte) 0);
            char last = Character.toLowerCase(t.charAt(t.length() - 1));
            String n = t.substring(0, t.length() - 1);
            // Leading zeros pass here, so 007 is an int and 007b a byte; Minecraft's patterns
            // leave such tokens as strings.
            switch (last) {
                case 'b': return o.createByte(Byte.parseByte(n));
                case 's': return new class_2520.Value(class_2520.SHORT, Short.parseShort(n));
                case 'l': return o.createLong(Long.parseLong(n));
                case 'f': return o.createFloat(Float.parseFloat(n));
                case 'd': return o.createDouble(Double.parseDouble(n));
            }
            if (t.matches("[-+]?\\d+")) return o.createInt(Integer.parseInt(t));
            if (t.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")) return o.createDouble(Double.parseDouble(t));
        } catch (NumberFormatException ignored) {}
        return class_2519.method_23256(t);
    }
}
