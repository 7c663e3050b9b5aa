// Stand-in for Minecraft 1.21.1 (block/ShapeContext): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_3726 {
    private static final class_3726 ABSENT = new class_3726(null);
    private final class_1297 entity;
    protected class_3726(class_1297 entity) { this.entity = entity; }
    public static class_3726 method_16195(class_1297 e) { return new class_3726(e); } // of
    public static class_3726 method_16194() { return ABSENT; } // absent
    public class_1297 getEntity() { return entity; }
}
