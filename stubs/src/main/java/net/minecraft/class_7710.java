// Stand-in for Minecraft 1.21.1 (recipe/book/CraftingRecipeCategory): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public enum class_7710 {
    field_40248("building"), field_40249("redstone"), field_40250("equipment"), field_40251("misc"); // BUILDING, REDSTONE, EQUIPMENT, MISC
    private final String name;
    class_7710(String name) { this.name = name; }
    public String method_15434() { return name; } // asString
    public static class_7710 byName(String name) { for (class_7710 c : values()) if (c.name.equals(name)) return c; return field_40251; }
}
