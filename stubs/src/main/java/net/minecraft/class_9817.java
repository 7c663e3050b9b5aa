// Stand-in for Minecraft 1.21.1 (entity/Leashable): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_9817 {
    public class_9817() {}
    public boolean method_5931() { return false; } // canBeLeashed
    public void method_5932(boolean p0, boolean p1) {  } // detachLeash
    public class_1297 method_60952() { return null; } // getLeashHolder
    public boolean method_60953() { return false; } // isLeashed
    public void method_60964(class_1297 p0, boolean p1) {  } // attachLeash
    public boolean method_60969() { return false; } // canLeashAttachTo
}
