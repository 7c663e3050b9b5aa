/*
 * Hooks class_481 so that changes to extra slots and clicks on add-on equipment slots go to the
 * server as payloads. After method_2466, the shared creative layout is refreshed. Around
 * method_2383, a HEAD hook keeps a snapshot of every extra-inventory stack, and the RETURN hook
 * sends a CreativeExpandedSlotPayload for each slot that no longer matches. Another HEAD hook
 * takes clicks on shoulder, backpack, elytra, magnet, lantern, flight ring, fishing bag and
 * companion slots. It changes the cursor locally, sends the matching payload and cancels the
 * click.
 */
package se.obdeza.mixin;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_481;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.obdeza.client.ExpandedSidePanelAccess;
import se.obdeza.fishing.FishingBagSlotContainer;
import se.obdeza.fishing.FishingBagSlotPayload;
import se.obdeza.fishing.FishingBagSystems;
import se.obdeza.gameplay.BackpackSlotContainer;
import se.obdeza.gameplay.BackpackSlotPayload;
import se.obdeza.gameplay.BackpackSystems;
import se.obdeza.gameplay.CreativeExpandedSlotPayload;
import se.obdeza.gameplay.ElytraSlotContainer;
import se.obdeza.gameplay.ElytraSlotPayload;
import se.obdeza.gameplay.ElytraSystems;
import se.obdeza.gameplay.ExpandedInventory;
import se.obdeza.gameplay.FlightRingSlotContainer;
import se.obdeza.gameplay.FlightRingSlotPayload;
import se.obdeza.gameplay.FlightRingSystems;
import se.obdeza.gameplay.LanternSlotContainer;
import se.obdeza.gameplay.LanternSlotPayload;
import se.obdeza.gameplay.LanternSystems;
import se.obdeza.gameplay.MagnetSlotContainer;
import se.obdeza.gameplay.MagnetSlotPayload;
import se.obdeza.gameplay.MagnetSystems;
import se.obdeza.gameplay.ShoulderSlotContainer;
import se.obdeza.gameplay.ShoulderSystems;
import se.obdeza.gameplay.ShoulderTogglePayload;
import se.obdeza.pet.CompanionSlotContainer;
import se.obdeza.pet.CompanionSlotPayload;
import se.obdeza.pet.CompanionSystems;

@Environment(EnvType.CLIENT)
@Mixin(class_481.class)
public abstract class CreativeInventoryShoulderMixin {
    /**
     * A tab change can move slots, so the extra grid and height are recomputed through
     * ExpandedSidePanelAccess after each one.
     */
    @Inject(method = "method_2466", at = @At("TAIL"))
    private void obdeza$tabLayout(class_1761 tab, CallbackInfo ci) {
        ((ExpandedSidePanelAccess) this).obdeza$refreshCreativeRows();
    }

    /**
     * Snapshot of the extra stacks from before a creative click; null when there is no player and
     * after each sync.
     */
    @Unique private List<class_1799> obdeza$before;

    @Inject(method = "method_2383", at = @At("HEAD"))
    private void obdeza$rememberExtras(class_1735 slot, int id, int button, class_1713 type, CallbackInfo ci) {
        class_746 p = class_310.method_1551().field_1724;
        // Taken before the click so the RETURN hook has a state to compare against.
        obdeza$before = p == null ? null : ExpandedInventory.getAll(p).stream().map(class_1799::method_7972).toList();
    }

    @Inject(method = "method_2383", at = @At("RETURN"))
    private void obdeza$syncExtras(class_1735 slot, int id, int button, class_1713 type, CallbackInfo ci) {
        class_746 p = class_310.method_1551().field_1724;
        if (p == null || obdeza$before == null) return;
        // Each slot is compared with method_7973 against the snapshot, and only slots that differ
        // are sent.
        for (int i = 0; i < ExpandedInventory.rows(p) * 9; i++) {
            class_1799 after = ExpandedInventory.get(p, i);
            if (!class_1799.method_7973(obdeza$before.get(i), after)) ClientPlayNetworking.send(new CreativeExpandedSlotPayload(i, after.method_7972()));
        }
        // Cleared so a later return without a fresh snapshot is skipped by the null check above.
        obdeza$before = null;
    }

