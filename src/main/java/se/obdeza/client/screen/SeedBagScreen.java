/*
 * Client screen for a seed bag. It shows a 5-column grid of seed slots, a row of planting-area
 * sizes, pickup and filter toggles, and the player inventory. The bag's state is read from
 * `field_2797` every frame, and every button sends a numbered id to the server through
 * `method_2900`, so the server's reply is what changes the highlighted state. A full-panel filter
 * overlay can replace the normal view. While `filter` is true it captures all clicks, scrolls and
 * keys, and `showFilter` swaps which widget group is active. Counts above 64 are drawn shrunk over
 * the slots, and hovering a slot gives the exact count.
 */
package se.obdeza.client.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.BooleanSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4264;
import net.minecraft.class_465;
import net.minecraft.class_6382;
import net.minecraft.class_7919;

import se.obdeza.gameplay.SeedBagData;
import se.obdeza.gameplay.SeedBagMenu;

@Environment(EnvType.CLIENT)
public final class SeedBagScreen extends class_465<SeedBagMenu> {
    private static final class_2960 CHEST =
        class_2960.method_60656("textures/gui/container/generic_54.png");
    private static final int TEXT = 0xFF373037;

    private boolean filter;
    private Choice pickup;
    private int filterRow;
    private final List<class_339> normal = new ArrayList<>();
    private final List<class_339> filterButtons = new ArrayList<>();

    public SeedBagScreen(SeedBagMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        // The panel is 202 by 222. 128 is the y where `method_2388` draws the inventory title.
        field_2792 = 202;
        field_2779 = 222;
        field_25270 = 128;
    }

    @Override protected void method_25426() {
        super.method_25426();
        // Both lists are rebuilt because this method runs again on re-init. Without clearing them,
        // old widgets would keep being toggled.
        normal.clear(); filterButtons.clear();
        // Button ids: 0-19 select a slot, 20-24 the planting area, 25 toggles pickup,
        // 26/27 allow/block all, 100+ toggles a filter entry.
        for (int i = 0; i < SeedBagData.SLOTS; i++) {
            int slot = i;
            // Slot buttons sit in 5 columns, 18 pixels apart, and are highlighted when the bag's
            // active slot matches.
            method_37063(new Choice(field_2776 + 104 + i % 5 * 18, field_2800 + 18 + i / 5 * 18,
                16, 16, Integer.toString(i + 1), () -> field_2797.active() == slot,
                () -> field_22787.field_1761.method_2900(field_2797.field_7763, slot),
                "Select seed slot " + (i + 1)));
        }
        for (int i = 0; i < 5; i++) {
            int areaIndex = i;
            // Sizes go 1, 3, 5, 7, 9, and each button sends id 20 + index.
            int size = 1 + i * 2;
            method_37063(new Choice(field_2776 + 8 + i * 32, field_2800 + 109, 30, 18, size + "x" + size,
                () -> field_2797.size() == size,
                () -> field_22787.field_1761.method_2900(field_2797.field_7763, 20 + areaIndex),
                "Plant " + size + " by " + size + " farmland"));
        }
        // At this point the children are only the slot and area buttons, so these become part of
        // the normal view.
        normal.addAll(method_25396().stream().filter(class_339.class::isInstance)
            .map(class_339.class::cast).toList());
        normal.add(pickup = method_37063(new Choice(field_2776 + 104, field_2800 + 92, 44, 16, "Pickup",
            () -> field_2797.collecting(), () -> action(25), "Automatic pickup: gold = ON, grey = OFF")));
        normal.add(method_37063(new Choice(field_2776 + 150, field_2800 + 92, 42, 16, "Filter",
            () -> false, () -> showFilter(true), "Choose which seeds enter automatically")));
        filterButtons.add(method_37063(new Choice(field_2776 + 8, field_2800 + 194, 56, 18, "Back",
            () -> false, () -> showFilter(false), "Back to seed bag")));
        filterButtons.add(method_37063(new Choice(field_2776 + 70, field_2800 + 194, 58, 18, "All",
            () -> false, () -> action(26), "Allow all seeds")));
        filterButtons.add(method_37063(new Choice(field_2776 + 134, field_2800 + 194, 58, 18, "None",
            () -> false, () -> action(27), "Block all seeds")));
        // Reapplies the current view after re-init, so an open filter stays open.
        showFilter(filter);
    }

