// Stand-in for Minecraft 1.21.1 (item/SpawnEggItem): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_1826 extends class_1792 {
    private static final Map<class_1299<?>, class_1826> EGGS = new HashMap<>();
    private final class_1299<?> type;
    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) { super(settings); this.type = type; EGGS.put(type, this); }
    /**
     * The stack is ignored here; in the game, entity data on it can override the type.
     */
    public class_1299<?> method_8015(@Nullable class_1799 stack) { return type; } // getEntityType
    public static @Nullable class_1826 method_8019(@Nullable class_1299<?> p0) { return EGGS.get(p0); } // forEntity
}
