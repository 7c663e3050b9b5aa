// Stand-in for Minecraft 1.21.1 (entity/EquipmentSlot): only what obdeza calls, plain behaviour.
package net.minecraft;

public enum class_1304 {
    field_6173, field_6171, field_6166, field_6172, field_6174, field_6169, field_48824; // MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD, BODY
}
