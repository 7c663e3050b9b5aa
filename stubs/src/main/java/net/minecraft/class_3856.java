// Stand-in for Minecraft 1.21.1 (entity/FlyingItemEntity): an entity drawn as the item it carries.
package net.minecraft;

public interface class_3856 {
    class_1799 method_7495(); // getStack
}
