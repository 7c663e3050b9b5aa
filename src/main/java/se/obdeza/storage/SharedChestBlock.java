/*
 * Block for the shared chest, with a horizontal FACING property and a SharedChestBlockEntity that
 * holds its channel link. Placing it restores the link carried on the item or starts a new
 * channel; using it opens the channel inventory after the allows check; using a shared bag on it
 * while method_5715 holds links the bag. Breaking it drops one stack that carries the channel and
 * owner ids, so the link survives moving the chest.
 */
package se.obdeza.storage;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_8567;
import net.minecraft.class_9062;

import se.obdeza.content.ObdezaContent;

/** A standalone shared Ender chest; every placed block can be linked to the same team channel. */
public final class SharedChestBlock extends class_2237 {
    public static final MapCodec<SharedChestBlock> CODEC = method_54094(SharedChestBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;
    public SharedChestBlock(class_4970.class_2251 settings) { super(settings); method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043)); }
    @Override protected MapCodec<? extends class_2237> method_53969() { return CODEC; }
    @Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }
    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(FACING); }
    /**
     * Stores the opposite (method_10153) of the context's method_8042 direction as FACING.
     */
    @Override public class_2680 method_9605(class_1750 ctx) { return method_9564().method_11657(FACING, ctx.method_8042().method_10153()); }
    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new SharedChestBlockEntity(pos, state); }

    @Override public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
        // loadLink runs only for players; a chest placed by any other entity gets no channel until
        // a player's first use calls initialize.
        if (placer instanceof class_1657 player && world.method_8321(pos) instanceof SharedChestBlockEntity chest) chest.loadLink(stack, player);
    }

    @Override protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Any other item, or a click without method_5715, returns field_47731 and leaves the click
        // to other handling.
        if (!stack.method_31574(ObdezaContent.SHARED_BAG) || !player.method_5715()) return class_9062.field_47731;
        if (!world.method_8608() && world.method_8321(pos) instanceof SharedChestBlockEntity chest) {
            // Same link steps as SharedBagItem.method_7884: an unlinked chest first gets a channel
            // owned by this player, then the bag is linked only if the channel allows the player.
            chest.initialize(player);
            SharedChestData.Channel channel = chest.channel();
            if (channel != null && channel.allows(player.method_5667())) { SharedBagItem.link(stack, channel.id()); player.method_7353(class_2561.method_43470("Bag linked to this Ender Obdeza Chest."), true); }
            else player.method_7353(class_2561.method_43470("You do not have access to this chest."), true);
        }
        return class_9062.method_55644(world.method_8608());
    }

    @Override protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // The work is server-side only; calling initialize here means the first player to open an
        // unlinked chest becomes its owner.
        if (!world.method_8608() && world.method_8321(pos) instanceof SharedChestBlockEntity chest) {
            chest.initialize(player);
            SharedChestData.Channel channel = chest.channel();
            // method_17355 is given the block entity itself, whose createMenu repeats the access
            // check.
            if (channel != null && channel.allows(player.method_5667())) player.method_17355(chest);
            else player.method_7353(class_2561.method_43470("You do not have access to this chest."), true);
        }
        return class_1269.method_29236(world.method_8608());
    }

    @Override protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        class_2586 entity = builder.method_51876(class_181.field_1228);
        // The block entity comes from the loot context; when it is absent or of another type, a
        // plain unlinked chest drops. Exactly one stack is returned either way.
        return List.of(entity instanceof SharedChestBlockEntity chest ? chest.portableStack() : new class_1799(this));
    }
}
