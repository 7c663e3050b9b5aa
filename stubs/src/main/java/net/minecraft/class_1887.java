// Stand-in for Minecraft 1.21.1 (enchantment/Enchantment): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/** An enchantment (kept in the enchantment registry; no data-driven effects). */
public class class_1887 {
    private final int maxLevel;
    public class_1887(int maxLevel) { this.maxLevel = maxLevel; }
    public int method_8183() { return maxLevel; } // getMaxLevel
    /** Any stack that can be enchanted at all (damageable, single) accepts it. */
    public boolean method_8192(class_1799 p0) { return p0.method_7914() == 1 && p0.method_7963(); } // isAcceptableItem
}
