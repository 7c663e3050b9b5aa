// Stand-in for Minecraft 1.21.1 (entity/Ownable): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_8046 {
    public class_8046() {}
    public class_1297 method_24921() { return null; } // getOwner
}
