// Stand-in for Minecraft 1.21.1 (block/HorizontalFacingBlock): only what obdeza calls, plain behaviour.
package net.minecraft;

public abstract class class_2383 extends class_2248 {
    public static final class_2753 field_11177 = class_2741.field_12481; // FACING
    protected class_2383(class_4970.class_2251 settings) { super(settings); }
    @Override protected class_2680 method_9598(class_2680 state, class_2470 rotation) { return state.method_11657(field_11177, rotation.method_10503(state.method_11654(field_11177))); } // rotate
}
