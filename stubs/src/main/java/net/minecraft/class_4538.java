// Stand-in for Minecraft 1.21.1 (world/WorldView): only what obdeza calls, plain behaviour.
package net.minecraft;

public interface class_4538 extends class_1920, class_1941 {
    default boolean method_22340(class_2338 pos) { return true; } // isChunkLoaded
    default boolean method_8393(int x, int z) { return true; } // isChunkLoaded
    class_6880<class_1959> method_23753(class_2338 pos); // getBiome
    class_5455 method_30349(); // getRegistryManager
    boolean method_8608(); // isClient
    default int method_8624(class_2902.class_2903 type, int x, int z) { // getTopY: one above the highest non-air block
        for (int y = method_31600() - 1; y >= method_31607(); y--) if (!method_8320(new class_2338(x, y, z)).method_26215()) return y + 1;
        return method_31607();
    }
}
