/*
 * After the client's method_1511 finishes, looks in the expanded inventory for the targeted
 * block's item when the main inventory has no match. The first match is swapped into the selected
 * hotbar slot, both in an ExpandedPickBlockPayload sent to the server and directly on the client,
 * so the hotbar updates at once.
 */
package se.obdeza.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.obdeza.gameplay.ExpandedInventory;
import se.obdeza.gameplay.ExpandedPickBlockPayload;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public abstract class MinecraftExpandedPickBlockMixin {
    @Inject(method = "method_1511", at = @At("TAIL"))
    private void obdeza$pickFromExpandedInventory(CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // Returns early with no player or world, when the ability flag field_7477 is set, or when
        // the hit is not a class_3965 of type field_1332.
        if (client.field_1724 == null || client.field_1687 == null
                || client.field_1724.method_31549().field_7477
                || !(client.field_1765 instanceof class_3965 hit)
                || client.field_1765.method_17783() != class_239.class_240.field_1332) return;
        class_2680 state = client.field_1687.method_8320(hit.method_17777());
        if (state.method_26215()) return;
        class_1799 picked = state.method_26204().method_9574(
                client.field_1687, hit.method_17777(), state);
        // A result of 0 or more from method_7395 means the main inventory already holds the item,
        // so the vanilla outcome stands.
        if (picked.method_7960() || client.field_1724.method_31548().method_7395(picked) >= 0) return;
        // Scans rows × 9 slots in order and takes the first stack that method_31577 matches. With
        // 2 rows this covers indices 0 to 17.
        for (int index = 0; index < ExpandedInventory.rows(client.field_1724) * 9; index++) {
            class_1799 stack = ExpandedInventory.get(client.field_1724, index);
            if (!class_1799.method_31577(stack, picked)) continue;
            class_1661 inventory = client.field_1724.method_31548();
            int hotbar = inventory.method_7386();
            // Sends the packet first, then applies the same swap locally: a copy of the old hotbar
            // stack goes to the expanded slot, the found stack goes to the hotbar, and field_7545
            // is set to that slot.
            ClientPlayNetworking.send(new ExpandedPickBlockPayload(index, hotbar, hit.method_17777()));
            class_1799 previous = inventory.method_5438(hotbar).method_7972();
            ExpandedInventory.set(client.field_1724, index, previous);
            inventory.method_5447(hotbar, stack);
            inventory.field_7545 = hotbar;
            return;
        }
    }
}
