// Stand-in for Minecraft 1.21.1 (item/HoeItem): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_1794 extends class_1766 {
    public class_1794(class_1832 material, class_1792.class_1793 settings) { super(material, class_3481.field_33714, settings); }
    /** Tills grass, dirt and dirt paths into farmland when the block above is air (not from below); costs one durability. */
    @Override public class_1269 method_7884(class_1838 c) { // useOnBlock
        class_1937 w = c.method_8045(); class_2338 pos = c.method_8037(); class_2680 s = w.method_8320(pos);
        if (c.method_8038() == class_2350.field_11033 || !w.method_8320(pos.method_10084()).method_26215()
                || !(s.method_27852(class_2246.field_10219) || s.method_27852(class_2246.field_10566) || s.method_27852(class_2246.field_10194))) return class_1269.field_5811;
        if (!w.method_8608()) {
            w.method_8652(pos, class_2246.field_10362.method_9564(), 11);
            if (c.method_8036() != null) c.method_8041().method_7970(1, c.method_8036(), class_1309.method_56079(c.method_20287()));
        }
        return class_1269.method_29236(w.method_8608());
    }
}
