// Stand-in for Minecraft 1.21.1 (registry/tag/BlockTags): only what obdeza calls, plain behaviour.
package net.minecraft;

/** Tag keys (contents come from the tag files under data/<ns>/tags). Unknown names use the field name as path. */
public class class_3481 {
    public static final class_6862<class_2248> field_15475 = of("logs"); // LOGS
    /**
     * Tags given no real name use the field name as path, so tag files under the game's names
     * never fill them.
     */
    public static final class_6862<class_2248> field_15503 = of("field_15503"); // 
    public static final class_6862<class_2248> field_23062 = of("field_23062"); // 
    public static final class_6862<class_2248> field_25806 = of("field_25806"); // 
    public static final class_6862<class_2248> field_28988 = of("field_28988"); // 
    public static final class_6862<class_2248> field_28989 = of("field_28989"); // 
    public static final class_6862<class_2248> field_28990 = of("field_28990"); // 
    public static final class_6862<class_2248> field_28991 = of("field_28991"); // 
    public static final class_6862<class_2248> field_29193 = of("field_29193"); // 
    public static final class_6862<class_2248> field_29194 = of("field_29194"); // 
    public static final class_6862<class_2248> field_29195 = of("field_29195"); // 
    public static final class_6862<class_2248> field_33713 = of("mineable/axe"); // MINEABLE_AXE
    public static final class_6862<class_2248> field_33714 = of("mineable/hoe"); // MINEABLE_HOE
    public static final class_6862<class_2248> field_33715 = of("mineable/pickaxe"); // MINEABLE_PICKAXE
    public static final class_6862<class_2248> field_33716 = of("mineable/shovel"); // MINEABLE_SHOVEL
    public static final class_6862<class_2248> field_36265 = of("field_36265"); // 
    public class_3481() {}
    private static class_6862<class_2248> of(String path) { return class_6862.method_40092(class_5321.method_29180(class_2960.method_60656("block")), class_2960.method_60656(path)); }
}
