/*
 * Item that carries a course selection from a start plate to the blocks that should belong to that
 * course. Sneak-using it on a start plate stores a link string in the stack's COURSE_LINK
 * component. Using it on a LinkedCourseBlockEntity then parses that string and binds the target to
 * the course. Both the block-click and the air-click paths end in linkAt; the air path uses the
 * hurdle the player is aiming at.
 */
package se.obdeza.race;

import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

import se.obdeza.content.ObdezaContent;
import se.obdeza.display.MonitorBlock;
import se.obdeza.display.RaceMonitorBlockEntity;

public final class CourseLinkerItem extends class_1792 {

    public CourseLinkerItem(class_1792.class_1793 settings) {

        super(settings);

    }

    @Override
    public class_1269 method_7884(class_1838 context) {

        class_1657 player = context.method_8036();

        // Without a player there is no one to message or check for sneaking, so the use passes.
        if (player == null) return class_1269.field_5811;

        return linkAt(
                context.method_8045(),
                context.method_8037(),
                player,
                context.method_8041()
        );

    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world,
                                              class_1657 player,
                                              class_1268 hand) {

        class_1799 stack = player.method_5998(hand);
        // An air use links only when a hurdle is aimed at; otherwise the stack comes back with a
        // pass result.
        class_2338 hurdle = HurdleInteractionSystem.aimedHurdle(world, player);

        if (hurdle == null)
            return class_1271.method_22430(stack);

        return new class_1271<>(
                linkAt(world, hurdle, player, stack),
                stack
        );

    }

    public class_1269 linkAt(class_1937 world,
                             class_2338 pos,
                             class_1657 player,
                             class_1799 stack) {

        class_2586 blockEntity = world.method_8321(pos);

        class_2680 clickedState = world.method_8320(pos);

        // A click on either half of a plate is redirected to the LEFT half, which holds the block
        // entity.
        if (clickedState.method_26204() instanceof CoursePlateBlock) {

            pos = CoursePlateBlock.primary(pos, clickedState);
            blockEntity = world.method_8321(pos);

        }

        // Monitors are redirected through MonitorBlock.primary only when the clicked cell has no
        // block entity of its own.
        if (blockEntity == null
                && clickedState.method_26204() instanceof MonitorBlock) {

            pos = MonitorBlock.primary(
                    world,
                    pos,
                    clickedState
            );

            blockEntity = world.method_8321(pos);

        }

        if (blockEntity instanceof CourseStartBlockEntity start) {

            // A plain use on a start plate only shows the hint; selecting a course requires
            // sneaking.
            if (!player.method_5715()) {

                if (!world.method_8608())
                    player.method_7353(class_2561.method_43470("Hold Shift and right-click the start plate first."), true);

                return class_1269.method_29236(world.method_8608());

            }

            if (!world.method_8608()) {

                // Link format: dimension|x,y,z|course id|course name
                String value = world.method_27983().method_29177() + "|"
                        + pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260() + "|"
                        + start.course() + "|" + start.courseName();

                // Overwrites any earlier selection stored on this stack.
                stack.method_57379(ObdezaContent.COURSE_LINK, value);
                player.method_7353(class_2561.method_43470("Selected: " + start.courseName() + ". Now right-click every hurdle, the finish and leaderboard.").method_27692(class_124.field_1076), true);

            }

            return class_1269.method_29236(world.method_8608());

        }

        if (blockEntity instanceof LinkedCourseBlockEntity target) {

            // The limit of 4 keeps a course name that contains "|" whole in the last part. An
            // unlinked stack gives the empty default, which splits into one part and fails the
            // check below.
            String[] parts = stack.method_57825(ObdezaContent.COURSE_LINK, "").split("\\|", 4);

            if (parts.length < 3) {

                if (!world.method_8608())
                    player.method_7353(class_2561.method_43470("Shift-right-click a start plate first."), true);

                return class_1269.method_29236(world.method_8608());

            }

            try {

                // parts[2] is the course id. A malformed id throws IllegalArgumentException, and
                // the use passes without binding anything.
                UUID course = UUID.fromString(parts[2]);
                // A link with exactly three parts gets "New Course" as its name.
                String name = parts.length == 4 ? parts[3] : "New Course";

                if (!world.method_8608()) {

                    target.bind(course, name);
                    // The label only affects the message; any linked type not named here is
                    // reported as Leaderboard.
                    String part = target instanceof RidingHurdleBlockEntity ? "Hurdle"
                            : target instanceof CourseFinishBlockEntity ? "Finish"
                            : target instanceof RaceMonitorBlockEntity
                            ? "Race monitor"
                            : "Leaderboard";
                    player.method_7353(class_2561.method_43470(part + " connected to " + name + "!").method_27692(class_124.field_1075), true);

                }

                return class_1269.method_29236(world.method_8608());

            } catch (IllegalArgumentException ignored) {

                return class_1269.field_5811;

            }

        }

        return class_1269.field_5811;

    }

}
