/*
 * Declares the per-player elytra stack attachment, which is saved, copied on death and synced to
 * all clients. get reads it with a field_8037 fallback, and isElytra tests a stack with
 * method_31574 against class_1802.field_8833.
 */
package se.obdeza.gameplay;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

import se.obdeza.Obdeza;

public final class ElytraSystems {
    public static final AttachmentType<class_1799> ITEM = AttachmentRegistry.create(
            Obdeza.id("elytra_item"),
            b -> b.initializer(() -> class_1799.field_8037).persistent(class_1799.field_49266)
                    .copyOnDeath().syncWith(class_1799.field_49268, AttachmentSyncPredicate.all()));

    private ElytraSystems() {}

    /**
     * The body is empty, but calling it still loads the class, and that runs the static
     * initializer which creates ITEM.
     */
    public static void register() {}

    public static class_1799 get(class_1657 player) {
        return player.getAttachedOrElse(ITEM, class_1799.field_8037);
    }

    public static boolean isElytra(class_1799 stack) {
        return stack.method_31574(class_1802.field_8833);
    }
}
