// Stand-in for Minecraft 1.21.1 (block/enums/BedPart): only what obdeza calls, plain behaviour.
package net.minecraft;

public enum class_2742 implements class_3542 {
    field_12557("head"),
    field_12560("foot");
    private final String name;
    class_2742(String name) { this.name = name; }
    @Override public String method_15434() { return name; } // asString
}
