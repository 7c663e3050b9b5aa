/*
 * Builds the press screen's slot layout and keeps progress, water and energy in step between
 * server and client. On the server the menu wraps the block entity, and its data slots read live
 * values from it. On the client the one-argument constructor passes no machine, so a plain
 * three-slot container backs the slots and values come from the client array filled by
 * method_17404. progress, waterMb and energy choose between these two sources the same way, and
 * method_7601 routes shift-moved stacks between the machine slots and the player inventory.
 */
package se.obdeza.alloy;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3915;

import se.obdeza.content.ObdezaContent;

public final class SunPressMenu extends class_1703 {
    private final SunPressBlockEntity machine;
    /**
     * Holds the last synced progress, water in mB, and the low and high halves of energy, indexed
     * like the data slots; only the client fills it.
     */
    private final int[] client = new int[4];

    public SunPressMenu(int id, class_1661 inventory) { this(id, inventory, null); }

    public SunPressMenu(int id, class_1661 inventory, SunPressBlockEntity machine) {
        super(ObdezaContent.SUN_PRESS_MENU, id);
        this.machine = machine;
        // Data slots sync 16 bits each, so energy is split into a low and a high half.
        for (int i = 0; i < 4; i++) {
            int index = i;
            method_17362(new class_3915() {
                @Override public int method_17407() {
                    return machine == null ? client[index] : switch (index) {
                        case 0 -> machine.progress();
                        case 1 -> (int) machine.storedWaterMb();
                        case 2 -> (int) (machine.storedEnergy() & 0xFFFF);
                        default -> (int) (machine.storedEnergy() >>> 16);
                    };
                }
                // Masking keeps each half within 0..65,535, so energy() can join the halves with |
                // without sign bits spilling into the high part.
                @Override public void method_17404(int value) { client[index] = value & 0xFFFF; }
            });
        }
        class_1263 container = machine == null ? new class_1277(3) : machine;
        method_7621(new class_1735(container, 0, 41, 40) {
            @Override public boolean method_7680(class_1799 stack) { return stack.method_31574(ObdezaContent.RED_DIAMOND); }
        });
        method_7621(new class_1735(container, 1, 77, 40) {
            @Override public boolean method_7680(class_1799 stack) { return stack.method_31574(ObdezaContent.OBDEZA_ALLOY); }
        });
        method_7621(new class_1735(container, 2, 149, 40) {
            // The output slot accepts no placed stack; items only leave it.
            @Override public boolean method_7680(class_1799 stack) { return false; }
        });
        // Player main inventory indexes 9 to 35 become menu slots 3 to 29 in three rows, and the
        // hotbar below becomes menu slots 30 to 38.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) method_7621(new class_1735(inventory, col + row * 9 + 9, 23 + col * 18, 126 + row * 18));
        for (int col = 0; col < 9; col++) method_7621(new class_1735(inventory, col, 23 + col * 18, 184));
    }

    public int progress() { return machine == null ? client[0] : machine.progress(); }
    public int waterMb() { return machine == null ? client[1] : (int) machine.storedWaterMb(); }
    /**
     * Energy is rebuilt from its halves: 250,000 arrives as low 53,392 and high 3, and 3 << 16 |
     * 53,392 gives 196,608 + 53,392 = 250,000.
     */
    public int energy() { return machine == null ? client[3] << 16 | client[2] : (int) machine.storedEnergy(); }
    /**
     * With no machine, as on the client, the menu always stays valid.
     */
    @Override public boolean method_7597(class_1657 player) { return machine == null || machine.method_5443(player); }

    @Override public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = method_7611(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677(), copy = stack.method_7972();
        // Machine slots move into player slots 3 onward. A player stack goes to slot 0 if it is
        // RED_DIAMOND or slot 1 if it is OBDEZA_ALLOY, and any other item does not move.
        if (index < 3) { if (!method_7616(stack, 3, field_7761.size(), true)) return class_1799.field_8037; }
        else if (stack.method_31574(ObdezaContent.RED_DIAMOND)) { if (!method_7616(stack, 0, 1, false)) return class_1799.field_8037; }
        else if (stack.method_31574(ObdezaContent.OBDEZA_ALLOY)) { if (!method_7616(stack, 1, 2, false)) return class_1799.field_8037; }
        else return class_1799.field_8037;
        if (stack.method_7960()) slot.method_53512(class_1799.field_8037); else slot.method_7668();
        // Returning the pre-move copy reports a move, while an empty return means nothing moved.
        return copy;
    }
}
