/*
 * Presents BackpackSystems.ITEM as a one-slot class_1263 for a single player. Slot 0 reads and
 * writes that attachment directly, and every other index reads as field_8037 and ignores writes.
 * method_5437 admits only stacks that BackpackSystems.isBackpack accepts.
 */
package se.obdeza.gameplay;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

public final class BackpackSlotContainer implements class_1263 {
    private final class_1657 player;

    public BackpackSlotContainer(class_1657 player) {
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
        return slot == 0 ? BackpackSystems.get(player) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        // amount is ignored: the result is method_46651(1) of the current stack, and the slot is
        // then cleared whatever amount was asked for.
        class_1799 current = method_5438(slot);
        if (current.method_7960()) return class_1799.field_8037;
        class_1799 removed = current.method_46651(1);
        method_5447(slot, class_1799.field_8037);
        return removed;
    }

    @Override
    public class_1799 method_5441(int slot) {
        return method_5434(slot, 1);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // A stack for which method_7960 is true is stored as field_8037, and any other stack is
        // stored as its method_46651(1) result.
        if (slot == 0) player.setAttached(BackpackSystems.ITEM, stack.method_7960() ? class_1799.field_8037 : stack.method_46651(1));
    }

    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(class_1657 other) {
        // Only the very player instance this view was built for may use it.
        return player == other;
    }

    @Override
    public void method_5448() {
        method_5447(0, class_1799.field_8037);
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        return slot == 0 && BackpackSystems.isBackpack(stack);
    }
}
