// Stand-in for Minecraft 1.21.1 (client/color/item/ItemColorProvider): a stack's tint for a tint index.
package net.minecraft;

@FunctionalInterface
public interface class_326 {
    int getColor(class_1799 stack, int tintIndex);
}