    @Override protected void method_2389(class_332 graphics, float partial, int mouseX, int mouseY) {
        graphics.method_25294(field_2776, field_2800, field_2776 + 202, field_2800 + 222, 0xFF373737);
        graphics.method_25294(field_2776 + 1, field_2800 + 1, field_2776 + 200, field_2800 + 220, 0xFFFFFFFF);
        graphics.method_25294(field_2776 + 4, field_2800 + 4, field_2776 + 198, field_2800 + 218, 0xFFC6C6C6);
        // Four 90-wide strips give the 5-column bag grid. The strips below are the 9-wide
        // inventory rows and the hotbar.
        for (int r = 0; r < 4; r++) graphics.method_25302(CHEST, field_2776 + 7, field_2800 + 17 + r * 18, 7, 17, 90, 18);
        for (int r = 0; r < 3; r++) graphics.method_25302(CHEST, field_2776 + 7, field_2800 + 139 + r * 18, 7, 17, 162, 18);
        graphics.method_25302(CHEST, field_2776 + 7, field_2800 + 197, 7, 17, 162, 18);
        graphics.method_25294(field_2776 + 98, field_2800 + 17, field_2776 + 196, field_2800 + 109, 0xFFC6C6C6);
        graphics.method_25294(field_2776 + 7, field_2800 + 90, field_2776 + 100, field_2800 + 109, 0xFFC6C6C6);
        graphics.method_25294(field_2776 + 7, field_2800 + 109, field_2776 + 169, field_2800 + 128, 0xFFC6C6C6);
        int active = field_2797.active();
        if (active >= 0 && active < SeedBagData.SLOTS && field_2797.field_7761.get(active).method_7681()) {
            // `Math.max(1, …)` shows at least 1 for a slot that has an item.
            String selectedCount = "Seeds: " + compact(Math.max(1, field_2797.count(active)));
            graphics.method_51433(field_22793, selectedCount, field_2776 + 8, field_2800 + 97, TEXT, false);
        }
    }

