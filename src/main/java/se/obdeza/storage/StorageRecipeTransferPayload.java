/*
 * Sends a menu id, a recipe identifier and a maximum flag under storage_recipe_transfer. CODEC
 * writes the fields in that order, and the decoder must read them back in the same order.
 */
package se.obdeza.storage;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record StorageRecipeTransferPayload(int menu, class_2960 recipe, boolean maximum)
        implements class_8710 {
    public static final class_8710.class_9154<StorageRecipeTransferPayload> TYPE =
            new class_8710.class_9154<>(Obdeza.id("storage_recipe_transfer"));
    public static final class_9139<class_9129, StorageRecipeTransferPayload> CODEC =
            class_9139.method_56437(
                    (class_9129 buffer, StorageRecipeTransferPayload value) -> {
                        buffer.method_10804(value.menu);
                        buffer.method_10812(value.recipe);
                        buffer.method_52964(value.maximum);
                    },
                    (class_9129 buffer) -> new StorageRecipeTransferPayload(
                            buffer.method_10816(), buffer.method_10810(), buffer.readBoolean()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
