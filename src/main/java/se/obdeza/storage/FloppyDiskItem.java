/*
 * A storage disk item whose tooltip shows used against total bytes, notes saved upgrade materials
 * and adds a translated byte line; usage is read from the stack through DiskContents, and capacity
 * comes from the byte count passed to the superclass.
 */
package se.obdeza.storage;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class FloppyDiskItem extends StorageDiskItem {
    public FloppyDiskItem(long bytes) {
        super(new class_1792.class_1793(), bytes);
    }
    @Override public long used(class_1799 stack) { return DiskContents.used(stack); }
    @Override public void method_7851(class_1799 stack, class_1792.class_9635 ctx, List<class_2561> tooltip, class_1836 type) {
        // Formats with grouping commas under Locale.ROOT, then swaps them for spaces: 1234567 used
        // of 2000000 shows as "1 234 567 / 2 000 000 bytes".
        tooltip.add(class_2561.method_43470(String.format(Locale.ROOT, "%,d / %,d bytes", used(stack), capacity()).replace(',', ' ')).method_27692(class_124.field_1075));
        // method_57825 is given class_9279.field_49302 as a fallback, so a stack without the
        // component still yields a tag to check and just skips this line.
        if (stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461().method_10545("DiskUpgrade"))
            tooltip.add(class_2561.method_43470("Upgrade materials saved on this disk").method_27692(class_124.field_1060));
        tooltip.add(class_2561.method_43471("tooltip.obdeza.storage_disk.byte").method_27692(class_124.field_1080));
    }
}
