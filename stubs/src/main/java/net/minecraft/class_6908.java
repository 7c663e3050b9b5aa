// Stand-in for Minecraft 1.21.1 (registry/tag/BiomeTags): only what obdeza calls, plain behaviour.
package net.minecraft;

/** Tag keys (tag contents are whatever is put into the registry; no data files). Unknown names use the field name as path. */
public class class_6908 {
    public static final class_6862<class_1959> field_36508 = of("field_36508"); // 
    public static final class_6862<class_1959> field_36509 = of("field_36509"); // 
    public static final class_6862<class_1959> field_36511 = of("field_36511"); // 
    public class_6908() {}
    private static class_6862<class_1959> of(String path) { return class_6862.method_40092(class_5321.method_29180(class_2960.method_60656("worldgen/biome")), class_2960.method_60656(path)); }
}
