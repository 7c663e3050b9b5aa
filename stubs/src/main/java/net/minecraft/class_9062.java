// Stand-in for Minecraft 1.21.1 (util/ItemActionResult): only what obdeza calls, plain behaviour.
package net.minecraft;

public enum class_9062 {
    field_47728, // SUCCESS
    field_47729, // CONSUME
    field_47731, // PASS_TO_DEFAULT_BLOCK_INTERACTION
    field_47733, // SKIP_DEFAULT_BLOCK_INTERACTION
    field_47734; // FAIL
    public static class_9062 method_55644(boolean swing) { return swing ? field_47728 : field_47729; } // success
    /** The matching ActionResult (the host's dispatch uses it). */
    public class_1269 method_55645() { // toActionResult
        return switch (this) { case field_47728 -> class_1269.field_5812; case field_47729 -> class_1269.field_21466; case field_47734 -> class_1269.field_5814; default -> class_1269.field_5811; };
    }
}
