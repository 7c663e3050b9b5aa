// Stand-in for Minecraft 1.21.1 (fluid/Fluids): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_3612 {
    public static final class_3611 field_15906 = register("empty", new class_3611()); // EMPTY
    public static final class_3609 field_15910 = register("water", new class_3609()); // WATER
    public class_3612() {}
    private static <T extends class_3611> T register(String path, T fluid) {
        return class_2378.method_10230(class_7923.getOrCreate(class_7923.FLUID), class_2960.method_60656(path), fluid);
    }
}