    @Override protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        graphics.method_51439(field_22793, field_22785, 8, 6, TEXT, false);
        graphics.method_51433(field_22793, "Active seed", 105, 6, TEXT, false);
        graphics.method_51439(field_22793, field_29347, 8, field_25270, TEXT, false);
    }

    /**
     * Truncates rather than rounds: 1 500 gives "1k" and 2 499 999 gives "2m". Values from one
     * billion up use "b".
     */
    private static String compact(long count) {
        if (count < 1_000) return Long.toString(count);
        if (count < 1_000_000) return count / 1_000 + "k";
        if (count < 1_000_000_000) return count / 1_000_000 + "m";
        return count / 1_000_000_000 + "b";
    }

    @Override public void method_25394(class_332 graphics, int mouseX, int mouseY, float partial) {
        // The pickup label is refreshed every frame before drawing, so it follows server updates.
        pickup.method_25355(class_2561.method_43470(field_2797.collecting() ? "Pick ON" : "Pick OFF"));
        super.method_25394(graphics, mouseX, mouseY, partial);
        graphics.method_51452();
        graphics.method_51448().method_22903();
        // Pushed forward in z so the count text draws over the item icons.
        graphics.method_51448().method_46416(0, 0, 300);
        for (int i = 0; i < SeedBagData.SLOTS; i++) {
            if (!field_2797.field_7761.get(i).method_7681()) continue;
            if (field_2797.count(i) > 64) {
                int x = field_2776 + 8 + i % 5 * 18;
                int y = field_2800 + 18 + i / 5 * 18;
                String count = compact(Math.max(1, field_2797.count(i)));
                int width = field_22793.method_1727(count);
                // Text wider than the slot is shrunk further: a width of 28 gives a scale of 0.5.
                float scale = Math.min(0.75f, 14f / width);
                graphics.method_51448().method_22903();
                graphics.method_51448().method_46416(x + 16, y + 16 - 8 * scale, 0);
                graphics.method_51448().method_22905(scale, scale, 1);
                // Drawing at -width after the translate right-aligns the text to the slot's right
                // edge, and the y offset puts it at the bottom.
                graphics.method_51433(field_22793, count, -width, 0, 0xFFFFFFFF, false);
                graphics.method_51448().method_22909();
            }
        }
        graphics.method_51452();
        graphics.method_51448().method_22909();
        if (filter) {
            graphics.method_51448().method_22903();
            // At z 500 the overlay covers the slots and the normal widgets drawn by `super`.
            graphics.method_51448().method_46416(0, 0, 500);
            graphics.method_25294(field_2776 + 4, field_2800 + 4, field_2776 + 198, field_2800 + 218, 0xFFC6C6C6);
            graphics.method_51433(field_22793, "Automatic pickup filter", field_2776 + 8, field_2800 + 8, TEXT, false);
            graphics.method_51433(field_22793, "Green = allowed", field_2776 + 8, field_2800 + 23, TEXT, false);
            List<class_1792> items = SeedBagMenu.filterItems();
            // Shows 63 cells, 9 per row for 7 rows, starting `filterRow` rows into the list. Cell
            // 10 with `filterRow` 2 shows item 28.
            for (int cell = 0; cell < 63; cell++) {
                int i = filterRow * 9 + cell;
                if (i >= items.size()) break;
                int x = field_2776 + 20 + cell % 9 * 18;
                int y = field_2800 + 42 + cell / 9 * 20;
                graphics.method_25294(x - 1, y - 1, x + 17, y + 17,
                    field_2797.allowed(i) ? 0xFF65AD51 : 0xFFB95151);
                graphics.method_51427(new class_1799(items.get(i)), x, y);
            }
            // The filter buttons are drawn again inside the overlay, because the overlay covers
            // the copies drawn earlier.
            for (class_339 widget : filterButtons) widget.method_25394(graphics, mouseX, mouseY, partial);
            graphics.method_51448().method_22909();
            int cell = filterCell(mouseX, mouseY);
            if (cell >= 0) graphics.method_51437(field_22793,
                List.of(new class_1799(items.get(cell)).method_7964(),
                    class_2561.method_43470(field_2797.allowed(cell) ? "Allowed — click to block" : "Blocked — click to allow")),
                Optional.empty(), mouseX, mouseY);
            // Returns early so the normal tooltip is not drawn under the filter view.
            return;
        }
        method_2380(graphics, mouseX, mouseY);
    }

    private int filterCell(double x, double y) {
        // `floor` keeps positions left of or above the grid negative. A plain cast would round
        // -0.5 up to 0 and hit cell 0.
        int col = (int) Math.floor((x - field_2776 - 20) / 18);
        int row = (int) Math.floor((y - field_2800 - 42) / 20);
        // Returns an absolute item index that includes the scroll offset, which is why
        // `allowed(cell)` and `action(100 + cell)` can use it directly.
        int i = filterRow * 9 + row * 9 + col;
        return col >= 0 && col < 9 && row >= 0 && row < 7 && i < SeedBagMenu.filterItems().size() ? i : -1;
    }

    @Override public boolean method_25402(double x, double y, int button) {
        if (filter) {
            int cell = filterCell(x, y);
            if (cell >= 0 && button == 0) {
                action(100 + cell);
                return true;
            }
            for (class_339 widget : filterButtons) if (widget.method_25402(x, y, button)) return true;
            // Every click is consumed while the filter is open, so the slots under the overlay are
            // never clicked.
            return true;
        }
        return super.method_25402(x, y, button);
    }

    @Override public boolean method_25401(double x, double y, double horizontal, double vertical) {
        if (filter) {
            // The largest row is ceil(size / 9) - 7, never below 0. With 70 items that is 8 - 7 =
            // 1. Scrolling up (positive `vertical`) lowers `filterRow`.
            filterRow = Math.max(0, Math.min(Math.max(0, (SeedBagMenu.filterItems().size() + 8) / 9 - 7),
                filterRow - (int) Math.signum(vertical)));
            return true;
        }
        return super.method_25401(x, y, horizontal, vertical);
    }

    @Override public boolean method_25403(double x, double y, int button, double dx, double dy) {
        // Drags and releases are swallowed while the filter is open.
        return filter || super.method_25403(x, y, button, dx, dy);
    }

    @Override public boolean method_25406(double x, double y, int button) {
        return filter || super.method_25406(x, y, button);
    }

    @Override public boolean method_25404(int key, int scan, int modifiers) {
        if (filter) {
            // Key 256 closes only the filter view. Every other key is swallowed, so it cannot
            // reach the screen underneath.
            if (key == 256) showFilter(false);
            return true;
        }
        return super.method_25404(key, scan, modifiers);
    }

    @Override protected void method_2380(class_332 graphics, int mouseX, int mouseY) {
        if (filter) return;
        // Bag slots show the item name with the exact count, grouped in the ROOT locale so it
        // looks the same everywhere, for example "12,345 seeds". Other slots fall back to the
        // default tooltip.
        if (field_2787 != null && field_2787.field_7874 < SeedBagData.SLOTS && field_2787.method_7681()) {
            int slot = field_2787.field_7874;
            graphics.method_51438(field_22793,
                class_2561.method_43470(field_2787.method_7677().method_7964().getString() + "  •  "
                    + String.format(Locale.ROOT, "%,d", field_2797.count(slot)) + " seeds"),
                mouseX, mouseY);
        } else super.method_2380(graphics, mouseX, mouseY);
    }

    private void showFilter(boolean value) {
        filter = value;
        // The two groups always get opposite `field_22764` values.
        for (class_339 widget : normal) widget.field_22764 = !value;
        for (class_339 widget : filterButtons) widget.field_22764 = value;
    }

    private void action(int id) { field_22787.field_1761.method_2900(field_2797.field_7763, id); }

    @Environment(EnvType.CLIENT)
    private static final class Choice extends class_4264 {
        private final BooleanSupplier selected;
        private final Runnable action;

        private Choice(int x, int y, int width, int height, String label, BooleanSupplier selected,
                       Runnable action, String tooltip) {
            super(x, y, width, height, class_2561.method_43470(label));
            this.selected = selected;
            this.action = action;
            method_47400(class_7919.method_47407(class_2561.method_43470(tooltip)));
        }

        @Override public void method_25306() { action.run(); }

        @Override protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partial) {
            boolean active = selected.getAsBoolean();
            int x = method_46426(); int y = method_46427();
            int right = x + method_25368(); int bottom = y + method_25364();
            // The border is gold when selected, otherwise the second colour when `method_25367` is
            // true, otherwise grey.
            graphics.method_25294(x, y, right, bottom, active ? 0xFFD99832 : method_25367() ? 0xFFC96CA0 : 0xFF777777);
            graphics.method_25294(x + 1, y + 1, right - 1, bottom - 1, active ? 0xFFF7E9CB : 0xFFE1E1E1);
            String label = method_25369().getString();
            // Centres the label horizontally, and vertically assuming 8-pixel-tall text.
            graphics.method_51433(class_310.method_1551().field_1772, label,
                x + (method_25368() - class_310.method_1551().field_1772.method_1727(label)) / 2,
                y + (method_25364() - 8) / 2, TEXT, false);
        }

        @Override protected void method_47399(class_6382 output) { method_37021(output); }
    }
}
