// Stand-in for Minecraft 1.21.1 (entity/EquipmentHolder): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_9460 {
    public class_9460() {}
    public void method_5673(class_1304 p0, class_1799 p1) {  } // equipStack
    public class_1799 method_6118(class_1304 p0) { return null; } // getEquippedStack
}
