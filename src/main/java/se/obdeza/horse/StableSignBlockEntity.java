/*
 * Stores one passport slot and a bit mask of which detail lines to show, and exposes both to the
 * menu through the inventory methods and a one-value property delegate. Every change to the slot
 * or the mask goes through sync, which saves, pushes the block entity to clients and, on the
 * server, rebuilds the text display at once. The server tick also rebuilds the display every 20
 * game ticks so that live horse values stay current. The display is found again on each rebuild by
 * a tag built from the block position, searched within three blocks, so no entity reference is
 * kept. The text comes from the passport's string fields, overlaid with health, mood, hunger and
 * wellbeing read from the horse when it is loaded.
 */
package se.obdeza.horse;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3913;
import net.minecraft.class_4590;
import net.minecraft.class_5250;
import net.minecraft.class_7225;
import net.minecraft.class_8113;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import se.obdeza.content.ObdezaContent;

/** Holds one horse passport and shows its details in a text display above the sign. */
public final class StableSignBlockEntity extends class_2586 implements class_1263, class_3908 {

    /**
     * The inventory is a fixed single slot that starts empty, and every slot method below ignores
     * its index and uses this one entry.
     */
    private final class_2371<class_1799> items = class_2371.method_10213(1, class_1799.field_8037);
    /**
     * Every option starts switched on, and the setter and the load step keep the mask within
     * ALL_OPTIONS.
     */
    private int displayMask = StableSignMenu.ALL_OPTIONS;

    /**
     * This delegate is handed to the menu so the mask syncs to the client as property 0. Writes go
     * through setDisplayMask, so a button toggle is masked, saved and redrawn, and the index is
     * ignored because there is only one value.
     */
    private final class_3913 options = new class_3913() {
        @Override public int method_17390(int index) { return displayMask; }
        @Override public void method_17391(int index, int value) { setDisplayMask(value); }
        @Override public int method_17389() { return 1; }
    };

    public StableSignBlockEntity(class_2338 pos, class_2680 state) {
        super(ObdezaContent.STABLE_SIGN_ENTITY, pos, state);
    }

    @Override public class_2561 method_5476() { return class_2561.method_43470("Stable Sign — Horse Passport"); }
    public class_1703 createMenu(int id, class_1661 inventory, class_1657 player) {
        return new StableSignMenu(id, inventory, this, options);
    }

