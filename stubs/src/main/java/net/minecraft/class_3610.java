// Stand-in for Minecraft 1.21.1 (fluid/FluidState): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_3610 {
    private final class_3611 fluid;
    private final boolean still;
    public class_3610(class_3611 fluid, boolean still) { this.fluid = fluid; this.still = still; }
    public class_3611 method_15772() { return fluid; } // getFluid
    public boolean method_15767(class_6862<class_3611> p0) { return class_7923.getOrCreate(class_7923.FLUID).isIn(fluid, p0); } // isIn
    public boolean method_15769() { return fluid == class_3612.field_15906; } // isEmpty
    public boolean method_15771() { return still && !method_15769(); } // isStill
    public boolean method_39360(class_3611 p0) { return fluid == p0; } // isOf
    public class_2680 method_15759() { return class_2246.field_10124.method_9564(); } // getBlockState (fluid blocks are not modelled)
}
