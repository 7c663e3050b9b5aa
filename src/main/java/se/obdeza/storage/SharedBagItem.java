/*
 * A bag item that stores a shared chest channel id in its custom data and opens that channel's
 * inventory from anywhere. Using it on a SharedChestBlockEntity while method_5715 holds links it,
 * creating the chest's channel first if the chest has none; using it in the air looks the channel
 * up in SharedChestData and opens a SharedChestMenu after the channel's allows check. Both paths
 * do their work only on the server and report back through player messages.
 */
package se.obdeza.storage;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_747;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/** An item linked to a shared chest channel that opens that channel's inventory. */
public final class SharedBagItem extends class_1792 {
    /**
     * Caps the stack size at 1 through method_7889, so each bag carries a single link.
     */
    public SharedBagItem(class_1792.class_1793 settings) { super(settings.method_7889(1)); }
    @Override public boolean method_31568() { return false; }

    /**
     * Replaces the whole custom-data component with a fresh tag holding only SharedChannel, so any
     * other keys already on the bag are dropped.
     */
    public static void link(class_1799 bag, UUID channel) {
        class_2487 nbt = new class_2487(); nbt.method_25927("SharedChannel", channel);
        bag.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * Returns null when the bag has no custom data or no SharedChannel UUID; callers treat null as
     * unlinked.
     */
    public static UUID channelId(class_1799 bag) {
        class_9279 data = bag.method_57824(class_9334.field_49628);
        class_2487 nbt = data == null ? new class_2487() : data.method_57461();
        return nbt.method_25928("SharedChannel") ? nbt.method_25926("SharedChannel") : null;
    }

    @Override public class_1269 method_7884(class_1838 ctx) {
        class_1657 player = ctx.method_8036();
        // Returns field_5811 unless there is a player, method_5715 holds and the clicked block
        // entity is a SharedChestBlockEntity.
        if (player == null || !player.method_5715() || !(ctx.method_8045().method_8321(ctx.method_8037()) instanceof SharedChestBlockEntity chest)) return class_1269.field_5811;
        if (!ctx.method_8045().method_8608()) {
            // initialize gives an unlinked chest a new channel owned by this player, so the first
            // player to link a bag to a fresh chest becomes its owner.
            chest.initialize(player);
            SharedChestData.Channel channel = chest.channel();
            if (channel != null && channel.allows(player.method_5667())) { link(ctx.method_8041(), channel.id()); player.method_7353(class_2561.method_43470("Bag linked to this Ender Obdeza Chest."), true); }
            else player.method_7353(class_2561.method_43470("You do not have access to this chest."), true);
        }
        return class_1269.method_29236(ctx.method_8045().method_8608());
    }

    @Override public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 bag = player.method_5998(hand);
        if (!world.method_8608() && player instanceof class_3222 serverPlayer) {
            UUID id = channelId(bag);
            // A missing id and an id with no channel in SharedChestData both end in the same "link
            // this bag" message.
            SharedChestData.Channel channel = id == null ? null : SharedChestData.get(serverPlayer.field_13995).channel(id);
            if (channel == null) serverPlayer.method_7353(class_2561.method_43470("Shift-right-click an Ender Obdeza Chest to link this bag."), true);
            else if (!channel.allows(player.method_5667())) serverPlayer.method_7353(class_2561.method_43470("You no longer have access to this chest."), true);
            else serverPlayer.method_17355(new class_747((syncId, inv, p) -> new SharedChestMenu(syncId, inv, channel, id), class_2561.method_43470("Ender Obdeza Bag")));
        }
        return class_1271.method_29237(bag, world.method_8608());
    }

    @Override public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Checks only that a channel id is present, not that the channel still exists.
        tooltip.add(class_2561.method_43470(channelId(stack) == null ? "Unlinked \u2014 Shift-right-click a chest" : "Linked to a shared chest").method_27692(class_124.field_1076));
    }
}
