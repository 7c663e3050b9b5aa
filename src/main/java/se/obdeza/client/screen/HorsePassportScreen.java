/*
 * Splits the payload's pipe-separated passport text into fields and draws it as an open two-page
 * book, shrunk to fit small windows. Init picks a scale factor and a virtual canvas in which the
 * fixed 560×326 book is centred, and render applies the same scale, so all drawing uses virtual
 * coordinates. The Close button is placed in virtual coordinates too, but its bounds are
 * multiplied back to real pixels. With fewer than 25 fields only a not-registered message appears;
 * otherwise the left page shows identity and pedigree and the right page shows condition, training
 * and stats.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import se.obdeza.client.ScreenText;
import se.obdeza.horse.HorsePassportOpenPayload;

/**
 * Displays the passport data of a horse as a two-page book.
 */
@Environment(EnvType.CLIENT)
public final class HorsePassportScreen extends class_437 {
    /**
     * Book size in unscaled units; every layout offset below is relative to these.
     */
    private static final int W = 560;
    private static final int H = 326;
    private final String[] fields;
    /**
     * scale is never above 1; left and top are the book's origin on the virtual canvas, whose size
     * vw×vh is the window divided by scale.
     */
    private float scale = 1.0F; private int left; private int top; private int vw; private int vh;

    public HorsePassportScreen(HorsePassportOpenPayload payload) {
        super(class_2561.method_43470("Horse Passport"));
        // The -1 limit keeps trailing empty fields, so "a||" gives three elements and later
        // indexes stay aligned even when the last values are blank.
        this.fields = payload.data().split("\\|", -1);
    }

