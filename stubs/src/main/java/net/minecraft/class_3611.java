// Stand-in for Minecraft 1.21.1 (fluid/Fluid): only what obdeza calls, plain behaviour; fluids do not flow.
package net.minecraft;

public class class_3611 {
    private final class_3610 defaultState;
    public class_3611() { defaultState = new class_3610(this, true); }
    public class_3610 method_15785() { return defaultState; } // getDefaultState
    public int method_15789(class_4538 p0) { return 5; } // getTickRate
    @Override public String toString() { class_2960 id = class_7923.getOrCreate(class_7923.FLUID).method_10221(this); return id == null ? super.toString() : id.toString(); }
}
