/*
 * Adds slots to class_1723 when it is constructed. These are eight equipment slots in a column at
 * x = -24, left of the vanilla grid, and ExpandedInventory.MAX_ROWS rows of nine expanded slots,
 * with the vanilla hotbar moved below the unlocked rows. Two hooks on method_7601 route
 * shift-clicks. The HEAD hook empties equipment slots and unlocked expanded slots into slots 9 to
 * 44. The RETURN hook sends main-inventory stacks that vanilla left in place into the unlocked
 * expanded rows. Both hooks depend on the slot indices set by the order of additions in the
 * constructor hook.
 */
package se.obdeza.mixin;

import com.mojang.datafixers.util.Pair;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.Obdeza;
import se.obdeza.content.ObdezaContent;
import se.obdeza.fishing.FishingBagSlotContainer;
import se.obdeza.fishing.FishingBagSystems;
import se.obdeza.gameplay.BackpackSlotContainer;
import se.obdeza.gameplay.BackpackSystems;
import se.obdeza.gameplay.ElytraSlotContainer;
import se.obdeza.gameplay.ElytraSystems;
import se.obdeza.gameplay.EquipmentPanelState;
import se.obdeza.gameplay.ExpandedInventory;
import se.obdeza.gameplay.ExpandedInventoryContainer;
import se.obdeza.gameplay.FlightRingSlotContainer;
import se.obdeza.gameplay.FlightRingSystems;
import se.obdeza.gameplay.LanternSlotContainer;
import se.obdeza.gameplay.LanternSystems;
import se.obdeza.gameplay.MagnetSlotContainer;
import se.obdeza.gameplay.MagnetSystems;
import se.obdeza.gameplay.ShoulderSlotContainer;
import se.obdeza.pet.CompanionSlotContainer;
import se.obdeza.pet.CompanionSystems;

/**
 * Extending class_1703 lets the mixin call method_7621 and method_7616 and read field_7761 as
 * members of the target.
 */
@Mixin(class_1723.class)
public abstract class InventoryMenuMixin extends class_1703 {
    /**
     * Only satisfies class_1703's constructor so the class compiles; Mixin does not merge mixin
     * constructors into the target.
     */
    protected InventoryMenuMixin() {
        super(null, 0);
    }

