// Stand-in for Minecraft 1.21.1 (client/model/ModelData): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_5609 {
    private final class_5610 root = new class_5610(java.util.List.of(), class_5603.field_27701);
    public class_5609() {}
    public class_5610 method_32111() { return root; } // getRoot
}
