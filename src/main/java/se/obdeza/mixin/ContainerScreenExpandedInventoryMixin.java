/*
 * Grows container screens to show extra-inventory rows, or draws those rows in a side panel that
 * sends clicks to the server. At the start of init, the screen finds ExpandedInventoryContainer
 * slots in the menu, takes the player's row count and raises field_2779. At the return of init, it
 * moves those slots below the saved base height. The enlarged area is drawn right after the parent
 * class_437 render call. The side panel is drawn at the render tail and takes press, release and
 * drag events while obdeza$sidePressedButton holds the pressing button. For class_481 screens,
 * obdeza$refreshCreativeRows recomputes rows, slot positions and field_2800 instead.
 */
package se.obdeza.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.client.ExpandedSidePanelAccess;
import se.obdeza.gameplay.ExpandedInventory;
import se.obdeza.gameplay.ExpandedInventoryClickPayload;
import se.obdeza.gameplay.ExpandedInventoryContainer;

// Two halves: menus that carry extra-inventory slots get a taller container screen;
// other non-vanilla menus get the extra inventory in a small panel beside the GUI.
@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public abstract class ContainerScreenExpandedInventoryMixin implements ExpandedSidePanelAccess {
    /**
     * Each slot background, in both the enlarged area and the side panel, is drawn from this
     * texture as an 18x18 region at u 7, v 17.
     */
    @Unique
    private static final class_2960 OBDEZA$VANILLA_CHEST =
            class_2960.method_60656("textures/gui/container/generic_54.png");

    /**
     * Going by their use here: field_2797's slot list field_7761 is scanned for extra slots,
     * field_2776 and field_2800 are the left and top offsets for drawing, field_2792 is the drawn
     * width, and field_2779 is the height this mixin enlarges.
     */
    @Shadow protected class_1703 field_2797;
    @Shadow protected int field_2792;
    @Shadow protected int field_2779;
    @Shadow protected int field_2776;
    @Shadow protected int field_2800;

    /**
     * Height before any enlargement, captured only on the first init (-1 means not yet captured),
     * so repeated init calls add rows to the original height instead of stacking them.
     */
    @Unique
    private int obdeza$baseHeight = -1;
    /**
     * Extra rows shown in the enlarged screen; 0 makes the draw and reposition hooks return early.
     */
    @Unique
    private int obdeza$expandedRows;

    @Inject(method = "method_25426", at = @At("HEAD"))
    private void obdeza$sizeExpandedInventory(CallbackInfo ci) {
        // Clears a pressed-button latch left over from earlier, so a stale value cannot swallow a
        // later release or drag.
        obdeza$sidePressedButton = -1;
        // class_490 screens never get the enlarged area; rows stay 0, so the other hooks skip
        // them.
        if ((Object) this instanceof class_490) {
            obdeza$expandedRows = 0;
            return;
        }
        if (obdeza$baseHeight < 0) {
            obdeza$baseHeight = this.field_2779;
        }
        obdeza$expandedRows = 0;
        // One extra slot is enough: rows then come from the player's ExpandedInventory row count,
        // not from counting slots.
        for (var slot : this.field_2797.field_7761) {
            if (slot.field_7871 instanceof ExpandedInventoryContainer) {
                obdeza$expandedRows = ExpandedInventory.rows(class_310.method_1551().field_1724);
                break;
            }
        }
        if (obdeza$expandedRows > 0) {
            // The rest of init then sees the new height, for example base 166 with 3 rows gives
            // 166 + 24 + 54 = 244.
            this.field_2779 = obdeza$baseHeight + 24 + obdeza$expandedRows * 18;
        }
    }

    /**
     * class_481 screens take the creative layout path instead of this one.
     */
    @Inject(method = "method_25426", at = @At("RETURN"))
    private void obdeza$positionExpandedInventory(CallbackInfo ci) {
        if ((Object) this instanceof class_481) {
            obdeza$refreshCreativeRows();
            return;
        }
        if (obdeza$expandedRows == 0) {
            return;
        }
        // Only y changes and x stays as the menu set it; the row comes from method_34266 / 9, so
        // index 10 lands at baseHeight + 17 + 18.
        for (var slot : this.field_2797.field_7761) {
            if (slot.field_7871 instanceof ExpandedInventoryContainer) {
                ((SlotPositionAccessor) slot).obdeza$setY(
                        obdeza$baseHeight + 17 + (slot.method_34266() / 9) * 18);
            }
        }
    }

    @Inject(method = "method_25394", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_437;method_25394(Lnet/minecraft/class_332;IIF)V", shift = At.Shift.AFTER))
    private void obdeza$drawExpandedInventory(class_332 graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (obdeza$expandedRows == 0) {
            return;
        }
        // Label and grid line up with the first extra slot's field_7873; if no extra slot is
        // found, left stays 0.
        int left = 0;
        for (var slot : this.field_2797.field_7761) {
            if (slot.field_7871 instanceof ExpandedInventoryContainer) {
                left = slot.field_7873;
                break;
            }
        }
        // The area begins at the base height below the top offset and spans a 24-pixel header plus
        // 18 pixels per row.
        int y = this.field_2800 + obdeza$baseHeight;
        // Fill takes two corners while the outline on the next line takes width and height, so
        // both cover the same rectangle.
        graphics.method_25294(this.field_2776, y, this.field_2776 + this.field_2792, y + 24 + obdeza$expandedRows * 18, 0xFFC6C6C6);
        graphics.method_49601(this.field_2776, y, this.field_2792, 24 + obdeza$expandedRows * 18, 0xFF373737);
        graphics.method_51433(class_310.method_1551().field_1772, "Extra inventory", this.field_2776 + left, y + 4, 0xFF404040, false);
        for (int row = 0; row < obdeza$expandedRows; row++) {
            for (int column = 0; column < 9; column++) {
                int x = this.field_2776 + left + column * 18;
                int slotY = y + 17 + row * 18;
                // Each frame is drawn one pixel up and left of the slot's 16x16 item position.
                graphics.method_25302(OBDEZA$VANILLA_CHEST, x - 1, slotY - 1, 7, 17, 18, 18);
            }
        }
    }

    /**
     * Lays extra slots out in a nine-wide grid at x = 9 + column * 18, resizes field_2779 and
     * re-centres field_2800 against field_22790. It runs at the return of init and after each tab
     * change.
     */
    @Override
    public void obdeza$refreshCreativeRows() {
        if (!((Object) this instanceof class_481)) {
            return;
        }
        // Captured once, so calls after a tab change grow from the original height.
        if (obdeza$baseHeight < 0) {
            obdeza$baseHeight = this.field_2779;
        }
        obdeza$expandedRows = 0;
        // Counts only extra slots, so the grid ignores where they sit in the full list; the
        // eleventh one (index 10) goes to x 27 in row 1.
        int extraIndex = 0;
        for (var slot : this.field_2797.field_7761) {
            if (slot.field_7871 instanceof ExpandedInventoryContainer) {
                obdeza$expandedRows = ExpandedInventory.rows(class_310.method_1551().field_1724);
                ((SlotPositionAccessor) slot).obdeza$setX(9 + (extraIndex % 9) * 18);
                ((SlotPositionAccessor) slot).obdeza$setY(obdeza$baseHeight + 17 + (extraIndex / 9) * 18);
                extraIndex++;
            }
        }

        // With no extra slots found, the height returns to the base.
        this.field_2779 = obdeza$baseHeight + (obdeza$expandedRows > 0 ? 24 + 18 * obdeza$expandedRows : 0);
        // Example: field_22790 300 and height 244 give a top of (300 - 244) / 2 = 28.
        this.field_2800 = (((class_437) (Object) this).field_22790 - this.field_2779) / 2;
        // Every class_342 child is moved to 6 below the new top so it follows the re-centred
        // layout.
        for (var child : ((class_437) (Object) this).method_25396()) {
            if (child instanceof class_342 box) {
                box.method_46419(this.field_2800 + 6);
            }
        }
    }

    /**
     * Also requires a live player with a nonzero row count, and rejects menus by class name when
     * it starts with net.minecraft. or se.obdeza.
     */
    @Unique private boolean obdeza$sidePanelMode() {
        // Menus whose slots already include the extra inventory show it themselves; the panel is
        // only for non-vanilla menus without those slots.
        return !((Object) this instanceof class_490)
                && !((Object) this instanceof class_481)
                && class_310.method_1551().field_1724 != null
                && ExpandedInventory.rows(class_310.method_1551().field_1724) != 0
                && field_2797.field_7761.stream().noneMatch(slot -> slot.field_7871 instanceof ExpandedInventoryContainer)
                && !field_2797.getClass().getName().startsWith("net.minecraft.")
                && !field_2797.getClass().getName().startsWith("se.obdeza.");
    }
    /**
     * Button (0 or 1) whose press the panel consumed, or -1; release and drag for that button are
     * swallowed until the release arrives.
     */
    @Unique private int obdeza$sidePressedButton = -1;
    /**
     * Nine columns when a 176-wide panel fits right of the GUI or left of it, each with a 5-pixel
     * gap and a 4-pixel screen margin; otherwise three.
     */
    @Unique private int obdeza$sideColumns() {
        var self = (class_437) (Object) this;
        boolean outside = this.field_2776 + this.field_2792 + 5 + 176 <= self.field_22789 - 4;
        boolean inside = this.field_2776 - (14 + 9 * 18) - 5 >= 4;
        return outside || inside ? 9 : 3;
    }

    /**
     * 14 pixels of padding plus 18 per column: 176 for nine columns, 68 for three.
     */
    @Unique private int obdeza$sideWidth() {
        return 14 + 18 * obdeza$sideColumns();
    }

    /**
     * A 24-pixel header plus the rounded-up row count; 2 rows make 18 slots, which in three
     * columns is (18 + 2) / 3 = 6 rows, so 132.
     */
    @Unique private int obdeza$sideHeight() {
        int count = ExpandedInventory.rows(class_310.method_1551().field_1724) * 9;
        return 24 + 18 * ((count + obdeza$sideColumns() - 1) / obdeza$sideColumns());
    }

    /**
     * Tries the right side first, then the left; -1 means neither keeps the 4-pixel margin, and
     * drawing and clicks then return early.
     */
    @Unique private int obdeza$sideX() {
        var self = (class_437) (Object) this;
        int width = obdeza$sideWidth();
        int right = this.field_2776 + this.field_2792 + 5;
        if (right + width <= self.field_22789 - 4) {
            return right;
        }
        int left = this.field_2776 - width - 5;
        return left >= 4 ? left : -1;
    }

    /**
     * Aligns with field_2800 but clamps into the screen with a 4-pixel margin; when the panel is
     * taller than the screen, the outer max gives 4.
     */
    @Unique private int obdeza$sideY() {
        var self = (class_437) (Object) this;
        int panelHeight = obdeza$sideHeight();
        return Math.max(4, Math.min(this.field_2800, self.field_22790 - panelHeight - 4));
    }

    /**
     * Slot origin is sideX + 8 + column * 18, plus 8 to reach the centre of the 16-pixel item.
     */
    @Override public int obdeza$sideSlotX(int slot) {
        return obdeza$sideX() + 8 + ((slot % obdeza$sideColumns()) * 18) + 8;
    }

    /**
     * Rows start 20 below the panel top, plus 8 for the item centre.
     */
    @Override public int obdeza$sideSlotY(int slot) {
        return obdeza$sideY() + 20 + ((slot / obdeza$sideColumns()) * 18) + 8;
    }

    @Inject(method = "method_25394", at = @At("TAIL"))
    private void obdeza$drawSideInventory(class_332 graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (!obdeza$sidePanelMode()) return;
        int x = obdeza$sideX();
        if (x < 0) return;
        int y = obdeza$sideY();
        int rows = ExpandedInventory.rows(class_310.method_1551().field_1724);
        int columns = obdeza$sideColumns();
        // When clamped at y = 4 the panel can still overrun the bottom margin, and then it is not
        // drawn.
        if (y + obdeza$sideHeight() > ((class_437) (Object) this).field_22790 - 4) return;
        graphics.method_25294(x, y, x + obdeza$sideWidth(), y + obdeza$sideHeight(), 0xFFC6C6C6);
        graphics.method_49601(x, y, obdeza$sideWidth(), obdeza$sideHeight(), 0xFF373737);
        graphics.method_51433(class_310.method_1551().field_1772, columns == 9 ? "Extra inventory" : "Extra", x + 8, y + 5, 0xFF404040, false);
        // The item under the cursor is remembered so its tooltip can be drawn after all slots.
        class_1799 hovered = class_1799.field_8037;
        for (int slot = 0; slot < rows * 9; slot++) {
            int sx = x + 8 + (slot % columns) * 18;
            int sy = y + 20 + (slot / columns) * 18;
            graphics.method_25302(OBDEZA$VANILLA_CHEST, sx - 1, sy - 1, 7, 17, 18, 18);
            // Stacks are read from the client's ExpandedInventory on every frame.
            var stack = ExpandedInventory.get(class_310.method_1551().field_1724, slot);
            if (!stack.method_7960()) {
                graphics.method_51427(stack, sx, sy);
                graphics.method_51431(class_310.method_1551().field_1772, stack, sx, sy);
                // The hover test covers only the 16x16 item area, not the frame.
                if (mouseX >= sx && mouseX < sx + 16 && mouseY >= sy && mouseY < sy + 16) hovered = stack;
            }
        }
        // A carried stack over the panel is redrawn centred on the cursor, and in that case no
        // tooltip is drawn.
        class_1799 carried = field_2797.method_34255();
        if (!carried.method_7960() && mouseX >= x && mouseX < x + obdeza$sideWidth() && mouseY >= y && mouseY < y + obdeza$sideHeight()) {
            graphics.method_51427(carried, mouseX - 8, mouseY - 8);
            graphics.method_51431(class_310.method_1551().field_1772, carried, mouseX - 8, mouseY - 8);
        } else if (!hovered.method_7960()) {
            graphics.method_51446(class_310.method_1551().field_1772, hovered, mouseX, mouseY);
        }
    }

    /**
     * Left and right presses inside the panel go to the server as a click payload; the menu does
     * not handle them locally.
     */
    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void obdeza$clickSideInventory(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        if (!obdeza$sidePanelMode() || (button != 0 && button != 1)) return;
        int x = obdeza$sideX();
        if (x < 0) return;
        int y = obdeza$sideY();
        int rows = ExpandedInventory.rows(class_310.method_1551().field_1724);
        int columns = obdeza$sideColumns();
        if (y + obdeza$sideHeight() > ((class_437) (Object) this).field_22790 - 4) return;
        if (mouseX < x || mouseX >= x + obdeza$sideWidth() || mouseY < y || mouseY >= y + obdeza$sideHeight()) return;
        // Division truncates toward zero, so the left and top margins also give 0; the checks on x
        // + 8 and y + 20 reject them. Example: mouseX = x + 48 gives column 40 / 18 = 2.
        int col = ((int) mouseX - x - 8) / 18;
        int row = ((int) mouseY - y - 20) / 18;
        int slot = row * columns + col;
        if (mouseX >= x + 8 && mouseX < x + 8 + columns * 18 && mouseY >= y + 20 && col >= 0 && col < columns && slot >= 0 && slot < rows * 9) {
            // Sends the menu's field_7763, the slot index, the button and the
            // class_437.method_25442 result.
            ClientPlayNetworking.send(new ExpandedInventoryClickPayload(field_2797.field_7763, slot, button, class_437.method_25442()));
        }
        // Consume every click inside the panel, margins included, so vanilla does not handle it
        // as a click outside the GUI.
        obdeza$sidePressedButton = button;
        cir.setReturnValue(true);
    }

    @Inject(method = "method_25406", at = @At("HEAD"), cancellable = true)
    private void obdeza$releaseSideInventory(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Only the release of the latched button is consumed, and this clears the latch.
        if (button == obdeza$sidePressedButton) {
            obdeza$sidePressedButton = -1;
            cir.setReturnValue(true);
        }
    }

    /**
     * Drags with the latched button are swallowed because the menu never handled the press that
     * started them.
     */
    @Inject(method = "method_25403", at = @At("HEAD"), cancellable = true)
    private void obdeza$dragSideInventory(double mouseX, double mouseY, int button, double dragX, double dragY, CallbackInfoReturnable<Boolean> cir) {
        if (button == obdeza$sidePressedButton) {
            cir.setReturnValue(true);
        }
    }
}
