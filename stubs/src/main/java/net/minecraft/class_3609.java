// Stand-in for Minecraft 1.21.1 (fluid/FlowableFluid): only what obdeza calls, plain behaviour; fluids do not flow.
package net.minecraft;

public class class_3609 extends class_3611 {
    private final class_3610 flowing = new class_3610(this, false);
    public class_3609() {}
    public class_3610 method_15729(boolean p0) { return p0 ? flowing : method_15785(); } // getStill (falling flag ignored)
    public class_3610 method_15728(boolean p0) { return flowing; } // getFlowing
}
