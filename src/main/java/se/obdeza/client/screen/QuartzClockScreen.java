/*
 * Lets the player pick a clock interval between 10 and 1200 ticks with a slider, and on save sends
 * it with the stored position to the server. The slider's 0–1 value maps linearly onto that range,
 * and its label shows the interval in seconds at 20 ticks per second.
 */
package se.obdeza.client.screen;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import se.obdeza.client.ScreenText;
import se.obdeza.energy.QuartzClockSetPayload;

@Environment(EnvType.CLIENT)
public final class QuartzClockScreen extends class_437 {
    private final long pos; private int ticks; private class_357 slider; private class_4185 save;
    /**
     * The incoming ticks are clamped to 10–1200 so the slider's start value stays within 0–1; 5
     * becomes 10.
     */
    public QuartzClockScreen(long pos, int ticks) { super(class_2561.method_43470("Quartz Clock")); this.pos = pos; this.ticks = Math.max(10, Math.min(1200, ticks)); }
    protected void method_25426() {
        int x = field_22789 / 2 - 115, y = field_22790 / 2 - 45;
        // The instance initializer sets the label at construction. On each change, ticks = 10 +
        // round(value × 1190), so a value of 1 gives 1200 ticks, shown as "Every 60.0 seconds".
        slider = method_37063(new class_357(x + 14, y + 49, 202, 20, class_2561.method_43473(), (ticks - 10) / 1190.0) { { method_25346(); } @Override protected void method_25346() { method_25355(class_2561.method_43470(label(ticks))); } @Override protected void method_25344() { ticks = 10 + (int)Math.round(field_22753 * 1190.0); method_25346(); } });
        // Saving sends the current ticks with the position, then closes the screen.
        save = method_37063(class_4185.method_46430(class_2561.method_43470("Save interval"), b -> { ClientPlayNetworking.send(new QuartzClockSetPayload(pos, ticks)); method_25419(); }).method_46434(x + 14, y + 79, 202, 20).method_46431());
    }
    /**
     * Locale.ROOT keeps a dot as the decimal separator whatever the player's locale.
     */
    private static String label(int ticks) { return String.format(Locale.ROOT, "Every %.1f seconds", ticks / 20.0); }
    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float partial) {
        // The render method draws the background and panel itself, then draws only the slider and
        // the save button explicitly.
        method_25420(g, mouseX, mouseY, partial); int x = field_22789 / 2 - 115, y = field_22790 / 2 - 45;
        g.method_25294(x - 5, y - 7, x + 235, y + 120, 0xEE11151B); g.method_49601(x - 5, y - 7, 240, 127, 0xFFE7DECF);
        ScreenText.centered(g, field_22793, "QUARTZ CLOCK", field_22789 / 2, y + 4, 0xFFF4EEE4); ScreenText.centered(g, field_22793, "Redstone pulse: 2 ticks", field_22789 / 2, y + 21, 0xFFBBD3D9); ScreenText.centered(g, field_22793, "External redstone pauses the clock", field_22789 / 2, y + 34, 0xFFBBD3D9);
        slider.method_25394(g, mouseX, mouseY, partial); save.method_25394(g, mouseX, mouseY, partial);
    }
    @Override public boolean method_25421() { return false; }
}
