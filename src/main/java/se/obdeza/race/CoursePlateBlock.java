/*
 * Two-block floor plate that serves as a course start or finish, depending on the Kind given to
 * the constructor. Placement sets the LEFT half, and the placed callback adds a RIGHT half beside
 * it. Each half watches the other, and only the LEFT half holds a block entity, so primary maps
 * either half to that position. A horse ridden by a server player starts or finishes a race
 * through CourseRaceManager when it touches the plate. Sneak-using a start plate sends the naming
 * payload.
 */
package se.obdeza.race;

import com.mojang.serialization.MapCodec;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1496;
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
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_2754;
import net.minecraft.class_3222;
import net.minecraft.class_3542;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public final class CoursePlateBlock extends class_2237 {

    /**
     * Decides which block entity is created and whether contact starts or finishes a race.
     */
    public enum Kind { START, FINISH }
    /**
     * Marks which half of the plate a block is; the strings given here are its serialized names.
     */
    public enum Part implements class_3542 {

        LEFT("left"),
        RIGHT("right");

        private final String name;

        Part(String name) { this.name = name; }

        @Override public String method_15434() { return name; }

    }

    public static final class_2753 FACING = class_2741.field_12481;
    public static final class_2754<Part> PART = class_2754.method_11850("part", Part.class);
    public static final MapCodec<CoursePlateBlock> CODEC = class_2248.method_54094(settings -> new CoursePlateBlock(Kind.START, settings));

    private final Kind kind;

    public CoursePlateBlock(Kind kind, class_4970.class_2251 settings) {

        super(settings);
        this.kind = kind;
        // The default state fixes FACING and PART; placement then sets FACING from the player.
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043).method_11657(PART, Part.LEFT));

    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

    @Override
    protected class_2464 method_9604(class_2680 state) {

        return class_2464.field_11458;

    }

    @Override
    protected class_265 method_9530(class_2680 state,
                                    class_1922 world,
                                    class_2338 pos,
                                    class_3726 context) {

        // A full-width slab one unit of sixteen tall.
        return class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 1.0, 16.0);

    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {

        builder.method_11667(FACING, PART);

    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 context) {

        // The plate faces opposite the player's horizontal facing, and the partner cell is that
        // facing turned clockwise. A player facing north gives FACING south, so the partner cell
        // lies to the west. Returning null refuses placement when that cell cannot be replaced.
        class_2350 facing = context.method_8042().method_10153();
        class_2338 other = context.method_8037().method_10093(facing.method_10170());

        return context.method_8045().method_8320(other).method_26166(context)
                ? method_9564().method_11657(FACING, facing).method_11657(PART, Part.LEFT)
                : null;

    }

    @Override
    public void method_9567(class_1937 world,
                            class_2338 pos,
                            class_2680 state,
                            @Nullable class_1309 placer,
                            class_1799 stack) {

        super.method_9567(world, pos, state, placer, stack);

        // Server only: fills the cell checked during placement with the same state as a RIGHT
        // half, keeping FACING. Flag 3 notifies neighbours and clients.
        if (!world.method_8608())
            world.method_8652(
                    pos.method_10093(state.method_11654(FACING).method_10170()),
                    state.method_11657(PART, Part.RIGHT),
                    3
            );

    }

    public static class_2338 primary(class_2338 pos, class_2680 state) {

        // A RIGHT half steps counter-clockwise from FACING, undoing the clockwise offset used at
        // placement. With FACING south, a RIGHT half returns the cell one block east.
        return state.method_11654(PART) == Part.LEFT ? pos : pos.method_10093(state.method_11654(FACING).method_10160());

    }

    private static class_2338 partner(class_2338 pos, class_2680 state) {

        // A LEFT half looks clockwise and a RIGHT half counter-clockwise, so each half points at
        // the other.
        return state.method_11654(PART) == Part.LEFT ? pos.method_10093(state.method_11654(FACING).method_10170()) : pos.method_10093(state.method_11654(FACING).method_10160());

    }

    private boolean matching(class_2680 self, class_2680 other) {

        // A valid partner is this same block with the same FACING and the opposite PART.
        return other.method_26204() == this && other.method_11654(FACING) == self.method_11654(FACING) && other.method_11654(PART) != self.method_11654(PART);

    }

    @Override
    protected class_2680 method_9559(class_2680 state,
                                     class_2350 direction,
                                     class_2680 neighborState,
                                     class_1936 world,
                                     class_2338 pos,
                                     class_2338 neighborPos) {

        // When the partner cell holds anything but the matching half, this half becomes air, so
        // breaking one half removes the pair.
        if (neighborPos.equals(partner(pos, state)) && !matching(state, neighborState))
            return class_2246.field_10124.method_9564();

        return super.method_9559(state, direction, neighborState, world, pos, neighborPos);

    }

    @Override
    protected void method_9548(class_2680 state,
                               class_1937 world,
                               class_2338 pos,
                               class_1297 entity) {

        // Only server-side contact counts, and only from a class_1496 whose controlling passenger
        // is a server player.
        if (world.method_8608() || !(entity instanceof class_1496 horse) || !(horse.method_5642() instanceof class_3222 rider))
            return;

        // Both halves resolve to the LEFT half's block entity, so either half can trigger the
        // race.
        class_2338 main = primary(pos, state);

        // The kind and the block entity type must both match; if the LEFT half lacks the expected
        // entity, contact does nothing.
        if (kind == Kind.START && world.method_8321(main) instanceof CourseStartBlockEntity start)
            CourseRaceManager.start(rider, horse, start.course(), start.courseName());

        if (kind == Kind.FINISH && world.method_8321(main) instanceof CourseFinishBlockEntity finish)
            CourseRaceManager.finish(rider, finish.course());

    }

    @Override
    protected class_1269 method_55766(class_2680 state,
                                      class_1937 world,
                                      class_2338 pos,
                                      class_1657 player,
                                      class_3965 hit) {

        class_2338 main = primary(pos, state);

        // Only a sneaking server player on a start plate with a start entity gets the payload. It
        // carries the LEFT position packed with method_10063 and the current course name. Every
        // other server-side use gets a hint message instead.
        if (!world.method_8608() && kind == Kind.START && player.method_5715() && player instanceof class_3222 serverPlayer && world.method_8321(main) instanceof CourseStartBlockEntity start)
            ServerPlayNetworking.send(serverPlayer, new CourseNameOpenPayload(main.method_10063(), start.courseName()));

        else if (!world.method_8608())
            player.method_7353(class_2561.method_43470(kind == Kind.START
                    ? "Shift-click with an empty hand to name this course, or use the Course Linker."
                    : "This finish must be linked to a start mat."), true);

        // Both sides return a handled result chosen by the client flag.
        return class_1269.method_29236(world.method_8608());

    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {

        // A RIGHT half gets no block entity; every lookup goes through primary to the LEFT half.
        if (state.method_11654(PART) == Part.RIGHT) return null;

        return kind == Kind.START ? new CourseStartBlockEntity(pos, state) : new CourseFinishBlockEntity(pos, state);

    }

}
