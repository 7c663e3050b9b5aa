// Stand-in for Minecraft 1.21.1 (screen/ScreenHandlerType): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_3917<T extends class_1703> {
    public static final class_3917<class_1707> field_18664 = register("generic_9x1", (id, inv) -> new class_1707(class_3917.field_18664, id, inv, new class_1277(9), 1)); // GENERIC_9X1
    public static final class_3917<class_1707> field_17326 = register("generic_9x3", (id, inv) -> new class_1707(class_3917.field_17326, id, inv, new class_1277(27), 3)); // GENERIC_9X3
    /** The host's type for class_1716 (the mod names no field for it). */
    public static final class_3917<class_1716> GENERIC_3X3 = register("generic_3x3", (id, inv) -> new class_1716(id, inv, new class_1277(9)));
    /** The host's type for class_3858 (the mod names no field for it). */
    public static final class_3917<class_3858> FURNACE = register("furnace", class_3858::new);
    /** The host's type for class_4862 (the mod names no field for it). */
    public static final class_3917<class_4862> SMITHING = register("smithing", class_4862::new);
    private final class_3918<T> factory;
    private final class_7699 features;
    public class_3917(class_3918<T> factory, class_7699 features) { this.factory = factory; this.features = features; }
    private static <T extends class_1703> class_3917<T> register(String name, class_3918<T> factory) {
        return class_2378.method_10230(class_7923.field_41187, class_2960.method_60656(name), new class_3917<>(factory, null));
    }
    public T method_17390(int syncId, class_1661 playerInventory) { return factory.create(syncId, playerInventory); } // create
    @FunctionalInterface
    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }
}
