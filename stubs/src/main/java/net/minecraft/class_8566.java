// Stand-in for Minecraft 1.21.1 (inventory/RecipeInputInventory): only what obdeza calls, plain behaviour.
package net.minecraft;

public interface class_8566 extends class_1263 {
    int method_17398(); // getWidth
    int method_17397(); // getHeight
    java.util.List<class_1799> method_51305(); // getHeldStacks
    default class_9694 method_59961() { return class_9694.method_59986(method_17398(), method_17397(), method_51305()); } // createRecipeInput
}
