/*
 * Places a small block that faces a horizontal direction and whose block entity holds the
 * passport. Right-clicking the block opens the sign's menu on the server, whether or not the
 * player holds an item. A ticker that runs only on the server keeps the floating text display
 * current. When another block replaces this one, the stored passport is dropped and the tagged
 * display entities nearby are removed before the parent clean-up runs.
 */
package se.obdeza.horse;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;

/** Small stable sign that holds a horse passport and shows its details in a text display above it. */
public final class StableSignBlock extends class_2237 {

    public static final class_2753 FACING = class_2741.field_12481;

    public StableSignBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state faces north, and placement replaces it with the player-relative
        // facing.
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }
    protected MapCodec<? extends class_2237> method_53969() { return method_54094(StableSignBlock::new); }
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new StableSignBlockEntity(pos, state); }
    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // The outline box is given in sixteenths of a block: a post 6 wide, 6 deep and 5 high,
        // centred on the block.
        return class_2248.method_9541(5.0,0.0,5.0,11.0,5.0,11.0);
    }
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(FACING); }
    public class_2680 method_9605(class_1750 context) {
        // The block faces back toward the placing player, which is the opposite of the direction
        // the player looks.
        return method_9564().method_11657(FACING, context.method_8042().method_10153());
    }
    private class_1269 interact(class_1937 level, class_2338 pos, class_1657 player) {
        // Both use paths share this method, and it passes when no sign block entity is at the
        // position.
        if (!(level.method_8321(pos) instanceof StableSignBlockEntity sign)) return class_1269.field_5811;
        if (!level.method_8608() && player instanceof class_3222 serverPlayer)
            serverPlayer.method_17355(sign);
        // The success result depends on the side, so the client and the server each get the
        // outcome expected for a handled use.
        return class_1269.method_29236(level.method_8608());
    }
    @Override protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level,
            class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // An accepted interaction becomes the item-use success for that side, so a held item never
        // blocks the menu. Otherwise the call falls through to the plain use path below.
        return interact(level, pos, player).method_23665() ? class_9062.method_55644(level.method_8608()) : class_9062.field_47731;
    }
    @Override protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
            class_1657 player, class_3965 hit) { return interact(level, pos, player); }

    @Nullable @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state,
            class_2591<T> type) {
        // The ticker runs only on the server. The checked helper returns no ticker when the
        // requested type is not the sign's block entity type.
        return level.method_8608() ? null : method_31618(type, ObdezaContent.STABLE_SIGN_ENTITY,
                (tickLevel, tickPos, tickState, blockEntity) ->
                        StableSignBlockEntity.tick((class_3218) tickLevel, tickPos, blockEntity));
    }

    @Override protected void method_9536(class_2680 state, class_1937 level, class_2338 pos,
            class_2680 newState, boolean moved) {
        // Only a change to another block counts here. A state change of this same block, such as
        // its facing, keeps the inventory and the display.
        if (!state.method_27852(newState.method_26204())) {
            if (level.method_8321(pos) instanceof StableSignBlockEntity sign)
                class_1264.method_5451(level, pos, sign);
            if (level instanceof class_3218 server)
                StableSignBlockEntity.removeDisplay(server, pos);
        }
        // The parent call comes last, so the block entity can still be read during the item drop
        // and the display clean-up above.
        super.method_9536(state, level, pos, newState, moved);
    }
}
