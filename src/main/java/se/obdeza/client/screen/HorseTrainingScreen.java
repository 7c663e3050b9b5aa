/*
 * Splits the payload's pipe-separated training state into fields, draws a progress bar for each of
 * four skills and sends the player's chosen focus to the server. Like the passport screen, it
 * draws a fixed 440×302 panel in scaled virtual units while button bounds are converted to real
 * pixels in init. Field 4 holds the selected skill index and pairs from index 12 hold each skill's
 * current and maximum values; skill rows and their buttons share one 43-unit spacing.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import se.obdeza.horse.HorseTrainingActionPayload;
import se.obdeza.horse.HorseTrainingStatePayload;

/**
 * Lets a player choose which skill a horse practises while being ridden.
 */
@Environment(EnvType.CLIENT)
public final class HorseTrainingScreen extends class_437 {
    private static final int W = 440; private static final int H = 302;
    private static final String[] NAMES = {"Speed", "Jump", "Endurance", "Dressage"};
    /**
     * Field layout: 0 horse id sent back, 1 and 2 header text, 3 temperament, 4 selected focus, 5
     * and 6 points today, 7 and 8 XP toward the next point, 9 and 10 energy, 11 comfort, 12 to 19
     * skill pairs.
     */
    private final String[] data; private float scale; private int left; private int top;

    public HorseTrainingScreen(HorseTrainingStatePayload payload) {
        super(class_2561.method_43470("Horse training"));
        data = payload.data().split("\\|", -1);
    }

    /**
     * Any missing or non-numeric field reads as 0, so bad numbers show zeros instead of failing
     * the draw.
     */
    private int number(int i) { try { return Integer.parseInt(data[i]); } catch (Exception e) { return 0; } }

    @Override protected void method_25426() {
        scale = Math.min(1.0F, Math.min((field_22789 - 12.0F) / W, (field_22790 - 12.0F) / H));
        left = (Math.round(field_22789 / scale) - W) / 2; top = (Math.round(field_22790 / scale) - H) / 2;
        for (int i = 0; i < 4; i++) {
            final int focus = i;
            // The label comes from the payload given at construction; sending a choice does not
            // update it here, and rebuilding on resize uses the same data.
            method_37063(class_4185.method_46430(class_2561.method_43470(number(4) == i ? "Selected" : "Train this"), b ->
                    ClientPlayNetworking.send(new HorseTrainingActionPayload(focus, data[0])))
                    .method_46434(Math.round((left + 320) * scale), Math.round((top + 94 + i * 43) * scale), Math.round(101.0F * scale), Math.round(20.0F * scale)).method_46431());
        }
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419()).method_46434(Math.round((left + 344) * scale), Math.round((top + 269) * scale), Math.round(78.0F * scale), Math.round(20.0F * scale)).method_46431());
    }

    @Override public void method_25394(class_332 g, int mx, int my, float partial) {
        g.method_25294(0, 0, field_22789, field_22790, -1072689900);
        g.method_51448().method_22903(); g.method_51448().method_22905(scale, scale, 1.0F);
        int x = left; int y = top;
        g.method_25294(x, y, x + W, y + H, -398092); g.method_49601(x, y, W, H, -6009216);
        g.method_25294(x, y, x + W, y + 38, -11456441);
        g.method_51433(field_22793, data[1] + "  \u2022  " + data[2], x + 14, y + 11, -1, false);
        g.method_51433(field_22793, "Choose what to practise while riding", x + 14, y + 49, -11456441, false);
        g.method_51433(field_22793, "Temperament: " + data[3] + "  \u2022  Comfort: " + number(11) + "%", x + 14, y + 67, -11456441, false);
        for (int i = 0; i < 4; i++) {
            // Rows start at y + 94 and step 43, matching the button rows set up in init.
            int row = y + 94 + i * 43; int color = number(4) == i ? -929307 : -1121814;
            g.method_25294(x + 12, row - 4, x + 310, row + 32, color);
            // Skill i uses current value 12 + 2i and maximum 13 + 2i: Speed 12 and 13, Jump 14 and
            // 15, Endurance 16 and 17, Dressage 18 and 19.
            g.method_51433(field_22793, NAMES[i] + "  " + number(12 + i * 2) + " / " + number(13 + i * 2), x + 20, row + 1, -13228750, false);
            g.method_25294(x + 20, row + 18, x + 290, row + 25, -4479821);
            // The bar fills 270 × current / max, capped at 270; max is raised to at least 1 so a
            // zero or missing maximum cannot divide by zero. With 30 of 120 the fill is 270 × 30 /
            // 120 = 67.
            int cap = Math.max(1, number(13 + i * 2)); g.method_25294(x + 20, row + 18, x + 20 + Math.min(270, 270 * number(12 + i * 2) / cap), row + 25, -5092986);
        }
        g.method_51433(field_22793, "Today: " + number(5) + " / " + number(6) + " points", x + 15, y + 270, -11456441, false);
        g.method_51433(field_22793, "Energy: " + number(9) + " / " + number(10) + "   \u2022   Next point: " + number(7) + " / " + number(8) + " XP", x + 15, y + 283, -11456441, false);
        // Popped before super so the already-scaled buttons are not scaled again.
        g.method_51448().method_22909();
        super.method_25394(g, mx, my, partial);
    }

    @Override public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) { }
    @Override public boolean method_25421() { return false; }
}
