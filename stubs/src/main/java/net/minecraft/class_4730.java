// Stand-in for Minecraft 1.21.1 (client/util/SpriteIdentifier): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.Objects;

/** An atlas id plus a texture id in it. */
public class class_4730 {
    final class_2960 atlas, texture;
    public class_4730(class_2960 atlas, class_2960 texture) { this.atlas = atlas; this.texture = texture; }
    @Override public boolean equals(Object o) { return o instanceof class_4730 s && s.atlas.equals(atlas) && s.texture.equals(texture); }
    @Override public int hashCode() { return Objects.hash(atlas, texture); }
    @Override public String toString() { return atlas + ":" + texture; }
}
