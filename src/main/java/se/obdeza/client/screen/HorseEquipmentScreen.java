/*
 * Draws a container screen for a horse's equipment: six gear slots, six stat cells whose values
 * are parsed from the display names of the items in menu slots 6 to 11, and a backing for the
 * player inventory. The whole screen is drawn at a scale chosen in init. render scales the drawing
 * and converts the mouse position, and the click, release and drag handlers divide by the same
 * factor, so slot hit-testing matches what is drawn. A button sends a training request to the
 * server.
 */
package se.obdeza.client.screen;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

import se.obdeza.client.ScreenText;
import se.obdeza.horse.HorseEquipmentMenu;
import se.obdeza.horse.HorseTrainingActionPayload;

@Environment(EnvType.CLIENT)
public final class HorseEquipmentScreen extends class_465<HorseEquipmentMenu> {
    /**
     * Fixed virtual size of the screen before scaling, plus shared text and accent colours.
     */
    private static final int W = 300, H = 430, WHITE = -595214, MUTED = -4085573, PINK = -1092177;
    /**
     * Labels for menu slots 0 to 5, in order.
     */
    private static final String[] GEAR = {"SADDLE","ARMOR","BRIDLE","PAD","GUARDS","SHOES"};
    /**
     * Labels for menu slots 6 to 11; STATS[index - 6] pairs each label with its slot.
     */
    private static final String[] STATS = {"LEVEL","EXPERIENCE","HUNGER","MOOD","COMFORT","GROUND"};
    /**
     * Factor from virtual to window pixels, set in init and never above 1.
     */
    private float scale = 1f;
    public HorseEquipmentScreen(HorseEquipmentMenu menu, class_1661 inventory, class_2561 title) {
        // Sets the container size so the base class centres a 300 by 430 panel.
        super(menu, inventory, title); field_2792 = W; field_2779 = H;
    }
    @Override protected void method_25426() {
        // Shrink the whole screen on small windows; mouse input and rendering are scaled to match.
        scale = Math.min(1f, Math.min((this.field_22789 - 16f) / W, (this.field_22790 - 16f) / H));
        // Dividing width and height by the scale makes the base init centre the panel in the
        // enlarged virtual space; a 240 by 300 window gives min(224/300, 284/430) ≈ 0.66, a
        // virtual height near 455, so the 430-pixel panel fits.
        this.field_22789 = Math.round(this.field_22789 / scale); this.field_22790 = Math.round(this.field_22790 / scale);
        super.method_25426();
        // Sends -1 with an empty string; the button sits in the bottom strip panel drawn at y+400.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Training & potential"), b ->
                ClientPlayNetworking.send(
                        new HorseTrainingActionPayload(-1, ""))).method_46434(field_2776 + 74, field_2800 + 404, 152, 20).method_46431());
    }
    @Override protected void method_2389(class_332 g, float partialTick, int mouseX, int mouseY) {
        int x = field_2776, y = field_2800;
        g.method_25294(x + 4, y + 5, x + W + 4, y + H + 5, 0x70000000);
        g.method_25296(x, y, x + W, y + H, -13621964, -15461863);
        g.method_49601(x, y, W, H, -16185331);
        g.method_49601(x + 1, y + 1, W - 2, H - 2, -7969673);
        g.method_49601(x + 4, y + 4, W - 8, H - 8, -11127480);
        for (int side = 0; side < 2; side++) {
            int sx = x + (side == 0 ? 3 : W - 5);
            g.method_25294(sx, y + 14, sx + 2, y + 44, PINK); g.method_25294(sx, y + H - 44, sx + 2, y + H - 14, PINK);
        }
        panel(g, x + 10, y + 10, W - 20, 36, false);
        g.method_25296(x + 12, y + 12, x + W - 12, y + 43, -13295307, -15002336);
        g.method_25294(x + 25, y + 43, x + W - 25, y + 44, -7456149);
        // The title is trimmed to 232 pixels so it stays between the two diamond ornaments.
        String heading = this.field_22793.method_27523(this.field_22785.getString(), 232);
        ScreenText.centered(g, this.field_22793, heading, x + W / 2, y + 24, WHITE);
        diamond(g, x + 20, y + 25); diamond(g, x + W - 24, y + 25);
        panel(g, x + 10, y + 53, W - 20, 59, false);
        // Gear columns are 46 pixels apart; a filled slot gets a pink top edge and an empty one a
        // small plus mark.
        for (int i = 0; i < 6; i++) {
            int cx = x + 35 + i * 46;
            ScreenText.centered(g, this.field_22793, GEAR[i], cx, y + 62, MUTED);
            slot(g, cx - 13, y + 77, 26, this.field_2797.method_7611(i).method_7681());
            if (!this.field_2797.method_7611(i).method_7681()) {
                g.method_25294(cx - 3, y + 89, cx + 4, y + 90, -9214863);
                g.method_25294(cx, y + 86, cx + 1, y + 93, -9214863);
            }
        }
        panel(g, x + 10, y + 120, W - 20, 64, false);
        panel(g, x + 10, y + 192, W - 20, 64, true);
        // Two rows of three stat cells, 72 pixels apart vertically and 93 across, over menu slots
        // 6 to 11; the second row's panel uses the green palette.
        for (int row = 0; row < 2; row++) {
            int ry = y + 120 + row * 72;
            for (int col = 0; col < 3; col++) {
                int cx = x + 57 + col * 93, index = 6 + row * 3 + col;
                if (col > 0) g.method_25294(cx - 47, ry + 12, cx - 46, ry + 52, row == 0 ? -11323831 : -13216703);
                g.method_51427(this.field_2797.method_7611(index).method_7677(), cx - 8, ry + 8);
                ScreenText.centered(g, this.field_22793, STATS[index - 6], cx, ry + 29, MUTED);
                String value = name(index);
                // Each cell reads its own slot's item name: the level only drops its prefix, while
                // the others turn text into a bar fill.
                if (index == 6) {
                    ScreenText.centered(g, this.field_22793, value.replace("Horse Level ", ""), cx, ry + 44, WHITE);
                } else if (index == 7) {
                    long[] xp = pair(value);
                    // The fill is xp[0]/xp[1], so "40 / 160" gives 0.25; a zero maximum, including
                    // no match at all, shows a full bar.
                    bar(g, cx - 32, ry + 42, 64, xp[1] == 0 ? 1 : xp[0] / (float) xp[1], PINK);
                    ScreenText.centered(g, this.field_22793, value.contains("MAX") ? "MAX" : xp[0] + " / " + xp[1],
                            cx, ry + 51, WHITE);
                } else if (index == 8) {
                    bar(g, cx - 30, ry + 44, 60, percent(value) / 100f, PINK);
                } else if (index == 9) {
                    // The mood bar shows the comfort percentage from slot 10, or stays empty while
                    // the mood text mentions cleaning.
                    bar(g, cx - 30, ry + 42, 60, value.toLowerCase().contains("cleaning") ? 0 : percent(name(10)) / 100f, PINK);
                    ScreenText.centered(g, this.field_22793, shortMood(value), cx, ry + 51, -549431);
                } else if (index == 10) {
                    bar(g, cx - 30, ry + 44, 60, percent(value) / 100f, -8206697);
                } else {
                    String ground = value.toLowerCase();
                    // Ground is empty when dirty, full when clean and half otherwise; "dirty" is
                    // checked first.
                    bar(g, cx - 30, ry + 42, 60, ground.contains("dirty") ? 0 : ground.contains("clean") ? 1 : .5f, -8206697);
                    ScreenText.centered(g, this.field_22793, shortGround(value), cx, ry + 51, -5447245);
                }
            }
        }
        panel(g, x + 10, y + 264, W - 20, 134, false);
        // Only the backing squares for three inventory rows and a separated hotbar row are drawn
        // here, 28 pixels apart.
        for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++)
            inventorySlot(g, x + 24 + col * 28, y + 273 + row * 28);
        g.method_25294(x + 25, y + 359, x + W - 25, y + 360, -10927535);
        for (int col = 0; col < 9; col++) inventorySlot(g, x + 24 + col * 28, y + 365);
        panel(g, x + 10, y + 400, W - 20, 26, false);
    }
    /**
     * Display name text of the item in menu slot i; every stat value on screen comes from these
     * strings.
     */
    private String name(int i) { return this.field_2797.method_7611(i).method_7677().method_7964().getString(); }
    private static int percent(String s) {
        // Takes the first "N%" in the text, capped at 100, or 0 if there is none; "Hunger: 85%"
        // gives 85.
        Matcher m = Pattern.compile("(\\d+)%").matcher(s); return m.find() ? Math.min(100, Integer.parseInt(m.group(1))) : 0;
    }
    private static long[] pair(String s) {
        // Finds the first two numbers separated by a slash, allowing spaces, and returns {0, 0}
        // when none are found.
        Matcher m = Pattern.compile("(\\d+)\\s*/\\s*(\\d+)").matcher(s);
        return m.find() ? new long[]{Long.parseLong(m.group(1)), Long.parseLong(m.group(2))} : new long[]{0, 0};
    }
    /**
     * Keywords are checked in order, so "happy" wins over any later one; unmatched text reads as
     * needing comfort.
     */
    private static String shortMood(String s) { String v = s.toLowerCase();
        return v.contains("happy") ? "Happy" : v.contains("comfortable") ? "Comfortable" :
                v.contains("dirty") || v.contains("cleaning") ? "Needs cleaning" : "Needs comfort"; }
    private static String shortGround(String s) { String v = s.toLowerCase();
        return v.contains("dirty") ? "Dirty" : v.contains("clean") ? "Clean & cosy" : "Needs pasture"; }
    /**
     * A framed panel with a gradient fill and short highlight ticks at both top corners; green
     * switches to the second palette.
     */
    private static void panel(class_332 g, int x, int y, int w, int h, boolean green) {
        int dark = green ? -15391715 : -15199203, bright = green ? -14468819 : -14147284;
        g.method_25296(x, y, x + w, y + h, bright, dark); g.method_49601(x, y, w, h, -16185075);
        g.method_49601(x + 1, y + 1, w - 2, h - 2, green ? -11375271 : -10532518);
        g.method_25294(x + 2, y + 2, x + w - 2, y + 3, green ? -8809347 : -7903618);
        for (int side = 0; side < 2; side++) {
            int sx = side == 0 ? x + 3 : x + w - 9;
            g.method_25294(sx, y + 3, sx + 6, y + 4, green ? -5846363 : -1473346);
        }
    }
    private static void inventorySlot(class_332 g, int x, int y) {
        g.method_25294(x, y, x + 26, y + 26, -7631989); g.method_25294(x, y, x + 26, y + 1, -13158601); g.method_25294(x, y, x + 1, y + 26, -13158601);
        g.method_25294(x + 1, y + 25, x + 26, y + 26, -1); g.method_25294(x + 25, y + 1, x + 26, y + 26, -1);
    }
    /**
     * Gear slot frame; a filled slot gets pink accents on the top edge and the bottom-right
     * corner.
     */
    private static void slot(class_332 g, int x, int y, int size, boolean full) {
        g.method_25294(x, y, x + size, y + size, -16250867); g.method_25296(x + 1, y + 1, x + size - 1, y + size - 1, -14146003, -12238774);
        g.method_25294(x, y, x + size, y + 1, full ? PINK : -10332316); g.method_25294(x, y, x + 1, y + size, -15133667);
        g.method_25294(x + 1, y + size - 1, x + size, y + size, -7636343); g.method_25294(x + size - 1, y + 1, x + size, y + size, -9412242);
        if (full) { g.method_25294(x, y, x + 6, y + 1, -20520); g.method_25294(x + size - 6, y + size - 1, x + size, y + size, PINK); }
    }
    private static void bar(class_332 g, int x, int y, int w, float value, int color) {
        g.method_25294(x - 1, y - 1, x + w + 1, y + 6, -16316149); g.method_25294(x, y, x + w, y + 5, -12306875);
        // Clamps value to 0..1 and rounds the filled width, so 0.85 of 60 pixels gives 51.
        int n = Math.round(w * Math.max(0, Math.min(1, value)));
        if (n > 0) { g.method_25294(x, y, x + n, y + 5, color); g.method_25294(x, y, x + n, y + 1, -16935); }
    }
    private static void diamond(class_332 g, int x, int y) {
        g.method_25294(x + 2, y, x + 4, y + 6, PINK); g.method_25294(x, y + 2, x + 6, y + 4, PINK); g.method_25294(x + 2, y + 2, x + 4, y + 4, -10004);
    }
    /**
     * Empty so the default foreground labels are not drawn; the background draws the title itself.
     */
    @Override protected void method_2388(class_332 g, int mouseX, int mouseY) {}
    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        // Everything drawn between push and pop is scaled, so the mouse position is converted into
        // the same virtual space before use.
        g.method_51448().method_22903(); g.method_51448().method_22905(scale, scale, 1);
        int sx = (int) (mouseX / scale), sy = (int) (mouseY / scale);
        super.method_25394(g, sx, sy, partialTick); this.method_2380(g, sx, sy);
        // Hovering a stat cell's 80 by 56 area shows the item's full name, since the cell shows
        // only a shortened value.
        for (int row = 0; row < 2; row++) for (int col = 0; col < 3; col++) {
            int cx = field_2776 + 57 + col * 93, ry = field_2800 + 120 + row * 72;
            if (sx >= cx - 40 && sx < cx + 40 && sy >= ry + 5 && sy < ry + 61)
                g.method_51438(this.field_22793, class_2561.method_43470(name(6 + row * 3 + col)), sx, sy);
        }
        g.method_51448().method_22909();
    }
    @Override public boolean method_25402(double mouseX, double mouseY, int button) {
        // Input positions are divided by the scale so the base class compares them against
        // unscaled slot positions.
        return super.method_25402(mouseX / scale, mouseY / scale, button);
    }
    @Override public boolean method_25406(double mouseX, double mouseY, int button) {
        return super.method_25406(mouseX / scale, mouseY / scale, button);
    }
    @Override public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return super.method_25403(mouseX / scale, mouseY / scale, button, dragX / scale, dragY / scale);
    }
}
