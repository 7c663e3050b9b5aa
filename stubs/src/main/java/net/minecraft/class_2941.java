// Stand-in for Minecraft 1.21.1 (entity/data/TrackedDataHandler): only what obdeza calls, plain behaviour.
package net.minecraft;

public final class class_2941<T> {
    private final String name;
    public class_2941(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
