// Stand-in for Minecraft 1.21.1 (screen/slot/CraftingResultSlot): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1734 extends class_1735 {
    protected final class_8566 input;
    protected final class_1657 player;
    public class_1734(class_1657 player, class_8566 input, class_1263 inventory, int index, int x, int y) { super(inventory, index, x, y); this.player = player; this.input = input; }
    @Override public boolean method_7680(class_1799 stack) { return false; }
}
