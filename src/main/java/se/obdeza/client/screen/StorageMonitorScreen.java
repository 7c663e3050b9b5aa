/*
 * Client screen for a storage monitor: a scrollable grid of stored items with their counts, a
 * crafting area, the player's inventory, three buttons and a search box. Server requests other
 * than search go through action(), which sends a numeric id via method_2900: 0 cycles sorting, 1
 * returns crafting ingredients, 2 cycles lights, and 3 and 4 report shift pressed and released.
 * Search text is sent separately as a StorageSearchPayload on every change. Besides widget
 * references, the screen holds only shiftLocked and dragging; offset, sort, light mode and counts
 * are read back from the menu when drawing.
 */
package se.obdeza.client.screen;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_7919;

import se.obdeza.storage.StorageMonitorMenu;
import se.obdeza.storage.StorageSearchPayload;

import yalter.mousetweaks.api.MouseTweaksDisableWheelTweak;

/**
 * Marks the screen for the Mouse Tweaks API so that mod's wheel tweak is disabled here, leaving
 * the wheel to method_25401.
 */
@MouseTweaksDisableWheelTweak
@Environment(EnvType.CLIENT)
public final class StorageMonitorScreen extends class_465<StorageMonitorMenu> {
    private static final class_2960 CHEST = class_2960.method_60656("textures/gui/container/generic_54.png");
    private class_4185 sorting;
    private class_4185 lights;
    private class_342 search;
    /**
     * Last shift state reported to the server; ids 3 and 4 are sent only when it changes.
     */
    private boolean shiftLocked;

    private void syncShift() {
        // Polls the live shift state, so repeated calls each frame send nothing unless shift
        // actually changed.
        boolean held = method_25442();
        if (held != shiftLocked) {
            shiftLocked = held;
            action(held ? 3 : 4);
        }
    }

    @Override
    public boolean method_25404(int key, int scan, int modifiers) {
        // 340 and 344 are GLFW's left and right shift keys; the press is reported before the
        // search box sees the key, so shift state stays current even while typing.
        if ((key == 340 || key == 344) && !shiftLocked) {
            shiftLocked = true;
            action(3);
        }
        // While the search box has focus, every key except Escape (256) stops here when the box
        // takes it or method_20315 is true, so letters that are also screen shortcuts go into the
        // text; Escape still reaches super.
        if (search != null && search.method_25370() && key != 256
                && (search.method_25404(key, scan, modifiers) || search.method_20315())) {
            return true;
        }
        return super.method_25404(key, scan, modifiers);
    }

    @Override
    public boolean method_25400(char c, int modifiers) {
        // Typed characters go to the search box only while it has focus.
        if (search != null && search.method_25370()) {
            return search.method_25400(c, modifiers);
        }
        return super.method_25400(c, modifiers);
    }

    @Override
    public boolean method_16803(int key, int scan, int modifiers) {
        // Releases are caught by re-polling, which sends id 4 once shift is no longer held.
        syncShift();
        return super.method_16803(key, scan, modifiers);
    }

    /**
     * Indexed by lightMode() - 1, so lightMode() is expected to be 1 to 9.
     */
    private static final String[] LIGHT_NAMES = {"RGB pulse", "RGB wave", "Purple", "Blue", "Cyan", "Green",
            "Gold", "Red", "White"};
    private boolean dragging;

    public StorageMonitorScreen(StorageMonitorMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        this.field_2792 = 218;
        this.field_2779 = 346;
        this.field_25269 = 28;
        this.field_25270 = 251;
    }

    private void action(int id) {
        // Every server request shares this path, sent together with the menu's field_7763; nothing
        // is sent while field_22787 or its field_1761 is null.
        if (this.field_22787 != null && this.field_22787.field_1761 != null) {
            this.field_22787.field_1761.method_2900(this.field_2797.field_7763, id);
        }
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The old box's text is read before the box is replaced, so re-running init keeps what the
        // player typed.
        String previous = this.search == null ? "" : this.search.method_1882();
        this.search = this.method_37063(new class_342(this.field_22793, this.field_2776 + 28, this.field_2800 + 6, 162,
                16, class_2561.method_43470("Search storage")));
        this.search.method_1880(100);
        this.search.method_47404(class_2561.method_43470("Search storage..."));
        // Restored before the responder is attached, so restoring does not itself go through the
        // responder.
        this.search.method_1852(previous);
        // Each change sends the full current text with the menu's field_7763; nothing is batched
        // or delayed here.
        this.search.method_1863(value -> ClientPlayNetworking.send(
                new StorageSearchPayload(this.field_2797.field_7763, value)));
        this.search.method_25365(false);
        // Labels set here are replaced on every frame by method_25394 from lightMode() and sort().
        this.lights = this.method_37063(class_4185.method_46430(class_2561.method_43470("1"),
                button -> action(2)).method_46434(this.field_2776 + 7, this.field_2800 + 48, 16, 16).method_46431());
        this.sorting = this.method_37063(class_4185.method_46430(class_2561.method_43470("v"),
                button -> action(0)).method_46434(this.field_2776 + 7, this.field_2800 + 28, 16, 16).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("↑"),
                button -> action(1)).method_46434(this.field_2776 + 86, this.field_2800 + 188, 16, 16)
                .method_46436(class_7919.method_47407(class_2561.method_43470(
                        "Return crafting ingredients to storage"))).method_46431());
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        graphics.method_25294(this.field_2776, this.field_2800, this.field_2776 + 218, this.field_2800 + 346,
                0xFF373737);
        graphics.method_25294(this.field_2776 + 1, this.field_2800 + 1, this.field_2776 + 216, this.field_2800 + 344,
                0xFFFFFFFF);
        graphics.method_25294(this.field_2776 + 4, this.field_2800 + 4, this.field_2776 + 214, this.field_2800 + 342,
                0xFFC6C6C6);
        graphics.method_25294(this.field_2776 + 216, this.field_2800 + 2, this.field_2776 + 218, this.field_2800 + 346,
                0xFF555555);