    /**
     * Marks the block entity dirty so it is saved, then sends a block update with flag 2 so
     * clients get the new data. On the server it then redraws the display without waiting for the
     * next tick. The last two steps are skipped while the block entity is not yet in a world.
     */
    private void sync() {
        method_5431();
        if (field_11863 != null) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 2);
            if (field_11863 instanceof class_3218 server) refreshDisplay(server);
        }
    }

    private void setDisplayMask(int mask) {
        // Bits outside the seven options are dropped: for example, 200 (128 + 64 + 8) becomes 72.
        displayMask = mask & StableSignMenu.ALL_OPTIONS;
        sync();
    }

    /** Tells a player what the sign shows, or how to fill it when no passport is inside. */
    public void describe(class_3222 player) {
        String[] f = HorsePassportItem.fields(items.getFirst());
        // Fewer than nine fields means there is no usable passport, which includes an empty slot,
        // so the player gets a hint instead.
        if (f.length < 9) {
            player.method_43496(class_2561.method_43470("Shift-right-click and place a registered Horse Passport in the slot.")
                    .method_27692(class_124.field_1080));
            return;
        }
        player.method_43496(text());
    }

    public static void tick(class_3218 level, class_2338 pos, StableSignBlockEntity sign) {
        // Redraws every 20 game ticks, which refreshes live horse values and removes stray
        // displays even when the slot does not change.
        if (level.method_8510() % 20L == 0L) sign.refreshDisplay(level);
    }

    /**
     * Reuses the first tagged text display within three blocks, or creates one when none is found,
     * and discards any extra copies so each sign keeps one display. With an empty slot it removes
     * every tagged display and creates none. All appearance settings and the text are rewritten on
     * each call. Only a newly created entity is spawned, because a found one is already in the
     * world.
     */
    private void refreshDisplay(class_3218 level) {
        String tag = displayTag(field_11867);
        var found = level.method_8390(class_8113.class_8123.class,
                new class_238(field_11867).method_1014(3.0D),
                entity -> entity.method_5752().contains(tag));
        if (items.getFirst().method_7960()) {
            found.forEach(class_1297::method_31472);
            return;
        }
        class_8113.class_8123 display = found.isEmpty()
                ? class_1299.field_42457.method_5883(level)
                : found.getFirst();
        // Creating the entity can return null, and nothing is drawn in that case.
        if (display == null) return;
        for (int i = 1; i < found.size(); i++) found.get(i).method_31472();
        // The list has not changed since the creation step, so an empty list here means the entity
        // was created above.
        boolean fresh = found.isEmpty();
        // Later searches and removeDisplay match on this tag.
        display.method_5780(tag);
        display.method_48847(class_8113.class_8114.field_42409);
        display.method_48910(-1339547368);
        display.method_48912((byte) 2);
        display.method_48908(170);
        // Applies a uniform scale of 0.2 with no offset and no rotation.
        display.method_48849(new class_4590(new Vector3f(),
                new Quaternionf(), new Vector3f(0.2F, 0.2F, 0.2F),
                new Quaternionf()));
        // Centres the display over the block, 0.56 above its base, which is higher than the
        // 5/16-tall outline.
        display.method_5814(field_11867.method_10263() + 0.5D, field_11867.method_10264() + 0.56D,
                field_11867.method_10260() + 0.5D);
        display.method_48911(text());
        if (fresh) level.method_8649(display);
    }

    /**
     * True when any bit of the given option is set in the mask.
     */
    private boolean shows(int option) { return (displayMask & option) != 0; }

    /**
     * Builds the lines in a fixed order: heading, level and XP, condition, care, races, then the
     * rare line. Each line after the heading is added only when its option bit is on. The field
     * positions used are 1 for the heading, 2 for the level, 3 for XP, 4 for the stored mood, 5 to
     * 7 for races, wins and podiums, and 8 for the rare flag as a boolean string.
     */
    private class_2561 text() {
        String[] f = HorsePassportItem.fields(items.getFirst());
        if (f.length < 9) return class_2561.method_43470("Insert a registered Horse Passport").method_27692(class_124.field_1080);

        class_5250 out = class_2561.method_43470("✦ " + f[1] + " ✦").method_27692(class_124.field_1076);
        if (shows(StableSignMenu.LEVEL_XP)) out.method_10852(class_2561.method_43470("\nLevel " + f[2] + "  •  XP " + f[3]).method_27692(class_124.field_1068));

        // This is null when the passport's horse is not found loaded. The lines below then show
        // dashes, the stored mood and "Horse away", in a different formatting from the live
        // values.
        class_1496 horse = find();
        StringBuilder condition = new StringBuilder();
        if (shows(StableSignMenu.HEALTH)) condition.append(horse == null
                ? "Health —"
                : "Health " + Math.round(horse.method_6032()) + "/" + Math.round(horse.method_6063()));
        if (shows(StableSignMenu.MOOD)) {
            // The separator goes only between two parts, so a part on its own has none.
            if (!condition.isEmpty()) condition.append("  •  ");
            condition.append("Mood ")
                    .append(horse == null ? f[4] : HorseSystems.comfortPercent(horse))
                    .append('%');
        }
        if (!condition.isEmpty()) out.method_10852(
                class_2561.method_43470("\n" + condition).method_27692(horse == null
                        ? class_124.field_1080 : class_124.field_1075));

        StringBuilder care = new StringBuilder();
        if (shows(StableSignMenu.HUNGER)) care.append(horse == null
                ? "Hunger —"
                : "Hunger " + Math.round(horse.getAttachedOrElse(HorseSystems.HUNGER, 24000) * 100f
                        / 24000f) + "%");
        if (shows(StableSignMenu.WELLBEING)) {
            if (!care.isEmpty()) care.append("  •  ");
            care.append(horse == null ? "Horse away" : HorseSystems.wellbeing(horse));
        }
        if (!care.isEmpty()) out.method_10852(
                class_2561.method_43470("\n" + care).method_27692(horse == null
                        ? class_124.field_1080 : class_124.field_1075));
        if (shows(StableSignMenu.RACES)) out.method_10852(
                class_2561.method_43470("\nRaces " + f[5] + "  •  Wins " + f[6] + "  •  Podiums " + f[7])
                        .method_27692(class_124.field_1065));
        // The rare line needs both the option bit and a flag field that parses as true.
        if (shows(StableSignMenu.RARE) && Boolean.parseBoolean(f[8]))
            out.method_10852(class_2561.method_43470("\nRare Obdeza bloodline").method_27692(class_124.field_1076));
        return out;
    }

    /**
     * Looks up the horse by the passport's id through the server, and returns null while the block
     * entity is not in a world.
     */
    private class_1496 find() {
        UUID id = HorsePassportItem.horseId(items.getFirst());
        return field_11863 == null ? null : HorsePassportItem.findLoaded(field_11863.method_8503(), id);
    }

    /**
     * The position packs into one long, so each position gets its own tag. refreshDisplay and
     * removeDisplay must both build the tag here so that they match.
     */
    public static String displayTag(class_2338 pos) { return "obdeza_stable_sign_" + pos.method_10063(); }

    /**
     * This method is static so the block can clear displays without a block entity instance. It
     * uses the same three-block search box as refreshDisplay.
     */
    public static void removeDisplay(class_3218 level, class_2338 pos) {
        String tag = displayTag(pos);
        level.method_8390(class_8113.class_8123.class, new class_238(pos).method_1014(3.0D),
                entity -> entity.method_5752().contains(tag)).forEach(class_1297::method_31472);
    }

    @Override protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        class_1262.method_5426(tag, items, registries);
        // The mask is saved next to the slot, so display choices survive a reload.
        tag.method_10569("DisplayMask", displayMask);
    }
    @Override protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        items.clear(); class_1262.method_5429(tag, items, registries);
        // The stored value is masked on load, and a missing key defaults to all options.
        displayMask = tag.method_10545("DisplayMask")
                ? tag.method_10550("DisplayMask") & StableSignMenu.ALL_OPTIONS
                : StableSignMenu.ALL_OPTIONS;
    }
    /**
     * The initial chunk data carries the full saved data, so clients receive the slot and the mask
     * when the chunk loads.
     */
    @Override public class_2487 method_16887(class_7225.class_7874 registries) { return method_38244(registries); }
    public class_2622 getUpdatePacket() { return class_2622.method_38585(this); }

    @Override public int method_5439() { return 1; }
    @Override public boolean method_5442() { return items.getFirst().method_7960(); }
    @Override public class_1799 method_5438(int slot) { return items.getFirst(); }
    @Override public class_1799 method_5434(int slot, int amount) {
        class_1799 taken = class_1262.method_5430(items, 0, amount);
        // Syncs only when something was actually taken.
        if (!taken.method_7960()) sync(); return taken;
    }
    @Override public class_1799 method_5441(int slot) {
        // Syncs even when the slot was already empty.
        class_1799 taken = class_1262.method_5428(items, 0); sync(); return taken;
    }
    @Override public void method_5447(int slot, class_1799 stack) {
        // Accepts an empty stack, which clears the slot, or a passport that has a horse id. Any
        // other stack is ignored and the slot stays as it was.
        if (stack.method_7960() || stack.method_7909() instanceof HorsePassportItem
                && HorsePassportItem.horseId(stack) != null) {
            items.set(0, stack);
            // Limits the stored stack to one item.
            stack.method_58408(1);
            sync();
        }
    }
    @Override public int method_5444() { return 1; }
    @Override public boolean method_5437(int slot, class_1799 stack) {
        return stack.method_7909() instanceof HorsePassportItem && HorsePassportItem.horseId(stack) != null;
    }
    @Override public boolean method_5443(class_1657 player) { return class_1263.method_49105(this, player); }
    /**
     * Clearing empties the slot, and the redraw then removes the display.
     */
    @Override public void method_5448() { items.clear(); sync(); }

    public class_2596 method_38235() { return getUpdatePacket(); }
}
