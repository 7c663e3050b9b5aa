// Stand-in for Minecraft 1.21.1 (client/render/RenderLayer): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.Objects;
import org.jetbrains.annotations.Nullable;

/** A named render layer, with the texture it draws, if any; layers with the same name and texture are equal. */
public class class_1921 {
    private final String name;
    private final @Nullable class_2960 texture;

    protected class_1921(String name, @Nullable class_2960 texture) { this.name = name; this.texture = texture; }

    public static class_1921 method_23576(class_2960 texture) { return new class_1921("entity_cutout", texture); } // getEntityCutout
    public static class_1921 method_23578(class_2960 texture) { return new class_1921("entity_cutout_no_cull", texture); } // getEntityCutoutNoCull
    public static class_1921 method_23587() { return new class_1921("leash", null); } // getLeash
    public static class_1921 method_23594() { return new class_1921("lines", null); } // getLines
    public static class_1921 method_29380() { return new class_1921("translucent_moving_block", null); } // getTranslucentMovingBlock
    public static class_1921 method_42600(class_2960 texture) { return new class_1921("entity_translucent_emissive", texture); } // getEntityTranslucentEmissive
    public static class_1921 method_49043(double width) { return new class_1921("debug_line_strip " + width, null); } // getDebugLineStrip
    public static class_1921 method_51784() { return new class_1921("gui", null); } // getGui

    @Override public boolean equals(Object o) { return o instanceof class_1921 l && l.name.equals(name) && Objects.equals(l.texture, texture); }
    @Override public int hashCode() { return Objects.hash(name, texture); }
    @Override public String toString() { return texture == null ? name : name + "(" + texture + ")"; }
}
