// Stand-in for Minecraft 1.21.1 (item/WrittenBookItem): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_1843 extends class_1792 {
    public class_1843(class_1792.class_1793 settings) { super(settings); }
}
