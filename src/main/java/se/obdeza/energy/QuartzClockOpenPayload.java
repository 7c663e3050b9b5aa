/*
 * Network message from server to client carrying a clock's packed block position and its interval.
 * QuartzClockBlock sends it when a player uses the clock with method_5715.
 */
package se.obdeza.energy;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record QuartzClockOpenPayload(long pos, int intervalTicks) implements class_8710 {
    public static final class_9154<QuartzClockOpenPayload> TYPE = new class_9154(Obdeza.id("quartz_clock_open"));
    /**
     * The codec writes the position and then the interval, and reads them back in the same order,
     * so both sides must keep this field order.
     */
    public static final class_9139<class_9129, QuartzClockOpenPayload> CODEC =
            class_9139.method_56437((buf, payload) -> {
                        buf.method_52974(payload.pos);
                        buf.method_10804(payload.intervalTicks);
                    },
                    buf -> new QuartzClockOpenPayload(buf.readLong(), buf.method_10816()));

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
