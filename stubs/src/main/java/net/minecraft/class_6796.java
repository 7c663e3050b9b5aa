// Stand-in for Minecraft 1.21.1 (world/gen/feature/PlacedFeature): only a type for registry keys; worldgen does nothing.
package net.minecraft;

public class class_6796 {
    public class_6796() {}
}
