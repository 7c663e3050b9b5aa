// Stand-in for Minecraft 1.21.1 (entity/vehicle/VehicleInventory): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_7265 {
    public class_7265() {}
    public class_243 method_19538() { return null; } // getPos
    public boolean method_31481() { return false; } // isRemoved
    public class_1937 method_37908() { return null; } // getWorld
    public class_238 method_5829() { return null; } // getBoundingBox
}
