// Stand-in for Minecraft 1.21.1 (sound/SoundEvents): only what obdeza calls; sounds are not played.
package net.minecraft;

/** Sound events the mod names, registered under "minecraft:<name>" (the field name when the name is not known). */
public class class_3417 {
    /**
     * Each of these gets its own field name as the id path, unlike the game, whose sound events
     * carry their real names.
     */
    public static final class_3414 field_14616 = register("field_14616"); // 
    public static final class_6880.class_6883<class_3414> field_14622 = registerReference("field_14622"); // 
    public static final class_3414 field_14627 = register("field_14627"); // 
    public static final class_3414 field_14649 = register("field_14649"); // 
    public static final class_3414 field_14671 = register("field_14671"); // 
    public static final class_3414 field_14706 = register("field_14706"); // 
    public static final class_3414 field_14709 = register("field_14709"); // 
    public static final class_3414 field_14737 = register("field_14737"); // 
    public static final class_3414 field_14843 = register("field_14843"); // 
    public static final class_3414 field_14873 = register("field_14873"); // 
    public static final class_3414 field_14879 = register("field_14879"); // 
    public static final class_3414 field_14891 = register("field_14891"); // 
    public static final class_6880.class_6883<class_3414> field_15015 = registerReference("field_15015"); // 
    public static final class_6880.class_6883<class_3414> field_21866 = registerReference("field_21866"); // 
    public static final class_3414 field_23116 = register("field_23116"); // 
    public static final class_6880.class_6883<class_3414> field_49049 = registerReference("field_49049"); // 
    public class_3417() {}
    private static class_3414 register(String path) {
        class_2960 id = class_2960.method_60656(path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
    private static class_6880.class_6883<class_3414> registerReference(String path) {
        class_3414 s = register(path);
        return class_7923.field_41172.method_40290(class_5321.method_29179(class_7923.field_41172.method_30517(), s.method_14833()));
    }
}
