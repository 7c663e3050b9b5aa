/*
 * Acts as both a nine-slot inventory and a menu provider for one stored recovery egg. Slot 0 holds
 * the egg, slot 8 is a button stack built fresh on every read, and the other slots are always
 * empty. Taking from slot 8 does not move an item but calls heal. The heal charges HEAL_COST Coins
 * through Progression to the player who last opened the menu, then rewrites the egg's data prefix
 * to "healed|". The egg is saved under the "Egg" key only when present.
 */
package se.obdeza.horse;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_7225;
import net.minecraft.class_9334;

import se.obdeza.content.ObdezaContent;
import se.obdeza.progression.Progression;
import se.obdeza.util.CoinFormat;

public final class HorseRecoveryStationBlockEntity extends class_2586 implements class_1263, class_3908 {
    /** Flat cost in Coins to fully heal a horse. */
    public static final long HEAL_COST = 1_000;
    /**
     * This is the only real contents. Inserting through the inventory forces its count to 1.
     */
    private class_1799 egg = class_1799.field_8037;
    /**
     * The player charged when slot 8 is taken through the inventory rather than clicked in the
     * menu. Set on each menu open, so it is the most recent opener.
     */
    private class_3222 viewer;

    public HorseRecoveryStationBlockEntity(class_2338 pos, class_2680 state) {
        super(ObdezaContent.HORSE_RECOVERY_STATION_ENTITY, pos, state);
    }

    @Override public class_2561 method_5476() {
        // The menu title shows the heal cost formatted by CoinFormat.
        return class_2561.method_43470("Horse Recovery — Heal: " + CoinFormat.format(HEAL_COST) + " Coins");
    }

    @Override public class_1703 createMenu(int id, class_1661 inventory, class_1657 player) {
        // Non-server players clear the viewer, which makes heal(viewer) do nothing.
        this.viewer = player instanceof class_3222 serverPlayer ? serverPlayer : null;
        return new RecoveryStationMenu(id, inventory, this);
    }

    @Override public int method_5439() {
        // Nine slots make index 8 valid for the button, while slots 1 to 7 stay empty.
        return 9;
    }

    @Override public boolean method_5442() {
        // Emptiness depends only on the egg; the button never counts as contents.
        return egg.method_7960();
    }

    /**
     * A new stack is made on every call and never stored, so taking it can't use up or move
     * anything.
     */
    private class_1799 button() {
        class_1799 stack = new class_1799(class_1802.field_8463);
        stack.method_57379(class_9334.field_49631,
                class_2561.method_43470("Heal Horse — " + CoinFormat.format(HEAL_COST) + " Coins"));
        return stack;
    }

    @Override
    public class_1799 method_5438(int slot) {
        if (slot == 0) {
            // The egg is refreshed before it is handed out, so the menu shows the look that
            // matches its current data.
            HorseRecoveryEggItem.refreshAppearance(egg);
            return egg;
        }
        return slot == 8 ? button() : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        if (slot == 8) {
            // Taking the button runs the heal instead, and the empty return means no item moves.
            heal(viewer);
            return class_1799.field_8037;
        }
        if (slot != 0) {
            return class_1799.field_8037;
        }
        // This splits off the requested amount and marks the station changed. With an egg count of
        // 1, any positive amount empties the slot.
        class_1799 out = egg.method_7971(amount);
        method_5431();
        return out;
    }

    @Override public class_1799 method_5441(int slot) {
        if (slot == 8) {
            heal(viewer);
            return class_1799.field_8037;
        }
        if (slot != 0) {
            return class_1799.field_8037;
        }
        // The whole egg is handed over and the field is left empty.
        class_1799 out = egg;
        egg = class_1799.field_8037;
        return out;
    }

    /** Fully heals the stored horse for a flat {@link #HEAL_COST} Coins, paid by the given player. */
    public void heal(class_1657 player) {
        // The heal needs a server player and a stored egg. A null viewer, such as after a
        // non-server open, ends here.
        if (!(player instanceof class_3222 payer) || egg.method_7960()) {
            return;
        }
        String data = egg.method_57824(ObdezaContent.HORSE_DATA);
        // Without data, or with data already healed, the method returns before charging, so the
        // same egg is never paid for twice.
        if (data == null || data.startsWith("healed|")) {
            return;
        }
        // The coins and the heal go together: the egg is only changed when the spend succeeds.
        if (!Progression.trySpendCoins(payer, HEAL_COST)) {
            payer.method_43496(class_2561.method_43470(
                    "You need " + CoinFormat.format(HEAL_COST) + " Coins to heal this horse."));
            return;
        }
        // Everything before the first '|' is replaced, so "injured|{...}" becomes "healed|{...}".
        // Without a '|', indexOf gives -1 and the whole text is kept, so "abc" becomes
        // "healed|abc".
        egg.method_57379(ObdezaContent.HORSE_DATA, "healed|" + data.substring(data.indexOf('|') + 1));
        HorseRecoveryEggItem.refreshAppearance(egg);
        payer.method_43496(class_2561.method_43470("Your horse is fully healed and ready to return home!"));
        method_5431();
    }

    @Override public void method_5447(int slot, class_1799 stack) {
        // Only recovery eggs are accepted in slot 0. The given stack itself is stored with its
        // count forced to 1. An empty stack clears slot 0. Other slots ignore writes.
        if (slot == 0 && stack.method_7960()) {
            egg = class_1799.field_8037;
            method_5431();
            return;
        }
        if (slot == 0 && stack.method_31574(ObdezaContent.HORSE_RECOVERY_EGG)) {
            egg = stack;
            egg.method_58408(1);
            HorseRecoveryEggItem.refreshAppearance(egg);
            method_5431();
        }
    }

    @Override public boolean method_5437(int slot, class_1799 stack) {
        // Only slot 0 accepts items, and only recovery eggs, so nothing can be put into the button
        // slot.
        return slot == 0 && stack.method_31574(ObdezaContent.HORSE_RECOVERY_EGG);
    }

    @Override public boolean method_5443(class_1657 player) {
        return class_1263.method_49105(this, player);
    }

    @Override public void method_5448() {
        egg = class_1799.field_8037;
        method_5431();
    }

    /**
     * Ownership of the egg passes to the caller and the station is left empty. The block uses this
     * when it drops the egg.
     */
    public class_1799 takeEgg() {
        class_1799 out = egg;
        egg = class_1799.field_8037;
        return out;
    }

    @Override protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        // An empty station writes no "Egg" key at all.
        if (!egg.method_7960()) {
            tag.method_10566("Egg", egg.method_57358(registries));
        }
    }

    @Override protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // A missing "Egg" key loads as empty, matching how an empty station is saved.
        egg = tag.method_10545("Egg") ? class_1799.method_57359(registries, tag.method_10562("Egg")) : class_1799.field_8037;
    }
}
