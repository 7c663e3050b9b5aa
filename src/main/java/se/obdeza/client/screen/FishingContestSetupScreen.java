/*
 * Lets the host pick contest settings with three toggle buttons, then sends them as a config
 * payload to invite players. The chosen kind, length and stake mode live in fields. Each button
 * changes its field and relabels itself from a freshly built config, so the labels always match
 * what Invite would send. Because init rebuilds the buttons from these fields each time it runs,
 * their labels survive a resize.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import se.obdeza.fishing.FishingContestConfigPayload;

@Environment(EnvType.CLIENT)
public final class FishingContestSetupScreen extends class_437 {
    /**
     * Either 0 or 1; the button flips it with 1 - kind.
     */
    private int kind;
    private int minutes = 5;
    /**
     * When true the prize label changes and a note about the entry pot is drawn.
     */
    private boolean stakes;

    public FishingContestSetupScreen() {
        super(class_2561.method_43470("Set up fishing contest"));
    }

    private FishingContestConfigPayload config() {
        // Builds a new payload from the current fields; it is used both for button labels and for
        // the payload that is sent.
        return new FishingContestConfigPayload(kind, minutes, stakes);
    }

    @Override
    protected void method_25426() {
        int x = field_22789 / 2;
        int y = field_22790 / 2;
        // The label text comes from the payload's typeLabel, so the wording is defined there.
        method_37063(class_4185.method_46430(class_2561.method_43470(config().typeLabel()), button -> {
            kind = 1 - kind;
            button.method_25355(class_2561.method_43470(config().typeLabel()));
        }).method_46434(x - 145, y - 45, 290, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470(minutes + " minutes"), button -> {
            // Cycles 5 -> 10 -> 15 -> 5
            minutes = minutes == 15 ? 5 : minutes + 5;
            button.method_25355(class_2561.method_43470(minutes + " minutes"));
        }).method_46434(x - 145, y - 20, 290, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470(config().prizeLabel()), button -> {
            stakes = !stakes;
            button.method_25355(class_2561.method_43470(config().prizeLabel()));
        }).method_46434(x - 145, y + 5, 290, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Invite players"), button -> {
            // Sends the current settings to the server, then closes the screen.
            ClientPlayNetworking.send(config());
            field_22787.method_1507(null);
        }).method_46434(x - 145, y + 69, 140, 20).method_46431());
        // Cancel closes without sending anything.
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> method_25419())
                .method_46434(x + 5, y + 69, 140, 20).method_46431());
    }

    @Override
    public boolean method_25421() {
        // Keeps the game running while the host chooses settings.
        return false;
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25294(0, 0, field_22789, field_22790, 0x99000000);
        int x = field_22789 / 2;
        int y = field_22790 / 2;
        graphics.method_25294(x - 157, y - 82, x + 157, y + 100, 0xF31A1720);
        graphics.method_49601(x - 157, y - 82, 314, 182, 0xFF69C9E9);
        center(graphics, "FISHING CONTEST", x, y - 69, 0xFFFFD776);
        center(graphics, "Everyone gets Lake Rod with Lure III", x, y + 33, 0xFF9AE0F0);
        center(graphics, "Temporary Fishing 1 - no rod level limit", x, y + 44, 0xFF9AE0F0);
        // Drawn only while stakes is on.
        if (stakes) center(graphics, "Entry pot needs at least two players", x, y + 55, 0xFF9AE0F0);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    private void center(class_332 graphics, String text, int x, int y, int color) {
        graphics.method_51433(field_22793, text, x - field_22793.method_1727(text) / 2, y, color, false);
    }
}
