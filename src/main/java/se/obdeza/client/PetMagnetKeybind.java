/*
 * Registers an unbound key, and at the end of each client tick each pending press sends
 * PetMagnetPayload(false) to the server. It does so only when a player is present and no screen is
 * open; presses made otherwise are drained and dropped.
 */
package se.obdeza.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;

import se.obdeza.pet.PetMagnetPayload;

@Environment(EnvType.CLIENT)
public final class PetMagnetKeybind {
    public static void register() {
        class_304 key = KeyBindingHelper.registerKeyBinding(new class_304("key.obdeza.pet_magnet", -1, "key.categories.obdeza"));
        ClientTickEvents.END_CLIENT_TICK.register(client -> { while (key.method_1436()) if (client.field_1724 != null && client.field_1755 == null) ClientPlayNetworking.send(new PetMagnetPayload(false)); });
    }
}
