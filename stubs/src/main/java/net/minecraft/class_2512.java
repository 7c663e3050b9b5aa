// Stand-in for Minecraft 1.21.1 (nbt/NbtHelper): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_2512 {
    public class_2512() {}
    /** {Name:"ns:block", Properties:{name:value}} to a state; unknown blocks give air. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_2680 method_10681(class_7871<class_2248> p0, class_2487 p1) { // toBlockState
        class_2960 id = class_2960.method_12829(p1.method_10558("Name"));
        class_2248 block = id == null ? null : p0.method_46746(class_5321.method_29179(class_7924.field_41254, id)).map(class_6880::comp_349).orElse(null);
        if (block == null) block = class_7923.field_41175.method_10223(class_2960.method_60656("air"));
        class_2680 state = block.method_9564();
        class_2487 props = p1.method_10562("Properties");
        for (String name : props.method_10541()) {
            for (class_2769<?> prop : new ArrayList<>(state.method_11656().keySet())) {
                if (!prop.method_11899().equals(name)) continue;
                // A value that fails to parse is skipped silently; Minecraft also keeps the old
                // value but logs a warning.
                Optional<?> v = prop.method_11900(props.method_10558(name));
                if (v.isPresent()) state = (class_2680) state.method_11657((class_2769) prop, (Comparable) v.get());
            }
        }
        return state;
    }
    public static class_2495 method_25929(UUID p0) { // fromUuid
        long m = p0.getMostSignificantBits(), l = p0.getLeastSignificantBits();
        return new class_2495(new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }
    public static UUID method_25930(class_2520 p0) { // toUuid
        if (!(p0 instanceof class_2495 a) || a.method_10588().length != 4) throw new IllegalArgumentException("Expected UUID int array, got " + p0);
        int[] i = a.method_10588();
        return new UUID((long) i[0] << 32 | i[1] & 0xFFFFFFFFL, (long) i[2] << 32 | i[3] & 0xFFFFFFFFL);
    }
}
