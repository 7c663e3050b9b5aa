// Stand-in for Minecraft 1.21.1 (inventory/CraftingResultInventory): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1731 extends class_1277 {
    private class_8786<?> lastRecipe;
    public class_1731() { super(1); }
    public boolean method_7665(class_1937 world, class_3222 player, class_8786<?> recipe) { lastRecipe = recipe; return true; } // shouldCraftRecipe
    public class_8786<?> method_7663() { return lastRecipe; } // getLastRecipe
    public void method_7662(class_8786<?> recipe) { lastRecipe = recipe; } // setLastRecipe
}
