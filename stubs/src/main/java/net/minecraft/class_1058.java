// Stand-in for Minecraft 1.21.1 (client/texture/Sprite): only what obdeza calls, plain behaviour.
package net.minecraft;

/** A texture in an atlas. */
public class class_1058 {
    private final class_2960 atlas, texture;
    public class_1058(class_2960 atlas, class_2960 texture) { this.atlas = atlas; this.texture = texture; }
    @Override public String toString() { return atlas + "/" + texture; }
}