        // Storage grid: ROWS strips of nine slots (162 px) from y 27.
        for (int r = 0; r < StorageMonitorMenu.ROWS; r++) {
            graphics.method_25302(CHEST, this.field_2776 + 27, this.field_2800 + 27 + r * 18, 7, 17, 162, 18);
        }
        for (int r = 0; r < 3; r++) {
            // 3x3 crafting grid as 54 px strips at y 187, its result slot at (135, 205), then the
            // player's three rows from 261 and the hotbar at 319.
            graphics.method_25302(CHEST, this.field_2776 + 27, this.field_2800 + 187 + r * 18, 7, 17, 54, 18);
        }
        graphics.method_25302(CHEST, this.field_2776 + 135, this.field_2800 + 205, 7, 17, 18, 18);
        for (int r = 0; r < 3; r++) {
            graphics.method_25302(CHEST, this.field_2776 + 27, this.field_2800 + 261 + r * 18, 7, 17, 162, 18);
        }
        graphics.method_25302(CHEST, this.field_2776 + 27, this.field_2800 + 319, 7, 17, 162, 18);

        // Scrollbar track spans x 194–204 and y 27–171; method_25402 uses the same bounds as the
        // drag hit area.
        graphics.method_25294(this.field_2776 + 194, this.field_2800 + 27, this.field_2776 + 204,
                this.field_2800 + 171, 0xFF373737);
        // The thumb top moves over 126 px of the offset range: offset 3 of maxOffset 6 gives y +
        // 91, and the maximum gives y + 154, so the 16 px thumb ends at 170 inside the track.
        // maxOffset 0 is tested first to avoid dividing by zero, which pins the thumb at the top.
        int y = this.field_2800 + 28 + (this.field_2797.maxOffset() == 0
                ? 0 : this.field_2797.offset() * 126 / this.field_2797.maxOffset());
        // A light outline marks a scrollable list; it is grey when maxOffset is 0.
        graphics.method_25294(this.field_2776 + 195, y, this.field_2776 + 203, y + 16,
                this.field_2797.maxOffset() == 0 ? 0xFF777777 : 0xFFEEEEEE);
        graphics.method_25294(this.field_2776 + 196, y + 1, this.field_2776 + 202, y + 15, 0xFFAAAAAA);
        graphics.method_51433(this.field_22793, "→", this.field_2776 + 112, this.field_2800 + 210, 0xFF555555, false);
    }

    @Override
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        // Foreground coordinates are panel-local, unlike method_2389.
        graphics.method_51433(this.field_22793, "Crafting", 28, 176, 0xFF373037, false);
        if (this.field_2797.wireless()) {
            graphics.method_51433(this.field_22793, this.field_2797.tabletEnergy() + " RF",
                    112, 176, 0xFF373037, false);
        }
        graphics.method_51439(this.field_22793, this.field_29347, 28, 251, 0xFF373037, false);

        // Slot i maps to column i % COLUMNS and row i / COLUMNS, 18 px apart from (28, 28).
        for (int i = 0; i < StorageMonitorMenu.DISPLAY; i++) {
            long count = this.field_2797.count(i);
            if (count <= 0) continue;
            // Counts are abbreviated to one decimal: 2340 becomes "2.3k" and 1500000 becomes
            // "1.5M"; Locale.ROOT keeps the decimal point a dot.
            String text = count >= 1_000_000 ? String.format(Locale.ROOT, "%.1fM", count / 1_000_000.0)
                    : count >= 1000 ? String.format(Locale.ROOT, "%.1fk", count / 1000.0) : Long.toString(count);
            // Half size at most, and shrunk further so the text is never wider than 16 px: a 40 px
            // string gets scale 0.4.
            float scale = Math.min(0.5F, 16.0F / this.field_22793.method_1727(text));
            graphics.method_51448().method_22903();
            // Right-aligns the scaled text to the slot's right edge (+16) near its bottom (+12),
            // with z 300 to lift it in front.
            graphics.method_51448().method_46416(28 + (i % StorageMonitorMenu.COLUMNS) * 18 + 16 - this.field_22793.method_1727(text) * scale,
                    28 + (i / StorageMonitorMenu.COLUMNS) * 18 + 12, 300);
            graphics.method_51448().method_22905(scale, scale, 1);
            graphics.method_51433(this.field_22793, text, 0, 0, 0xFFFFFFFF, false);
            // Pops the push above so each count's transform starts from the same state.
            graphics.method_51448().method_22909();
        }
    }

    @Override
    public boolean method_25401(double x, double y, double horizontal, double vertical) {
        // Covers the grid and the scrollbar. Each event moves one row against the wheel's sign,
        // clamped to 0..maxOffset; e.g. offset 2 with an upward notch (vertical > 0) requests 1 as
        // id 1001.
        if (x >= this.field_2776 + 27 && x < this.field_2776 + 205 && y >= this.field_2800 + 27 && y < this.field_2800 + 172) {
            action(1000 + Math.max(0, Math.min(this.field_2797.maxOffset(),
                    this.field_2797.offset() - (int)Math.signum(vertical))));
            return true;
        }
        return super.method_25401(x, y, horizontal, vertical);
    }

    // Action ids from 1000 upwards carry the requested scroll offset.
    private void scroll(double y) {
        // Maps the pointer onto 126 px starting 36 px below the top (the centre of the topmost
        // thumb position), clamped to 0–1 and scaled by maxOffset: with maxOffset 10, a pointer at
        // top + 99 gives 0.5, row 5, id 1005.
        int row = (int) Math.round(Math.max(0, Math.min(1, (y - this.field_2800 - 36.0) / 126.0))
                * this.field_2797.maxOffset());
        action(1000 + row);
    }

    @Override
    public boolean method_25402(double x, double y, int button) {
        // Right-click on the search box clears it and gives it focus.
        if (button == 1 && this.search != null && this.search.method_25405(x, y)) {
            this.search.method_1852("");
            this.method_25395(this.search);
            this.search.method_25365(true);
            return true;
        }
        // A click elsewhere drops search focus, and also clears the screen's focused element when
        // that was the search box.
        if (this.search != null && !this.search.method_25405(x, y)) {
            this.search.method_25365(false);
            if (this.method_25399() == this.search) this.method_25395(null);
        }
        // Sent before super handles the click, so the shift state goes out ahead of any slot
        // click.
        syncShift();
        // A left click in the scrollbar track jumps to that position and starts a drag.
        if (button == 0 && x >= this.field_2776 + 194 && x < this.field_2776 + 204
                && y >= this.field_2800 + 27 && y < this.field_2800 + 172) {
            this.dragging = true; scroll(y); return true;
        }
        return super.method_25402(x, y, button);
    }

    @Override
    public boolean method_25403(double x, double y, int button, double dx, double dy) {
        // While dragging, each move re-requests the offset for the pointer's y.
        if (this.dragging) { scroll(y); return true; }
        return super.method_25403(x, y, button, dx, dy);
    }

    @Override
    public boolean method_25406(double x, double y, int button) { this.dragging = false; return super.method_25406(x, y, button); }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Polled every frame as well, so shift changes missed by key events are still reported.
        syncShift();
        // The lights button is hidden when the menu reports wireless.
        this.lights.field_22764 = !this.field_2797.wireless();
        this.lights.method_25355(class_2561.method_43470(Integer.toString(this.field_2797.lightMode())));
        this.lights.method_47400(class_7919.method_47407(class_2561.method_43470(
                "Light " + this.field_2797.lightMode() + "/9: " + LIGHT_NAMES[this.field_2797.lightMode() - 1])));
        // sort 0 shows "v" (most first), 1 shows "A" (by name), and any other value shows "^"
        // (fewest first).
        this.sorting.method_25355(class_2561.method_43470(this.field_2797.sort() == 0 ? "v"
                : this.field_2797.sort() == 1 ? "A" : "^"));
        this.sorting.method_47400(class_7919.method_47407(class_2561.method_43470(this.field_2797.sort() == 0
                ? "Most items first" : this.field_2797.sort() == 1 ? "Name A–Z" : "Fewest items first")));
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        // A hovered storage slot below DISPLAY that holds an item gets a tooltip with the item
        // name and the menu's long count rather than the stack size, grouped with spaces: 1234567
        // gives "1 234 567 items". Any other hover falls back to method_2380.
        if (this.field_2787 != null && this.field_2787.field_7874 < StorageMonitorMenu.DISPLAY && this.field_2787.method_7681()) {
            graphics.method_51437(this.field_22793, List.of(this.field_2787.method_7677().method_7964(),
                    class_2561.method_43470(String.format(Locale.ROOT, "%,d items",
                            this.field_2797.count(this.field_2787.field_7874)).replace(',', ' '))),
                    Optional.empty(), mouseX, mouseY);
        } else {
            this.method_2380(graphics, mouseX, mouseY);
        }
    }
}
