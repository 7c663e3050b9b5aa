// Stand-in for Minecraft 1.21.1 (item/SwordItem): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_1829 extends class_1792 {
    private final class_1832 material;
    /**
     * Adds no tool component, unlike the game's, which lets swords cut cobwebs.
     */
    public class_1829(class_1832 material, class_1792.class_1793 settings) { super(settings.method_7895(material.method_8025())); this.material = material; }
    public class_1832 method_8022() { return material; } // getMaterial
    public static class_9285 method_57394(class_1832 p0, int p1, float p2) { return class_1766.method_57346(p0, p1, p2); } // createAttributeModifiers
}
