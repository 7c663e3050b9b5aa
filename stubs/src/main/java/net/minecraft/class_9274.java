// Stand-in for Minecraft 1.21.1 (component/type/AttributeModifierSlot): only what obdeza calls, plain behaviour.
package net.minecraft;

public enum class_9274 {
    field_49216(null), field_49217(class_1304.field_6173), field_49218(class_1304.field_6171), // ANY, MAINHAND, OFFHAND
    field_49220(class_1304.field_6166), field_49221(class_1304.field_6172), field_49222(class_1304.field_6174), // FEET, LEGS, CHEST
    field_49223(class_1304.field_6169), field_49225(class_1304.field_48824); // HEAD, BODY
    private final class_1304 slot;
    class_9274(class_1304 slot) { this.slot = slot; }
    public boolean method_57286(class_1304 p0) { return slot == null || slot == p0; } // matches
    public static class_9274 method_59524(class_1304 p0) { for (class_9274 s : values()) if (s.slot == p0) return s; return field_49216; } // forEquipmentSlot
}
