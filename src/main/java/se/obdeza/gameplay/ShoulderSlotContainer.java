/*
 * One-slot container view over the player's ShoulderSystems.ITEM attachment, so slot-based code
 * can read and change the stored shoulder guards. Reads go to the attachment each time and writes
 * go through method_5447, so nothing is cached here; any index but 0 reads as empty and ignores
 * writes.
 */
package se.obdeza.gameplay;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import se.obdeza.content.ObdezaContent;

public final class ShoulderSlotContainer implements class_1263 {
    private final class_1657 player;

    public ShoulderSlotContainer(class_1657 player) {
        this.player = player;
    }

    @Override
    public int method_5439() {
        return 1;
    }

    @Override
    public boolean method_5442() {
        return method_5438(0).method_7960();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot == 0 ? player.getAttachedOrElse(ShoulderSystems.ITEM, class_1799.field_8037) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 current = method_5438(slot);
        if (current.method_7960()) {
            return class_1799.field_8037;
        }
        class_1799 removed = current.method_46651(Math.min(amount, current.method_7947()));
        // Stored stacks have a count of 1, so any amount of 1 or more empties the slot: amount 5
        // on a count of 1 returns a 1-item copy and stores empty.
        method_5447(slot, current.method_7947() <= amount ? class_1799.field_8037 : current.method_46651(current.method_7947() - amount));
        return removed;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 old = method_5438(slot);
        method_5447(slot, class_1799.field_8037);
        return old;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (slot != 0) {
            return;
        }
        // Only one item is kept even from a larger stack, and EQUIPPED is cleared so applyBonuses
        // cannot rebuild an item after this slot is emptied.
        player.setAttached(ShoulderSystems.ITEM, stack.method_7960() ? class_1799.field_8037 : stack.method_46651(1));
        player.setAttached(ShoulderSystems.EQUIPPED, false);
        method_5431();
    }

    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return this.player == player;
    }

    @Override
    public void method_5448() {
        method_5447(0, class_1799.field_8037);
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        // The slot index is not checked here; method_5447 drops writes to other slots.
        return stack.method_31574(ObdezaContent.OBDEZA_SHOULDER_GUARDS);
    }
}
