// Stand-in for Minecraft 1.21.1 (entity/EntityType): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.function.Function;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_5762> field_28315 = register("axolotl", class_5762::new, class_1311.field_6294, 0.75f, 0.42f); // AXOLOTL
    public static final class_1299<class_8113.class_8123> field_42457 = register("text_display", class_8113.class_8123::new, class_1311.field_17715, 0f, 0f); // TEXT_DISPLAY
    public static final class_1299<class_1642> field_6051 = register("zombie", class_1642::new, class_1311.field_6302, 0.6f, 1.95f); // ZOMBIE
    public static final class_1299<class_1532> field_6138 = register("leash_knot", class_1532::new, class_1311.field_17715, 0.375f, 0.5f); // LEASH_KNOT
    public static final class_1299<class_1498> field_6139 = register("horse", class_1498::new, class_1311.field_6294, 1.3964844f, 1.6f); // HORSE
    public static final class_1299<class_1542> field_6052 = register("item", class_1542::new, class_1311.field_17715, 0.25f, 0.25f); // ITEM
    public static final class_1299<class_1303> field_6044 = register("experience_orb", class_1303::new, class_1311.field_17715, 0.5f, 0.5f); // EXPERIENCE_ORB
    public static final class_1299<class_1536> field_6103 = register("fishing_bobber", class_1536::new, class_1311.field_17715, 0.25f, 0.25f); // FISHING_BOBBER
    public static final class_1299<class_3222> field_6097 = register("player", (t, w) -> null, class_1311.field_17715, 0.6f, 1.8f); // PLAYER

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;

    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions) {
        this.factory = factory; this.spawnGroup = spawnGroup; this.dimensions = dimensions;
    }
    private static <T extends class_1297> class_1299<T> register(String name, class_4049<T> factory, class_1311 group, float w, float h) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(name), new class_1299<>(factory, group, class_4048.method_18385(w, h)));
    }
    /**
     * Only the entity's own data is read here; the passenger list that Minecraft also loads and
     * mounts is ignored.
     */
    public static class_1297 method_17842(class_2487 nbt, class_1937 world, Function<class_1297, class_1297> after) { // loadEntityWithPassengers
        class_1299<?> type = nbt.method_10545("id") ? class_7923.field_41177.method_10223(class_2960.method_12829(nbt.method_10558("id"))) : null;
        class_1297 e = type == null ? null : type.method_5883(world);
        if (e == null) return null;
        e.method_5651(nbt);
        return after.apply(e);
    }
    /**
     * The factory is called without Minecraft's check of the world's enabled features, so a type
     * whose feature is disabled is still created rather than giving null.
     */
    public T method_5883(class_1937 world) { return factory.create(this, world); } // create
    public class_2561 method_5897() { class_2960 id = class_7923.field_41177.method_10221(this); return class_2561.method_43471("entity." + id.method_12836() + "." + id.method_12832()); } // getName
    public class_4048 method_18386() { return dimensions; } // getDimensions
    public class_1311 method_5891() { return spawnGroup; } // getSpawnGroup
    @Override public String toString() { return "EntityType{" + class_7923.field_41177.method_10221(this) + "}"; }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
