// Stand-in for Minecraft 1.21.1 (client/util/Window): a fixed 854x480 window at scale 1.
package net.minecraft;

public class class_1041 {
    private int width = 854, height = 480;
    public class_1041() {}
    public void method_36813(int width, int height) { this.width = width; this.height = height; } // setWindowedSize
    public int method_4486() { return width; } // getScaledWidth
    public int method_4489() { return width; } // getFramebufferWidth
    public long method_4490() { return 0; } // getHandle: no native window
    public double method_4495() { return 1; } // getScaleFactor
    public int method_4502() { return height; } // getScaledHeight
}
