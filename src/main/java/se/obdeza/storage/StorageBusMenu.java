/*
 * Provides the bus configuration screen: nine filter ghost slots above the player's inventory,
 * plus two synced numbers for the bus kind and whether it has a target. On the server the menu
 * wraps a real block entity and reads live values. On the client it has no block entity and a
 * blank nine-slot filter inventory, and the two properties store what the server sends. Filters
 * change only by clicking with a carried stack or by quick-moving from the player's inventory.
 */
package se.obdeza.storage;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3915;

import se.obdeza.content.ObdezaContent;

public final class StorageBusMenu extends class_1703 {
    private final StorageBusBlockEntity bus;
    /**
     * Client-side copies of the two synced properties, unused while a block entity is present.
     */
    private int kind;
    private int connected;

    public StorageBusMenu(int id, class_1661 inventory) {
        this(id, inventory, null);
    }

    public StorageBusMenu(int id, class_1661 inventory, StorageBusBlockEntity be) {
        super(ObdezaContent.STORAGE_BUS_MENU, id);
        this.bus = be;
        class_1277 filters = be == null ? new class_1277(9) : be.filters;
        // Filter slots are ghost slots: items are never really placed or taken.
        for (int i = 0; i < 9; i++) {
            method_7621(new class_1735(filters, i, 8 + i * 18, 40) {
                @Override public boolean method_7674(class_1657 player) { return false; }
                @Override public boolean method_7680(class_1799 stack) { return false; }
            });
        }
        // Player main inventory occupies menu slots 9 to 35, and the hotbar occupies 36 to 44.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                method_7621(new class_1735(inventory, 9 + row * 9 + col, 8 + col * 18, 112 + row * 18));
        for (int col = 0; col < 9; col++) method_7621(new class_1735(inventory, col, 8 + col * 18, 170));
        // Property order is fixed: index 0 is the kind ordinal, index 1 is 1 when a target exists.
        method_17362(new class_3915() {
            @Override public int method_17407() { return bus == null ? kind : bus.kind().ordinal(); }
            @Override public void method_17404(int value) { kind = value; }
        });
        method_17362(new class_3915() {
            @Override public int method_17407() {
                return bus == null ? connected : bus.target() == null ? 0 : 1;
            }
            @Override public void method_17404(int value) { connected = value; }
        });
    }

    public StorageBusBlock.Kind kind() {
        // Clamps the received value to 0 to 2 so it always indexes one of the three kinds.
        return bus == null ? StorageBusBlock.Kind.values()[Math.max(0, Math.min(2, kind))] : bus.kind();
    }

    public boolean connected() {
        return bus == null ? connected != 0 : bus.target() != null;
    }

    @Override
    public void method_7593(int index, int button, class_1713 type, class_1657 player) {
        // Filter clicks never reach default handling. A plain left click sets a one-item copy of
        // the carried stack, or empty if nothing is carried. A right click clears the slot. The
        // carried stack is never changed, and other click types are ignored.
        if (index >= 0 && index < 9) {
            if (type == class_1713.field_7790 && (button == 0 || button == 1)) {
                method_7611(index).method_7673(button == 1 ? class_1799.field_8037 : method_34255().method_46651(1));
                method_7623();
            }
            return;
        }
        super.method_7593(index, button, type, player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        // Filter slots quick-move nothing. A player stack is copied as one item into the first
        // empty filter, checking slots in order. It stops without change on an equal filter found
        // before that slot. Returning empty ends the caller's loop and leaves the player's stack
        // in place.
        if (index < 9 || index >= field_7761.size()) return class_1799.field_8037;
        class_1799 stack = method_7611(index).method_7677();
        if (stack.method_7960()) return class_1799.field_8037;
        for (int j = 0; j < 9; j++) {
            if (class_1799.method_31577(method_7611(j).method_7677(), stack)) return class_1799.field_8037;
            if (!method_7611(j).method_7681()) {
                method_7611(j).method_7673(stack.method_46651(1));
                method_7623();
                return class_1799.field_8037;
            }
        }
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // The client-side menu always stays open; on the server the standard reach check for the
        // block entity applies.
        return bus == null || class_1263.method_49105(bus, player);
    }
}
