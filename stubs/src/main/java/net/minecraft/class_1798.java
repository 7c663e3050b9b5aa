// Stand-in for Minecraft 1.21.1 (item/AliasedBlockItem): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_1798 extends class_1747 {
    public class_1798(class_2248 block, class_1792.class_1793 settings) { super(block, settings); }
    @Override public class_2561 method_7848() { return class_2561.method_43471(method_7876()); } // getName
}
