// Stand-in for Minecraft 1.21.1 (util/Util): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_156 {
    public static long method_658() { return System.nanoTime() / 1_000_000L; } // getMeasuringTimeMs
}
