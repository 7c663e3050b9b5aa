/*
 * Keeps a single horse passport and, on the server, rewrites that passport's HORSE_DATA component
 * once every 20 game ticks from the matching loaded horse, then pushes the change through sync().
 * displayText() turns the passport's field array into screen lines, and each optional line is
 * gated by a bit of mask. The menu from createMenu edits that mask through the options property,
 * and every write to the mask or the slot ends in sync(). The slot and the mask survive saving:
 * method_11007 writes both and method_11014 restores them.
 */
package se.obdeza.display;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3908;
import net.minecraft.class_3913;
import net.minecraft.class_7225;

import se.obdeza.content.ObdezaContent;
import se.obdeza.horse.HorsePassportItem;
import se.obdeza.horse.StableSignMenu;

/** Holds one registered horse passport and refreshes its horse data while that horse is loaded. */
public final class HorseMonitorBlockEntity extends class_2586 implements class_1263, class_3908 {
    /**
     * Exactly one slot; the slot-taking methods below ignore their index and always work on
     * element 0.
     */
    private final class_2371<class_1799> items = class_2371.method_10213(1, class_1799.field_8037);
    /**
     * Bit set of display options that starts with every option shown; the property setter clears
     * any bits outside ALL_OPTIONS.
     */
    private int mask = StableSignMenu.ALL_OPTIONS;
    /**
     * Single-value property exposing mask to the menu; the index argument is ignored, and a write
     * stores the masked value, then calls sync() so the screen text follows.
     */
    private final class_3913 options = new class_3913() {
        @Override public int method_17390(int index) { return mask; }
        @Override public void method_17391(int index, int value) { mask = value & StableSignMenu.ALL_OPTIONS; sync(); }
        @Override public int method_17389() { return 1; }
    };

    public HorseMonitorBlockEntity(class_2338 pos, class_2680 state) { super(ObdezaContent.HORSE_MONITOR_ENTITY, pos, state); }

    @Override public class_2561 method_5476() { return class_2561.method_43470("Horse Information Monitor"); }
    @Override public class_1703 createMenu(int id, class_1661 inventory, class_1657 player) {
        return new StableSignMenu(id, inventory, this, options);
    }
    /**
     * Calls method_5431, then calls method_8413 with the unchanged state and flag 2 only when
     * field_11863 is set, so the method can run on an entity that has no level yet.
     */
    private void sync() { method_5431(); if (field_11863 != null) field_11863.method_8413(field_11867, method_11010(), method_11010(), 2); }

    public static void tick(class_1937 level, class_2338 pos, class_2680 state, HorseMonitorBlockEntity be) {
        // Returns unless the level is a class_3218, method_8510() is a multiple of 20 and the slot
        // holds a stack; for example it refreshes at 40 and returns at 41.
        if (!(level instanceof class_3218 server) || level.method_8510() % 20L != 0L || be.items.getFirst().method_7960()) return;
        // When findLoaded yields null for the passport's horse id, the stored data is left as it
        // was and no sync is sent.
        class_1496 horse = HorsePassportItem.findLoaded(server.method_8503(), HorsePassportItem.horseId(be.items.getFirst()));
        if (horse != null) {
            be.items.getFirst().method_57379(ObdezaContent.HORSE_DATA, HorsePassportItem.encode(horse));
            be.sync();
        }
    }

