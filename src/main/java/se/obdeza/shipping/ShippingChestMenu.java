/*
 * Builds the menu for a 45-slot shipping chest. It adds the chest slots first as a 15 by 3 grid,
 * then the player's 27 main slots and 9 hotbar slots, so indices 0..44 are the chest and 45..80
 * the player. Shift-clicks move stacks between those two ranges. Opening and closing are passed on
 * to the container.
 */
package se.obdeza.shipping;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import se.obdeza.content.ObdezaContent;

/**
 * 15 by 3 container slots, followed by the 36 player inventory slots, at ShippingChestScreen's
 * positions.
 */
public final class ShippingChestMenu extends class_1703 {
    public static final int COLUMNS = 15;
    public static final int ROWS = 3;
    public static final int SIZE = COLUMNS * ROWS;

    private final class_1263 container;

    public ShippingChestMenu(int id, class_1661 inventory) {
        this(id, inventory, new class_1277(SIZE));
    }

    public ShippingChestMenu(int id, class_1661 inventory, class_1263 container) {
        super(ObdezaContent.SHIPPING_CHEST_MENU, id);
        // Checks that the container offers SIZE slots before any slot points into it.
        method_17359(container, SIZE);
        this.container = container;
        container.method_5435(inventory.field_7546);
        // Slot items sit one pixel inside the screen's frames: frames at (7, 17) hold items at (8, 18).
        for (int index = 0; index < SIZE; index++) {
            // Index 14 lands at (260, 18); index 15 wraps to the next row at (8, 36).
            method_7621(new class_1735(container, index, 8 + index % COLUMNS * 18, 18 + index / COLUMNS * 18));
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 9..35 are the main rows, so row 0, col 0 is index 9 at
                // (55, 86).
                method_7621(new class_1735(inventory, col + row * 9 + 9, 55 + col * 18, 86 + row * 18));
            }
        }
        // Hotbar indices 0..8 sit on their own row below the main inventory.
        for (int col = 0; col < 9; col++) method_7621(new class_1735(inventory, col, 55 + col * 18, 144));
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return container.method_5443(player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 source = slot.method_7677();
        class_1799 copy = source.method_7972();
        // Chest slots go to the player filling from the end; player slots go into the chest.
        if (index < SIZE) {
            // Returning the empty stack when nothing moved ends the repeated shift-click.
            if (!method_7616(source, SIZE, field_7761.size(), true)) return class_1799.field_8037;
        } else if (!method_7616(source, 0, SIZE, false)) {
            return class_1799.field_8037;
        }
        // An emptied slot gets the empty stack; after a partial move the slot is only marked
        // changed.
        if (source.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        return copy;
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        container.method_5432(player);
    }
}
