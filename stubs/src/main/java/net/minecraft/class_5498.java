// Stand-in for Minecraft 1.21.1 (client/option/Perspective): only what obdeza calls.
package net.minecraft;

public enum class_5498 {
    field_26664, field_26666;
    public boolean method_31034() { return this == field_26664; } // isFirstPerson
}
