// Stand-in for Minecraft 1.21.1 (resource/Resource): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_3298 {
    /** Opens the resource's bytes. */
    public interface Opener { java.io.InputStream open() throws java.io.IOException; }
    private final String pack;
    private final Opener opener;
    public class_3298(String pack, Opener opener) { this.pack = pack; this.opener = opener; }
    public String method_14480() { return pack; } // getPackId
    public java.io.InputStream method_14482() throws java.io.IOException { return opener.open(); } // getInputStream
    public java.io.BufferedReader method_43039() throws java.io.IOException { // getReader
        return new java.io.BufferedReader(new java.io.InputStreamReader(opener.open(), java.nio.charset.StandardCharsets.UTF_8));
    }
    /** Host: the resource read as one JSON object (data files, tags, lang files). */
    public com.google.gson.JsonObject json() {
        try (java.io.Reader reader = method_43039()) {
            return com.google.gson.JsonParser.parseReader(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
