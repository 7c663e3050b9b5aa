/*
 * Card block that can be placed only on the top face of a block with a sturdy top, faces the
 * placement direction and turns to air when its support below is lost. A right-click, with or
 * without an item, steps the number in its NumberCardsBlockEntity, up normally and down while
 * sneaking. Its outline is a small box in a corner chosen by facing.
 */
package se.obdeza.race;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

/** Small horizontally facing number-card block that stands on top of a solid surface. */
public final class NumberCardsBlock extends class_2237 {
    public static final MapCodec<NumberCardsBlock> CODEC = method_54094(NumberCardsBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;

    public NumberCardsBlock(class_4970.class_2251 properties) {
        super(properties);
        // New blocks default to facing north.
        method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override protected MapCodec<? extends class_2237> method_53969() { return CODEC; }
    /**
     * Returns the model render type so the block is drawn from its model.
     */
    @Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }
    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) { b.method_11667(FACING); }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Returning null refuses placement unless the click hit the top face of a block.
        if (context.method_8038() != class_2350.field_11036) return null;
        // Facing comes from the placement context; the state must then pass the survival rule
        // below.
        class_2680 st = this.method_9564().method_11657(FACING, context.method_8042());
        return st.method_26184(context.method_8045(), context.method_8037()) ? st : null;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        // Survives only while the block beneath has a sturdy upward face.
        return level.method_8320(pos.method_10074()).method_26206(level, pos.method_10074(), class_2350.field_11036);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbor, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // Only an update from below can turn the block to air; other neighbour changes go to
        // default handling.
        return direction == class_2350.field_11033 && !state.method_26184(level, pos)
            ? class_2246.field_10124.method_9564()
            : super.method_9559(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Each facing puts a box in a different corner: north spans x 0–6 and z 0–7, east x 9–16
        // and z 0–6, south x 10–16 and z 9–16, and any other facing, west, x 0–7 and z 10–16, all
        // 9 pixels tall.
        return switch (state.method_11654(FACING)) {
            case field_11043 -> method_9541(0, 0, 0, 6, 9, 7);
            case field_11034 -> method_9541(9, 0, 0, 16, 9, 6);
            case field_11035 -> method_9541(10, 0, 9, 16, 9, 16);
            default -> method_9541(0, 0, 10, 7, 9, 16);
        };
    }

    /** Steps the card number up, or down while sneaking; only the server changes it. */
    private class_1269 change(class_1937 level, class_2338 pos, class_1657 player) {
        // The number changes only on the server; the returned result depends on which side runs.
        if (level.method_8321(pos) instanceof NumberCardsBlockEntity cards && !level.method_8608()) {
            cards.change(player.method_5715() ? -1 : 1);
        }
        return class_1269.method_29236(level.method_8608());
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // change always gives an accepted result, so a held item never falls through to default
        // handling and steps the number like an empty hand.
        return change(level, pos, player).method_23665() ? class_9062.method_55644(level.method_8608()) : class_9062.field_47731;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        return change(level, pos, player);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new NumberCardsBlockEntity(pos, state); }
}
