// Stand-in for Minecraft 1.21.1 (entity/attribute/EntityAttributeModifier): only what obdeza calls, plain behaviour.
package net.minecraft;

public record class_1322(class_2960 comp_2447, double comp_2449, class_1322.class_1323 comp_2450) { // id, value, operation
    public enum class_1323 {
        field_6328, field_6330, field_6331; // ADD_VALUE, ADD_MULTIPLIED_BASE, ADD_MULTIPLIED_TOTAL
    }
}
