/*
 * Draws the client-side panel for a disk imprinter menu. It shows three machine slots, a progress
 * bar toward the selected upgrade, network status, an energy bar, a scrollable list of material
 * costs and the player inventory grid. Every frame the background pass reads recipe, progress,
 * energy and per-cost supply figures from the menu, so the screen keeps none of them except the
 * scroll offset. The mouse wheel handler sets that offset and drawing clamps it again. The
 * return-materials button sends button id 0 to the server and is enabled or disabled just before
 * each render.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_7919;

import se.obdeza.storage.DiskImprinterBlockEntity;
import se.obdeza.storage.DiskImprinterMenu;
import se.obdeza.storage.DiskUpgradeRecipes;

@Environment(EnvType.CLIENT)
public final class DiskImprinterScreen extends class_465<DiskImprinterMenu> {
    private static final class_2960 SLOTS = class_2960.method_60656("textures/gui/container/generic_54.png");
    /**
     * Kept so render can switch whether the button accepts clicks.
     */
    private class_4185 refund;
    /**
     * Index of the first cost row shown; it stays between 0 and the cost count minus 8, so with
     * eight or fewer costs it is 0.
     */
    private int materialOffset;

    public DiskImprinterScreen(DiskImprinterMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        // The panel is 228 wide and 350 tall, matching the frame drawn in the background pass.
        field_2792 = 228;
        field_2779 = 350;
        // Moves the default label positions far outside the visible area.
        field_25269 = -1000;
        field_25267 = -1000;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The click sends button id 0 with the menu's sync id to the server; what returning
        // materials does is decided there.
        refund = method_37063(class_4185.method_46430(class_2561.method_43470("Return materials"),
                        button -> field_22787.field_1761.method_2900(field_2797.field_7763, 0))
                .method_46434(field_2776 + 67, field_2800 + 227, 112, 18)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Returns this disk's supplied materials through the output slot / pipes.")))
                .method_46431());
    }

    private void text(class_332 graphics, String message, int x, int y, int color) {
        // Coordinates are relative to the panel's top-left corner, and text is drawn without
        // shadow.
        graphics.method_51433(field_22793, message, field_2776 + x, field_2800 + y, color, false);
    }

    private void slot(class_332 graphics, int x, int y) {
        // Copies an 18 by 18 slot frame from the chest texture at u 7, v 17, placed one pixel up
        // and left so x, y is where the 16 by 16 item sits inside it.
        graphics.method_25302(SLOTS, field_2776 + x - 1, field_2800 + y - 1, 7, 17, 18, 18);
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        int x = field_2776;
        int y = field_2800;
        // Flat grey body, then 2 px light top and left edges and dark right and bottom edges for a
        // raised look.
        graphics.method_25294(x, y, x + 228, y + 350, 0xFFC6C6C6);
        graphics.method_25294(x, y, x + 228, y + 2, 0xFFFFFFFF);
        graphics.method_25294(x, y, x + 2, y + 350, 0xFFFFFFFF);
        graphics.method_25294(x + 226, y, x + 228, y + 350, 0xFF555555);
        graphics.method_25294(x, y + 348, x + 228, y + 350, 0xFF555555);
        graphics.method_25294(x + 7, y + 6, x + 221, y + 25, 0xFF302A38);
        text(graphics, "Disk Imprinter", 13, 12, 0xFFF1E9F6);

        slot(graphics, 27, 34);
        slot(graphics, 183, 34);
        slot(graphics, 105, 67);
        DiskUpgradeRecipes.Recipe r = field_2797.recipe();
        // Clamped again because the recipe can change between frames to one with fewer costs; e.g.
        // with 12 costs the largest offset is 4, and with no recipe the offset drops to 0.
        materialOffset = Math.min(materialOffset, r == null ? 0 : Math.max(0, r.costs().size() - 8));
        // With no recipe a 200-tick scale is used, so the bar still has a divisor.
        int max = r == null ? 200 : r.ticks();
        graphics.method_25294(x + 57, y + 38, x + 172, y + 47, 0xFF343038);
        // Fill width is progress scaled to 111 px and capped there; e.g. progress 100 of 200 ticks
        // gives 55 px.
        graphics.method_25294(x + 59, y + 40, x + 59 + Math.min(111, field_2797.progress() * 111 / max), y + 45, 0xFFB56AEB);
        text(graphics, r == null ? "Insert a disk" : r.output().method_7964().getString(), 57, 53, 0xFF404040);

        text(graphics, "Materials", 25, 72, 0xFF404040);
        text(graphics, field_2797.connected() ? "Online" : "No network", 143, 72, field_2797.connected() ? 0xFF267B31 : 0xFF9A3232);
        text(graphics, "RF " + field_2797.energy() + " / 100k", 25, 89, 0xFF705127);
        graphics.method_25294(x + 25, y + 101, x + 203, y + 105, 0xFF555555);
        // Fill is energy scaled to 178 px against CAPACITY, so half capacity gives 89 px.
        graphics.method_25294(x + 25, y + 101, x + 25 + field_2797.energy() * 178 / DiskImprinterBlockEntity.CAPACITY, y + 105, 0xFFE69636);

        if (r != null) {
            // Shows at most eight costs, starting at the scroll offset.
            for (int i = materialOffset; i < Math.min(r.costs().size(), materialOffset + 8); i++) {
                DiskUpgradeRecipes.Cost cost = r.costs().get(i);
                // Rows are 14 px apart from y 110, counted from the first visible row, not from
                // cost 0.
                int yy = 110 + (i - materialOffset) * 14;
                class_1799 icon = cost.display();
                // The push/pop pair keeps the translate and the 0.75 scale confined to this icon,
                // so later text and slots draw at normal size.
                graphics.method_51448().method_22903();
                graphics.method_51448().method_46416(x + 13, y + yy, 0);
                graphics.method_51448().method_22905(0.75f, 0.75f, 1f);
                graphics.method_51427(icon, 0, 0);
                graphics.method_51448().method_22909();
                // Log costs get a generic label instead of the display item's name, and names are
                // trimmed to 94 px so they stay clear of the count column.
                String name = cost.logs() ? "Logs" : icon.method_7964().getString();
                text(graphics, field_22793.method_27523(name, 94), 29, yy + 2, 0xFF404040);
                // supplied takes the absolute cost index i, so scrolling does not change which
                // count belongs to which cost.
                String suppliedText = field_2797.supplied(i) + " / " + cost.count();
                // Right-aligned so the text ends at x 213; it turns green once the supplied amount
                // reaches the required count.
                text(graphics, suppliedText, 213 - field_22793.method_1727(suppliedText), yy + 2,
                        field_2797.supplied(i) >= cost.count() ? 0xFF267B31 : 0xFF404040);
            }
        } else {
            text(graphics, field_2797.refunding() ? "Returning materials..." : "1k → 5k → ... → 100m", 25, 122, 0xFF555555);
            text(graphics, "Stored items stay on the disk.", 25, 140, 0xFF555555);
        }
        if (r != null && r.costs().size() > 8) {
            // Thumb length is the 112 px track times 8 visible rows divided by the cost count;
            // e.g. 16 costs give a 56 px thumb.
            int thumb = 896 / r.costs().size();
            // The offset maps linearly onto the free track; with 16 costs and offset 8 the thumb
            // starts at 166 and ends at the track bottom, 222.
            int scrollY = 110 + (112 - thumb) * materialOffset / (r.costs().size() - 8);
            graphics.method_25294(x + 218, y + 110, x + 223, y + 222, 0xFF555555);
            graphics.method_25294(x + 218, y + scrollY, x + 223, y + scrollY + thumb, 0xFFAB9AAF);
        }
        text(graphics, "Inventory", 32, 255, 0xFF404040);
        // Three rows of nine main-inventory slot frames, then the hotbar row 4 px lower than a
        // fourth row would sit.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                slot(graphics, 33 + col * 18, 267 + row * 18);
            }
        }
        for (int col = 0; col < 9; col++) {
            slot(graphics, 33 + col * 18, 325);
        }
    }

    @Override
    public boolean method_25401(double x, double y, double horizontal, double vertical) {
        DiskUpgradeRecipes.Recipe r = field_2797.recipe();
        // The list scrolls only while a recipe is shown and only when the wheel moves over the
        // material band, y 110 to 222, across the full panel width.
        if (r != null && x >= field_2776 && x < field_2776 + field_2792
                && y >= field_2800 + 110 && y < field_2800 + 222) {
            // Scrolling up (a positive vertical amount) moves one row toward the start; the result
            // is clamped to 0 through costs minus 8, and the event is consumed even when nothing
            // moves.
            materialOffset = Math.max(0, Math.min(Math.max(0, r.costs().size() - 8),
                    materialOffset - (int) Math.signum(vertical)));
            return true;
        }
        return super.method_25401(x, y, horizontal, vertical);
    }

    /**
     * Left empty so the default title and inventory labels are not drawn; the background pass
     * draws its own heading.
     */
    @Override
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Set before the widgets render so the button shows its current state: usable only while a
        // disk recipe is present and no return is already running.
        refund.field_22763 = field_2797.recipe() != null && !field_2797.refunding();
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        // Hover tooltips are drawn last so they sit above slots and widgets.
        method_2380(graphics, mouseX, mouseY);
    }
}
