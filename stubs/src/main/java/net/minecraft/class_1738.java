// Stand-in for Minecraft 1.21.1 (item/ArmorItem): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/**
 * Using this item does not equip it in this stub, unlike Minecraft.
 */
public class class_1738 extends class_1792 implements class_5151 {
    private final class_6880<class_1741> material;
    private final class_1738.class_8051 type;
    public class_1738(class_6880<class_1741> material, class_1738.class_8051 type, class_1792.class_1793 settings) {
        super(withArmorModifiers(settings, material, type));
        this.material = material; this.type = type;
    }
    private static class_1792.class_1793 withArmorModifiers(class_1792.class_1793 settings, class_6880<class_1741> material, class_1738.class_8051 type) {
        if (settings.components.containsKey(class_9334.field_49636)) return settings;
        class_9274 slot = class_9274.method_59524(type.method_48399());
        class_2960 id = class_2960.method_60656("armor." + type.name);
        // Knockback resistance is not added here, unlike Minecraft, which adds it when the
        // material has any.
        class_9285.class_9286 b = class_9285.method_57480()
                .method_57487(class_5134.field_23724, new class_1322(id, material.comp_349().method_48403(type), class_1322.class_1323.field_6328), slot)
                .method_57487(class_5134.field_23725, new class_1322(id, material.comp_349().comp_2303(), class_1322.class_1323.field_6328), slot);
        return settings.method_57348(b.method_57486());
    }
    public class_6880<class_1741> method_7686() { return material; } // getMaterial
    public class_1738.class_8051 method_48398() { return type; } // getType
    public int method_7687() { return material.comp_349().method_48403(type); } // getProtection
    @Override public class_1304 method_7685() { return type.method_48399(); } // getSlotType
    public enum class_8051 {
        field_41934(class_1304.field_6169, "helmet", 11), field_41935(class_1304.field_6174, "chestplate", 16),
        field_41936(class_1304.field_6172, "leggings", 15), field_41937(class_1304.field_6166, "boots", 13),
        field_48838(class_1304.field_48824, "body", 16);
        private final class_1304 slot;
        final String name;
        private final int baseDurability;
        class_8051(class_1304 slot, String name, int baseDurability) { this.slot = slot; this.name = name; this.baseDurability = baseDurability; }
        public class_1304 method_48399() { return slot; } // getEquipmentSlot
        public int method_56690(int p0) { return baseDurability * p0; } // getMaxDamage
        public String method_48400() { return name; } // getName
    }
}
