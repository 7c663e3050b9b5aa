/*
 * Checks the quartz clock block once, at tick 50, inside method_1576().execute. The clock is
 * placed three above the player on a support block with a 10-tick interval.
 * QuartzClockBlockEntity.tick is then called by hand and POWERED is read after each call to check
 * when the pulse starts, how long it lasts, output 15 on every side, pausing by three kinds of
 * neighbouring redstone, and that a 1200 interval survives a save and load. Ticks 52, 56 and 60
 * open QuartzClockScreen, write quartz-clock-gui-qa.png and end the run.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2341;
import net.minecraft.class_2350;
import net.minecraft.class_2401;
import net.minecraft.class_2487;
import net.minecraft.class_2738;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import se.obdeza.client.screen.QuartzClockScreen;
import se.obdeza.content.ObdezaContent;
import se.obdeza.energy.QuartzClockBlock;
import se.obdeza.energy.QuartzClockBlockEntity;

@Environment(EnvType.CLIENT)
public final class QuartzClockCheck {
    private static int ticks;

    /**
     * Private constructor; the class has only static members.
     */
    private QuartzClockCheck() {}

    public static void tick(class_310 mc) {
        // The pre-increment means the first call sees 1, so the block runs once, on the fiftieth
        // call.
        if (++ticks == 50) mc.method_1576().execute(() -> {
            class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
            class_3218 level = player.method_51469();
            class_2338 pos = player.method_24515().method_10086(3);
            level.method_8652(pos.method_10074(), class_2246.field_10340.method_9564(), 3);
            level.method_8652(pos, ObdezaContent.QUARTZ_CLOCK.method_9564(), 3);
            // The cast assumes placing QUARTZ_CLOCK created a QuartzClockBlockEntity at pos;
            // otherwise the ClassCastException leaves the lambda.
            QuartzClockBlockEntity clock = (QuartzClockBlockEntity) level.method_8321(pos);
            // With interval 10 and manual ticks, nine calls must leave POWERED false and the tenth
            // must set it. At 20 ticks per second this is the 0.5 seconds named in the message.
            clock.setIntervalTicks(10);
            for (int i = 0; i < 9; i++) {
                // The state is read again with method_8320 on every call because the clock changes
                // it between calls.
                QuartzClockBlockEntity.tick(level, pos, level.method_8320(pos), clock);
            }
            if (level.method_8320(pos).method_11654(QuartzClockBlock.POWERED)) {
                throw new AssertionError("Clock pulse started early");
            }
            QuartzClockBlockEntity.tick(level, pos, level.method_8320(pos), clock);
            if (!level.method_8320(pos).method_11654(QuartzClockBlock.POWERED)) {
                throw new AssertionError("Clock did not pulse at 0.5 seconds");
            }
            // The value of 15 is checked on all six directions from values() while the pulse is
            // on.
            for (class_2350 side : class_2350.values()) {
                if (level.method_8320(pos).method_26195(level, pos, side) != 15) {
                    throw new AssertionError("Missing redstone output on " + side);
                }
            }
            // POWERED must still be true after call 11 and false after call 12, so the pulse lasts
            // exactly two calls.
            QuartzClockBlockEntity.tick(level, pos, level.method_8320(pos), clock);
            if (!level.method_8320(pos).method_11654(QuartzClockBlock.POWERED)) {
                throw new AssertionError("Pulse shorter than two ticks");
            }
            QuartzClockBlockEntity.tick(level, pos, level.method_8320(pos), clock);
            if (level.method_8320(pos).method_11654(QuartzClockBlock.POWERED)) {
                throw new AssertionError("Pulse longer than two ticks");
            }

            // An adjacent redstone block must pause the clock.
            level.method_8652(pos.method_10078(), class_2246.field_10002.method_9564(), 3);
            // Thirty calls are three full intervals, and POWERED must still be false after them
            // while the neighbour is in place.
            for (int i = 0; i < 30; i++) {
                QuartzClockBlockEntity.tick(level, pos, level.method_8320(pos), clock);
            }
            if (level.method_8320(pos).method_11654(QuartzClockBlock.POWERED)) {
                throw new AssertionError("External redstone did not pause clock");
            }
            // After method_8650 on the neighbouring cell, one interval of ten calls must end with
            // POWERED true.
            level.method_8650(pos.method_10078(), false);
            for (int i = 0; i < 10; i++) {
                QuartzClockBlockEntity.tick(level, pos, level.method_8320(pos), clock);
            }
            if (!level.method_8320(pos).method_11654(QuartzClockBlock.POWERED)) {
                throw new AssertionError("Clock did not resume");
            }

            // A powered lever next to the clock must pause it.
            level.method_8652(pos.method_10078().method_10074(), class_2246.field_10340.method_9564(), 3);
            level.method_8652(pos.method_10078(), class_2246.field_10363.method_9564()
                    .method_11657(class_2341.field_11007, class_2738.field_12475)
                    .method_11657(class_2401.field_11265, true), 3);
            // One call with the lever in place must already leave POWERED false.
            QuartzClockBlockEntity.tick(level, pos, level.method_8320(pos), clock);
            if (level.method_8320(pos).method_11654(QuartzClockBlock.POWERED)) {
                throw new AssertionError("Powered lever did not stop the clock");
            }
            level.method_8650(pos.method_10078(), false);

            // Redstone dust fed by a redstone block must pause the clock as well.
            level.method_8652(pos.method_10078(), class_2246.field_10091.method_9564(), 3);
            level.method_8652(pos.method_10089(2), class_2246.field_10002.method_9564(), 3);
            for (int i = 0; i < 15; i++) {
                QuartzClockBlockEntity.tick(level, pos, level.method_8320(pos), clock);
            }
            if (level.method_8320(pos).method_11654(QuartzClockBlock.POWERED)) {
                throw new AssertionError("Incoming redstone dust did not stop the clock");
            }
            level.method_8650(pos.method_10078(), false);
            level.method_8650(pos.method_10089(2), false);
            // 1200 is the 60 second setting at 20 ticks per second, the top end of the 0.5 to 60
            // second range the PASS line names.
            clock.setIntervalTicks(1200);
            if (clock.intervalTicks() != 1200) {
                throw new AssertionError("60 second setting missing");
            }
            // Round trip: writes with method_38244, builds a new entity at the same pos and state,
            // and reads the data back with method_58690. Only intervalTicks is compared.
            class_2487 saved = clock.method_38244(level.method_30349());
            QuartzClockBlockEntity loaded = new QuartzClockBlockEntity(pos, level.method_8320(pos));
            loaded.method_58690(saved, level.method_30349());
            if (loaded.intervalTicks() != 1200) {
                throw new AssertionError("Clock interval not persisted");
            }
            System.out.println("QUARTZ_CLOCK_QA: 0.5-60 s, two-tick pulses on six sides, lever/dust pause, persistence PASS");
        });
        // Runs two calls after the check, so the screen opens after the clock test has been
        // queued.
        if (ticks == 52) mc.method_1507(new QuartzClockScreen(0L, 20));
        // The callback ignores the result; the image name is quartz-clock-gui-qa.png.
        if (ticks == 56) class_318.method_22690(mc.field_1697, "quartz-clock-gui-qa.png", mc.method_1522(), component -> {});
        if (ticks == 60) mc.method_1592();
    }
}
