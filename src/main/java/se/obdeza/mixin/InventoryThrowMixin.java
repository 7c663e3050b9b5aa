/*
 * Handles the drop key on the player inventory screen when a non-empty slot is targeted and
 * nothing is held on the cursor. In that case it sends the server an InventoryThrowPayload naming
 * the slot. Main-inventory slots below 36 keep their index, slots backed by
 * ExpandedInventoryContainer are offset by 36, and any other slot falls through to vanilla.
 * Returning true ends key handling once the packet is sent.
 */
package se.obdeza.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.gameplay.ExpandedInventoryContainer;
import se.obdeza.gameplay.InventoryThrowPayload;

/**
 * Sends Drop-key throws from the player inventory screen to the server.
 * Slots of the expanded inventory are numbered from 36 onwards.
 */
@Environment(EnvType.CLIENT)
@Mixin(net.minecraft.class_465.class)
public abstract class InventoryThrowMixin {
    /**
     * The slot the key press applies to; the hook returns early when it is null or empty.
     */
    @Shadow
    protected net.minecraft.class_1735 field_2787;

    @Inject(method = "method_25404", at = @At("HEAD"), cancellable = true)
    private void obdeza$throwExactItem(int key, int scan, int modifiers,
                                        CallbackInfoReturnable<Boolean> cir) {
        net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
        // Acts only when every check passes: the screen is class_490, a player exists, the slot
        // has an item, the key matches the drop binding and the cursor stack is empty. Otherwise
        // vanilla handles the key.
        if (!((Object) this instanceof net.minecraft.class_490)
                || client.field_1724 == null
                || this.field_2787 == null
                || !this.field_2787.method_7681()
                || !client.field_1690.field_1869.method_1417(key, scan)
                || !client.field_1724.field_7498.method_34255().method_7960()) {
            return;
        }
        int inventorySlot;
        // Compares the inventory by identity, so only the client player's own inventory qualifies.
        // Indices of 36 and up are left out so they cannot clash with expanded slot numbers.
        if (this.field_2787.field_7871 instanceof net.minecraft.class_1661 inventory
                && inventory == client.field_1724.method_31548()
                && this.field_2787.method_34266() < 36) {
            inventorySlot = this.field_2787.method_34266();
        } else if (this.field_2787.field_7871 instanceof ExpandedInventoryContainer) {
            // Expanded slot 0 is sent as 36, and slot 5 as 41.
            inventorySlot = 36 + this.field_2787.method_34266();
        } else {
            return;
        }
        // If the server cannot receive this payload type, the key falls back to vanilla handling
        // instead of being swallowed.
        if (!net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
                .canSend(InventoryThrowPayload.TYPE)) {
            return;
        }
        // The payload also carries the result of class_437.method_25441 and a copy of the slot's
        // stack.
        ClientPlayNetworking.send(new InventoryThrowPayload(
                inventorySlot, net.minecraft.class_437.method_25441(),
                this.field_2787.method_7677().method_7972()));
        cir.setReturnValue(true);
    }
}
