/*
 * Wall-mounted block with its own HaySackBlockEntity. It can be placed only on a horizontal
 * clicked face, which becomes FACING, and it stays only while the neighbor opposite FACING passes
 * the support check. On the server, using it hands the block entity to the player's method_17355,
 * the entity is ticked through HaySackBlockEntity.tick, and when the block is replaced by a
 * different block the entity goes to class_1264.method_5451.
 */
package se.obdeza.horse;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;

public final class HaySackBlock extends class_2237 {
    public static final class_2753 FACING = class_2741.field_12481;
    /**
     * The default state has HAS_HAY set to false, and nothing in this class changes it.
     */
    public static final class_2746 HAS_HAY = class_2746.method_11825("has_hay");

    public HaySackBlock(class_4970.class_2251 props) {
        super(props);
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043).method_11657(HAS_HAY, false));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return method_54094(HaySackBlock::new);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, HAS_HAY);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2350 face = context.method_8038();
        // A top or bottom clicked face returns null, so no state is produced.
        if (!face.method_10166().method_10179()) {
            return null;
        }
        class_2680 state = method_9564().method_11657(FACING, face);
        // FACING is the clicked face; the state is then tested with method_26184, and null is
        // returned if the test fails.
        return state.method_26184(context.method_8045(), context.method_8037()) ? state : null;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        // The supporting neighbor is one step opposite FACING: for FACING north, the block to the
        // south must pass method_26206 for its north face, which is the face touching this block.
        class_2350 support = state.method_11654(FACING).method_10153();
        return level.method_8320(pos.method_10093(support)).method_26206(level, pos.method_10093(support), state.method_11654(FACING));
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // Only an update from the supporting side can remove the block: if that neighbor changed
        // and the state no longer passes method_26184, it becomes class_2246.field_10124's default
        // state; all other updates go to the parent.
        return direction == state.method_11654(FACING).method_10153() && !state.method_26184(level, pos) ? class_2246.field_10124.method_9564() : super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        // Rotation changes only FACING and keeps HAS_HAY.
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Each box is the half that touches the supporting wall, and the height runs from 1 to
        // 14.5. FACING north spans z 7.5 to 16, next to the south neighbor, while south spans 0 to
        // 8.5. default covers east, because the placement and rotation rules only ever give
        // horizontal facings.
        return switch (state.method_11654(FACING)) {
            case field_11043 -> method_9541(1.0D, 1.0D, 7.5D, 15.0D, 14.5D, 16.0D);
            case field_11035 -> method_9541(1.0D, 1.0D, 0.0D, 15.0D, 14.5D, 8.5D);
            case field_11039 -> method_9541(7.5D, 1.0D, 1.0D, 16.0D, 14.5D, 15.0D);
            default -> method_9541(0.0D, 1.0D, 1.0D, 8.5D, 14.5D, 15.0D);
        };
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new HaySackBlockEntity(pos, state);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // Only the server acts, and only if the block entity at pos is a HaySackBlockEntity.
        if (!level.method_8608() && player instanceof class_3222 serverPlayer && level.method_8321(pos) instanceof HaySackBlockEntity sack) {
            serverPlayer.method_17355(sack);
        }
        return class_1269.method_29236(level.method_8608());
    }

    @Override
    public @Nullable <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // Clients get no ticker. On the server, method_31618 matches type against HAY_SACK_ENTITY,
        // and the cast to class_3218 relies on this branch running only when method_8608 is false.
        return level.method_8608() ? null : method_31618(type, ObdezaContent.HAY_SACK_ENTITY, (blockLevel, pos, blockState, sack) ->
                HaySackBlockEntity.tick((class_3218) blockLevel, pos, blockState, sack));
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) {
        // This runs only when the block changes to a different block, not on a state change such
        // as HAS_HAY flipping, and the block entity is looked up before the parent handles
        // removal.
        if (!state.method_27852(newState.method_26204()) && level.method_8321(pos) instanceof HaySackBlockEntity sack) {
            class_1264.method_5451(level, pos, sack);
        }
        super.method_9536(state, level, pos, newState, moved);
    }
}
