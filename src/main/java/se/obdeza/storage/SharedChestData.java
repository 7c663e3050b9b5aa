/*
 * Server-wide saved state mapping channel UUIDs to Channel objects, each holding an owner, a
 * member set and a 54-slot item list. get loads or creates the single instance through FACTORY,
 * which rebuilds channels from the Channels list, and method_75 writes the same layout back. Each
 * Channel keeps a reference to its SharedChestData and calls its method_80 on every change, so
 * item and member edits are saved with it.
 */
package se.obdeza.storage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

import se.obdeza.content.ObdezaContent;

/** Stores the shared chest channels: each has an owner, members and 54 item slots. */
public final class SharedChestData extends class_18 {
    public static final int SIZE = 54;
    private final Map<UUID, Channel> channels = new HashMap<>();

    /**
     * The first argument makes an empty instance when nothing is saved; the second rebuilds one
     * from NBT.
     */
    private static final class_18.class_8645<SharedChestData> FACTORY = new class_18.class_8645<>(SharedChestData::new, (nbt, lookup) -> {
        var data = new SharedChestData();
        // Reads a list of compound entries (tag type 10); a missing Channels key gives an empty
        // list.
        var list = nbt.method_10554("Channels", 10);
        for (int i = 0; i < list.size(); i++) {
            var entry = list.method_10602(i);
            // Entries missing Id or Owner are dropped and not written back on the next save.
            if (entry.method_25928("Id") && entry.method_25928("Owner")) {
                var channel = new Channel(data, entry.method_25926("Id"), entry.method_25926("Owner"));
                var members = entry.method_10554("Members", 11);
                // Members are read as int-array tags (type 11), the form method_75 writes; a
                // malformed member is skipped alone rather than discarding the channel.
                for (int j = 0; j < members.size(); j++) try { channel.members.add(class_2512.method_25930(members.method_10534(j))); } catch (Exception ignored) { }
                // Fills the channel's 54 slots from the entry; slots absent from the tag stay
                // empty.
                class_1262.method_5429(entry, channel.items, lookup);
                data.channels.put(channel.id, channel);
            }
        }
        return data;
    }, class_4284.field_19212);

    public static SharedChestData get(MinecraftServer server) {
        // One instance holds every channel under the name "obdeza_shared_chests", whichever world
        // the caller is in.
        return server.method_30002().method_17983().method_17924(FACTORY, "obdeza_shared_chests");
    }

    /**
     * Gives the new channel a random UUID, stores it and marks the data for saving; the owner is
     * not put into members, since allows checks the owner separately.
     */
    public Channel create(UUID owner) {
        var channel = new Channel(this, UUID.randomUUID(), owner);
        channels.put(channel.id, channel); method_80(); return channel;
    }

    /**
     * Returns null for unknown ids, which callers treat as "no channel".
     */
    public Channel channel(UUID id) { return channels.get(id); }

    @Override public class_2487 method_75(class_2487 tag, class_7225.class_7874 lookup) {
        class_2499 list = new class_2499();
        for (Channel channel : channels.values()) {
            var entry = new class_2487();
            entry.method_25927("Id", channel.id); entry.method_25927("Owner", channel.owner);
            class_2499 members = new class_2499();
            for (UUID member : channel.members) members.add(class_2512.method_25929(member));
            entry.method_10566("Members", members);
            // Item slots go into the same entry as Id, Owner and Members, so each channel
            // round-trips as one compound.
            class_1262.method_5426(entry, channel.items, lookup);
            list.add(entry);
        }
        tag.method_10566("Channels", list); return tag;
    }

    /**
     * One channel's inventory and access list, implementing class_1263 directly so menus and chest
     * block entities can read and write its slots.
     */
    public static final class Channel implements class_1263 {
        private final SharedChestData parent;
        private final UUID id, owner;
        private final Set<UUID> members = new HashSet<>();
        private final class_2371<class_1799> items = class_2371.method_10213(SIZE, class_1799.field_8037);
        private Channel(SharedChestData parent, UUID id, UUID owner) { this.parent = parent; this.id = id; this.owner = owner; }

        public UUID id() { return id; }
        public UUID owner() { return owner; }
        /**
         * Returns an immutable copy, so membership changes must go through setMember to be saved.
         */
        public Set<UUID> members() { return Set.copyOf(members); }
        public boolean allows(UUID player) { return owner.equals(player) || members.contains(player); }
        /**
         * The owner can never be added or removed. Returns true only when membership actually
         * changed, and only then marks the data for saving; adding a player already in members
         * returns false.
         */
        public boolean setMember(UUID player, boolean allowed) {
            if (owner.equals(player)) return false;
            boolean changed = allowed ? members.add(player) : members.remove(player);
            if (changed) parent.method_80();
            return changed;
        }

        @Override public int method_5439() { return SIZE; }
        @Override public boolean method_5442() { return items.stream().allMatch(class_1799::method_7960); }
        @Override public class_1799 method_5438(int slot) { return items.get(slot); }
        @Override public class_1799 method_5434(int slot, int count) {
            class_1799 stack = class_1262.method_5430(items, slot, count);
            // Marks the data dirty only when something was removed; splitting an empty slot
            // changes nothing.
            if (!stack.method_7960()) method_5431(); return stack;
        }
        @Override public class_1799 method_5441(int slot) { class_1799 stack = class_1262.method_5428(items, slot); if (!stack.method_7960()) method_5431(); return stack; }
        @Override public void method_5447(int slot, class_1799 stack) {
            // A rejected stack is dropped without notice and the slot keeps its old contents.
            if (!method_5437(slot, stack)) return;
            items.set(slot, stack); stack.method_58408(method_58350(stack)); method_5431();
        }
        /**
         * Refuses shared chest items and shared bags in every slot, so neither can be stored
         * inside a shared inventory.
         */
        @Override public boolean method_5437(int slot, class_1799 stack) { return !stack.method_31574(ObdezaContent.SHARED_CHEST.method_8389()) && !stack.method_31574(ObdezaContent.SHARED_BAG); }
        @Override public void method_5431() { parent.method_80(); }
        /**
         * Checks channel access only; the chest block entity adds class_1263.method_49105 on top.
         */
        @Override public boolean method_5443(class_1657 player) { return allows(player.method_5667()); }
        /**
         * Empties all 54 slots of the shared inventory, as seen by every linked chest and bag.
         */
        @Override public void method_5448() { items.clear(); method_5431(); }
    }
}
