// Stand-in for Minecraft 1.21.1 (util/ActionResult): only what obdeza calls, plain behaviour.
package net.minecraft;

public enum class_1269 {
    field_5812, // SUCCESS
    field_21466, // CONSUME
    field_5811, // PASS
    field_5814; // FAIL
    public boolean method_23665() { return this == field_5812 || this == field_21466; } // isAccepted
    public static class_1269 method_29236(boolean swing) { return swing ? field_5812 : field_21466; } // success
}
