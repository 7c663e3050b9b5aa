/*
 * A wagon entity that follows one class_1496, found by the UUID stored in horseId, and serves
 * either as a 108-slot container or as a seat, depending on the synced CHEST flag. HorseWagonItem
 * sets it up through hitch and then loadContents. Breaking it, or using it while
 * player.method_5715() is true, turns the same items list back into one HORSE_WAGON stack through
 * portableStack, so the contents go back and forth between entity and item. The UUID, the flag and
 * the items are written under "Horse" and "Chest" and through class_1262, and read back the same
 * way.
 */
package se.obdeza.horse;

import java.util.UUID;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3908;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import se.obdeza.content.ObdezaContent;
import se.obdeza.storage.ObdezaChestMenu;

public final class HorseWagonEntity extends class_1297 implements class_1263, class_3908 {
    /**
     * Synced mode flag: true means chest wagon (menu from createMenu), false means passenger wagon
     * (method_5804, method_5818).
     */
    private static final class_2940<Boolean> CHEST = class_2945.method_12791(HorseWagonEntity.class, class_2943.field_13323);
    /**
     * Fixed length of 108, filled with class_1799.field_8037; method_5439 reports this length and
     * every slot method indexes into it.
     */
    private final class_2371<class_1799> items = class_2371.method_10213(108, class_1799.field_8037);
    /**
     * UUID of the host given to hitch or read from "Horse"; while it is null the wagon does not
     * follow anything.
     */
    private UUID horseId;

    public HorseWagonEntity(class_1299<? extends HorseWagonEntity> type, class_1937 level) {
        super(type, level);
        field_5960 = true;
        method_5803(true);
    }

    /**
     * Must run before the wagon is used, since it fixes both the host and the mode; the custom
     * name follows the mode chosen here.
     */
    public void hitch(class_1496 host, boolean chest) {
        horseId = host.method_5667(); field_6011.method_12778(CHEST, chest); method_5665(class_2561.method_43470(chest ? "Obdeza Chest Wagon" : "Obdeza Passenger Wagon"));
    }
    public boolean chestMode() { return field_6011.method_12789(CHEST); }

    /**
     * Copies the stack's class_9334.field_49622 component into items, falling back to
     * class_9288.field_49334 when the stack has none.
     */
    public void loadContents(class_1799 stack) { stack.method_57825(class_9334.field_49622, class_9288.field_49334).method_57492(items); }
    /**
     * Writes items into the same component that loadContents reads, which is what lets contents
     * survive unhitching and re-hitching.
     */
    public class_1799 portableStack() { class_1799 stack = new class_1799(ObdezaContent.HORSE_WAGON); stack.method_57379(class_9334.field_49622, class_9288.method_57493(items)); return stack; }

    /**
     * Registers CHEST with default true, so a wagon never passed to hitch or loaded from a tag
     * reads as a chest wagon.
     */
    @Override protected void method_5693(class_2945.class_9222 builder) { builder.method_56912(CHEST, true); }
    /**
     * "Horse" is optional, and without it horseId keeps its current value; items is cleared before
     * reading so slots absent from the tag end up empty rather than keeping older stacks.
     */
    @Override protected void method_5749(class_2487 tag) { if (tag.method_25928("Horse")) horseId = tag.method_25926("Horse"); field_6011.method_12778(CHEST, tag.method_10577("Chest")); items.clear(); class_1262.method_5429(tag, items, method_56673()); }
    @Override protected void method_5652(class_2487 tag) { if (horseId != null) tag.method_25927("Horse", horseId); tag.method_10556("Chest", chestMode()); class_1262.method_5426(tag, items, method_56673()); }

