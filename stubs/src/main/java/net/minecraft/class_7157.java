// Stand-in for Minecraft 1.21.1 (command/CommandRegistryAccess): a plain holder of the registries.
package net.minecraft;

public class class_7157 {
    public final class_7225.class_7874 registries;
    public class_7157(class_7225.class_7874 registries) { this.registries = registries; }
    public class_7157() { this(null); }
}
