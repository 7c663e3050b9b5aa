// Stand-in for Minecraft 1.21.1 (screen/Property): only what obdeza calls, plain behaviour.
package net.minecraft;

public abstract class class_3915 {
    private int oldValue;
    public class_3915() {}
    public abstract int method_17407(); // get
    public abstract void method_17404(int value); // set
    public static class_3915 method_17403() { return new class_3915() { int v; public int method_17407() { return v; } public void method_17404(int x) { v = x; } }; } // create
    public static class_3915 method_17406(class_3913 d, int i) { return new class_3915() { public int method_17407() { return d.method_17390(i); } public void method_17404(int x) { d.method_17391(i, x); } }; } // create
    public static class_3915 method_17405(int[] a, int i) { return new class_3915() { public int method_17407() { return a[i]; } public void method_17404(int x) { a[i] = x; } }; } // create
    public boolean method_17408() { int v = method_17407(); boolean changed = v != oldValue; oldValue = v; return changed; } // hasChanged
}
