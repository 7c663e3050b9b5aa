/*
 * Shows the leaderboard of a linked course as text that the server rebuilds once every 20 game
 * ticks. refresh() starts with the course name in capitals, or a generic title when the name is
 * blank. It then adds a hint when no course is linked, a note when the board is empty, or up to
 * five ranked names with formatted times. The entity is marked and an update sent only when the
 * new text differs from the stored one. The text is saved under "Display", and describe() sends
 * the same text to a player.
 */
package se.obdeza.display;

import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7225;

import se.obdeza.content.ObdezaContent;
import se.obdeza.race.CourseLeaderboardData;
import se.obdeza.race.CourseRaceManager;
import se.obdeza.race.LinkedCourseBlockEntity;

public final class RaceMonitorBlockEntity extends LinkedCourseBlockEntity {
    private String display = "RACE LEADERBOARD\nUse the Course Linker";
    public RaceMonitorBlockEntity(class_2338 pos, class_2680 state) { super(ObdezaContent.RACE_MONITOR_ENTITY, pos, state); }
    public static void tick(class_1937 level, class_2338 pos, class_2680 state, RaceMonitorBlockEntity be) {
        if (level instanceof class_3218 server && level.method_8510() % 20L == 0L) be.refresh(server);
    }
    private void refresh(class_3218 level) {
        StringBuilder out = new StringBuilder(courseName().isBlank() ? "RACE LEADERBOARD" : courseName().toUpperCase());
        if (course() == null) out.append("\nUse the Course Linker");
        else {
            List<CourseLeaderboardData.Entry> entries = CourseLeaderboardData.get(level.method_8503()).entries(course());
            if (entries.isEmpty()) out.append("\nNo completed rides yet");
            else for (int i = 0; i < Math.min(5, entries.size()); i++) {
                var e = entries.get(i); out.append("\n").append(i + 1).append(". ").append(e.name()).append("  ").append(CourseRaceManager.format(e.ticks()));
            }
        }
        String next = out.toString(); if (!next.equals(display)) {
            display = next; method_5431(); level.method_8413(field_11867, method_11010(), method_11010(), 2);
        }
    }
    public String displayText() { return display; }
    public void describe(class_3222 player) { player.method_43496(class_2561.method_43470(display)); }
    @Override protected void method_11007(class_2487 tag, class_7225.class_7874 registries) { super.method_11007(tag, registries); tag.method_10582("Display", display); }
    @Override protected void method_11014(class_2487 tag, class_7225.class_7874 registries) { super.method_11014(tag, registries); display = tag.method_10558("Display"); }
}
