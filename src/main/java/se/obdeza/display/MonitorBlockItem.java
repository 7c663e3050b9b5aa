/*
 * Places its block with the placement context left unchanged, since method_16356 returns the
 * context it receives.
 */
package se.obdeza.display;

import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_2248;

public final class MonitorBlockItem extends class_1747 {
    public MonitorBlockItem(class_2248 block, class_1792.class_1793 properties) { super(block, properties); }

    @Override public class_1750 method_16356(class_1750 context) {
        return context;
    }
}
