/*
 * Sends a menu id and a search query under storage_search. The writer and the reader both pass the
 * same limit of 100 for the query, and the fields are read back in the order they were written.
 */
package se.obdeza.storage;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record StorageSearchPayload(int menu, String query) implements class_8710 {
    public static final class_8710.class_9154<StorageSearchPayload> TYPE =
            new class_8710.class_9154<>(Obdeza.id("storage_search"));
    public static final class_9139<class_9129, StorageSearchPayload> CODEC =
            class_9139.method_56437(
                    (class_9129 buffer, StorageSearchPayload value) -> {
                        buffer.method_10804(value.menu);
                        buffer.method_10788(value.query, 100);
                    },
                    (class_9129 buffer) -> new StorageSearchPayload(buffer.method_10816(), buffer.method_10800(100)));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
