package se.obdeza.horse;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

import se.obdeza.content.ObdezaContent;

/** One-slot menu with seven display toggles for a stable sign. */
public final class StableSignMenu extends class_1703 {

    /**
     * Each option is one bit, and button id n toggles bit 1 << n, so id 0 is LEVEL_XP and id 6 is
     * RARE.
     */
    public static final int LEVEL_XP = 1;
    public static final int HEALTH = 2;
    public static final int MOOD = 4;
    public static final int HUNGER = 8;
    public static final int WELLBEING = 16;
    public static final int RACES = 32;
    public static final int RARE = 64;
    /**
     * All seven bits together give 127.
     */
    public static final int ALL_OPTIONS = LEVEL_XP | HEALTH | MOOD | HUNGER | WELLBEING | RACES | RARE;

    private final class_1263 sign;
    private final class_3913 options;

    public StableSignMenu(int id, class_1661 inventory) {
        this(id, inventory, new class_1277(1), clientDefaults());
    }

    private static class_3913 clientDefaults() {
        class_3919 data = new class_3919(1);
        data.method_17391(0, ALL_OPTIONS);
        return data;
    }

    public StableSignMenu(int id, class_1661 inventory, class_1263 sign, class_3913 options) {
        super(ObdezaContent.STABLE_SIGN_MENU, id);
        this.sign = sign;
        this.options = options;
        // These size checks fail for an inventory or a delegate with fewer than one entry.
        method_17359(sign, 1);
        method_17361(options, 1);
        method_17360(options);
        // This open call is paired with the close call in the closing method.
        sign.method_5435(inventory.field_7546);
        // Only passports with a horse id can be placed by hand, which matches the block entity's
        // own check.
        method_7621(new class_1735(sign, 0, 89, 26) {
            @Override public boolean method_7680(class_1799 stack) {
                return stack.method_7909() instanceof HorsePassportItem
                        && HorsePassportItem.horseId(stack) != null;
            }
        });
        // Inventory indices 9 to 35 become menu slots 1 to 27, laid out in rows 18 pixels apart.
        for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++)
            method_7621(new class_1735(inventory, col + row * 9 + 9, 17 + col * 18, 145 + row * 18));
        // Hotbar indices 0 to 8 become menu slots 28 to 36.
        for (int col = 0; col < 9; col++) method_7621(new class_1735(inventory, col, 17 + col * 18, 203));
    }

    public boolean optionEnabled(int option) { return (options.method_17390(0) & option) != 0; }

    /**
     * XORs the option straight into the delegate without going through the button-click path. For
     * example, mask 127 with option 4 gives 123.
     */
    public void toggleLocal(int option) { options.method_17391(0, options.method_17390(0) ^ option); }

    @Override public boolean method_7604(class_1657 player, int id) {
        // Ids outside 0 to 6 are rejected, so no bit beyond RARE can be toggled.
        if (id < 0 || id > 6) return false;
        options.method_17391(0, options.method_17390(0) ^ (1 << id));
        return true;
    }

    @Override public boolean method_7597(class_1657 player) { return sign.method_5443(player); }

    /**
     * From slot 0, the passport goes to the player slots, filling from the end. From a player
     * slot, only a passport with a horse id moves, and only into slot 0. Returning empty stops the
     * repeated shift-click loop; otherwise the method returns the copy taken before the move.
     */
    @Override public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 source = slot.method_7677();
        class_1799 copy = source.method_7972();
        if (index == 0) {
            if (!method_7616(source, 1, field_7761.size(), true)) return class_1799.field_8037;
        } else if (!(source.method_7909() instanceof HorsePassportItem) || HorsePassportItem.horseId(source) == null
                || !method_7616(source, 0, 1, false)) return class_1799.field_8037;
        // A slot that ends up empty is cleared, and a partly moved slot is marked as changed.
        if (source.method_7960()) slot.method_53512(class_1799.field_8037); else slot.method_7668();
        return copy;
    }

    @Override public void method_7595(class_1657 player) {
        super.method_7595(player);
        sign.method_5432(player);
    }
}
