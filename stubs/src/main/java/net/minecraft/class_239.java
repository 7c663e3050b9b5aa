// Stand-in for Minecraft 1.21.1 (util/hit/HitResult): only what obdeza calls, plain behaviour.
package net.minecraft;

public abstract class class_239 {
    protected final class_243 field_1329; // pos
    protected class_239(class_243 pos) { this.field_1329 = pos; }
    public abstract class_239.class_240 method_17783(); // getType
    public class_243 method_17784() { return field_1329; } // getPos
    public enum class_240 { // Type
        field_1333, // MISS
        field_1332, // BLOCK
        field_1331; // ENTITY
    }
}
