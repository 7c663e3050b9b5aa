// Stand-in for Minecraft 1.21.1 (enchantment/EnchantmentLevelEntry): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_1889 {
    public final class_6880<class_1887> field_9093; // enchantment
    public final int field_9094; // level
    public class_1889(class_6880<class_1887> enchantment, int level) { this.field_9093 = enchantment; this.field_9094 = level; }
}
