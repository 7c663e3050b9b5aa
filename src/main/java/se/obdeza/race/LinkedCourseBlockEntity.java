/*
 * Base for block entities tied to a course: the course UUID stays null until bind sets it with a
 * name. Both are saved, loaded and sent to clients in the update packet, and subclasses supply
 * only the block entity type.
 */
package se.obdeza.race;

import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/** Block entity that remembers the id and name of the course it is linked to. */
public abstract class LinkedCourseBlockEntity extends class_2586 {
    private UUID course;
    private String name = "";
    protected LinkedCourseBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) { super(type, pos, state); }

    public UUID course() { return course; }
    public String courseName() { return name; }
    /**
     * Marks the entity changed and sends a block update so clients get the new binding.
     */
    public void bind(UUID id, String courseName) { course = id; name = courseName; method_5431(); if (field_11863 != null) field_11863.method_8413(field_11867, method_11010(), method_11010(), 2); }

    /**
     * The UUID is written only when set, and load restores null when it is absent, so an unbound
     * block stays unbound across saves.
     */
    @Override protected void method_11007(class_2487 tag, class_7225.class_7874 registries) { super.method_11007(tag, registries); if (course != null) tag.method_25927("Course", course); tag.method_10582("CourseName", name); }
    @Override protected void method_11014(class_2487 tag, class_7225.class_7874 registries) { super.method_11014(tag, registries); course = tag.method_25928("Course") ? tag.method_25926("Course") : null; name = tag.method_10558("CourseName"); }
    @Override public class_2487 method_16887(class_7225.class_7874 registries) { return method_38244(registries); }
    public class_2622 getUpdatePacket() { return class_2622.method_38585(this); }
    @Override public class_2596 method_38235() { return getUpdatePacket(); }
}
