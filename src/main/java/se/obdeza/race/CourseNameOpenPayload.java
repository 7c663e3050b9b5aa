/*
 * Packet sent by a start plate to a server player when they sneak-use it. It carries the start
 * plate's packed position and its current course name.
 */
package se.obdeza.race;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record CourseNameOpenPayload(long pos, String name) implements class_8710 {

    public static final class_8710.class_9154<CourseNameOpenPayload> TYPE = new class_8710.class_9154<>(Obdeza.id("course_name_open"));
    public static final class_9139<class_9129, CourseNameOpenPayload> CODEC = class_9139.method_56437((class_9129 buf, CourseNameOpenPayload payload) -> {

        buf.method_52974(payload.pos);
        // The name is written and read with the same limit of 32, so both ends agree on its
        // length.
        buf.method_10788(payload.name, 32);

    }, buf -> new CourseNameOpenPayload(buf.readLong(), buf.method_10800(32)));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {

        return TYPE;

    }

}
