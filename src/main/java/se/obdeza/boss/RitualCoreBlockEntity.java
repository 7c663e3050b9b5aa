/*
 * Stores which key item was placed in a ritual core, as an int from NO_KEY to
 * HOLLOW_KING_SKULL_KEY. RitualStatueBlockEntity.startRitual sets the key and its cancel clears
 * it, and a core whose key is not NO_KEY refuses a new ritual. The key is saved to NBT, and the
 * initial chunk data plus update packets carry the same data to clients.
 */
package se.obdeza.boss;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import se.obdeza.content.ObdezaContent;

public final class RitualCoreBlockEntity extends class_2586 {
    /**
     * These values are shared with RitualStatueBlockEntity.ritualKey and with the item check in
     * RitualCoreBlock.
     */
    public static final int NO_KEY = 0;
    public static final int NETHER_STAR_KEY = 1;
    public static final int HOLLOW_KING_SKULL_KEY = 2;

    /**
     * Kept between 0 and 2 by setRitualKey and method_11014.
     */
    private int ritualKey;

    public RitualCoreBlockEntity(class_2338 pos, class_2680 state) {
        super(ObdezaContent.RITUAL_CORE_ENTITY, pos, state);
    }

    public boolean hasStar() {
        return this.ritualKey == NETHER_STAR_KEY;
    }

    public boolean hasHollowKingSkull() {
        return this.ritualKey == HOLLOW_KING_SKULL_KEY;
    }

    public int ritualKey() {
        return this.ritualKey;
    }

    /**
     * Passing false clears any key, including HOLLOW_KING_SKULL_KEY.
     */
    public void setStarInserted(boolean starInserted) {
        this.setRitualKey(starInserted ? NETHER_STAR_KEY : NO_KEY);
    }

    public void setRitualKey(int ritualKey) {
        // Out-of-range input falls back to NO_KEY; for example 5 or -1 becomes 0. Setting the
        // current value again returns early without marking dirty or sending an update.
        int bounded = ritualKey >= NO_KEY && ritualKey <= HOLLOW_KING_SKULL_KEY ? ritualKey : NO_KEY;
        if (this.ritualKey == bounded) {
            return;
        }

        this.ritualKey = bounded;
        this.method_5431();
        if (this.field_11863 != null) {
            // field_11863 is null before the entity joins a level. The update passes the unchanged
            // state as both old and new with flags 3, so the new key is sent to clients.
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        tag.method_10569("RitualKey", this.ritualKey);
        // Also writes StarInserted as a boolean. On load, RitualKey takes priority and the boolean
        // is only a fallback.
        tag.method_10556("StarInserted", this.ritualKey == NETHER_STAR_KEY);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // If RitualKey is absent, a true StarInserted yields NETHER_STAR_KEY and otherwise the key
        // is NO_KEY. A stored value outside 0 to 2 is reset to NO_KEY just below.
        this.ritualKey = tag.method_10545("RitualKey")
                ? tag.method_10550("RitualKey")
                : tag.method_10577("StarInserted") ? NETHER_STAR_KEY : NO_KEY;
        if (this.ritualKey < NO_KEY || this.ritualKey > HOLLOW_KING_SKULL_KEY) {
            this.ritualKey = NO_KEY;
        }
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        // The initial chunk data uses the full saved tag, so clients get RitualKey as soon as the
        // chunk loads.
        return this.method_38244(registries);
    }

    public class_2622 getUpdatePacket() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2596 method_38235() {
        return this.getUpdatePacket();
    }
}
