// Stand-in for Minecraft 1.21.1 (item/ItemPlacementContext): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/** Where a block item would place: the clicked block if it can be replaced, else the block beside the clicked face. */
public class class_1750 extends class_1838 {
    private final class_2338 placementPos;
    public class_1750(class_1838 context) { this(context.method_8045(), context.method_8036(), context.method_20287(), context.method_8041(), context.method_30344()); }
    public class_1750(class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) { this(player.method_37908(), player, hand, stack, hit); }
    public class_1750(class_1937 world, @Nullable class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(world, player, hand, stack, hit);
        class_2338 clicked = hit.method_17777();
        this.placementPos = world.method_8320(clicked).method_45474() ? clicked : clicked.method_10093(hit.method_17780());
    }
    @Override public class_2338 method_8037() { return placementPos; } // getBlockPos
    public boolean method_7716() { return method_8045().method_8320(placementPos).method_45474(); } // canPlace
    public static class_1750 method_16355(class_1750 p0, class_2338 p1, class_2350 p2) { // offset
        return new class_1750(p0.method_8045(), p0.method_8036(), p0.method_20287(), p0.method_8041(), new class_3965(class_243.method_24953(p1), p2, p1, false));
    }
}
