/*
 * Gives one unbound key two jobs. Using a block with the main hand while the key is down sends a
 * PetBackpackDepositPayload with the block position and face. A press released without such a
 * deposit sends PetBackpackPayload(false). The static flags held and used carry the current press
 * between the block callback and the tick handler.
 */
package se.obdeza.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_304;

import se.obdeza.pet.PetBackpackDepositPayload;
import se.obdeza.pet.PetBackpackPayload;

@Environment(EnvType.CLIENT)
public final class PetBackpackKeybind {
    private static boolean held, used;

    public static void register() {
        class_304 key = KeyBindingHelper.registerKeyBinding(new class_304("key.obdeza.pet_backpack", -1, "key.categories.obdeza"));
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            // In any other case the callback returns field_5811 and leaves both flags untouched.
            if (!world.method_8608() || !key.method_1434() || hand != class_1268.field_5808) return class_1269.field_5811;
            // Marking the press as used stops the later release from also opening the backpack.
            used = true;
            held = true;
            ClientPlayNetworking.send(new PetBackpackDepositPayload(hit.method_17777(), hit.method_17780().method_10146()));
            return class_1269.field_5814;
        });
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (key.method_1436()) held = true;
            // With no player or with a screen open, both flags reset, so a press that ends inside
            // a menu sends nothing.
            if (client.field_1724 == null || client.field_1755 != null) {
                held = false;
                used = false;
            } else if (key.method_1434()) held = true;
            else {
                // Released without depositing into a block: open the backpack
                if (held && !used) ClientPlayNetworking.send(new PetBackpackPayload(false));
                held = false;
                used = false;
            }
        });
    }
}
