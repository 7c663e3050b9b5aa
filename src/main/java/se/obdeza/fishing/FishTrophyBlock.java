/*
 * Wall-mounted display block whose block entity holds at most one fish item. Placement takes
 * FACING from the clicked face and needs the neighbour behind it to pass a face check. When that
 * support is lost, the trophy is swapped for another block, and the replacement hook then drops
 * any held fish. Using an accepted item fills an empty trophy, and using it with an empty hand
 * shows the fish's name, weight and catcher. For either kind of use, the method_5715 check on the
 * player sends it to takeFish, which hands the fish back.
 */
package se.obdeza.fishing;

import com.mojang.serialization.MapCodec;

import java.util.Locale;

import net.minecraft.class_1264;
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
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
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
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/** A wall-mounted showcase for one caught fish. */
public final class FishTrophyBlock extends class_2237 {
    public static final class_2753 FACING = class_2741.field_12481;

    public FishTrophyBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(FACING, class_2350.field_11043));
    }

    @Override protected MapCodec<? extends class_2237> method_53969() { return method_54094(FishTrophyBlock::new); }
    @Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }
    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(FACING); }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2350 face = context.method_8038();
        // Faces that fail the axis check return null, which refuses the placement; the shape
        // switch below lays out four facings.
        if (!face.method_10166().method_10179()) return null;
        class_2680 state = method_9564().method_11657(FACING, face);
        return state.method_26184(context.method_8045(), context.method_8037()) ? state : null;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        // The support is the neighbour on the side opposite FACING, and it is tested on the face
        // that points back at the trophy.
        class_2338 support = pos.method_10093(state.method_11654(FACING).method_10153());
        return world.method_8320(support).method_26206(world, support, state.method_11654(FACING));
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 other,
                                     class_1936 world, class_2338 pos, class_2338 otherPos) {
        // When the position no longer passes method_9558, the trophy becomes another block's
        // default state. Because that is a different block, method_9536 then drops any held fish.
        return !state.method_26184(world, pos) ? class_2246.field_10124.method_9564() :
                super.method_9559(state, direction, other, world, pos, otherPos);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Each shape is a 12x12 plate two pixels deep, flush with one side of the cell; for
        // example, the field_11043 case spans z 14..16.
        return switch (state.method_11654(FACING)) {
            case field_11043 -> class_2248.method_9541(2, 2, 14, 14, 14, 16);
            case field_11035 -> class_2248.method_9541(2, 2, 0, 14, 14, 2);
            case field_11034 -> class_2248.method_9541(0, 2, 2, 2, 14, 14);
            default -> class_2248.method_9541(14, 2, 2, 16, 14, 14);
        };
    }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new FishTrophyBlockEntity(pos, state);
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        // This is checked before the item test, so the take path works whatever the player is
        // holding.
        if (player.method_5715()) {
            takeFish(world, pos, player);
            return class_9062.method_55644(world.method_8608());
        }
        if (!FishingBagItem.accepts(stack)) return class_9062.field_47731;
        // Only an empty trophy is filled, using the stack that method_7971(1) returns from the
        // held item; a full trophy leaves the held stack alone.
        if (!world.method_8608() && world.method_8321(pos) instanceof FishTrophyBlockEntity trophy &&
                trophy.fish().method_7960()) trophy.setFish(stack.method_7971(1));
        return class_9062.method_55644(world.method_8608());
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (player.method_5715()) takeFish(world, pos, player);
        else if (!world.method_8608() && world.method_8321(pos) instanceof FishTrophyBlockEntity trophy &&
                !trophy.fish().method_7960()) {
            class_1799 fish = trophy.fish();
            // CaughtBy is read from the fish's custom data. A 1250 g fish shows as "<name> - 1.25
            // kg - <catcher>", and Locale.ROOT keeps the dot as the decimal separator.
            String caughtBy = fish.method_57825(class_9334.field_49628, class_9279.field_49302)
                    .method_57461().method_10558("CaughtBy");
            player.method_7353(fish.method_7964().method_27661().method_27693(" - " + String.format(Locale.ROOT, "%.2f kg",
                    FishItem.grams(fish) / 1000.0) + " - " + caughtBy), false);
        }
        return class_1269.method_29236(world.method_8608());
    }

    static void takeFish(class_1937 world, class_2338 pos, class_1657 player) {
        if (world.method_8608()) return;
        if (world.method_8321(pos) instanceof FishTrophyBlockEntity trophy && !trophy.fish().method_7960()) {
            // The fish is read before setFish clears the trophy. If inserting it into the
            // inventory returns false, method_7328 receives it instead.
            class_1799 fish = trophy.fish().method_7972();
            trophy.setFish(class_1799.field_8037);
            if (!player.method_31548().method_7394(fish)) player.method_7328(fish, false);
        }
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Comparing block types means a state change that keeps this block, such as rotating
        // FACING, does not spill the fish; super runs afterwards either way.
        if (!world.method_8608() && !state.method_27852(newState.method_26204()) &&
                world.method_8321(pos) instanceof FishTrophyBlockEntity trophy && !trophy.fish().method_7960())
            class_1264.method_5449(world, pos.method_10263() + .5, pos.method_10264() + .5, pos.method_10260() + .5,
                    trophy.fish().method_7972());
        super.method_9536(state, world, pos, newState, moved);
    }

    @Override protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }
}
