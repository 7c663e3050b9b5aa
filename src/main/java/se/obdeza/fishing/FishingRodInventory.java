/*
 * Keeps a rod's eight inner slots in a data component on the rod stack. Slot 0 holds the float,
 * slot 1 the hook, and slots 2 to 7 hold worm bait. contents() reads the component into a fresh
 * list of copies, moving older seven-slot data into this layout. Changes only take effect once
 * save() writes the whole list back. consumeBait() looks for bait in the rod first, then the
 * player inventory, then the expanded inventory, and rolls the Return hook and float 1 chances to
 * keep it.
 */
package se.obdeza.fishing;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1787;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_747;
import net.minecraft.class_7701;
import net.minecraft.class_7923;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import se.obdeza.Obdeza;
import se.obdeza.gameplay.ExpandedInventory;

public final class FishingRodInventory {
    public static final class_3917<FishingRodMenu> MENU = class_2378.method_10230(class_7923.field_41187,
            Obdeza.id("fishing_rod"), new class_3917<>(FishingRodMenu::new, class_7701.field_40182));
    /**
     * While a stack is set here on the current thread, activeRod() returns it instead of looking
     * at the player's hands. It stays set until it is removed.
     */
    public static final ThreadLocal<class_1799> CASTING = new ThreadLocal<>();

    public static void register() {}

    public static class_1799 activeRod(class_1657 player) {
        class_1799 casting = CASTING.get();
        // The off-hand stack is returned without checking whether it is a rod.
        return casting != null ? casting : player.method_6047().method_7909() instanceof class_1787
                ? player.method_6047() : player.method_6079();
    }

    public static class_2371<class_1799> contents(class_1799 rod) {
        var stored = rod.method_57825(class_9334.field_49622, class_9288.field_49334);
        // The buffer has at least seven entries, so the reads of indices 0 to 6 below are always
        // in range, even when the stored data is empty or short.
        class_2371<class_1799> old = class_2371.method_10213(Math.max(7, (int) stored.method_57489().count()),
                class_1799.field_8037);
        stored.method_57492(old);
        class_2371<class_1799> items = class_2371.method_10213(8, class_1799.field_8037);
        // Eight or more entries means the current layout. Anything past index 7 is dropped.
        if (old.size() >= 8) {
            for (int i = 0; i < 8; i++) items.set(i, old.get(i).method_7972());
            return items;
        }
        // Seven-slot data: the float stays at index 0. Every value is copied, so editing the
        // returned list never changes the stored data.
        items.set(0, old.get(0).method_7972());
        // Older rods had no hook slot, so their bait started at index 1 and moves up by one.
        boolean migrated = old.get(1).method_31574(FishingContent.WORM_BAIT);
        if (migrated) {
            // Old indices 1 to 6 shift up to 2 to 7, which leaves the hook slot empty. For
            // example, [float, bait, bait, …] becomes [float, empty, bait, bait, …].
            for (int i = 1; i < 7; i++) items.set(i + 1, old.get(i).method_7972());
        } else {
            items.set(1, old.get(1).method_7972());
            // old.size() is 7 on this path, so indices 2 to 6 are copied and slot 7 stays empty.
            for (int i = 2; i < old.size(); i++) items.set(i, old.get(i).method_7972());
        }
        return items;
    }

    public static void save(class_1799 rod, class_2371<class_1799> items) {
        // Replaces the whole stored contents, so the list passed in should hold all eight slots.
        rod.method_57379(class_9334.field_49622, class_9288.method_57493(items));
    }

    public static int selectedFloat(class_1799 rod) {
        if (!(rod.method_7909() instanceof class_1787)) return 0;
        // Returns 0 for anything that is not a rod. Otherwise it returns the float number of slot
        // 0.
        return FishingFloats.number(contents(rod).get(0));
    }

    public static boolean open(class_1657 player, class_1268 hand) {
        // Opening is refused while player.field_7513 is set. The message is only sent when
        // method_8608() is false.
        if (player.field_7513 != null) {
            if (!player.method_37908().method_8608()) player.method_7353(class_2561.method_43470(
                    "Reel in before opening your rod."), true);
            return false;
        }
        // The menu is opened only for a class_3222 player. The rod stack is captured as the same
        // object, so the menu's saves land on that stack. true is returned on either side.
        if (player instanceof class_3222 serverPlayer) {
            class_1799 rod = serverPlayer.method_5998(hand);
            serverPlayer.method_17355(new class_747((id, inv, owner) -> new FishingRodMenu(id, inv, rod, hand),
                    class_2561.method_43470("Fishing Rod")));
        }
        return true;
    }

    /**
     * Only the first bait stack found is used. true means bait was found, even if it was kept. The
     * 40% Return hook roll comes first, and the float 1 roll is only drawn when that fails. A
     * message is shown only when the Return hook keeps the bait.
     */
    public static boolean consumeBait(class_3222 player, class_1799 rod, int selected) {
        if (rod.method_7909() instanceof class_1787) {
            class_2371<class_1799> items = contents(rod);
            for (int i = 2; i < 8; i++) {
                if (items.get(i).method_31574(FishingContent.WORM_BAIT)) {
                    boolean returned = FishingHooks.selected(rod) == FishingHooks.Type.RETURN &&
                            player.method_59922().method_43057() < 0.40F;
                    if (!returned && !FishingFloats.saveBait(selected, player.method_59922())) {
                        // save() is needed because contents() hands back copies, so shrinking the
                        // copy alone would leave the rod unchanged.
                        items.get(i).method_7934(1); save(rod, items);
                    } else if (returned) player.method_7353(class_2561.method_43470("Return Hook saved your bait!")
                            .method_27692(class_124.field_1075), true);
                    return true;
                }
            }
        }
        // Checked only when the rod holds no bait, or is not a class_1787 rod at all.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 s = player.method_31548().method_5438(i);
            if (s.method_31574(FishingContent.WORM_BAIT)) {
                boolean returned = FishingHooks.selected(rod) == FishingHooks.Type.RETURN &&
                        player.method_59922().method_43057() < 0.40F;
                if (!returned && !FishingFloats.saveBait(selected, player.method_59922())) s.method_7934(1);
                else if (returned) player.method_7353(
                        class_2561.method_43470("Return Hook saved your bait!")
                                .method_27692(class_124.field_1075), true);
                return true;
            }
        }
        for (int i = 0; i < ExpandedInventory.rows(player) * 9; i++) {
            class_1799 s = ExpandedInventory.get(player, i);
            if (s.method_31574(FishingContent.WORM_BAIT)) {
                boolean returned = FishingHooks.selected(rod) == FishingHooks.Type.RETURN &&
                        player.method_59922().method_43057() < 0.40F;
                if (!returned && !FishingFloats.saveBait(selected, player.method_59922())) {
                    // The shrunk stack is written back with set() so the expanded inventory stores
                    // the change.
                    s.method_7934(1); ExpandedInventory.set(player, i, s);
                } else if (returned) player.method_7353(
                        class_2561.method_43470("Return Hook saved your bait!")
                                .method_27692(class_124.field_1075), true);
                return true;
            }
        }
        // No bait was found anywhere. Nothing was consumed and no chance was rolled.
        return false;
    }
}
