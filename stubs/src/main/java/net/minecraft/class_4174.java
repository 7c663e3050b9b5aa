// Stand-in for Minecraft 1.21.1 (component/type/FoodComponent): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike Minecraft's food component, this record keeps no converts-to item and no status effect
 * list.
 */
public record class_4174(int comp_2491, float comp_2492, boolean comp_2493, float comp_2494) { // nutrition, saturation, canAlwaysEat, eatSeconds
    public static class class_4175 {
        private int nutrition;
        private float saturationModifier;
        private boolean alwaysEdible;
        public class_4175() {}
        public class_4174.class_4175 method_19237(float p0) { saturationModifier = p0; return this; } // saturationModifier
        public class_4174.class_4175 method_19238(int p0) { nutrition = p0; return this; } // nutrition
        public class_4174.class_4175 method_19240() { alwaysEdible = true; return this; } // alwaysEdible
        public class_4174 method_19242() { return new class_4174(nutrition, nutrition * saturationModifier * 2.0F, alwaysEdible, 1.6F); } // build
    }
}