    @Override protected void method_25426() {
        // Keeps a 5-unit margin per side and never enlarges; a 400×300 window gives min(390/560,
        // 290/326) = min(0.696, 0.889) = 0.696.
        scale = Math.min(1.0F, Math.min((field_22789 - 10.0F) / W, (field_22790 - 10.0F) / H));
        // Continuing the example, vw = round(400 / 0.696) = 575, so left = (575 - 560) / 2 = 7.
        vw = Math.round(field_22789 / scale); vh = Math.round(field_22790 / scale);
        left = (vw - W) / 2; top = (vh - H) / 2;
        // Position and size are worked out in book units near the bottom-right corner, then
        // multiplied by scale because buttons live in real screen pixels.
        method_37063(class_4185.method_46430(class_2561.method_43470("Close"), b -> method_25419())
            .method_46434(Math.round((left + W - 84) * scale), Math.round((top + H - 39) * scale), Math.round(68.0F * scale), Math.round(22.0F * scale)).method_46431());
    }

    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        g.method_25294(0, 0, field_22789, field_22790, -804583156);
        // Everything up to the matching pop is drawn in virtual units.
        g.method_51448().method_22903(); g.method_51448().method_22905(scale, scale, 1.0F);
        book(g);
        // content reads indexes 0 to 24 directly, so 25 is the least count it can handle; indexes
        // 25 to 28 go through trained(). The message is centred at W/2, H/2.
        if (fields.length >= 25) content(g); else ScreenText.centered(g, field_22793, "This passport has not been registered to a horse.", left + 280, top + 163, -11913944);
        // Popped before super draws the buttons, whose bounds are already scaled, so they are not
        // scaled twice.
        g.method_51448().method_22909();
        super.method_25394(g, mouseX, mouseY, partialTick);
    }

    private void book(class_332 g) {
        g.method_25294(left + 5, top + 7, left + W - 5, top + H, -12311524);
        g.method_25294(left, top + 14, left + W, top + H - 8, -9093075);
        g.method_49601(left, top + 14, W, H - 22, -2709925);
        // The two pages use mirrored gradients and leave a 12-unit gap at W/2 for the spine.
        g.method_25296(left + 14, top + 18, left + W / 2 - 6, top + H - 20, -2600, -1124440);
        g.method_25296(left + W / 2 + 6, top + 18, left + W - 14, top + H - 20, -1124440, -2600);
        // Shadow along the book's spine
        g.method_25296(left + W / 2 - 7, top + 20, left + W / 2 + 7, top + H - 21, -2143213795, 1774094);
        g.method_25294(left + 28, top + 55, left + W / 2 - 21, top + 57, -4617903); g.method_25294(left + W / 2 + 21, top + 55, left + W - 28, top + 57, -4617903);
    }

    /**
     * Field layout read here: 0 id, 1 name, 2 level, 3 XP, 4 mood, 5 races, 6 wins, 7 podiums, 9
     * and 10 health, 11 hunger, 12 wellbeing, 13 sex, 14 breed, 15 birth day, 16 temperament, 17
     * coat genes, 18 to 20 dam, sire, breeder, 21 to 24 potentials, 25 to 28 trained values.
     */
    private void content(class_332 g) {
        int lx = left + 30, rx = left + W / 2 + 23;
        // Any value other than exactly "mare", blank included, shows as stallion.
        String sex = fields[13].equals("mare") ? "\u2640 MARE" : "\u2642 STALLION";
        title(g, left + 28, top + 27, 230, "OBDEZA HORSE PASSPORT");
        g.method_51433(field_22793, fields[1].toUpperCase(), lx, top + 70, -14148842, false);
        g.method_51433(field_22793, sex, lx, top + 88, fields[13].equals("mare") ? -6613922 : -15115888, false);
        row(g, lx, top + 108, "Breed", fields[14]); row(g, lx, top + 124, "Temperament", fields[16]);
        row(g, lx, top + 140, "Born", fields[15].isBlank() ? "Unknown" : "Day " + fields[15]);
        row(g, lx, top + 156, "Coat genes", fields[17]);
        section(g, lx, top + 181, "PEDIGREE"); row(g, lx, top + 200, "Dam", orUnknown(fields[18])); row(g, lx, top + 216, "Sire", orUnknown(fields[19])); row(g, lx, top + 232, "Breeder", orUnknown(fields[20]));
        g.method_51433(field_22793, "Horse ID: " + shortId(fields[0]), lx, top + 265, -9413817, false);

        title(g, left + W / 2 + 21, top + 27, 231, "CARE, TRAINING & POTENTIAL");
        section(g, rx, top + 70, "CURRENT CONDITION"); row(g, rx, top + 89, "Health", fields[9] + " / " + fields[10]); row(g, rx, top + 105, "Hunger", fields[11] + "%"); row(g, rx, top + 121, "Mood", fields[4] + "%"); row(g, rx, top + 137, "Wellbeing", fields[12]);
        section(g, rx, top + 159, "TRAINING"); row(g, rx, top + 178, "Level / XP", fields[2] + " / " + fields[3]); row(g, rx, top + 194, "Races", fields[5]); row(g, rx, top + 210, "Wins / Podiums", fields[6] + " / " + fields[7]);
        // Potentials always exist after the 25-field check; trained values fall back through
        // trained().
        section(g, rx, top + 232, "TRAINED / POTENTIAL"); row(g, rx, top + 249, "Speed", trained(25) + " / " + fields[21]); row(g, rx, top + 261, "Jump", trained(26) + " / " + fields[22]); row(g, rx, top + 273, "Endurance", trained(27) + " / " + fields[23]); row(g, rx, top + 285, "Dressage", trained(28) + " / " + fields[24]);
    }

    /**
     * Shows "0" when the payload stops before this index.
     */
    private String trained(int index) { return fields.length > index ? fields[index] : "0"; }
    private void title(class_332 g, int x, int y, int w, String text) { g.method_25294(x, y, x + w, y + 18, -11917773); g.method_49601(x, y, w, 18, -3635298); ScreenText.centered(g, field_22793, text, x + w / 2, y + 5, -3624); }
    private void section(class_332 g, int x, int y, String text) { g.method_25294(x - 2, y - 2, x + 225, y + 12, -1919291); g.method_51433(field_22793, text, x + 3, y + 1, -13296859, false); }
    /**
     * Labels and values share a line, with values 78 units to the right and cut to 25 characters.
     */
    private void row(class_332 g, int x, int y, String label, String value) { g.method_51433(field_22793, label + ":", x, y, -8955069, false); g.method_51433(field_22793, fit(value, 25), x + 78, y, -13950694, false); }
    /**
     * Keeps max - 1 characters plus an ellipsis, so a 30-character value with max 25 becomes 24
     * characters and "…", 25 in all.
     */
    private String fit(String text, int max) { return text.length() <= max ? text : text.substring(0, max - 1) + "\u2026"; }
    private String orUnknown(String text) { return text != null && !text.isBlank() ? text : "Unknown"; }
    /**
     * Unlike fit, keeps 13 characters before the ellipsis, giving 14.
     */
    private String shortId(String text) { return text.length() > 13 ? text.substring(0, 13) + "\u2026" : text; }
    /**
     * Left empty because render paints its own full-screen backdrop.
     */
    @Override public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) { }
    @Override public boolean method_25421() { return false; }
}
