/*
 * A menu whose indexes 0 to 2 are the sack and 3 to 38 are the player inventory, with the hotbar
 * last. On the server it wraps the HaySackBlockEntity itself. On the client it wraps a blank
 * container that the menu fills from the server. Opening and closing are passed on to the
 * container, and stillValid asks the container whether the player may still use it.
 */
package se.obdeza.horse;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import se.obdeza.content.ObdezaContent;

/**
 * Three feeder slots in a row, then the 36 player inventory slots, at HaySackScreen's positions.
 */
public final class HaySackMenu extends class_1703 {
    /**
     * Kept so stillValid and closing can reach the container behind the slots.
     */
    private final class_1263 container;

    public HaySackMenu(int id, class_1661 inventory) {
        // Client-side constructor. A blank inventory stands in until the server sends contents.
        this(id, inventory, new class_1277(HaySackBlockEntity.SIZE));
    }

    public HaySackMenu(int id, class_1661 inventory, class_1263 container) {
        super(ObdezaContent.HAY_SACK_MENU, id);
        // Checks that the container holds at least SIZE slots.
        method_17359(container, HaySackBlockEntity.SIZE);
        this.container = container;
        container.method_5435(inventory.field_7546);
        for (int i = 0; i < HaySackBlockEntity.SIZE; i++) {
            // The slots sit at x 62, 80 and 98. Each one refuses items the sack would not accept,
            // so placing by hand follows the same rule as feeding.
            method_7621(new class_1735(container, i, 62 + i * 18, 26) {
                @Override
                public boolean method_7680(class_1799 stack) {
                    return HaySackBlockEntity.accepts(stack);
                }
            });
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indexes 9 to 35 are the main rows; the hotbar, indexes 0 to 8, follows
                // at y 142.
                method_7621(new class_1735(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) method_7621(new class_1735(inventory, col, 8 + col * 18, 142));
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return container.method_5443(player);
    }

    /**
     * Shift-click moves feed into the sack and sack contents back to the player.
     */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        // Sack slots move to the player range, starting from the end, so the hotbar fills first.
        // Player slots move only accepted feed, into 0 to 2. Returning the empty stack means
        // nothing moved.
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 source = slot.method_7677();
        class_1799 copy = source.method_7972();
        int size = HaySackBlockEntity.SIZE;
        if (index < size) {
            if (!method_7616(source, size, field_7761.size(), true)) return class_1799.field_8037;
        } else if (!HaySackBlockEntity.accepts(source) || !method_7616(source, 0, size, false)) {
            return class_1799.field_8037;
        }
        // An emptied slot is set to the empty stack, otherwise it is only marked changed. The copy
        // from before the move tells the caller what was moved.
        if (source.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        return copy;
    }

    @Override
    public void method_7595(class_1657 player) {
        // The container is told as well, to match the open call in the constructor.
        super.method_7595(player);
        container.method_5432(player);
    }
}
