// Stand-in for Minecraft 1.21.1 (resource/DataConfiguration): only what obdeza calls, plain behaviour.
package net.minecraft;

public record class_7712(class_7699 comp_1010) { // enabledFeatures
    public static final class_7712 field_40260 = new class_7712(class_7701.field_40182); // SAFE_MODE
}
