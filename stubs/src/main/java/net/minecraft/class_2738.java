// Stand-in for Minecraft 1.21.1 (block/enums/BlockFace): only what obdeza calls, plain behaviour.
package net.minecraft;

public enum class_2738 implements class_3542 {
    field_12475("floor"),
    field_12471("wall"),
    field_12473("ceiling");
    private final String name;
    class_2738(String name) { this.name = name; }
    @Override public String method_15434() { return name; } // asString
}