    /**
     * Runs after the vanilla constructor, so vanilla's slots already exist. The quick-move hooks
     * treat 46 to 51 as the six slots added first and 52 onward as expanded slots, so they assume
     * vanilla fills 0 to 45. Inserting or reordering additions here shifts those indices.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void obdeza$addShoulderSlot(class_1661 playerInventory, boolean onServer, class_1657 player, CallbackInfo ci) {
        // Every equipment slot wraps its own container at index 0 and sits 18 pixels below the
        // previous one, starting from y = 8. The slots differ only in their item test and
        // empty-slot icon.
        method_7621(new class_1735(new ElytraSlotContainer(player), 0, -24, 8) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return ElytraSystems.isElytra(stack);
            }

            public int method_7675() { return 1; }

            @Override
            public boolean method_7682() {
                // If the player's world has field_9236 false the slot is always active. If it is
                // true, the slot is active only while EquipmentPanelState.open() returns true, so
                // closing the panel affects only that side.
                return !player.method_37908().field_9236 || EquipmentPanelState.open();
            }

            // The pair joins class_1723.field_21668 with a mod icon identifier; only the icon name
            // changes from slot to slot.
            public Pair<class_2960, class_2960> method_7679() {
                return Pair.of(class_1723.field_21668, Obdeza.id("item/empty_slot_elytra"));
            }
        });
        // Backpack slot at y = 26, index 47.
        method_7621(new class_1735(new BackpackSlotContainer(player), 0, -24, 26) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return BackpackSystems.isBackpack(stack);
            }

            public int method_7675() { return 1; }

            @Override
            public boolean method_7682() {
                return !player.method_37908().field_9236 || EquipmentPanelState.open();
            }

            public Pair<class_2960, class_2960> method_7679() {
                return Pair.of(class_1723.field_21668, Obdeza.id("item/empty_slot_backpack"));
            }
        });
        // Shoulder slot at y = 44, index 48. It accepts only the OBDEZA_SHOULDER_GUARDS item
        // itself, not an item test.
        method_7621(new class_1735(new ShoulderSlotContainer(player), 0, -24, 44) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_31574(ObdezaContent.OBDEZA_SHOULDER_GUARDS);
            }

            public int method_7675() { return 1; }

            @Override
            public boolean method_7682() {
                return !player.method_37908().field_9236 || EquipmentPanelState.open();
            }

            public Pair<class_2960, class_2960> method_7679() {
                return Pair.of(class_1723.field_21668, Obdeza.id("item/empty_slot_shoulders"));
            }
        });
        // Magnet slot at y = 62, index 49.
        method_7621(new class_1735(new MagnetSlotContainer(player), 0, -24, 62) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return MagnetSystems.isMagnet(stack);
            }

            public int method_7675() { return 1; }

            @Override
            public boolean method_7682() {
                return !player.method_37908().field_9236 || EquipmentPanelState.open();
            }

            public Pair<class_2960, class_2960> method_7679() {
                return Pair.of(class_1723.field_21668, Obdeza.id("item/empty_slot_magnet"));
            }
        });
        // Lantern slot at y = 80, index 50.
        method_7621(new class_1735(new LanternSlotContainer(player), 0, -24, 80) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return LanternSystems.isLantern(stack);
            }

            public int method_7675() { return 1; }

            @Override
            public boolean method_7682() {
                return !player.method_37908().field_9236 || EquipmentPanelState.open();
            }

            public Pair<class_2960, class_2960> method_7679() {
                return Pair.of(class_1723.field_21668, Obdeza.id("item/empty_slot_lantern"));
            }
        });
        // Flight ring slot at y = 98, index 51, the last one the quick-move hook matches by index.
        method_7621(new class_1735(new FlightRingSlotContainer(player), 0, -24, 98) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return FlightRingSystems.isRing(stack);
            }

            public int method_7675() { return 1; }

            @Override
            public boolean method_7682() {
                return !player.method_37908().field_9236 || EquipmentPanelState.open();
            }

            public Pair<class_2960, class_2960> method_7679() {
                return Pair.of(class_1723.field_21668, Obdeza.id("item/empty_slot_ring"));
            }
        });

        // Push vanilla's hotbar (slots 36-44) down below the unlocked expanded rows.
        for (int i = 36; i < 45; i++) {
            ((SlotPositionAccessor) this.field_7761.get(i)).obdeza$setY(142 + 18 * ExpandedInventory.rows(player));
        }
        // Add expanded inventory rows.
        ExpandedInventoryContainer expandedDock = new ExpandedInventoryContainer(player);
        // Every one of the MAX_ROWS rows is added whether or not it is unlocked, so expanded slot
        // indices stay fixed at 52 + row * 9 + col. Locked slots are only switched off. For
        // example, with two unlocked rows the hotbar loop above moves the hotbar to 142 + 36 =
        // 178, just below the second row at y = 156.
        for (int row = 0; row < ExpandedInventory.MAX_ROWS; row++) {
            for (int col = 0; col < 9; col++) {
                // Container index row * 9 + col gives each slot its own position in the shared
                // expandedDock. Rows are 18 pixels apart, starting from y = 138.
                method_7621(new class_1735(expandedDock, row * 9 + col, 8 + col * 18, 138 + row * 18) {
                    @Override
                    public boolean method_7682() {
                        // The value from method_34266 is compared with rows * 9, which is read
                        // again on every call. Unlocking a row therefore changes this test at
                        // once, while the hotbar offset set during construction stays as it was.
                        // With rows = 2 the limit is 18.
                        return method_34266() < ExpandedInventory.rows(player) * 9;
                    }

                    @Override
                    public boolean method_7680(class_1799 stack) {
                        // method_7680 and method_7674 both return the active test, so a locked
                        // slot answers false to all three.
                        return method_7682();
                    }

                    @Override
                    public boolean method_7674(class_1657 viewer) {
                        return method_7682();
                    }
                });
            }
        }
        // Added after the expanded rows, so its menu index depends on MAX_ROWS. For that reason
        // the quick-move hook matches this slot and the companion slot by container type, not by
        // index.
        method_7621(new class_1735(new FishingBagSlotContainer(player), 0, -24, 116) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return FishingBagSystems.isBag(stack);
            }

            public int method_7675() { return 1; }

            @Override
            public boolean method_7682() {
                return !player.method_37908().field_9236 || EquipmentPanelState.open();
            }

            public Pair<class_2960, class_2960> method_7679() {
                return Pair.of(class_1723.field_21668, Obdeza.id("item/empty_slot_fishing_bag"));
            }
        });
        // Companion slot at y = 134, the last one in the equipment column.
        method_7621(new class_1735(new CompanionSlotContainer(player), 0, -24, 134) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return CompanionSystems.isCompanion(stack);
            }

            public int method_7675() { return 1; }

            @Override
            public boolean method_7682() {
                return !player.method_37908().field_9236 || EquipmentPanelState.open();
            }

            public Pair<class_2960, class_2960> method_7679() {
                return Pair.of(class_1723.field_21668, Obdeza.id("item/empty_slot_companion"));
            }
        });
    }

    /**
     * Runs before vanilla's method_7601. It returns without touching cir for indices outside
     * field_7761 and for slots whose method_7681 is false, which leaves those cases to vanilla.
     */
    @Inject(method = "method_7601", at = @At("HEAD"), cancellable = true)
    /** Shift-clicking an equipment slot or an unlocked expanded slot moves its stack into the main inventory. */
    private void obdeza$quickMoveShoulders(class_1657 player, int index, CallbackInfoReturnable<class_1799> cir) {
        if (index < 0 || index >= this.field_7761.size()) return;
        class_1735 source = this.field_7761.get(index);
        if (!source.method_7681()) return;
        class_1799 stack = source.method_7677();
        // Indices 46 to 51 are the six equipment slots added first in the constructor hook. The
        // fishing bag and companion slots are recognised by their container type.
        if ((index >= 46 && index <= 51) || source.field_7871 instanceof FishingBagSlotContainer
                || source.field_7871 instanceof CompanionSlotContainer) {
            class_1799 returnValue = stack.method_7972();
            // The range 9 to 45 covers slots 9 through 44. If method_7616 returns false, the
            // shift-click is cancelled with class_1799.field_8037 and the slot keeps its stack.
            if (!this.method_7616(stack, 9, 45, false)) { cir.setReturnValue(class_1799.field_8037); return; }
            // method_7616 removes items from stack as it places them. The remainder is written
            // back into the source slot, then method_7668 is called.
            source.method_7673(stack);
            source.method_7668();
            cir.setReturnValue(returnValue);
            return;
        }
        // Handles only unlocked expanded indices; with rows = 1 that is 52 to 60. Locked expanded
        // slots fall through to vanilla.
        if (index >= 52 && index < 52 + ExpandedInventory.rows(player) * 9) {
            class_1799 returnValue = stack.method_7972();
            if (!this.method_7616(stack, 9, 45, false)) { cir.setReturnValue(class_1799.field_8037); return; }
            source.method_7673(stack);
            source.method_7668();
            cir.setReturnValue(returnValue);
        }
    }

    /**
     * Runs after vanilla's method_7601 and only adds a second attempt; it never undoes what
     * vanilla moved.
     */
    @Inject(method = "method_7601", at = @At("RETURN"), cancellable = true)
    private void obdeza$quickMoveIntoExpanded(class_1657 player, int index, CallbackInfoReturnable<class_1799> cir) {
        // Only indices 9 to 44 qualify, and only when vanilla's returned stack passes method_7960.
        // Equipment and expanded sources never reach this check.
        if (index < 9 || index >= 45 || !cir.getReturnValue().method_7960()) return;
        class_1735 source = this.field_7761.get(index);
        if (!source.method_7681()) return;
        class_1799 stack = source.method_7677();
        class_1799 copy = stack.method_7972();
        // With zero unlocked rows the range 52 to 52 would be empty, so the merge is skipped.
        // Otherwise the target runs from 52 to the last unlocked expanded slot. If the merge
        // fails, vanilla's result is left in place.
        if (ExpandedInventory.rows(player) != 0 && this.method_7616(stack, 52, 52 + ExpandedInventory.rows(player) * 9, false)) {
            source.method_7673(stack);
            source.method_7668();
            cir.setReturnValue(copy);
        }
    }
}
