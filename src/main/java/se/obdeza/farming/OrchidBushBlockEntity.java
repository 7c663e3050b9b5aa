/*
 * Keeps the game time, in level.method_8510() units, at which an orchid bush ripens, and drives
 * OrchidBushBlock.STAGE from it. feed, harvest and forceGrow each set readyAt and the stage
 * together and then call method_5431. tick, run by the block's server ticker, recomputes the stage
 * every 20 ticks from the time left. readyAt is saved and loaded under the ReadyAt key.
 */
package se.obdeza.farming;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

import se.obdeza.content.ObdezaContent;

public final class OrchidBushBlockEntity extends class_2586 {
    /**
     * 72000 ticks, which is three days at the 24000 per day the block's status text and tick use.
     */
    public static final long GROWTH_TICKS = 20L * 3600L;

    /**
     * Zero means unfed. tick skips the bush while it is zero, and harvest writes zero back.
     */
    private long readyAt;

    public OrchidBushBlockEntity(class_2338 pos, class_2680 state) {
        super(ObdezaContent.ORCHID_BUSH_ENTITY, pos, state);
    }

    public long readyAt() {
        return readyAt;
    }

    public void feed(class_3218 level) {
        readyAt = level.method_8510() + GROWTH_TICKS;
        level.method_8652(field_11867, method_11010().method_11657(OrchidBushBlock.STAGE, 1), 3);
        method_5431();
    }

    public void harvest(class_3218 level) {
        readyAt = 0L;
        level.method_8652(field_11867, method_11010().method_11657(OrchidBushBlock.STAGE, 0), 3);
        method_5431();
    }

    public void forceGrow(class_3218 level) {
        // Setting readyAt to the current time makes remaining return 0, so tick, which sees left
        // <= 0, keeps stage 3.
        readyAt = level.method_8510();
        level.method_8652(field_11867, method_11010().method_11657(OrchidBushBlock.STAGE, 3), 3);
        method_5431();
    }

    public long remaining(class_3218 level) {
        return Math.max(0L, readyAt - level.method_8510());
    }

    public static void tick(class_3218 level, class_2338 pos, class_2680 state, OrchidBushBlockEntity bush) {
        // Nothing happens at stage 0, while readyAt is 0, or on any game time that is not a
        // multiple of 20.
        if (state.method_11654(OrchidBushBlock.STAGE) == 0 || bush.readyAt == 0L
                || level.method_8510() % 20L != 0L) {
            return;
        }
        long left = bush.readyAt - level.method_8510();
        // With 30000 ticks left the stage is 1, with 10000 it is 2, and at 0 or below it is 3. A
        // bush loaded long after readyAt jumps straight to 3.
        int next = left <= 0L ? 3 : left <= 24000L ? 2 : 1;
        // The block state is written only when the stage actually changes, not on every 20-tick
        // check.
        if (next != state.method_11654(OrchidBushBlock.STAGE)) {
            level.method_8652(pos, state.method_11657(OrchidBushBlock.STAGE, next), 3);
        }
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        tag.method_10544("ReadyAt", readyAt);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        readyAt = tag.method_10537("ReadyAt");
    }
}
