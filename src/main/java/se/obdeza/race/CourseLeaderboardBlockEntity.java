/*
 * Keeps a leaderboard block's text in step with the saved course times. The server ticker calls
 * refreshDisplay once every 20 world ticks. That call discards tagged text-display entities near
 * the block and rebuilds the text from CourseLeaderboardData. It marks the entity dirty and sends
 * a block update only when the text changed. The text is saved under DisplayText, and displayTag
 * and removeDisplay let the block clear the same entities when it is removed.
 */
package se.obdeza.race;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7225;
import net.minecraft.class_8113;

import se.obdeza.content.ObdezaContent;

public final class CourseLeaderboardBlockEntity extends LinkedCourseBlockEntity {

    /**
     * The starting value equals what text returns when no course is linked and the name is blank,
     * so a first refresh of such a board triggers no update.
     */
    private String displayText = "UNLINKED COURSE\nUse the Course Linker";

    public CourseLeaderboardBlockEntity(class_2338 pos, class_2680 state) {

        super(ObdezaContent.COURSE_LEADERBOARD_ENTITY, pos, state);

    }

    public static void tick(class_3218 world,
                            class_2338 pos,
                            class_2680 state,
                            CourseLeaderboardBlockEntity board) {

        // World time modulo 20 runs the refresh on one tick in twenty, for example at times 0, 20
        // and 40.
        if (world.method_8510() % 20L == 0L)
            board.refreshDisplay(world);

    }

    public void refreshDisplay(class_3218 world) {

        // Discard text displays tagged for this board
        String tag = displayTag(method_11016());
        // The search box is the block's cell grown by 3 on every side, a 7 by 7 by 7 region; only
        // displays carrying this board's tag are discarded.
        world.method_8390(class_8113.class_8123.class, new class_238(method_11016()).method_1014(3.0), display -> display.method_5752().contains(tag))
                .forEach(class_1297::method_31472);

        String next = text(world);

        // Comparing strings keeps the dirty flag and the client update from firing on every
        // refresh when the times are unchanged.
        if (!next.equals(displayText)) {

            displayText = next;
            method_5431();
            // Passing the same state as old and new with flag 2 only pushes the block entity data
            // to clients.
            world.method_8413(field_11867, method_11010(), method_11010(), 2);

        }

    }

    private String text(class_3218 world) {

        // The header is the upper-cased course name, or UNLINKED COURSE when the name is blank.
        StringBuilder text = new StringBuilder(courseName().isBlank() ? "UNLINKED COURSE" : courseName().toUpperCase());

        if (course() == null) return text.append("\nUse the Course Linker").toString();

        List<CourseLeaderboardData.Entry> entries = CourseLeaderboardData.get(world.method_8503()).entries(course());

        if (entries.isEmpty()) return text.append("\nNo completed rides yet").toString();

        for (int i = 0; i < entries.size(); i++) {

            CourseLeaderboardData.Entry entry = entries.get(i);
            // Each row starts on a new line; the first entry appends "1. name" followed by two
            // spaces and the formatted time.
            text.append("\n").append(i + 1).append(". ").append(entry.name()).append("  ").append(CourseRaceManager.format(entry.ticks()));

        }

        return text.toString();

    }

    public String displayText() {

        return displayText;

    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {

        super.method_11007(nbt, registries);
        nbt.method_10582("DisplayText", displayText);

    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {

        super.method_11014(nbt, registries);

        // If the key is missing, the field keeps its default, so data without DisplayText still
        // loads.
        if (nbt.method_10545("DisplayText")) displayText = nbt.method_10558("DisplayText");

    }

    public static String displayTag(class_2338 pos) {

        // The tag embeds the position packed into a single long, so each block position gets its
        // own tag.
        return "obdeza_course_board_" + pos.method_10063();

    }

    /**
     * Runs the same search as refreshDisplay but needs only a position, which is why the block's
     * replacement handler can call it.
     */
    public static void removeDisplay(class_3218 world, class_2338 pos) {

        String tag = displayTag(pos);
        world.method_8390(class_8113.class_8123.class, new class_238(pos).method_1014(3.0), display -> display.method_5752().contains(tag))
                .forEach(class_1297::method_31472);

    }

}
