// Stand-in for Minecraft 1.21.1 (loot/context/LootContextParameter): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_169<T> {
    private final String name;
    public class_169(String name) { this.name = name; }
    @Override public String toString() { return "<parameter " + name + ">"; }
}
