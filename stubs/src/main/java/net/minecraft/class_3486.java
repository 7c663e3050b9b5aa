// Stand-in for Minecraft 1.21.1 (registry/tag/FluidTags): only what obdeza calls, plain behaviour.
package net.minecraft;

/** Tag keys (contents come from the tag files under data/<ns>/tags). Unknown names use the field name as path. */
public class class_3486 {
    public static final class_6862<class_3611> field_15517 = of("field_15517"); // 
    public class_3486() {}
    private static class_6862<class_3611> of(String path) { return class_6862.method_40092(class_5321.method_29180(class_2960.method_60656("fluid")), class_2960.method_60656(path)); }
}
