/*
 * Reads and writes the entry list kept in an item's custom data, each entry an item type with a
 * long count. It also keeps a StorageUsed total, which write sets to the sum of the counts it
 * writes.
 */
package se.obdeza.storage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_7225;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class DiskContents {
    public record Entry(class_1799 item, long count) {}

    public static List<Entry> read(class_1799 stack, class_7225.class_7874 registries) {
        class_2487 tag = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        // 10 is the compound tag type id
        class_2499 list = tag.method_10554("StorageEntries", 10);
        ArrayList<Entry> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            class_2487 row = list.method_10602(i);
            class_1799 item = class_1799.method_57359(registries, row.method_10562("Item"));
            long count = row.method_10537("Count");
            // Rows with an empty item or a non-positive count are skipped, and items are
            // normalised to single-count copies.
            if (!item.method_7960() && count > 0) result.add(new Entry(item.method_46651(1), count));
        }
        return result;
    }

    public static long used(class_1799 stack) {
        // Reads zero when the tag or the key is missing.
        return stack.method_57825(class_9334.field_49628, class_9279.field_49302)
                .method_57461().method_10537("StorageUsed");
    }

    public static void write(class_1799 stack, List<Entry> entries, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        long used = 0;
        for (Entry entry : entries) {
            // Non-positive entries are left out and do not add to the total.
            if (entry.count() <= 0) continue;
            class_2487 row = new class_2487();
            row.method_10566("Item", entry.item().method_46651(1).method_57358(registries));
            row.method_10544("Count", entry.count());
            list.add(row);
            used += entry.count();
        }
        // The total is copied to a final variable so the lambda can capture it.
        long finalUsed = used;
        class_9279.method_57452(class_9334.field_49628, stack, tag -> {
            tag.method_10566("StorageEntries", list);
            tag.method_10544("StorageUsed", finalUsed);
        });
    }
}
