/*
 * One-row container menu over a HorseRecoveryStationBlockEntity whose nine station slots are
 * replaced by custom slots. Only slot 0 takes items, and only HORSE_RECOVERY_EGG stacks. Slot 8
 * acts as a button: a click on it calls station.heal and method_7623 instead of normal click
 * handling, and method_7601 on it returns an empty stack.
 */
package se.obdeza.horse;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3917;

import se.obdeza.content.ObdezaContent;

public final class RecoveryStationMenu extends class_1707 {
    private final HorseRecoveryStationBlockEntity station;
    public RecoveryStationMenu(int id, class_1661 inventory, HorseRecoveryStationBlockEntity station) {
        super(class_3917.field_18664, id, inventory, station, 1); this.station = station;
        // Slots start at x 8 and sit 18 apart; field_7874 is set to i so each replacement keeps
        // its index in field_7761, and method_7674 is true only for slot 0.
        for (int i = 0; i < 9; i++) { int slot=i; class_1735 safeSlot=new class_1735(station,i,8+i*18,18){@Override public boolean method_7680(class_1799 stack){return slot==0&&stack.method_31574(ObdezaContent.HORSE_RECOVERY_EGG);} @Override public boolean method_7674(class_1657 player){return slot==0;}}; safeSlot.field_7874=i; this.field_7761.set(i,safeSlot); }
    }
    @Override public void method_7593(int slotId, int button, class_1713 clickType, class_1657 player) { if (slotId == 8) { station.heal(player); method_7623(); return; } super.method_7593(slotId, button, clickType, player); }
    @Override public class_1799 method_7601(class_1657 player, int slot) { return slot == 8 ? class_1799.field_8037 : super.method_7601(player, slot); }
}
