/*
 * Sends a menu id and a list of item entries with counts to the client. It is written as the id,
 * the entry count, then each item stack and its count as a variable-length long. The reader throws
 * on a count outside 0 to 100000 before reading any entry.
 */
package se.obdeza.storage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record StorageContentsPayload(
        int menu,
        List<DiskContents.Entry> entries
) implements class_8710 {
    public static final class_8710.class_9154<StorageContentsPayload> TYPE =
            new class_8710.class_9154<>(Obdeza.id("storage_contents"));

    public static final class_9139<class_9129, StorageContentsPayload> CODEC = class_9139.method_56437(
            (buffer, payload) -> {
                buffer.method_10804(payload.menu);
                buffer.method_10804(payload.entries.size());
                for (DiskContents.Entry entry : payload.entries) {
                    // The writer does not cap the list, so only the reader's limit applies to its
                    // size.
                    class_1799.field_48349.encode(buffer, entry.item());
                    buffer.method_10791(entry.count());
                }
            },
            buffer -> {
                int menu = buffer.method_10816();
                int size = buffer.method_10816();
                if (size < 0 || size > 100_000)
                    throw new IllegalArgumentException("Storage list too large");
                ArrayList<DiskContents.Entry> entries = new ArrayList<>();
                for (int i = 0; i < size; i++)
                    entries.add(new DiskContents.Entry(class_1799.field_48349.decode(buffer), buffer.method_10792()));
                return new StorageContentsPayload(menu, entries);
            }
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