    /**
     * Builds the text from the passport's fields: 1 name, 2 and 3 level and XP, 4 mood, 5 to 7
     * race counts, 8 rare flag, 9 to 12 health, max health, hunger and wellbeing, and with 25 or
     * more fields also 13, 14 and 16.
     */
    public String displayText() {
        String[] f = HorsePassportItem.fields(items.getFirst());
        // Fewer than 9 fields gives a placeholder screen; past this check, indexes 0 to 8 can be
        // read without bounds checks.
        if (f.length < 9) return "HORSE INFORMATION\nInsert a registered Horse Passport";
        List<String> lines = new ArrayList<>(); lines.add(f[1].toUpperCase());
        // Any f[13] other than "mare" is shown as a stallion.
        if (f.length >= 25) lines.add((f[13].equals("mare")?"♀ Mare":"♂ Stallion") + " • " + f[14]);
        // identity keeps a trailing " • " so it can prefix the level line; without LEVEL_XP those
        // three characters are cut off, turning "X • " into "X".
        String identity = f.length >= 25 ? f[16] + " • " : "";
        if ((mask & StableSignMenu.LEVEL_XP) != 0) lines.add(identity + "Level " + f[2] + " • " + f[3] + " XP");
        else if (!identity.isBlank()) lines.add(identity.substring(0, identity.length() - 3));
        // Shorter field arrays fall back to a dash, so with 9 or 10 fields the line reads "Health
        // —"; health and mood share one line joined by " • ", and the line is dropped when both
        // bits are off.
        String vitals = (mask & StableSignMenu.HEALTH) != 0 ? "Health " + (f.length > 10 ? f[9] + "/" + f[10] : "—") : "";
        if ((mask & StableSignMenu.MOOD) != 0) vitals += (vitals.isBlank() ? "" : " • ") + "Mood " + f[4] + "%";
        if (!vitals.isBlank()) lines.add(vitals);
        // Hunger and wellbeing are joined the same way; a missing f[11] shows a dash and a missing
        // f[12] shows "Horse away".
        String care = (mask & StableSignMenu.HUNGER) != 0 ? "Hunger " + (f.length > 11 ? f[11] + "%" : "—") : "";
        if ((mask & StableSignMenu.WELLBEING) != 0) care += (care.isBlank() ? "" : " • ") + (f.length > 12 ? f[12] : "Horse away");
        if (!care.isBlank()) lines.add(care);
        if ((mask & StableSignMenu.RACES) != 0) lines.add("Races " + f[5] + " • Wins " + f[6] + " • Podiums " + f[7]);
        // Needs both the RARE bit and f[8] parsing as true; any other text, such as "yes", counts
        // as false.
        if ((mask & StableSignMenu.RARE) != 0 && Boolean.parseBoolean(f[8])) lines.add("RARE OBDEZA BLOODLINE");
        return String.join("\n", lines);
    }

    /**
     * Saves the slot through class_1262.method_5426 and the mask as an int under "Mask".
     */
    @Override protected void method_11007(class_2487 tag, class_7225.class_7874 registries) { super.method_11007(tag, registries); class_1262.method_5426(tag, items, registries); tag.method_10569("Mask", mask); }
    /**
     * Clears the slot before reading so a tag without an item leaves it empty, and falls back to
     * ALL_OPTIONS when "Mask" is absent.
     */
    @Override protected void method_11014(class_2487 tag, class_7225.class_7874 registries) { super.method_11014(tag, registries); items.clear(); class_1262.method_5429(tag, items, registries); mask = tag.method_10545("Mask")?tag.method_10550("Mask"):StableSignMenu.ALL_OPTIONS; }
    @Override public class_2487 method_16887(class_7225.class_7874 registries) { return method_38244(registries); }
    public class_2622 getUpdatePacket() { return class_2622.method_38585(this); }
    @Override public int method_5439() { return 1; }
    @Override public boolean method_5442() { return items.getFirst().method_7960(); }
    @Override public class_1799 method_5438(int slot) { return items.getFirst(); }
    /**
     * Both removal methods take from slot 0 through class_1262 and always call sync, even when
     * nothing was taken.
     */
    @Override public class_1799 method_5434(int slot, int amount) { class_1799 s = class_1262.method_5430(items, 0, amount); sync(); return s; }
    @Override public class_1799 method_5441(int slot) { class_1799 s = class_1262.method_5428(items, 0); sync(); return s; }
    @Override public void method_5447(int slot, class_1799 stack) {
        // Returns without storing anything for a non-empty stack that is not a HorsePassportItem
        // or has no horse id; an empty stack is accepted and empties the slot.
        if (!stack.method_7960() && (!(stack.method_7909() instanceof HorsePassportItem) || HorsePassportItem.horseId(stack) == null)) return;
        items.set(0, stack); stack.method_58408(1); sync();
    }
    /**
     * Same test as the setter, except that an empty stack is refused here.
     */
    @Override public boolean method_5437(int slot, class_1799 stack) { return stack.method_7909() instanceof HorsePassportItem && HorsePassportItem.horseId(stack) != null; }
    @Override public int method_5444() { return 1; }
    @Override public boolean method_5443(class_1657 player) { return class_1263.method_49105(this, player); }
    /**
     * Empties the slot and syncs; the mask is kept.
     */
    @Override public void method_5448() { items.clear(); sync(); }
    @Override public class_2596 method_38235() { return getUpdatePacket(); }
}
