/*
 * Block item for the shared chest that caps stacks at one, so each item holds a single channel
 * link; method_31568 returns false.
 */
package se.obdeza.storage;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;

public final class SharedChestItem extends class_1747 {
    public SharedChestItem(class_2248 block, class_1792.class_1793 settings) { super(block, settings.method_7889(1)); }
    @Override public boolean method_31568() { return false; }
}
