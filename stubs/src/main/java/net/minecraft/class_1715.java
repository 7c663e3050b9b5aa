// Stand-in for Minecraft 1.21.1 (inventory/CraftingInventory): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.List;

public class class_1715 extends class_1277 implements class_8566 {
    private final class_1703 handler;
    private final int width, height;
    public class_1715(class_1703 handler, int width, int height) { super(width * height); this.handler = handler; this.width = width; this.height = height; }
    @Override public int method_17398() { return width; }
    @Override public int method_17397() { return height; }
    /**
     * Returns an unmodifiable copy, unlike Minecraft, which returns the backing list.
     */
    @Override public List<class_1799> method_51305() { return List.copyOf(field_5828); }
    @Override public void method_5447(int slot, class_1799 stack) { super.method_5447(slot, stack); if (handler != null) handler.method_7609(this); }
}
