/*
 * Extends the player inventory screen (class_490) to hold extra inventory rows and adds equipment
 * controls. At the head of method_25426 it sets the panel width to 176 and grows the height by 18
 * per expanded row. After method_25426 returns, it moves the panel down if it sits too high, moves
 * the hotbar slots below the added rows, and adds four armor-visibility buttons and an
 * equipment-panel toggle. Each method_25394 pass pins those controls, the recipe-book button and
 * any ObdezaInventoryTab widgets back to the panel's current origin. method_2389 draws the extra
 * rows and, when open, the side panel, whose open flag is mirrored into EquipmentPanelState.
 */
package se.obdeza.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1723;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_344;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_485;
import net.minecraft.class_490;
import net.minecraft.class_746;
import net.minecraft.class_7919;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.obdeza.client.widget.ObdezaInventoryTab;
import se.obdeza.gameplay.ArmorVisibility;
import se.obdeza.gameplay.EquipmentPanelState;
import se.obdeza.gameplay.ExpandedInventory;

@Environment(EnvType.CLIENT)
@Mixin(class_490.class)
public abstract class InventoryScreenMixin extends class_485<class_1723> {
    /**
     * Vanilla inventory background; the extra rows are drawn by reusing strips of this texture in
     * obdeza$drawEquipmentPanel.
     */
    @Unique
    private static final class_2960 OBDEZA$INVENTORY_TEXTURE = class_2960.method_60656("textures/gui/container/inventory.png");

    /**
     * Whether the side equipment panel is shown. It is reset to false on each initialisation and
     * written to EquipmentPanelState on every change.
     */
    @Unique
    private boolean obdeza$equipmentOpen;
    /**
     * One button per armor slot, where index i matches ArmorVisibility.SLOTS[i] and the
     * helmet-to-boots tooltip names. Entries stay null until the RETURN hook fills them, which is
     * why the render hook checks for null.
     */
    @Unique
    private final class_4185[] obdeza$armorButtons = new class_4185[4];

    protected InventoryScreenMixin(class_1723 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
    }

    @Inject(method = "method_25426", at = @At("HEAD"))
    private void obdeza$expandInventoryHeight(CallbackInfo ci) {
        this.field_2792 = 176;
        // Each expanded row adds 18 pixels, so 2 rows give 166 + 36 = 202. The size is set at HEAD
        // so that the rest of method_25426 works with it.
        this.field_2779 = 166 + ExpandedInventory.rows(class_310.method_1551().field_1724) * 18;
    }

