// Stand-in for Minecraft 1.21.1 (registry/tag/ItemTags): only what obdeza calls, plain behaviour.
package net.minecraft;

/** Tag keys (contents come from the tag files under data/<ns>/tags). Unknown names use the field name as path. */
public class class_3489 {
    public static final class_6862<class_1792> field_15527 = of("field_15527"); // 
    public static final class_6862<class_1792> field_15528 = of("field_15528"); // 
    public static final class_6862<class_1792> field_15539 = of("field_15539"); // 
    public static final class_6862<class_1792> field_48308 = of("field_48308"); // 
    public static final class_6862<class_1792> field_48310 = of("field_48310"); // 
    public class_3489() {}
    private static class_6862<class_1792> of(String path) { return class_6862.method_40092(class_5321.method_29180(class_2960.method_60656("item")), class_2960.method_60656(path)); }
}
