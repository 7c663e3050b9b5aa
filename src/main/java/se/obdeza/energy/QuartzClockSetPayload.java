/*
 * Network message carrying a clock's packed block position and a new interval. It uses the same
 * field layout as QuartzClockOpenPayload but registers under the separate id quartz_clock_set.
 */
package se.obdeza.energy;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record QuartzClockSetPayload(long pos, int intervalTicks) implements class_8710 {
    public static final class_9154<QuartzClockSetPayload> TYPE = new class_9154(Obdeza.id("quartz_clock_set"));
    /**
     * The write order, position then interval, must match the read order below, or the two fields
     * would be swapped on arrival.
     */
    public static final class_9139<class_9129, QuartzClockSetPayload> CODEC =
            class_9139.method_56437((buf, payload) -> {
                        buf.method_52974(payload.pos);
                        buf.method_10804(payload.intervalTicks);
                    },
                    buf -> new QuartzClockSetPayload(buf.readLong(), buf.method_10816()));

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
