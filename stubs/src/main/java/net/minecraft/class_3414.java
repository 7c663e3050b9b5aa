// Stand-in for Minecraft 1.21.1 (sound/SoundEvent): only what obdeza calls; sounds are not played.
package net.minecraft;

public record class_3414(class_2960 comp_3319) { // id
    public static class_3414 method_47908(class_2960 p0) { return new class_3414(p0); } // of
    public class_2960 method_14833() { return comp_3319; } // getId
}