    // Server side: trail the hitched horse, placed behind it along its facing.
    @Override public void method_5773() { super.method_5773(); if (method_37908().method_8608() || horseId == null || !(((class_3218) method_37908()).method_14190(horseId) instanceof class_1496 h) || !h.method_5805()) return; double rad = Math.toRadians(h.method_36454()); method_5814(h.method_23317() + Math.sin(rad) * 2.15D, h.method_23318(), h.method_23321() - Math.cos(rad) * 2.15D); method_36456(h.method_36454()); method_36457(0.0F); }
    @Override public boolean method_5863() { return true; }
    @Override public boolean method_5810() { return false; }
    /**
     * Places a rider of this wagon at the wagon's own x and z, 0.82 above its y; method_5626
     * confines this to this wagon's passengers.
     */
    @Override protected void method_5865(class_1297 passenger, class_1297.class_4738 move) { if (method_5626(passenger)) move.accept(passenger, method_23317(), method_23318() + 0.82D, method_23321()); }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // When player.method_5715() is true and method_8608 is false: the packed stack goes to
        // method_7394, falls back to method_5775 at the wagon if that returns false, then the
        // wagon calls method_31472, so the items leave as one stack.
        if (player.method_5715()) { if (!method_37908().method_8608()) { class_1799 stack = portableStack(); if (!player.method_31548().method_7394(stack)) method_5775(stack); method_31472(); player.method_7353(class_2561.method_43470("Wagon unhitched. Contents saved."), true); } return class_1269.method_29236(method_37908().method_8608()); }
        // Without method_5715, the mode decides: chest wagons go to method_17355 (which reaches
        // createMenu), passenger wagons hand the player to method_5804.
        if (!method_37908().method_8608()) { if (chestMode()) player.method_17355(this); else player.method_5804(this); }
        return class_1269.method_29236(method_37908().method_8608());
    }

    /**
     * Any source or amount counts; while method_5805 holds and method_8608 is false, it drops the
     * packed stack and calls method_31472.
     */
    @Override public boolean method_5643(class_1282 source, float amount) { if (!method_37908().method_8608() && method_5805()) { method_5775(portableStack()); method_31472(); } return true; }
    /**
     * True only for a passenger wagon whose method_5685 list is empty.
     */
    @Override protected boolean method_5818(class_1297 passenger) { return !chestMode() && method_5685().isEmpty(); }
    protected double method_7490() { return 0; }
    @Override public class_2561 method_5476() { return method_5797(); }
    /**
     * Gives ObdezaChestMenu over this wagon's items only in chest mode.
     */
    @Override public class_1703 createMenu(int id, class_1661 inv, class_1657 player) { return chestMode() ? new ObdezaChestMenu(id, inv, this) : null; }

    @Override public int method_5439() { return items.size(); }
    @Override public boolean method_5442() { return items.stream().allMatch(class_1799::method_7960); }
    @Override public class_1799 method_5438(int slot) { return items.get(slot); }
    @Override public class_1799 method_5434(int slot, int count) { return class_1262.method_5430(items, slot, count); }
    @Override public class_1799 method_5441(int slot) { return class_1262.method_5428(items, slot); }
    /**
     * A stack refused by method_5437 leaves the slot untouched; an accepted one is stored and then
     * passed to method_58408 with method_58350's result.
     */
    @Override public void method_5447(int slot, class_1799 stack) { if (!method_5437(slot, stack)) return; items.set(slot, stack); stack.method_58408(method_58350(stack)); }
    /**
     * Wagon items and Obdeza chests cannot be stored inside, which blocks nesting one wagon's
     * contents in another.
     */
    @Override public boolean method_5437(int slot, class_1799 stack) { return !stack.method_31574(ObdezaContent.HORSE_WAGON) && !stack.method_31574(ObdezaContent.OBDEZA_CHEST.method_8389()); }
    @Override public void method_5431() { }
    /**
     * Requires method_5805 and a method_5858 result below 64D.
     */
    @Override public boolean method_5443(class_1657 player) { return method_5805() && player.method_5858(this) < 64D; }
    @Override public void method_5448() { items.clear(); }
}
