/*
 * Shows a modal contest invitation with Join and Decline buttons and sends at most one reply
 * payload to the server. Joining, declining, closing the screen and a 600-tick timeout all go
 * through reply. The answered flag there makes every later call do nothing, and the first call
 * dismisses the screen. The host name and contest settings come from the invite payload and are
 * drawn centred over a dimmed world.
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
import se.obdeza.fishing.FishingContestInvitePayload;
import se.obdeza.fishing.FishingContestReplyPayload;

@Environment(EnvType.CLIENT)
public final class FishingContestInviteScreen extends class_437 {
    private final String host;
    private final FishingContestConfigPayload config;
    /**
     * Set by the first reply, so a later click, close or timeout sends nothing more.
     */
    private boolean answered;
    /**
     * Counts screen ticks; at 600 the invite is declined automatically.
     */
    private int ticksOpen;

    public FishingContestInviteScreen(String host) {
        // Wraps the host name in an invite payload so both constructors read host and settings the
        // same way.
        this(new FishingContestInvitePayload(host));
    }

    public FishingContestInviteScreen(FishingContestInvitePayload payload) {
        super(class_2561.method_43470("Fishing contest"));
        this.host = payload.host();
        this.config = payload.config();
    }

    @Override
    protected void method_25426() {
        int x = field_22789 / 2;
        int y = field_22790 / 2;
        method_37063(class_4185.method_46430(class_2561.method_43470("Join"), button -> reply(true))
                .method_46434(x - 105, y + 51, 100, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Decline"), button -> reply(false))
                .method_46434(x + 5, y + 51, 100, 20).method_46431());
    }

    private void reply(boolean join) {
        if (answered) return;
        // Set before sending so any path that reaches reply afterwards stops at the guard.
        answered = true;
        ClientPlayNetworking.send(new FishingContestReplyPayload(join));
        field_22787.method_1507(null);
    }

    @Override
    public void method_25419() {
        // Closing the screen, e.g. with Escape, counts as a decline.
        reply(false);
    }

    @Override
    public void method_25393() {
        if (++ticksOpen >= 600) reply(false);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25294(0, 0, field_22789, field_22790, 0x99000000);
        int x = field_22789 / 2;
        int y = field_22790 / 2;
        graphics.method_25294(x - 165, y - 70, x + 165, y + 83, 0xF31A1720);
        graphics.method_49601(x - 165, y - 70, 330, 153, 0xFF69C9E9);
        drawCentered(graphics, "FISHING CONTEST", x, y - 58, 0xFFFFD776);
        drawCentered(graphics, host + " invites you • " + config.minutes() + " minutes",
                x, y - 37, 0xFFFFFFFF);
        drawCentered(graphics, config.typeLabel() + " wins", x, y - 21, 0xFF9AE0F0);
        drawCentered(graphics, config.prizeLabel(), x, y - 5, 0xFFFFD776);
        drawCentered(graphics, "Everyone gets Lake Rod with Lure III", x, y + 12, 0xFFFFFFFF);
        drawCentered(graphics, "Temporary Fishing 1 - no rod level limit", x, y + 25, 0xFFFFFFFF);
        drawCentered(graphics, "Contest fish are sold after the match", x, y + 38, 0xFF9AE0F0);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running in single player while the invite is open.
        return false;
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
    }

    private void drawCentered(class_332 graphics, String text, int x, int y, int color) {
        // Shifts left by half the text width so x marks the centre.
        graphics.method_51433(field_22793, text, x - field_22793.method_1727(text) / 2, y, color, false);
    }
}
