/*
 * Presents ElytraSystems.ITEM as a one-slot class_1263 for a single player. Slot 0 maps onto that
 * attachment and every other index reads as field_8037 and ignores writes. method_5437 admits only
 * stacks that ElytraSystems.isElytra accepts.
 */
package se.obdeza.gameplay;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

public final class ElytraSlotContainer implements class_1263 {
    private final class_1657 player;

    public ElytraSlotContainer(class_1657 player) {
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
        return slot == 0 ? ElytraSystems.get(player) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        // The old stack is read before the slot is cleared, and method_46651(1) of it is returned;
        // amount is ignored.
        class_1799 old = method_5438(slot);
        if (old.method_7960()) return class_1799.field_8037;
        method_5447(slot, class_1799.field_8037);
        return old.method_46651(1);
    }

    @Override
    public class_1799 method_5441(int slot) {
        return method_5434(slot, 1);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // Writes to other indexes are dropped; slot 0 stores field_8037 when method_7960 is true,
        // otherwise the method_46651(1) result of the stack.
        if (slot == 0) player.setAttached(ElytraSystems.ITEM, stack.method_7960() ? class_1799.field_8037 : stack.method_46651(1));
    }

    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(class_1657 other) {
        // Only the player instance this view was built for counts as able to use it.
        return player == other;
    }

    @Override
    public void method_5448() {
        method_5447(0, class_1799.field_8037);
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        return slot == 0 && ElytraSystems.isElytra(stack);
    }
}
