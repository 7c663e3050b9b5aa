/*
 * Gives each player up to 27 extra slots, stored as a list attachment next to a row count that
 * sets how many are usable, at 9 per row. Both attachments are saved, copied on death and synced
 * only to the owning player. register wires in the creative slot payload and a death hook that
 * drops and clears the stored stacks. Reads go through get, which returns copies, and writes go
 * through set, which builds a fresh list, so callers never change the stored list in place.
 */
package se.obdeza.gameplay;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_3222;
import net.minecraft.class_9135;

import se.obdeza.Obdeza;

public final class ExpandedInventory {
    public static final int SIZE = 27;
    public static final int MAX_ROWS = 3;

    public static final AttachmentType<Integer> ROWS = AttachmentRegistry.create(
            Obdeza.id("expanded_inventory_rows"),
            builder -> builder.initializer(() -> 0).persistent(Codec.INT).copyOnDeath()
                    .syncWith(class_9135.field_48550, AttachmentSyncPredicate.targetOnly()));

    public static final AttachmentType<List<class_1799>> ITEMS = AttachmentRegistry.create(
            Obdeza.id("expanded_inventory"),
            builder -> builder.initializer(ExpandedInventory::empty)
                    .persistent(class_1799.field_49266.listOf()).copyOnDeath()
                    .syncWith(class_1799.field_49268.method_56433(class_9135.method_56363()), AttachmentSyncPredicate.targetOnly()));

    private ExpandedInventory() {
    }

    /**
     * Each call builds a new mutable list of SIZE field_8037 entries, so no list is ever shared
     * between players or writes.
     */
    private static List<class_1799> empty() {
        List<class_1799> items = new ArrayList<>(SIZE);
        for (int i = 0; i < SIZE; i++) items.add(class_1799.field_8037);
        return items;
    }

    public static void register() {
        PayloadTypeRegistry.playC2S().register(CreativeExpandedSlotPayload.TYPE, CreativeExpandedSlotPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(CreativeExpandedSlotPayload.TYPE, (payload, context) -> context.server()
                .execute(() -> payload.handle(context.player())));
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, ignored) -> {
            // Skips any entity that is not a class_3222, and keeps the items when the field_19389
            // rule reports true or method_7325 holds.
            if (!(entity instanceof class_3222 player)
                    || player.method_37908().method_8450().method_8355(class_1928.field_19389) || player.method_7325()) return;
            for (class_1799 stack : getAll(player)) {
                // Drops a method_7972 copy of each stack that is not empty; the list is then
                // reset, and because the attachment is copied on death, the same items would
                // otherwise return after respawn.
                if (!stack.method_7960()) player.method_7329(stack.method_7972(), true, false);
            }
            player.setAttached(ITEMS, empty());
        });
    }

    public static List<class_1799> getAll(class_1657 player) {
        return player.getAttachedOrElse(ITEMS, empty());
    }

    /**
     * A saved value is clamped to 0 to 3, so 5 gives 3 and -1 gives 0. With nothing saved, any
     * stored item yields MAX_ROWS so those items stay reachable, and otherwise the result is 0.
     */
    public static int rows(class_1657 player) {
        Integer saved = player.getAttached(ROWS);
        if (saved != null) return Math.max(0, Math.min(MAX_ROWS, saved));
        for (class_1799 stack : getAll(player)) if (!stack.method_7960()) return MAX_ROWS;
        return 0;
    }

    public static void setRows(class_1657 player, int rows) {
        player.setAttached(ROWS, Math.max(0, Math.min(MAX_ROWS, rows)));
    }

    public static int resetRows(class_3222 player) {
        // The stacks are copied before both attachments are cleared, and each copy is then offered
        // to method_7394. Any amount left in the copy goes to method_7328 and is counted, so 64
        // items of which 40 fit adds 24 to the result.
        List<class_1799> stored = getAll(player).stream().map(class_1799::method_7972).toList();
        player.setAttached(ITEMS, empty());
        setRows(player, 0);
        int dropped = 0;
        for (class_1799 stack : stored) {
            if (stack.method_7960()) continue;
            player.method_31548().method_7394(stack);
            if (!stack.method_7960()) {
                player.method_7328(stack, false);
                dropped += stack.method_7947();
            }
        }
        player.field_7498.method_7623();
        return dropped;
    }

    public static class_1799 get(class_1657 player, int slot) {
        List<class_1799> items = getAll(player);
        // Slots past the unlocked rows or past the list size read as field_8037; other slots
        // return a method_7972 copy, so editing the result never changes the stored list.
        return slot < 0 || slot >= rows(player) * 9 || slot >= items.size() ? class_1799.field_8037 : items.get(slot).method_7972();
    }

    public static void set(class_1657 player, int slot, class_1799 stack) {
        // Writes beyond rows * 9 are ignored. The old contents are copied into a new SIZE list,
        // truncating a longer list or padding a shorter one, and that new list replaces the
        // attachment.
        if (slot < 0 || slot >= rows(player) * 9) return;
        List<class_1799> old = getAll(player);
        List<class_1799> items = empty();
        for (int i = 0; i < Math.min(SIZE, old.size()); i++) items.set(i, old.get(i).method_7972());
        items.set(slot, stack.method_7960() ? class_1799.field_8037 : stack.method_7972());
        player.setAttached(ITEMS, items);
    }

    public static boolean add(class_1657 player, class_1799 incoming) {
        if (incoming.method_7960()) return true;
        // Pass 0 tops up stored stacks that method_31577 matches, up to method_7914; pass 1 fills
        // empty slots. For example, 70 offered to a slot holding 60 of 64 moves 4, then 64 and
        // then 2 into the next empty slots. incoming is reduced in place, so the caller keeps any
        // remainder, and the method returns true only when nothing is left.
        for (int pass = 0; pass < 2 && !incoming.method_7960(); pass++) {
            for (int i = 0; i < rows(player) * 9 && !incoming.method_7960(); i++) {
                class_1799 stored = get(player, i);
                if (pass == 0) {
                    if (stored.method_7960() || !class_1799.method_31577(stored, incoming)) continue;
                    // stored is a copy from get, so it is grown here and then written back through
                    // set.
                    int moved = Math.min(incoming.method_7947(), stored.method_7914() - stored.method_7947());
                    if (moved <= 0) continue;
                    stored.method_7933(moved);
                    incoming.method_7934(moved);
                    set(player, i, stored);
                } else if (stored.method_7960()) {
                    int moved = Math.min(incoming.method_7947(), incoming.method_7914());
                    set(player, i, incoming.method_46651(moved));
                    incoming.method_7934(moved);
                }
            }
        }
        return incoming.method_7960();
    }
}
