/*
 * Registers a key, with default code 88, that asks the server to open the fishing bag. At the end
 * of each client tick every pending press is consumed. A FishingBagOpenPayload is sent only when a
 * player exists, no screen is open and FishingBagSystems.isBag accepts what FishingBagSystems.get
 * returns for that player.
 */
package se.obdeza.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;

import se.obdeza.fishing.FishingBagOpenPayload;
import se.obdeza.fishing.FishingBagSystems;

@Environment(EnvType.CLIENT)
public final class FishingBagKeybind {
    private FishingBagKeybind() {
    }

    public static void register() {
        class_304 open = KeyBindingHelper.registerKeyBinding(new class_304("key.obdeza.open_fishing_bag", 88, "key.categories.obdeza"));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // A press is drained even when the check fails, so it cannot fire later once a screen
            // closes.
            while (open.method_1436()) {
                if (client.field_1724 != null && client.field_1755 == null && FishingBagSystems.isBag(FishingBagSystems.get(client.field_1724))) {
                    ClientPlayNetworking.send(new FishingBagOpenPayload());
                }
            }
        });
    }
}
