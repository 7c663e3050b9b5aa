/*
 * Block entity for a course start: its course UUID is random at creation and replaced by the saved
 * one on load. Its display name is cleaned both on rename and on load, and changes are saved and
 * sent to clients in the block update packet.
 */
package se.obdeza.race;

import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import se.obdeza.content.ObdezaContent;

public final class CourseStartBlockEntity extends class_2586 {
    private UUID course = UUID.randomUUID();
    private String name = "New Course";
    public CourseStartBlockEntity(class_2338 pos, class_2680 state) { super(ObdezaContent.COURSE_START_ENTITY, pos, state); }
    public UUID course() { return course; }
    public String courseName() { return name; }
    /**
     * Marks the entity changed and sends a block update so clients receive the new name.
     */
    public void rename(String value) { name = safe(value); method_5431(); if (field_11863 != null) field_11863.method_8413(field_11867, method_11010(), method_11010(), 2); }
    /**
     * Removes every "|", trims, uses "New Course" when blank and keeps at most 32 characters, so "
     * |Oak Loop|  " becomes "Oak Loop".
     */
    private static String safe(String value) { String s = value.replace("|", "").trim(); return s.isBlank() ? "New Course" : s.substring(0, Math.min(32, s.length())); }

    @Override protected void method_11007(class_2487 tag, class_7225.class_7874 registries) { super.method_11007(tag, registries); tag.method_25927("Course", course); tag.method_10582("CourseName", name); }
    @Override protected void method_11014(class_2487 tag, class_7225.class_7874 registries) { super.method_11014(tag, registries); if (tag.method_25928("Course")) course = tag.method_25926("Course"); if (tag.method_10545("CourseName")) name = safe(tag.method_10558("CourseName")); }
    @Override public class_2487 method_16887(class_7225.class_7874 registries) { return method_38244(registries); }
    public class_2622 getUpdatePacket() { return class_2622.method_38585(this); }
    @Override public class_2596 method_38235() { return getUpdatePacket(); }
}
