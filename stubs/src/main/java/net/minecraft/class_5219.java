// Stand-in for Minecraft 1.21.1 (world/SaveProperties): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_5219 {
    public class_5219() {}
    public boolean method_152() { return false; } // isHardcore
    public class_5268 method_27859() { return null; } // getMainWorldProperties
}
