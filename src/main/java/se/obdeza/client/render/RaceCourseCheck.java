/*
 * Builds a race course scene and records two images of it. build fills a 28 by 22 area with
 * field_10219 at y 0 and field_10124 at y 1 to 6. It then places eleven riding hurdles, one per
 * STYLE value, plus a start, a finish and a leaderboard block, binds the last ten to the start's
 * course and adds three leaderboard times. tick then sets two views, writes race-course-qa.png and
 * race-leaderboard-qa.png, and stops at tick 170.
 */
package se.obdeza.client.render;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1132;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import se.obdeza.content.ObdezaContent;
import se.obdeza.race.CourseLeaderboardData;
import se.obdeza.race.CourseStartBlockEntity;
import se.obdeza.race.LinkedCourseBlockEntity;
import se.obdeza.race.RidingHurdleBlock;

@Environment(EnvType.CLIENT)
public final class RaceCourseCheck {
    private static int ticks;

    /**
     * Runs its calls directly rather than through execute.
     */
    public static void build(class_310 minecraft) {
        class_1132 server = minecraft.method_1576();
        class_3218 level = server.method_30002();
        class_3222 player = server.method_3760().method_14571().getFirst();
        for (int x = 0; x < 28; x++) {
            for (int z = 0; z < 22; z++) {
                level.method_8652(new class_2338(x, 0, z), class_2246.field_10219.method_9564(), 3);
                for (int y = 1; y < 7; y++) {
                    level.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
                }
            }
        }

        class_2338[] obstacles = new class_2338[11];
        for (int style = 0; style < obstacles.length; style++) {
            // Four hurdles per row, 6 apart on x and 5 on z from (3, 1, 4). Style 5 lands at x 3 +
            // 1*6 = 9 and z 4 + 1*5 = 9, and style 10 at x 15 and z 14, so the rows hold 4, 4 and
            // 3.
            obstacles[style] = new class_2338(3 + (style % 4) * 6, 1, 4 + (style / 4) * 5);
            class_2680 obstacle = ObdezaContent.RIDING_HURDLE.method_9564()
                    .method_11657(RidingHurdleBlock.STYLE, style)
                    .method_11657(RidingHurdleBlock.HEIGHT, 1);
            level.method_8652(obstacles[style], obstacle, 3);
        }
        // Start and finish are 5 apart on x at z 20, and the board is at x 26, near the far edge
        // of the 28 wide area.
        class_2338 start = new class_2338(3, 1, 20), finish = new class_2338(8, 1, 20), board = new class_2338(26, 1, 20);
        level.method_8652(start, ObdezaContent.COURSE_START.method_9564(), 3);
        level.method_8652(finish, ObdezaContent.COURSE_FINISH.method_9564(), 3);
        level.method_8652(board, ObdezaContent.COURSE_LEADERBOARD.method_9564(), 3);

        // When the start has no CourseStartBlockEntity, binding and leaderboard entries are all
        // skipped without an error.
        if (level.method_8321(start) instanceof CourseStartBlockEntity blockEntity) {
            // Renaming comes first, so every bind call reads the new name from courseName().
            blockEntity.rename("Pink Pony Cup");
            for (class_2338 obstacle : obstacles) {
                if (level.method_8321(obstacle) instanceof LinkedCourseBlockEntity linked) {
                    linked.bind(blockEntity.course(), blockEntity.courseName());
                }
            }
            if (level.method_8321(finish) instanceof LinkedCourseBlockEntity linked) {
                linked.bind(blockEntity.course(), blockEntity.courseName());
            }
            if (level.method_8321(board) instanceof LinkedCourseBlockEntity linked) {
                linked.bind(blockEntity.course(), blockEntity.courseName());
            }
            CourseLeaderboardData leaderboard = CourseLeaderboardData.get(server);
            // nameUUIDFromBytes is deterministic, so each name gets the same id on every run; the
            // times rise from 1285 to 1432 to 1678.
            leaderboard.add(blockEntity.course(), UUID.nameUUIDFromBytes("Starlight".getBytes(StandardCharsets.UTF_8)), "Starlight", 1285L);
            leaderboard.add(blockEntity.course(), UUID.nameUUIDFromBytes("PinkPony".getBytes(StandardCharsets.UTF_8)), "PinkPony", 1432L);
            leaderboard.add(blockEntity.course(), UUID.nameUUIDFromBytes("ObdezaKid".getBytes(StandardCharsets.UTF_8)), "ObdezaKid", 1678L);
        }
        player.method_5859(12.0, 7.0, 23.0);
        player.method_31549().field_7479 = true;
        player.method_7355();
    }

    public static void tick(class_310 minecraft) {
        ticks++;
        // Tick 70 sets the view at (12, 7, 23), the spot build moved the player to, with 180, 19
        // and an option value of 58.
        if (ticks == 70) {
            minecraft.field_1724.method_5814(12, 7, 23);
            minecraft.field_1724.method_36456(180);
            minecraft.field_1724.method_36457(19);
            minecraft.field_1690.method_41808().method_41748(58);
        }
        if (ticks == 120) {
            // The callback prints the returned message with the prefix RACE_QA.
            class_318.method_22690(minecraft.field_1697, "race-course-qa.png", minecraft.method_1522(), component -> System.out.println("RACE_QA: " + component.getString()));
        }
        if (ticks == 125) {
            // The second view at (26.5, 3.2, 16.0) is four units along z from the board at (26, 1,
            // 20).
            minecraft.field_1724.method_5814(26.5, 3.2, 16.0);
            minecraft.field_1724.method_36456(0);
            minecraft.field_1724.method_36457(20);
            minecraft.field_1690.method_41808().method_41748(50);
        }
        if (ticks == 150) {
            class_318.method_22690(minecraft.field_1697, "race-leaderboard-qa.png", minecraft.method_1522(), component -> System.out.println("RACE_BOARD_QA: " + component.getString()));
        }
        if (ticks == 170) minecraft.method_1592();
    }
}