    @Inject(method = "method_25426", at = @At("RETURN"))
    private void obdeza$equipmentButton(CallbackInfo ci) {
        // Keep the whole panel — recipe-book button included — on screen.
        if (this.field_2800 < 24) {
            // Moves the panel to y=24, which leaves room for the tabs placed 24 pixels above it,
            // and moves every widget already added by the same amount. For example, a top of 10
            // gives a delta of 14.
            int delta = 24 - this.field_2800;
            this.field_2800 = 24;
            for (class_364 child : this.method_25396()) {
                if (child instanceof class_339 widget) {
                    widget.method_46419(widget.method_46427() + delta);
                }
            }
        }
        // Places the recipe-book button 61 below the panel top, the same y the render hook keeps
        // it at.
        for (class_364 child : this.method_25396()) {
            if (child instanceof class_344 button) {
                button.method_46419(this.field_2800 + 61);
            }
        }

        // The hotbar normally sits at 142, and each extra row moves it 18 further down, so 1 row
        // puts it at 160. Menu slots 36 to 44 are the nine hotbar slots, and they are moved
        // through the SlotPositionAccessor cast.
        int hotbarY = 142 + ExpandedInventory.rows(class_310.method_1551().field_1724) * 18;
        for (int index = 36; index < 45; index++) {
            ((SlotPositionAccessor) this.field_2797.field_7761.get(index)).obdeza$setY(hotbarY);
        }

        for (int i = 0; i < 4; i++) {
            // Copies the index into an effectively final local, so each lambda sends its own slot
            // and not the loop counter.
            int slot = i;
            // A click only sends ArmorVisibility.Toggle. The label and tooltip are rebuilt every
            // frame from ArmorVisibility.hidden and are not set here.
            this.obdeza$armorButtons[i] = this.method_37063(class_4185.method_46430(class_2561.method_43470("+"), button -> {
                ClientPlayNetworking.send(new ArmorVisibility.Toggle(slot));
            }).method_46434(this.field_2776, this.field_2800 + 12 + i * 18, 7, 9).method_46431());
        }

        // Starts closed on every initialisation and clears the shared state with it, so both agree
        // from the first frame.
        this.obdeza$equipmentOpen = false;
        EquipmentPanelState.setOpen(false);
        this.method_37063(class_4185.method_46430(class_2561.method_43470("≡"), button -> {
            this.obdeza$equipmentOpen = !this.obdeza$equipmentOpen;
            EquipmentPanelState.setOpen(this.obdeza$equipmentOpen);
            // The label also acts as state: the render hook finds this button by matching "≡" or
            // "×", so changing either text stops it being re-pinned.
            button.method_25355(class_2561.method_43470(this.obdeza$equipmentOpen ? "×" : "≡"));
        }).method_46434(this.field_2776 + 76, this.field_2800 + 7, 18, 18)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Extra equipment"))).method_46431());
    }

    /**
     * Runs before each draw and recomputes positions from field_2776 and field_2800, so the
     * controls follow the panel if its origin changes after initialisation.
     */
    @Inject(method = "method_25394", at = @At("HEAD"))
    private void obdeza$keepControlsWithInventory(net.minecraft.class_332 graphics, int mouseX, int mouseY,
            float partialTick, CallbackInfo ci) {
        for (int i = 0; i < 4; i++) {
            class_4185 button = this.obdeza$armorButtons[i];
            if (button != null) {
                button.method_46421(this.field_2776);
                button.method_46419(this.field_2800 + 12 + i * 18);
                // The tooltip name is taken from the same index i, so the helmet, chestplate,
                // leggings, boots order must match ArmorVisibility.SLOTS.
                boolean hidden = ArmorVisibility.hidden(class_310.method_1551().field_1724, ArmorVisibility.SLOTS[i]);
                button.method_25355(class_2561.method_43470(hidden ? "-" : "+"));
                button.method_47400(class_7919.method_47407(class_2561.method_43470(
                        (hidden ? "Show " : "Hide ") + new String[] {"helmet", "chestplate", "leggings", "boots"}[i]
                                + " (visual only)")));
            }
        }
        // Lay the screen-owned tabs out left to right just above the panel.
        int tabX = this.field_2776;
        for (class_364 child : this.method_25396()) {
            if (child instanceof class_344 button) {
                // Pin the recipe-book button beside the player preview.
                button.method_46421(this.field_2776 + 104);
                button.method_46419(this.field_2800 + 61);
            } else if (child instanceof ObdezaInventoryTab widget) {
                widget.method_46421(tabX);
                // Each tab starts where the previous one ended, so two tabs 26 wide land at left
                // and left + 26.
                tabX += widget.method_25368();
                widget.method_46419(this.field_2800 - 24);
            } else if (child instanceof class_4185 button && (button.method_25369().getString().equals("≡")
                    || button.method_25369().getString().equals("×"))) {
                button.method_46421(this.field_2776 + 76);
            }
        }
    }

    /**
     * Runs after the base background is drawn. It adds the extra rows and then, only when the
     * panel is open, the equipment panel.
     */
    @Inject(method = "method_2389", at = @At("TAIL"))
    private void obdeza$drawEquipmentPanel(net.minecraft.class_332 graphics, float partialTick, int mouseX,
            int mouseY, CallbackInfo ci) {
        int extraHeight = ExpandedInventory.rows(class_310.method_1551().field_1724) * 18;
        if (extraHeight > 0) {
            // The slot-row strip starting at v=83 is stretched over the added height, then the
            // 4-pixel gap and the 25-pixel hotbar strip are redrawn below it. With 1 row, split is
            // 155, the gap covers 155 to 159 and the hotbar covers 159 to 184, which is 166 + 18.
            int split = 137 + extraHeight;
            graphics.method_25302(OBDEZA$INVENTORY_TEXTURE, this.field_2776, this.field_2800 + 137,
                    0, 83, 176, extraHeight);
            graphics.method_25302(OBDEZA$INVENTORY_TEXTURE, this.field_2776, this.field_2800 + split, 0, 137, 176, 4);
            graphics.method_25302(OBDEZA$INVENTORY_TEXTURE, this.field_2776, this.field_2800 + split + 4, 0, 141, 176, 25);
        }

        if (!this.obdeza$equipmentOpen) {
            return;
        }
        // The panel is 28 wide and ends 2 pixels left of the inventory. It is drawn as an outer
        // fill, a 1-pixel outline and an inner fill inset by 3.
        int panelX = this.field_2776 - 30;
        int panelY = this.field_2800 + 3;
        graphics.method_25294(panelX, panelY, panelX + 28, panelY + 154, 0xF21A151B);
        graphics.method_49601(panelX, panelY, 28, 154, 0xFFFF68B8);
        graphics.method_25294(panelX + 3, panelY + 3, panelX + 25, panelY + 151, 0xFF302631);
        net.minecraft.class_746 player = class_310.method_1551().field_1724;
        // Eight slot frames, 18 apart, start 7 below the top; the last ends at +151, which lines
        // up with the inner fill. The x of left minus 25 puts them 5 pixels inside the panel.
        this.drawSlot(graphics, this.field_2776 - 25, this.field_2800 + 7);
        this.drawSlot(graphics, this.field_2776 - 25, this.field_2800 + 25);
        this.drawSlot(graphics, this.field_2776 - 25, this.field_2800 + 43);
        this.drawSlot(graphics, this.field_2776 - 25, this.field_2800 + 61);
        this.drawSlot(graphics, this.field_2776 - 25, this.field_2800 + 79);
        this.drawSlot(graphics, this.field_2776 - 25, this.field_2800 + 97);
        this.drawSlot(graphics, this.field_2776 - 25, this.field_2800 + 115);
        this.drawSlot(graphics, this.field_2776 - 25, this.field_2800 + 133);
    }

    @Unique
    private void drawSlot(net.minecraft.class_332 graphics, int x, int y) {
        // Draws an 18×18 bevel: dark top and left edges, light bottom and right edges, then two
        // inner fills. Later fills paint over earlier ones, so the order sets the look.
        graphics.method_25294(x, y, x + 18, y + 18, 0xFF8B8B8B);
        graphics.method_25294(x, y, x + 18, y + 1, 0xFF373737);
        graphics.method_25294(x, y, x + 1, y + 18, 0xFF373737);
        graphics.method_25294(x + 17, y, x + 18, y + 18, 0xFFFFFFFF);
        graphics.method_25294(x, y + 17, x + 18, y + 18, 0xFFFFFFFF);
        graphics.method_25294(x + 1, y + 1, x + 17, y + 17, 0xFF555555);
        graphics.method_25294(x + 2, y + 2, x + 16, y + 16, 0xFF8B8B8B);
    }
}
