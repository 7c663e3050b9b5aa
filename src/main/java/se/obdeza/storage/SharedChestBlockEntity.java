/*
 * Block entity that links a placed shared chest to a channel in SharedChestData and exposes that
 * channel's 54 slots as its own inventory. It holds only the channel and owner UUIDs: every
 * inventory method looks the channel up again and forwards to it, reading as empty and ignoring
 * writes while unlinked. The ids come from a new channel (initialize), from the placing stack
 * (loadLink) or from saved NBT, and portableStack writes them back onto the dropped item.
 */
package se.obdeza.storage;

import java.util.UUID;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_7225;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;

public final class SharedChestBlockEntity extends class_2586 implements class_1263, class_3908 {
    /**
     * Null until initialize or loadLink links the chest; channel() returns null while it is.
     */
    private UUID channelId;
    /**
     * Saved with the chest and its item, but access checks use the channel's own owner, not this
     * field.
     */
    private UUID ownerId;

    public SharedChestBlockEntity(class_2338 position, class_2680 state) {
        super(ObdezaContent.SHARED_CHEST_ENTITY, position, state);
    }

    public UUID channelId() { return channelId; }
    public UUID ownerId() { return ownerId; }

    /**
     * Null without a world, when method_8503 yields no server, without a link, or when the id
     * names no channel in SharedChestData.
     */
    public @Nullable SharedChestData.Channel channel() {
        return field_11863 == null || field_11863.method_8503() == null || channelId == null
                ? null : SharedChestData.get(field_11863.method_8503()).channel(channelId);
    }

    /** Creates a new channel owned by the player if this chest is not linked yet. */
    public void initialize(class_1657 placer) {
        // Does nothing on the client or once linked, so calling it on every use only has an effect
        // the first time.
        if (field_11863 == null || field_11863.method_8608() || channelId != null) return;
        SharedChestData.Channel channel = SharedChestData.get(field_11863.method_8503()).create(placer.method_5667());
        // method_5431 marks the entity changed so the new ids are saved.
        channelId = channel.id(); ownerId = placer.method_5667(); method_5431();
    }

    public void loadLink(class_1799 stack, class_1657 placer) {
        if (field_11863 == null || field_11863.method_8608()) return;
        class_9279 data = stack.method_57824(class_9334.field_49628);
        class_2487 tag = data == null ? new class_2487() : data.method_57461();
        // Falls back to a new channel when either UUID is missing or the stored channel id is not
        // found in SharedChestData; such a stack yields a new empty channel owned by the placer.
        if (!tag.method_25928("SharedChannel") || !tag.method_25928("SharedOwner")
                || SharedChestData.get(field_11863.method_8503()).channel(tag.method_25926("SharedChannel")) == null) {
            initialize(placer); return;
        }
        // The owner comes from the stack, not from the placer, so a different player placing the
        // chest keeps the original owner id.
        channelId = tag.method_25926("SharedChannel");
        ownerId = tag.method_25926("SharedOwner");
        method_5431();
    }

    public class_1799 portableStack() {
        class_1799 stack = new class_1799(ObdezaContent.SHARED_CHEST);
        // Only a fully linked chest writes the tag; otherwise the drop is a plain chest, and
        // placing it starts a new channel.
        if (channelId != null && ownerId != null) {
            class_2487 tag = new class_2487(); tag.method_25927("SharedChannel", channelId); tag.method_25927("SharedOwner", ownerId);
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
        }
        return stack;
    }

    @Override public class_2561 method_5476() { return class_2561.method_43470("Ender Obdeza Chest"); }
    @Override public @Nullable class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player) {
        SharedChestData.Channel channel = channel();
        // Returns null, so no menu opens, when the chest is unlinked or the player is not allowed.
        return channel == null || !channel.allows(player.method_5667()) ? null : new SharedChestMenu(syncId, inventory, this, channel.id());
    }

    /**
     * Reports SIZE even while unlinked, when every slot reads as empty.
     */
    @Override public int method_5439() { return SharedChestData.SIZE; }
    @Override public boolean method_5442() { SharedChestData.Channel c = channel(); return c == null || c.method_5442(); }
    @Override public class_1799 method_5438(int slot) { SharedChestData.Channel c = channel(); return c == null ? class_1799.field_8037 : c.method_5438(slot); }
    @Override public class_1799 method_5434(int slot, int count) { SharedChestData.Channel c = channel(); return c == null ? class_1799.field_8037 : c.method_5434(slot, count); }
    @Override public class_1799 method_5441(int slot) { SharedChestData.Channel c = channel(); return c == null ? class_1799.field_8037 : c.method_5441(slot); }
    @Override public void method_5447(int slot, class_1799 stack) { SharedChestData.Channel c = channel(); if (c != null) c.method_5447(slot, stack); }
    @Override public boolean method_5437(int slot, class_1799 stack) { SharedChestData.Channel c = channel(); return c != null && c.method_5437(slot, stack); }
    /**
     * Marks only this block entity changed; writes to the channel call SharedChestData's method_80
     * themselves.
     */
    @Override public void method_5431() { super.method_5431(); }
    /**
     * Usable only while linked, allowed by the channel, and passing class_1263.method_49105 for
     * this entity.
     */
    @Override public boolean method_5443(class_1657 player) { SharedChestData.Channel c = channel(); return c != null && c.allows(player.method_5667()) && class_1263.method_49105(this, player); }
    /**
     * Clearing through any chest empties the whole shared channel, as seen by every chest and bag
     * linked to it.
     */
    @Override public void method_5448() { SharedChestData.Channel c = channel(); if (c != null) c.method_5448(); }

    /**
     * Writes each id only when set, so an unlinked chest saves neither key.
     */
    @Override protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        if (channelId != null) tag.method_25927("SharedChannel", channelId);
        if (ownerId != null) tag.method_25927("SharedOwner", ownerId);
    }

    @Override protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // Missing keys reset the fields to null instead of keeping earlier values.
        channelId = tag.method_25928("SharedChannel") ? tag.method_25926("SharedChannel") : null;
        ownerId = tag.method_25928("SharedOwner") ? tag.method_25926("SharedOwner") : null;
    }
}
