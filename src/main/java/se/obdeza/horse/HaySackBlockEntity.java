/*
 * A three-slot container for feed that a server-side tick uses to feed horses, while the menu,
 * saving and item handling go through the container methods. Once every 20 game ticks, tick keeps
 * HAS_HAY in step with whether the slots are empty. It then scans horses in a box in front of the
 * sack and feeds the first living one whose HUNGER value is low enough, taking one item through
 * method_5434, which marks the sack as changed. Saving writes the item list, and loading clears it
 * before reading.
 */
package se.obdeza.horse;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3908;
import net.minecraft.class_7225;

import se.obdeza.content.ObdezaContent;

/**
 * Three feeder slots for Wheat or Hay Bales. Once a second it feeds one hungry horse in front of
 * the sack: Wheat restores 1/9 of a day (2 667 ticks) and a Hay Bale a full day (24 000).
 */
public final class HaySackBlockEntity extends class_2586 implements class_1263, class_3908 {
    /**
     * Shared with HaySackMenu for its slot count and for the blank client container.
     */
    public static final int SIZE = 3;
    /**
     * FULL is also the hunger assumed for a horse that has no HUNGER attachment yet, so such a
     * horse is never fed. WHEAT is 24 000 / 9, rounded up.
     */
    private static final int FULL = 24_000;
    private static final int WHEAT = 2_667;

    /**
     * A fixed list of three entries, where empty slots hold the empty stack and never null.
     */
    private final class_2371<class_1799> items = class_2371.method_10213(SIZE, class_1799.field_8037);

    public HaySackBlockEntity(class_2338 pos, class_2680 state) {
        super(ObdezaContent.HAY_SACK_ENTITY, pos, state);
    }

    /**
     * The one feed rule, used by the menu slots, shift-click and method_5437.
     */
    public static boolean accepts(class_1799 stack) {
        return stack.method_31574(class_1802.field_8861) || stack.method_31574(class_1802.field_17528);
    }

    public static void tick(class_3218 level, class_2338 pos, class_2680 state, HaySackBlockEntity sack) {
        // Game time 40 runs and 41 through 59 return here, so the work below happens once a
        // second.
        if (level.method_8510() % 20 != 0) return;
        boolean hasHay = !sack.method_5442();
        // The state is written only when it differs. Flag 3 updates neighbours and sends the
        // change to clients.
        if (state.method_11654(HaySackBlock.HAS_HAY) != hasHay)
            level.method_8652(pos, state.method_11657(HaySackBlock.HAS_HAY, hasHay), 3);
        // HAS_HAY shows whether anything is left to eat.
        if (!hasHay) return;
        // The feeding area reaches four blocks out from the front of the sack and two to each side.
        class_2350 facing = state.method_11654(HaySackBlock.FACING);
        // The box is the block two steps toward FACING, grown 2 to each side along x and z and 1
        // up and down. So it spans 5 by 3 by 5 blocks and reaches back to the sack's own column.
        class_238 area = new class_238(pos.method_10079(facing, 2)).method_1009(2.0, 1.0, 2.0);
        for (class_1496 horse : level.method_18467(class_1496.class, area)) {
            if (!horse.method_5805()) continue;
            // 24 000 - 21 333 is 2 667, so a bale is used only when at most one Wheat's worth of
            // hunger is left. At hunger 2 000 a bale brings it to 24 000 and only 2 000 is lost to
            // the cap.
            int hunger = horse.getAttachedOrElse(HorseSystems.HUNGER, FULL);
            // A bale is used only when nearly a whole day is missing, so it is never mostly wasted.
            int slot = hunger <= FULL - 21_333 ? sack.find(class_1802.field_17528) : -1;
            int refill = FULL;
            // Wheat is used when at least 2 667 is missing, and also when a bale was wanted but
            // none is in the sack. At hunger 5 000 a Wheat brings it to 7 667.
            if (slot < 0 && hunger <= FULL - WHEAT) {
                slot = sack.find(class_1802.field_8861);
                refill = WHEAT;
            }
            // When no feed suits this horse, the next horse in the box is tried.
            if (slot < 0) continue;
            sack.method_5434(slot, 1);
            horse.setAttached(HorseSystems.HUNGER, Math.min(FULL, hunger + refill));
            // One horse per second, so a herd shares the sack.
            return;
        }
    }

    private int find(class_1792 item) {
        for (int i = 0; i < SIZE; i++) if (items.get(i).method_31574(item)) return i;
        return -1;
    }

    public class_2561 method_5476() {
        return class_2561.method_43470("Hay Sack");
    }

    @Override
    public class_1703 createMenu(int id, class_1661 inventory, class_1657 player) {
        return new HaySackMenu(id, inventory, this);
    }

    @Override
    public int method_5439() {
        return SIZE;
    }

    @Override
    public boolean method_5442() {
        return items.stream().allMatch(class_1799::method_7960);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return items.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        // The count is split off the slot. The sack is marked changed only when something was
        // actually taken.
        class_1799 out = class_1262.method_5430(items, slot, amount);
        if (!out.method_7960()) method_5431();
        return out;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 out = class_1262.method_5428(items, slot);
        if (!out.method_7960()) method_5431();
        return out;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        items.set(slot, stack);
        // Trims the stack to the largest count this container allows for it.
        stack.method_58408(method_58350(stack));
        method_5431();
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        // Every slot takes the same two items.
        return accepts(stack);
    }

    @Override
    public boolean method_5443(class_1657 player) {
        // Uses the standard container reach check for the player.
        return class_1263.method_49105(this, player);
    }

    @Override
    public void method_5448() {
        items.clear();
        method_5431();
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        class_1262.method_5426(tag, items, registries);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // Clearing first means a slot missing from the tag ends up empty instead of keeping its
        // old stack.
        items.clear();
        class_1262.method_5429(tag, items, registries);
    }
}
