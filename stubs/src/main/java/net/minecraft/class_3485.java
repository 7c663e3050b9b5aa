// Stand-in for Minecraft 1.21.1 (structure/StructureTemplateManager): reads templates from data/<ns>/structure/<path>.nbt.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_3485 {
    private final class_3300 resources;
    private final Map<class_2960, Optional<class_3499>> cache = new HashMap<>();
    public class_3485() { this(class_3300.ofClassPath(class_3264.field_14190)); }
    public class_3485(class_3300 resources) { this.resources = resources; }
    /** The template, loaded once; empty when the file is missing (a broken file is an error). */
    public Optional<class_3499> method_15094(class_2960 p0) { // getTemplate
        return cache.computeIfAbsent(p0, id -> {
            class_2960 file = class_2960.method_60655(id.method_12836(), "structure/" + id.method_12832() + ".nbt");
            return resources.method_14486(file).map(res -> {
                try (java.io.InputStream in = res.method_14482()) {
                    class_3499 t = new class_3499();
                    t.method_15183(class_7923.field_41175, class_2520.readCompressed(in));
                    return t;
                } catch (java.io.IOException e) {
                    // A broken file throws here; the game's manager logs the failure and gives an
                    // empty result.
                    throw new java.io.UncheckedIOException("Could not read structure " + file, e);
                }
            });
        });
    }
}
