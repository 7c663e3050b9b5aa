// Stand-in for Minecraft 1.21.1 (item/Equipment): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/**
 * fromStack checks as Minecraft does: the item itself, then a block item's block.
 */
public interface class_5151 {
    class_1304 method_7685(); // getSlotType
    static @Nullable class_5151 method_48957(class_1799 p0) { // fromStack
        if (p0.method_7909() instanceof class_5151 e) return e;
        if (p0.method_7909() instanceof class_1747 b && b.method_7711() instanceof class_5151 e) return e;
        return null;
    }
}
