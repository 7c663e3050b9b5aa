/*
 * Leaderboard block that owns a CourseLeaderboardBlockEntity and ticks it only on the server so
 * its display text is refreshed. When the block is replaced by a different block, it clears the
 * board's tagged text displays. Using it as a server player prints the linked course's top times
 * to chat, read from the same CourseLeaderboardData entries the block entity shows.
 */
package se.obdeza.race;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;

public final class CourseLeaderboardBlock extends class_2237 {

    /**
     * Returned by method_53969; builds the block from settings alone, which matches the
     * single-argument constructor.
     */
    public static final MapCodec<CourseLeaderboardBlock> CODEC = method_54094(CourseLeaderboardBlock::new);

    public CourseLeaderboardBlock(class_4970.class_2251 settings) {

        super(settings);

    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {

        return CODEC;

    }

    @Override
    protected class_2464 method_9604(class_2680 state) {

        return class_2464.field_11458;

    }

    @Override
    protected class_265 method_9530(class_2680 state,
                                    class_1922 world,
                                    class_2338 pos,
                                    class_3726 context) {

        // The shape spans 5 to 11 on x and z and 0 to 5 on y, a 6 by 6 column 5 units tall centred
        // in the 16-unit cell.
        return class_2248.method_9541(5.0, 0.0, 5.0, 11.0, 5.0, 11.0);

    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {

        return new CourseLeaderboardBlockEntity(pos, state);

    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world,
                                                             class_2680 state,
                                                             class_2591<T> type) {

        // Clients get no ticker. On the server a ticker is made only for
        // COURSE_LEADERBOARD_ENTITY, and the cast to class_3218 depends on this branch never
        // running on the client.
        return world.method_8608() ? null : method_31618(type, ObdezaContent.COURSE_LEADERBOARD_ENTITY, (tickWorld, tickPos, tickState, board) -> CourseLeaderboardBlockEntity.tick((class_3218) tickWorld, tickPos, tickState, board));

    }

    @Override
    protected void method_9536(class_2680 oldState,
                               class_1937 world,
                               class_2338 pos,
                               class_2680 newState,
                               boolean moved) {

        // Only a change to a different block clears the text displays, so a state change of the
        // same block keeps them. The cleanup needs only the position, not the block entity.
        if (!oldState.method_27852(newState.method_26204()) && world instanceof class_3218 serverWorld)
            CourseLeaderboardBlockEntity.removeDisplay(serverWorld, pos);

        super.method_9536(oldState, world, pos, newState, moved);

    }

    @Override
    protected class_1269 method_55766(class_2680 state,
                                      class_1937 world,
                                      class_2338 pos,
                                      class_1657 player,
                                      class_3965 hit) {

        if (!world.method_8608() && player instanceof class_3222 serverPlayer
                && world.method_8321(pos) instanceof CourseLeaderboardBlockEntity board) {

            if (board.course() == null)
                serverPlayer.method_43496(class_2561.method_43470("Leaderboard is not linked to a course."));

            else {

                // field_13995 supplies the server for the shared data lookup. The list is a
                // read-only copy in stored order, which add keeps fastest first.
                List<CourseLeaderboardData.Entry> entries = CourseLeaderboardData.get(serverPlayer.field_13995).entries(board.course());

                serverPlayer.method_43496(class_2561.method_43470("=== COURSE TOP 10 ===").method_27692(class_124.field_1076));

                if (entries.isEmpty())
                    serverPlayer.method_43496(class_2561.method_43470("No completed rides yet."));

                for (int i = 0; i < entries.size(); i++) {

                    CourseLeaderboardData.Entry entry = entries.get(i);
                    // Each rank is the list index plus one, so the third entry prints as "3. name
                    // time".
                    serverPlayer.method_43496(class_2561.method_43470((i + 1) + ". " + entry.name() + "  " + CourseRaceManager.format(entry.ticks())));

                }

            }

        }

        // Both sides return a handled result chosen by the client flag, even when the checks above
        // sent nothing.
        return class_1269.method_29236(world.method_8608());

    }

}
