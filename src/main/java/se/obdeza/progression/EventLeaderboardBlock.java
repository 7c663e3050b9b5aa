/*
 * Defines a small block that owns an EventLeaderboardBlockEntity and drives it. method_10123
 * creates the entity, and method_31645 attaches a ticker only when level.method_8608() is false;
 * that ticker casts the level to class_3218 and calls EventLeaderboardBlockEntity.tick. Using the
 * block under the same condition sends the entity's plainText to the player in chat.
 */
package se.obdeza.progression;

import com.mojang.serialization.MapCodec;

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
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;

public final class EventLeaderboardBlock extends class_2237 {
    /**
     * method_54094 builds the codec from the settings-only constructor, and method_53969 hands
     * back this one shared instance.
     */
    public static final MapCodec<EventLeaderboardBlock> CODEC = method_54094(EventLeaderboardBlock::new);

    public EventLeaderboardBlock(class_4970.class_2251 settings) { super(settings); }

    @Override protected MapCodec<? extends class_2237> method_53969() { return CODEC; }
    @Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // One fixed box from (5,0,5) to (11,5,11), 6 wide on x and z and 5 tall; state, level, pos
        // and context are ignored, so every placement gets the same outline.
        return class_2248.method_9541(5, 0, 5, 11, 5, 11);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new EventLeaderboardBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // method_31618 yields a ticker only when type matches
        // ObdezaContent.EVENT_LEADERBOARD_ENTITY, and the class_3218 cast in the lambda depends on
        // the method_8608 check above.
        return level.method_8608() ? null : method_31618(type, ObdezaContent.EVENT_LEADERBOARD_ENTITY,
                (tickLevel, tickPos, tickState, tickBe) -> EventLeaderboardBlockEntity.tick((class_3218) tickLevel, tickPos, tickState, tickBe));
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!level.method_8608() && level.method_8321(pos) instanceof EventLeaderboardBlockEntity board) {
            player.method_43496(class_2561.method_43470(board.plainText()));
        }
        // Both sides return a result built from the same method_8608 flag, but only the side where
        // it is false sends the chat message.
        return class_1269.method_29236(level.method_8608());
    }
}
