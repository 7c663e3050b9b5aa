// Stand-in for Minecraft 1.21.1 (world/entity/EntityLike): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_5568 {
    public class_5568() {}
    public class_2338 method_24515() { return null; } // getBlockPos
    public boolean method_31746() { return false; } // shouldSave
    public int method_5628() { return 0; } // getId
    public java.util.UUID method_5667() { return null; } // getUuid
    public class_238 method_5829() { return null; } // getBoundingBox
}
