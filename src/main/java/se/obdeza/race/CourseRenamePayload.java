/*
 * Network payload carrying a packed block position and a new course name under the course_rename
 * id.
 */
package se.obdeza.race;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record CourseRenamePayload(long pos,String name)implements class_8710{
    public static final class_8710.class_9154<CourseRenamePayload>TYPE=new class_8710.class_9154<>(Obdeza.id("course_rename"));
    public static final class_9139<class_9129,CourseRenamePayload>CODEC=class_9139.method_56437(
        CourseRenamePayload::write,
        CourseRenamePayload::read);
    @Override public class_8710.class_9154<?extends class_8710>method_56479(){return TYPE;}
    /**
     * Reads the long, then a name of at most 32 characters, in the order write uses; the two must
     * change together or decoding breaks.
     */
    private static CourseRenamePayload read(class_9129 buf){return new CourseRenamePayload(buf.readLong(),buf.method_10800(32));}
    private static void write(class_9129 buf,CourseRenamePayload payload){buf.method_52974(payload.pos);buf.method_10788(payload.name,32);}}
