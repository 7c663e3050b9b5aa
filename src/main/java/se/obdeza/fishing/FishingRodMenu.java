/*
 * A container menu showing a rod's eight inner slots above the player's inventory. Every change to
 * those slots copies all eight back into the rod through FishingRodInventory.save(). The
 * player-inventory slot that holds the rod itself is locked, so the rod cannot be moved or
 * replaced while its contents are open. The menu closes once that slot no longer holds the same
 * rod object.
 */
package se.obdeza.fishing;

import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_3915;

public final class FishingRodMenu extends class_1703 {
    private final class_1799 rod;
    private final class_1263 contents;
    /**
     * Holds the player-inventory index of the rod: the selected hotbar index for the main hand, or
     * 40 for the off hand. It is registered with the menu below so the value is tracked along with
     * it.
     */
    private final class_3915 locked = class_3915.method_17403();

    public FishingRodMenu(int id, class_1661 inv) {
        // Uses an empty rod. In that case nothing is saved, and method_7597 depends only on
        // method_8608().
        this(id, inv, class_1799.field_8037, class_1268.field_5808);
    }

    public FishingRodMenu(int id, class_1661 inv, class_1799 rod, class_1268 hand) {
        super(FishingRodInventory.MENU, id);
        this.rod = rod;
        this.locked.method_17404(hand == class_1268.field_5808 ? inv.field_7545 : 40);
        this.method_17362(locked);
        class_2371<class_1799> items = FishingRodInventory.contents(rod);
        this.contents = new class_1277(8) {
            @Override
            public void method_5431() {
                super.method_5431();
                // Each change copies all eight slots into a new list and saves them to the rod,
                // then marks the player inventory as changed. This is skipped when the rod is
                // empty.
                if (!rod.method_7960()) {
                    class_2371<class_1799> saved = class_2371.method_10213(8, class_1799.field_8037);
                    for (int i = 0; i < 8; i++) saved.set(i, method_5438(i).method_7972());
                    FishingRodInventory.save(rod, saved);
                    inv.method_5431();
                }
            }
        };
        for (int i = 0; i < 8; i++) contents.method_5447(i, items.get(i).method_7972());
        // Slot 0 accepts floats and slot 1 accepts hooks, one item each. Slots 2 to 7 accept only
        // worm bait and are laid out in a row from x 44 to x 134.
        method_7621(new class_1735(contents, 0, 17, 32) {
            @Override public boolean method_7680(class_1799 s) { return FishingFloats.number(s) > 0; }
            @Override public int method_7675() { return 1; }
        });
        method_7621(new class_1735(contents, 1, 17, 50) {
            @Override public boolean method_7680(class_1799 s) { return FishingHooks.isHook(s); }
            @Override public int method_7675() { return 1; }
        });
        for (int i = 2; i < 8; i++) {
            method_7621(new class_1735(contents, i, 44 + (i - 2) * 18, 32) {
                @Override public boolean method_7680(class_1799 s) { return s.method_31574(FishingContent.WORM_BAIT); }
            });
        }
        // Menu indices 8 to 34 map to inventory indices 9 to 35, and menu indices 35 to 43 map to
        // hotbar indices 0 to 8.
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) addPlayerSlot(inv, c + r * 9 + 9, 8 + c * 18, 84 + r * 18);
        for (int c = 0; c < 9; c++) addPlayerSlot(inv, c, 8 + c * 18, 142);
    }

    private void addPlayerSlot(class_1661 inv, int index, int x, int y) {
        method_7621(new class_1735(inv, index, x, y) {
            // Both pickup and placement are refused on the slot whose inventory index equals the
            // locked index.
            @Override public boolean method_7674(class_1657 player) { return method_34266() != locked.method_17407(); }
            @Override public boolean method_7680(class_1799 s) { return method_34266() != locked.method_17407(); }
        });
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Compares by identity (==), so a copy of the rod or a different stack in the locked slot
        // closes the menu.
        return rod.method_7960() ? player.method_37908().method_8608()
                : player.method_31548().method_5438(locked.method_17407()) == rod && player.method_5805();
    }

    @Override
    public void method_7593(int slot, int button, class_1713 type, class_1657 player) {
        // An action of type field_7791 whose button equals the locked index is dropped.
        if (type == class_1713.field_7791 && button == locked.method_17407()) return;
        // A direct click on the player slot that holds the rod is ignored.
        if (slot >= 0 && slot < field_7761.size() && field_7761.get(slot).field_7871 == player.method_31548() &&
                field_7761.get(slot).method_34266() == locked.method_17407()) return;
        super.method_7593(slot, button, type, player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        if (index < 0 || index >= field_7761.size()) return class_1799.field_8037;
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681() || !slot.method_7674(player)) return class_1799.field_8037;
        class_1799 source = slot.method_7677();
        class_1799 copy = source.method_7972();
        if (index < 8) {
            if (!method_7616(source, 8, field_7761.size(), true)) return class_1799.field_8037;
        } else if (FishingFloats.number(source) > 0) {
            if (!method_7616(source, 0, 1, false)) return class_1799.field_8037;
        } else if (FishingHooks.isHook(source)) {
            if (!method_7616(source, 1, 2, false)) return class_1799.field_8037;
        } else if (source.method_31574(FishingContent.WORM_BAIT)) {
            if (!method_7616(source, 2, 8, false)) return class_1799.field_8037;
        } else return class_1799.field_8037;
        // A source that has been fully moved is replaced with an empty stack. Otherwise the slot
        // is only marked as changed.
        if (source.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        slot.method_7667(player, source);
        return copy;
    }
}
