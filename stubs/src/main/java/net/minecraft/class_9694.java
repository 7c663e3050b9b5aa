// Stand-in for Minecraft 1.21.1 (recipe/input/CraftingRecipeInput): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_9694 implements class_9695 {
    private final int width, height;
    private final List<class_1799> stacks;
    private class_9694(int width, int height, List<class_1799> stacks) { this.width = width; this.height = height; this.stacks = List.copyOf(stacks); }
    /**
     * Keeps the full grid here, unlike Minecraft, which trims empty outer rows and columns and so
     * changes width, height and slot indices.
     */
    public static class_9694 method_59986(int p0, int p1, List<class_1799> p2) { return new class_9694(p0, p1, p2); } // create
    @Override public class_1799 method_59984(int p0) { return stacks.get(p0); }
    @Override public int method_59983() { return stacks.size(); }
    public class_1799 method_59985(int x, int y) { return stacks.get(x + y * width); } // getStackInSlot(x, y)
    public int method_59991() { return width; } // getWidth
    public int method_59992() { return height; } // getHeight
    public List<class_1799> method_59989() { return stacks; } // getStacks
}