    @Inject(method = "method_2383", at = @At("HEAD"), cancellable = true)
    private void obdeza$clickShoulderSlot(class_1735 slot, int slotId, int mouseButton, class_1713 clickType, CallbackInfo ci) {
        // A null slot or any other slot type returns here and is left to the normal click
        // handling.
        if (slot == null || (!(slot.field_7871 instanceof ShoulderSlotContainer) && !(slot.field_7871 instanceof BackpackSlotContainer) && !(slot.field_7871 instanceof ElytraSlotContainer) && !(slot.field_7871 instanceof MagnetSlotContainer) && !(slot.field_7871 instanceof LanternSlotContainer) && !(slot.field_7871 instanceof FlightRingSlotContainer) && !(slot.field_7871 instanceof FishingBagSlotContainer) && !(slot.field_7871 instanceof CompanionSlotContainer))) return;
        class_746 player = class_310.method_1551().field_1724;
        // An equipped shoulder slot puts its stack on the cursor locally and asks the server to
        // toggle.
        if (player != null && slot.field_7871 instanceof ShoulderSlotContainer && ShoulderSystems.hasEquipped(player)) {
            player.field_7512.method_34254(ShoulderSystems.get(player).method_7972());
            ClientPlayNetworking.send(new ShoulderTogglePayload());
        }
        // Same pattern for elytra, magnet, lantern, flight ring and fishing bag: an empty slot
        // with a matching cursor item sends one item from method_46651(1), and a filled slot moves
        // its item to the cursor and sends an empty stack.
        if (player != null && slot.field_7871 instanceof BackpackSlotContainer) {
            var carried = player.field_7512.method_34255();
            if (BackpackSystems.get(player).method_7960() && BackpackSystems.isBackpack(carried)) ClientPlayNetworking.send(new BackpackSlotPayload(carried.method_46651(1)));
            else if (!BackpackSystems.get(player).method_7960()) {
                player.field_7512.method_34254(BackpackSystems.get(player).method_7972());
                ClientPlayNetworking.send(new BackpackSlotPayload(class_1799.field_8037));
            }
        }
        if (player != null && slot.field_7871 instanceof ElytraSlotContainer) {
            var carried = player.field_7512.method_34255();
            if (ElytraSystems.get(player).method_7960() && ElytraSystems.isElytra(carried)) ClientPlayNetworking.send(new ElytraSlotPayload(carried.method_46651(1)));
            else if (!ElytraSystems.get(player).method_7960()) {
                player.field_7512.method_34254(ElytraSystems.get(player).method_7972());
                ClientPlayNetworking.send(new ElytraSlotPayload(class_1799.field_8037));
            }
        }
        if (player != null && slot.field_7871 instanceof MagnetSlotContainer) {
            var carried = player.field_7512.method_34255();
            if (MagnetSystems.get(player).method_7960() && MagnetSystems.isMagnet(carried)) ClientPlayNetworking.send(new MagnetSlotPayload(carried.method_46651(1)));
            else if (!MagnetSystems.get(player).method_7960()) {
                player.field_7512.method_34254(MagnetSystems.get(player).method_7972());
                ClientPlayNetworking.send(new MagnetSlotPayload(class_1799.field_8037));
            }
        }
        if (player != null && slot.field_7871 instanceof LanternSlotContainer) {
            var carried = player.field_7512.method_34255();
            if (LanternSystems.get(player).method_7960() && LanternSystems.isLantern(carried)) ClientPlayNetworking.send(new LanternSlotPayload(carried.method_46651(1)));
            else if (!LanternSystems.get(player).method_7960()) {
                player.field_7512.method_34254(LanternSystems.get(player).method_7972());
                ClientPlayNetworking.send(new LanternSlotPayload(class_1799.field_8037));
            }
        }
        if (player != null && slot.field_7871 instanceof FlightRingSlotContainer) {
            var carried = player.field_7512.method_34255();
            if (FlightRingSystems.get(player).method_7960() && FlightRingSystems.isRing(carried)) ClientPlayNetworking.send(new FlightRingSlotPayload(carried.method_46651(1)));
            else if (!FlightRingSystems.get(player).method_7960()) {
                player.field_7512.method_34254(FlightRingSystems.get(player).method_7972());
                ClientPlayNetworking.send(new FlightRingSlotPayload(class_1799.field_8037));
            }
        }
        if (player != null && slot.field_7871 instanceof FishingBagSlotContainer) {
            var carried = player.field_7512.method_34255();
            if (FishingBagSystems.get(player).method_7960() && FishingBagSystems.isBag(carried)) ClientPlayNetworking.send(new FishingBagSlotPayload(carried.method_46651(1)));
            else if (!FishingBagSystems.get(player).method_7960()) {
                player.field_7512.method_34254(FishingBagSystems.get(player).method_7972());
                ClientPlayNetworking.send(new FishingBagSlotPayload(class_1799.field_8037));
            }
        }
        // Equipping a companion also takes one from the cursor locally; unequipping sends an empty
        // stack without setting the cursor.
        if (player != null && slot.field_7871 instanceof CompanionSlotContainer) {
            var carried = player.field_7512.method_34255();
            if (CompanionSystems.get(player).method_7960() && CompanionSystems.isCompanion(carried)) {
                // Place one companion from the cursor and keep the rest carried.
                ClientPlayNetworking.send(new CompanionSlotPayload(carried.method_46651(1)));
                // Removes the placed item from the carried stack, then sets it back as the cursor
                // so the remaining count stays held.
                carried.method_7934(1);
                player.field_7512.method_34254(carried);
            } else if (!CompanionSystems.get(player).method_7960()) ClientPlayNetworking.send(new CompanionSlotPayload(class_1799.field_8037));
        }
        // Reached for every handled slot type, even when no branch acted, so the normal creative
        // click never runs on these slots.
        ci.cancel();
    }
}
