/*
 * Shows a small quest hub with a button that opens the journal on the stored state snapshot, a
 * button that sends a weekly action request to the server, and a back button. The panel is sized
 * in init and drawn in render before the widgets. refreshed replaces the snapshot by building a
 * new screen with the same back target.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import se.obdeza.client.ScreenText;
import se.obdeza.quest.QuestStatePayload;
import se.obdeza.quest.WeeklyActionPayload;

@Environment(EnvType.CLIENT)
public final class QuestMenuScreen extends class_437 {
    private final class_437 back;
    /**
     * This snapshot does not change; newer data arrives only by building a new screen through
     * refreshed.
     */
    private final QuestStatePayload state;
    private int left, top, w, h;

    public QuestMenuScreen(class_437 back, QuestStatePayload state) {
        super(class_2561.method_43470("Obdeza Quests"));
        this.back = back;
        this.state = state;
    }

    public QuestMenuScreen refreshed(QuestStatePayload next) {
        return new QuestMenuScreen(back, next);
    }

    @Override
    protected void method_25426() {
        // The panel is capped at 400x218 with a 10 px margin on small windows, and is centered.
        w = Math.min(400, this.field_22789 - 20);
        h = Math.min(218, this.field_22790 - 20);
        left = (this.field_22789 - w) / 2;
        top = (this.field_22790 - h) / 2;

        // Passes this screen as back, so closing the journal returns here. The journal receives
        // the snapshot held when the button is clicked.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Quest Journal"), b -> class_310.method_1551().method_1507(new QuestJournalScreen(this, state)))
                .method_46434(left + 24, top + 75, w - 48, 30).method_46431());
        // Only sends the request; this screen does not change by itself in response.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Monthly Challenge"), b -> ClientPlayNetworking.send(new WeeklyActionPayload(false)))
                .method_46434(left + 24, top + 119, w - 48, 30).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> method_25419())
                .method_46434(left + 12, top + h - 29, 65, 19).method_46431());
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float pt) {
        g.method_25296(0, 0, field_22789, field_22790, 0xD0221720, 0xE00D0A0F);
        g.method_25296(left, top, left + w, top + h, 0xFFF9EFF5, 0xFFE7D1DF);
        g.method_49601(left, top, w, h, 0xFFB94782);
        g.method_25294(left + 1, top + 1, left + w - 1, top + 34, 0xFF63304F);
        ScreenText.centered(g, field_22793, "OBDEZA QUESTS", left + w / 2, top + 10, 0xFFFFE4F2);
        ScreenText.centered(g, field_22793, "Choose your adventure", left + w / 2, top + 48, 0xFF725967);
        g.method_51433(field_22793, "Story quests, chapters and rewards", left + 33, top + 108, 0xFF725967, false);
        g.method_51433(field_22793, "Four goals • 30 Minecraft days • premium reward", left + 33, top + 152, 0xFF725967, false);
        // Widgets are drawn after the text so the buttons sit on top of the panel.
        super.method_25394(g, mx, my, pt);
    }

    /**
     * Returns false so the game is not paused while this menu is open.
     */
    @Override public boolean method_25421() { return false; }
    @Override public void method_25420(class_332 g, int mx, int my, float pt) {}
    /**
     * Closing returns to the screen that opened this menu.
     */
    @Override public void method_25419() { class_310.method_1551().method_1507(back); }
}
