/*
 * Builds a container screen that pairs a shared chest inventory with the player's inventory and
 * moves stacks between the two halves on quick-move. The short constructor uses an empty local
 * inventory of SharedChestData.SIZE slots and no channel. The full constructor wraps a given
 * container and keeps its channel id, which SharedChestNetworking reads back from the open menu.
 * Opening and closing are passed on to the container, so it is told about each viewer.
 */
package se.obdeza.storage;

import java.util.UUID;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import se.obdeza.content.ObdezaContent;

public final class SharedChestMenu extends class_1703 {
    private final class_1263 container;
    private final UUID channelId;

    public SharedChestMenu(int id, class_1661 inventory) {
        this(id, inventory, new class_1277(SharedChestData.SIZE), null);
    }

    public SharedChestMenu(int id, class_1661 inventory, class_1263 container, UUID channelId) {
        super(ObdezaContent.SHARED_CHEST_MENU, id);
        // Rejects a container smaller than SharedChestData.SIZE before any slot is created.
        method_17359(container, SharedChestData.SIZE);
        this.container = container;
        this.channelId = channelId;
        container.method_5435(inventory.field_7546);
        // Chest grid of 6 rows by 9, slot index col + row * 9 on an 18-pixel pitch; for example
        // row 2, col 3 is container index 21, drawn at (62, 54).
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 9; col++) {
                method_7621(new class_1735(container, col + row * 9, 8 + col * 18, 18 + row * 18) {
                    @Override
                    public boolean method_7680(class_1799 stack) {
                        // Each chest slot asks the container whether the stack is valid for its
                        // own index.
                        return field_7871.method_5437(method_34266(), stack);
                    }
                });
            }
        }
        // Player main inventory uses inventory indices 9 to 35; row 0, col 0 maps to index 9.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                method_7621(new class_1735(inventory, col + row * 9 + 9, 8 + col * 18, 140 + row * 18));
            }
        }
        // Hotbar uses inventory indices 0 to 8, in one row below the main inventory.
        for (int col = 0; col < 9; col++) {
            method_7621(new class_1735(inventory, col, 8 + col * 18, 198));
        }
    }

    public UUID channelId() {
        return channelId;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return container.method_5443(player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        // Chest slots come first in the slot list, so an index below SIZE is a chest slot. Those
        // stacks go to the player slots, filled from the end. Player stacks go to the chest from
        // its first slot. Returning the empty stack stops the caller's repeat loop, and returning
        // the copy reports that something moved.
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) {
            return class_1799.field_8037;
        }
        class_1799 source = slot.method_7677();
        class_1799 copy = source.method_7972();
        if (index < SharedChestData.SIZE) {
            if (!method_7616(source, SharedChestData.SIZE, field_7761.size(), true)) {
                return class_1799.field_8037;
            }
        } else if (!method_7616(source, 0, SharedChestData.SIZE, false)) {
            return class_1799.field_8037;
        }
        // A fully moved source slot is set to empty; a partly moved one is only marked as changed.
        if (source.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        return copy;
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        container.method_5432(player);
    }
}
