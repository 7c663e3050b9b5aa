/*
 * Timer for the quartz clock. intervalTicks, clamped to 10–1200, sets how often a two-tick pulse
 * switches POWERED on. countdown counts down to the next pulse, and pulseTicks counts down to
 * switching it off. Any outside signal from a neighbour pauses the clock and resets the countdown.
 * Every change of output goes through setOutput, which writes the block state and updates the
 * surrounding blocks.
 */
package se.obdeza.energy;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2457;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

import se.obdeza.content.ObdezaContent;

public final class QuartzClockBlockEntity extends class_2586 {
    private int intervalTicks = 20;
    private int countdown = 20;
    private int pulseTicks;

    public QuartzClockBlockEntity(class_2338 pos, class_2680 state) {
        super(ObdezaContent.QUARTZ_CLOCK_ENTITY, pos, state);
    }

    public int intervalTicks() {
        return intervalTicks;
    }

    public void setIntervalTicks(int value) {
        // Values outside the range are clamped, so 5 becomes 10 and 5000 becomes 1200. The
        // countdown restarts from the full interval and any pulse in progress is dropped.
        intervalTicks = Math.max(10, Math.min(1_200, value));
        countdown = intervalTicks;
        pulseTicks = 0;
        method_5431();
        // The output is turned off only when field_11863 is a class_3218.
        if (field_11863 instanceof class_3218 server) {
            setOutput(server, false);
        }
    }

    public static void tick(class_3218 level, class_2338 pos, class_2680 state, QuartzClockBlockEntity clock) {
        // While any outside signal is present, the clock stays off and waits a full interval after
        // the signal goes away.
        if (clock.externallyPowered(level, pos)) {
            clock.pulseTicks = 0;
            clock.countdown = clock.intervalTicks;
            clock.setOutput(level, false);
            return;
        }
        // Turning a pulse off is handled before the countdown. With an interval of 20, the output
        // comes on at the 20th tick and goes off two ticks later.
        if (clock.pulseTicks > 0 && --clock.pulseTicks == 0) {
            clock.setOutput(level, false);
        }

        if (--clock.countdown <= 0) {
            clock.countdown = clock.intervalTicks;
            clock.pulseTicks = 2;
            clock.setOutput(level, true);
        }
    }

    private boolean externallyPowered(class_3218 level, class_2338 pos) {
        boolean ownPulse = level.method_8320(pos).method_11654(QuartzClockBlock.POWERED);
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighbor = pos.method_10093(direction);
            class_2680 state = level.method_8320(neighbor);
            // While the clock's own pulse is on, neighbours whose block is a class_2457 are
            // ignored. Other neighbours can still pause the clock.
            if (ownPulse && state.method_26204() instanceof class_2457) {
                continue;
            }
            if (state.method_26195(level, neighbor, direction) > 0) {
                return true;
            }
        }
        return false;
    }

    private void setOutput(class_3218 level, boolean powered) {
        class_2680 state = level.method_8320(field_11867);
        // Nothing happens if the block at this position is no longer QUARTZ_CLOCK or already has
        // the requested value, so repeated calls cause no extra updates.
        if (!state.method_27852(ObdezaContent.QUARTZ_CLOCK)
                || state.method_11654(QuartzClockBlock.POWERED) == powered) {
            return;
        }
        // The new POWERED value is written first, and then this position and all six neighbours
        // get method_8452, so they read the new signal.
        level.method_8652(field_11867, state.method_11657(QuartzClockBlock.POWERED, powered), 3);
        level.method_8452(field_11867, ObdezaContent.QUARTZ_CLOCK);
        for (class_2350 direction : class_2350.values()) {
            level.method_8452(field_11867.method_10093(direction), ObdezaContent.QUARTZ_CLOCK);
        }
        method_5431();
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        tag.method_10569("IntervalTicks", intervalTicks);
        tag.method_10569("Countdown", countdown);
        tag.method_10569("PulseTicks", pulseTicks);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // A missing IntervalTicks falls back to 20, and a missing Countdown falls back to the
        // interval. Countdown is kept between 1 and the interval and pulseTicks between 0 and 2,
        // matching the ranges tick relies on.
        intervalTicks = Math.max(10, Math.min(
                1_200,
                tag.method_10545("IntervalTicks") ? tag.method_10550("IntervalTicks") : 20
        ));
        countdown = Math.max(1, Math.min(
                intervalTicks,
                tag.method_10545("Countdown") ? tag.method_10550("Countdown") : intervalTicks
        ));
        pulseTicks = Math.max(0, Math.min(2, tag.method_10550("PulseTicks")));
    }
}
