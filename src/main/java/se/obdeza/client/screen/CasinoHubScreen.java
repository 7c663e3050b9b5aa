/*
 * Shows a centered 300 by 230 panel with one button for each casino game and a Back button. Each
 * game button builds a new game screen with this hub as its back target, and hands it to
 * method_1507. The init step works out left and top, and the render step reuses them for the frame
 * and the titles, so drawing expects init to have run first.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import se.obdeza.client.ScreenText;

@Environment(EnvType.CLIENT)
public final class CasinoHubScreen extends class_437 {
    private final class_437 back;
    private int left, top;

    public CasinoHubScreen(class_437 back) {
        super(class_2561.method_43470("Casino"));
        this.back = back;
    }

    @Override
    protected void method_25426() {
        // Centers the fixed panel: with field_22789 at 400, left is (400 - 300) / 2 = 50.
        left = (field_22789 - 300) / 2;
        top = (field_22790 - 230) / 2;
        String[] names = {"Slot machine", "Blackjack", "Roulette"};
        for (int i = 0; i < 3; i++) {
            // The loop index is copied into a final local so each lambda keeps its own number: 0
            // builds CasinoScreen, 1 builds BlackjackScreen, and any other value builds
            // RouletteScreen.
            int game = i;
            // Buttons are 42 units apart, starting 65 below top, so the third sits at top + 149
            // and stays clear of Back at top + 196.
            method_37063(class_4185.method_46430(class_2561.method_43470(names[i]), button ->
                            field_22787.method_1507(game == 0 ? new CasinoScreen(this)
                                    : game == 1 ? new BlackjackScreen(this) : new RouletteScreen(this)))
                    .method_46434(left + 30, top + 65 + i * 42, 240, 26).method_46431());
        }
        method_37063(class_4185.method_46430(class_2561.method_43470("Back"), button -> method_25419())
                .method_46434(left + 110, top + 196, 80, 20).method_46431());
    }

    // The background is drawn from render so the panel sits above the default backdrop.
    @Override
    public void method_25420(class_332 g, int mx, int my, float pt) {
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float pt) {
        // The parent background is called directly because the override above is empty;
        // super.method_25394 runs last so its output lands above the panel.
        super.method_25420(g, mx, my, pt);
        g.method_25294(0, 0, field_22789, field_22790, 0xD5100C18);
        g.method_25294(left, top, left + 300, top + 230, 0xFFB88838);
        g.method_25294(left + 3, top + 3, left + 297, top + 227, 0xFF241C2D);
        ScreenText.centered(g, field_22793, "OBDEZA CASINO", field_22789 / 2, top + 19, 0xFFFFDF8A);
        ScreenText.centered(g, field_22793, "Choose your table", field_22789 / 2, top + 38, 0xFFD9C7D5);
        super.method_25394(g, mx, my, pt);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(back);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
