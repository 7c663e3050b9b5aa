/*
 * Keeps a per-entity mask of hidden armor slots as a Fabric attachment that is saved, copied on
 * death and synced to all clients. A client flips one bit by sending a Toggle carrying a slot
 * index, and hidden answers queries by finding the slot's index in SLOTS and testing that bit.
 * register must run before any Toggle arrives, because it registers both the payload type and the
 * server receiver that applies it.
 */
package se.obdeza.gameplay;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public final class ArmorVisibility {
    /** One bit per vanilla equipment slot, from helmet (bit 0) to boots (bit 3). */
    public static final AttachmentType<Integer> HIDDEN = AttachmentRegistry.create(
            Obdeza.id("hidden_armor"),
            b -> b.initializer(() -> 0).persistent(Codec.INT).copyOnDeath()
                    .syncWith(class_9135.field_48550, AttachmentSyncPredicate.all()));

    /**
     * The position in this array is the bit index used in HIDDEN, so reordering it would reassign
     * bits that are already saved.
     */
    public static final class_1304[] SLOTS = {
            class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166
    };

    /**
     * A slot missing from SLOTS yields false; for example, mask 0b0101 with the slot at SLOTS[2]
     * tests 1 << 2 = 4 and returns true.
     */
    public static boolean hidden(class_1309 entity, class_1304 slot) {
        for (int i = 0; i < SLOTS.length; i++) {
            if (SLOTS[i] == slot) return (entity.getAttachedOrElse(HIDDEN, 0) & (1 << i)) != 0;
        }
        return false;
    }

    public static void register() {
        PayloadTypeRegistry.playC2S().register(Toggle.TYPE, Toggle.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(Toggle.TYPE, (toggle, context) -> context.server()
                .execute(() -> {
                    // Indexes outside 0 to 3 are dropped before any shift, so a bad slot from a
                    // client changes nothing.
                    if (toggle.slot < 0 || toggle.slot >= SLOTS.length) return;
                    // XOR flips only the requested bit, and & 0b1111 keeps the value inside the
                    // four slot bits; for example, 0b0011 toggled at slot 1 becomes 0b0001.
                    context.player().setAttached(HIDDEN,
                            (context.player().getAttachedOrElse(HIDDEN, 0) ^ (1 << toggle.slot)) & 0b1111);
                }));
    }

    public record Toggle(int slot) implements class_8710 {
        public static final class_8710.class_9154<Toggle> TYPE = new class_8710.class_9154<>(Obdeza.id("armor_visibility"));
        public static final class_9139<class_9129, Toggle> CODEC = class_9139.method_56437(
                (buf, value) -> buf.method_10804(value.slot), buf -> new Toggle(buf.method_10816()));

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }
}
