/*
 * Shows a chassis's disk slots and the player's inventory on one screen, on both sides of the
 * connection. On the server the menu wraps the block entity, and seven data slots send energy,
 * capacity and used as 16-bit halves plus the light mode. On the client there is no block entity,
 * so those slots fill a local array that the getters rejoin. Moving a stack between sides handles
 * disks only.
 */
package se.obdeza.storage;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3915;

import se.obdeza.content.ObdezaContent;

/**
 * Slots 0-9 are the disks (two rows of five), 10-36 the main inventory and 37-45 the hotbar.
 * Button 0 steps the light mode 1..9 and wraps to 1.
 */
public final class AlloyChassisMenu extends class_1703 {
    /**
     * Null on the client. The getters and the button and validity checks test it to choose between
     * live values and synced data.
     */
    private final AlloyChassisBlockEntity chassis;
    /**
     * Indices 0-1 hold energy, 2-3 capacity and 4-5 used as low/high 16-bit halves; 6 is the
     * light mode. Ten 100M disks are 1,000,000,000 bytes, which fits in 32 bits.
     */
    private final int[] data = new int[7];

    /** Client side: no chassis, so every getter reads the synced data instead. */
    public AlloyChassisMenu(int id, class_1661 inventory) {
        this(id, inventory, null);
    }

    public AlloyChassisMenu(int id, class_1661 inventory, AlloyChassisBlockEntity chassis) {
        super(ObdezaContent.ALLOY_CHASSIS_MENU, id);
        this.chassis = chassis;
        // With no chassis, the disk slots are backed by a new class_1277 of the same ten slots, so
        // slot indices line up with the server menu.
        class_1263 disks = chassis == null ? new class_1277(AlloyChassisBlockEntity.SLOTS) : chassis;
        for (int slot = 0; slot < AlloyChassisBlockEntity.SLOTS; slot++) {
            // Five slots per row at 18-pixel steps. For example, slot 7 sits at x 44 + 2*18 = 80
            // and y 53 + 1*18 = 71.
            method_7621(new class_1735(disks, slot, 44 + slot % 5 * 18, 53 + slot / 5 * 18) {
                // This slot admits only StorageDiskItem stacks. Unlike the block entity's
                // method_5437, it does not look at the UPPER property.
                @Override
                public boolean method_7680(class_1799 stack) {
                    return stack.method_7909() instanceof StorageDiskItem;
                }

                @Override
                public int method_7675() {
                    return 1;
                }
            });
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Inventory indices 9-35 form the main grid. For example, row 1, column 4 is index
                // 4 + 9 + 9 = 22, placed at x 80 and y 149.
                method_7621(new class_1735(inventory, column + row * 9 + 9, 8 + column * 18, 131 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            // Inventory indices 0-8 sit in one row at y 189.
            method_7621(new class_1735(inventory, column, 8 + column * 18, 189));
        }
        for (int i = 0; i < data.length; i++) {
            // Copied into an effectively final local so each anonymous data slot keeps its own
            // index.
            int index = i;
            method_17362(new class_3915() {
                @Override
                public int method_17407() {
                    // On the client this returns whatever method_17404 last stored.
                    if (AlloyChassisMenu.this.chassis == null) return data[index];
                    AlloyChassisBlockEntity source = AlloyChassisMenu.this.chassis;
                    return switch (index) {
                        // For 100,000 RF, index 0 gives 100000 & 0xFFFF = 34464 and index 1 gives
                        // 100000 >>> 16 = 1.
                        case 0, 1 -> half(source.storedEnergy(), index);
                        case 2, 3 -> half(source.capacity(), index - 2);
                        case 4, 5 -> half(source.used(), index - 4);
                        default -> source.lightMode();
                    };
                }

                @Override
                public void method_17404(int value) {
                    // Synced values arrive as 16-bit numbers; masking undoes the sign extension.
                    data[index] = value & 0xFFFF;
                }
            });
        }
    }

    /**
     * high is 0 or 1, so the shift is 0 or 16 bits. Only bits 0-31 are ever sent, so larger values
     * reach the client wrapped.
     */
    private static int half(long value, int high) {
        return (int) (value >>> high * 16) & 0xFFFF;
    }

    /**
     * The long cast keeps a high half of 0x8000 or more from turning negative. For example, 34464
     * and 1 rejoin to 34464 + 65536 = 100000.
     */
    private long joined(int low) {
        return (data[low] | (long) data[low + 1] << 16);
    }

    /**
     * The server copy reads live values; the client copy rejoins the synced halves.
     */
    public long energy() {
        return chassis == null ? joined(0) : chassis.storedEnergy();
    }

    public long capacity() {
        return chassis == null ? joined(2) : chassis.capacity();
    }

    public long used() {
        return chassis == null ? joined(4) : chassis.used();
    }

    public int lightMode() {
        // Before the first sync the client reads 0, which still has to index LIGHT_NAMES.
        return chassis == null ? Math.max(1, Math.min(9, data[6])) : chassis.lightMode();
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // With no chassis the client copy never reports itself invalid. The server copy decides
        // through the block entity's method_5443.
        return chassis == null || chassis.method_5443(player);
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        // Only button 0, on the server copy, with a player that still passes method_7597, changes
        // anything.
        if (id != 0 || chassis == null || !method_7597(player)) return false;
        // For example, 4 % 9 + 1 = 5, and 9 % 9 + 1 = 1 wraps back to the start.
        chassis.setLightMode(chassis.lightMode() % 9 + 1);
        return true;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        var slot = method_7611(index);
        if (!slot.method_7681()) {
            return class_1799.field_8037;
        }
        var stack = slot.method_7677();
        var copy = stack.method_7972();
        int disks = AlloyChassisBlockEntity.SLOTS;
        // A stack in a disk slot goes to player slots 10 and up. A stack in a player slot goes to
        // slots 0-9 only if it is a StorageDiskItem. A failed move returns an empty stack.
        if (index < disks) {
            if (!method_7616(stack, disks, field_7761.size(), true)) {
                return class_1799.field_8037;
            }
        } else if (!(stack.method_7909() instanceof StorageDiskItem) || !method_7616(stack, 0, disks, false)) {
            return class_1799.field_8037;
        }
        // A fully moved stack empties the source slot. A partial move keeps the rest in place and
        // calls method_7668 instead.
        if (stack.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        slot.method_7667(player, stack);
        return copy;
    }
}
