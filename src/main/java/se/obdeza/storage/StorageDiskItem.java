/*
 * Base class for disk items that stack to one and have a fixed capacity; subclasses report how
 * much a given stack uses.
 */
package se.obdeza.storage;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

public abstract class StorageDiskItem extends class_1792 {
    private final long capacity;
    protected StorageDiskItem(class_1792.class_1793 settings, long capacity) {
        super(settings.method_7889(1));
        this.capacity = capacity;
    }
    public final long capacity() { return capacity; }
    public abstract long used(class_1799 stack);
}
