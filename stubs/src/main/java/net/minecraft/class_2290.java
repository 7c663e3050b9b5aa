// Stand-in for Minecraft 1.21.1 (command/argument/ItemStackArgument): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_2290 {
    private final class_1792 item;
    public class_2290(class_1792 item) { this.item = item; }
    public class_1792 method_9785() { return item; } // getItem
    public class_1799 method_9781(int amount, boolean checkOverstack) { return new class_1799(item, amount); } // createStack
}
