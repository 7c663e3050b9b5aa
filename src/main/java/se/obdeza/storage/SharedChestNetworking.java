/*
 * Handles a client's settings requests for a shared chest channel and replies with the channel's
 * member list. Action 0 asks for the list of the channel behind the sender's open SharedChestMenu.
 * Actions 1 and 2 add or remove a named player on the channel given in the request. Both branches
 * first require the sender to own the channel. Each accepted request, including a lookup that
 * finds no player, ends in show, which sends a SharedChestSettingsPayload back to the sender only.
 */
package se.obdeza.storage;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class SharedChestNetworking {
    private SharedChestNetworking() {
    }

    public static void handle(SharedChestActionPayload request, class_3222 sender) {
        SharedChestData data = SharedChestData.get(sender.field_13995);
        if (request.action() == 0) {
            // Action 0 ignores request.channel and uses the open menu instead. It silently does
            // nothing when no menu is open or the menu was built without a channel.
            if (!(sender.field_7512 instanceof SharedChestMenu menu) || menu.channelId() == null) {
                return;
            }
            SharedChestData.Channel channel = data.channel(menu.channelId());
            if (channel == null || !channel.owner().equals(sender.method_5667())) {
                return;
            }
            show(sender, channel);
            return;
        }

        SharedChestData.Channel channel = data.channel(request.channel());
        if (channel == null || !channel.owner().equals(sender.method_5667())) {
            return;
        }
        // Any action other than 0, 1 or 2 is dropped only after the ownership check has passed.
        if (request.action() != 1 && request.action() != 2) {
            return;
        }

        String name = request.player().trim();
        // Names that are empty after trimming, or longer than 16 characters, are dropped without a
        // reply.
        if (name.isEmpty() || name.length() > 16) {
            return;
        }
        // Online players are looked up first. Otherwise the server's stored profiles are searched
        // by name, which finds only players it has seen before, as the chat message says.
        GameProfile profile = sender.field_13995.method_3760().method_14566(name) != null
                ? sender.field_13995.method_3760().method_14566(name).method_7334()
                : sender.field_13995.method_3793().method_14515(name).orElse(null);
        if (profile == null) {
            sender.method_43496(class_2561.method_43470("Player not found. They may need to join the server once first."));
            show(sender, channel);
            return;
        }

        // Action 1 grants membership and action 2 revokes it.
        channel.setMember(profile.getId(), request.action() == 1);
        show(sender, channel);
    }

    private static void show(class_3222 sender, SharedChestData.Channel channel) {
        // Insertion order puts online players first, then offline members. The owner is never
        // listed. putIfAbsent keeps the live name of a member who is online. An offline member
        // with no known name is shown by the first 8 characters of the UUID string.
        LinkedHashMap<UUID, String> candidates = new LinkedHashMap<>();
        for (class_3222 player : sender.field_13995.method_3760().method_14571()) {
            if (!player.method_5667().equals(channel.owner())) {
                candidates.put(player.method_5667(), player.method_7334().getName());
            }
        }
        for (UUID id : channel.members()) {
            if (!id.equals(channel.owner())) {
                String name = sender.field_13995.method_3793().method_14512(id).map(GameProfile::getName)
                        .orElse(id.toString().substring(0, 8));
                candidates.putIfAbsent(id, name);
            }
        }
        // The three lists are parallel by position. An online player who is not a member appears
        // with allowed false.
        List<UUID> ids = new ArrayList<>(candidates.keySet());
        List<String> names = ids.stream().map(candidates::get).toList();
        List<Boolean> allowed = ids.stream().map(id -> channel.members().contains(id)).toList();
        ServerPlayNetworking.send(sender, new SharedChestSettingsPayload(channel.id(), ids, names, allowed));
    }
}
