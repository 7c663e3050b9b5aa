/*
 * Defines the teleport statue block, which owns a block entity and has a tall custom shape. On the
 * server, placing it or using it registers its dimension and packed position in TeleportStatueData
 * and opens the statue list for that player; only placement marks the screen as a first placement.
 * Replacing it with a different block removes its registry entry. On the client it gives off
 * rising green dust.
 */
package se.obdeza.teleport;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.joml.Vector3f;

public final class TeleportStatueBlock extends class_2237 {
    public static final MapCodec<TeleportStatueBlock> CODEC = method_54094(TeleportStatueBlock::new);
    /**
     * The shape unions a base slab 0.5 to 15.5 wide and 7 high, four corner posts from 7 to 30,
     * and a cap from 27 to 32, so it reaches two blocks tall.
     */
    private static final class_265 SHAPE = class_259.method_17786(class_2248.method_9541(0.5, 0.0, 0.5, 15.5, 7.0, 15.5),
            class_2248.method_9541(1.5, 7.0, 1.5, 5.25, 30.0, 5.25), class_2248.method_9541(10.75, 7.0, 1.5, 14.5, 30.0, 5.25),
            class_2248.method_9541(1.5, 7.0, 10.75, 5.25, 30.0, 14.5), class_2248.method_9541(10.75, 7.0, 10.75, 14.5, 30.0, 14.5),
            class_2248.method_9541(0.5, 27.0, 0.5, 15.5, 32.0, 15.5));

    public TeleportStatueBlock(class_4970.class_2251 settings) { super(settings); }
    protected MapCodec<? extends class_2237> method_53969() { return CODEC; }
    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new TeleportStatueBlockEntity(pos, state); }
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) { return SHAPE; }

    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        // Only a server-side placement by a player registers the statue; the list is opened with
        // first set to true.
        if (!level.method_8608() && placer instanceof class_3222 player) {
            String dimension = level.method_27983().method_29177().toString();
            TeleportStatueData.get(player.field_13995).add(dimension, pos.method_10063());
            TeleportNetworking.open(player, dimension, pos.method_10063(), true);
        }
    }

    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!level.method_8608() && player instanceof class_3222 serverPlayer) {
            String dimension = level.method_27983().method_29177().toString();
            // Using a statue also registers it; add skips keys it already holds, so a statue
            // missing from the registry is added on first use.
            TeleportStatueData.get(serverPlayer.field_13995).add(dimension, pos.method_10063());
            TeleportNetworking.open(serverPlayer, dimension, pos.method_10063(), false);
        }
        // The result depends only on which side ran the call.
        return class_1269.method_29236(level.method_8608());
    }

    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 replacement, boolean moved) {
        // The entry is dropped only when the block becomes a different block, so a state change of
        // the statue itself keeps it registered.
        if (!state.method_27852(replacement.method_26204()) && !level.method_8608() && level.method_8503() != null)
            TeleportStatueData.get(level.method_8503()).remove(level.method_27983().method_29177().toString(), pos.method_10063());
        super.method_9536(state, level, pos, replacement, moved);
    }

    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // Half the display ticks spawn one dust particle of size 0.85 to 1.3, within 0.14 of the
        // centre on x and z, 1.18 to 1.80 above the base, rising at 0.012 to 0.030.
        if (random.method_43048(2) == 0) level.method_8406(new class_2390(new Vector3f(0.35F, 0.95F, 0.12F), 0.85F + random.method_43057() * 0.45F), pos.method_10263() + 0.5 + (random.method_43058() - 0.5) * 0.28, pos.method_10264() + 1.18 + random.method_43058() * 0.62, pos.method_10260() + 0.5 + (random.method_43058() - 0.5) * 0.28, 0, 0.012 + random.method_43058() * 0.018, 0);
    }
}
