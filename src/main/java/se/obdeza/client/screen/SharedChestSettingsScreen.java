/*
 * Shows a paged access list for one shared chest channel and sends grant or revoke requests to the
 * server. The payload given to the constructor supplies parallel lists of players, names and
 * allowed flags, plus the channel. Each row's button reads the flag at its index to choose Allow
 * or Remove. send packs the action, the channel and the name into an action payload. Paging
 * changes page and rebuilds every widget, while render repeats the same layout math to draw the
 * rows beneath those buttons.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import se.obdeza.client.ScreenText;
import se.obdeza.storage.SharedChestActionPayload;
import se.obdeza.storage.SharedChestSettingsPayload;

@Environment(EnvType.CLIENT)
public final class SharedChestSettingsScreen extends class_437 {

    /**
     * A fixed snapshot: nothing here updates it after a send, so row labels and statuses keep
     * showing the values the screen opened with.
     */
    private final SharedChestSettingsPayload data;

    private class_342 name;
    /**
     * Zero-based page of eight rows; only the arrow buttons change it, and each appears only when
     * the neighbouring page exists.
     */
    private int page;

    public SharedChestSettingsScreen(SharedChestSettingsPayload data) {
        super(class_2561.method_43470("Ender Obdeza Chest Access"));
        this.data = data;
    }

    @Override
    protected void method_25426() {
        // The panel is 340 wide but shrinks to leave 10 px on each side; e.g. a width of 300 gives
        // panel 280 and left 10. The 265-high panel is centred vertically but never closer than 12
        // px to the top. render recomputes the same values, so change both together.
        int panel = Math.min(340, this.field_22789 - 20);
        int left = (this.field_22789 - panel) / 2;
        int top  = Math.max(12, (this.field_22790 - 265) / 2);
        this.name = new class_342(field_22793, left + 14, top + 37, panel - 108, 20, class_2561.method_43470("Player name"));
        // Caps typed names at 16 characters.
        this.name.method_1880(16);
        this.name.method_47404(class_2561.method_43470("Player name"));
        method_37063(name);
        // Action 1 grants access, action 2 revokes it.
        method_37063(class_4185.method_46430(class_2561.method_43470("Allow"), b -> send(1, name.method_1882()))
                .method_46434(left + panel - 88, top + 37, 74, 20).method_46431());
        int start = page * 8;
        // Rows start at page * 8, so page 1 of a 19-player list shows indices 8 to 15. The bound
        // uses players() while the body reads names() and allowed(), so those lists must be at
        // least as long.
        for (int i = 0; i < 8 && start + i < data.players().size(); i++) {
            int index = start + i;
            int y = top + 66 + i * 22;
            // The flag is read again inside the lambda at click time, so the action sent always
            // matches the label chosen here.
            method_37063(class_4185.method_46430(class_2561.method_43470(data.allowed().get(index) ? "Remove" : "Allow"), b -> send(data.allowed().get(index) ? 2 : 1, data.names().get(index)))
                    .method_46434(left + panel - 88, y, 74, 20).method_46431());
        }
        // Eight rows at a 22 px pitch end at top + 240 (66 + 7 * 22 + 20), so the paging and Done
        // buttons sit just below, at top + 243.
        if (page > 0) method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> { page--; rebuild(); }).method_46434(left + 14, top + 243, 28, 20).method_46431());
        // A next page exists only while players remain after this page; with 16 players on page 1,
        // 16 < 16 is false, so no arrow appears.
        if ((page + 1) * 8 < data.players().size()) method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> { page++; rebuild(); }).method_46434(left + 46, top + 243, 28, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419()).method_46434(left + panel - 88, top + 243, 74, 20).method_46431());
    }

    /**
     * Row buttons are built in init for the current page, so a page change clears every widget and
     * runs init again. The name field is recreated as well, which drops any typed text.
     */
    private void rebuild() {
        method_37067();
        method_25426();
    }

    private void send(int action, String playerName) {
        // A blank name, such as an empty name field, sends nothing.
        if (!playerName.isBlank()) {
            ClientPlayNetworking.send(new SharedChestActionPayload(action, data.channel(), playerName));
        }
    }

    // The background is drawn from render so the panel sits above it.
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // A full-screen dark gradient replaces the skipped background. The panel, border and
        // header bar follow, using the same layout as init.
        graphics.method_25296(0, 0, field_22789, field_22790, 0xD01C1323, 0xE0090710);
        int panel = Math.min(340, field_22789 - 20);
        int left = (field_22789 - panel) / 2;
        int top  = Math.max(12, (field_22790 - 265) / 2);
        graphics.method_25296(left, top, left + panel, top + 265, 0xFFF7F0FA, 0xFFDCC9E9);
        graphics.method_49601(left, top, panel, 265, 0xFF9855B2);
        graphics.method_25294(left + 1, top + 1, left + panel - 1, top + 29, 0xFF563260);
        ScreenText.centered(graphics, field_22793, "ENDER OBDEZA CHEST ACCESS", left + panel / 2, top + 10, 0xFFFFE8FB);
        int start = page * 8;
        for (int i = 0; i < 8 && start + i < data.players().size(); i++) {
            int index = start + i;
            int y = top + 66 + i * 22;
            // Row shading alternates by row parity within the page.
            graphics.method_25294(left + 10, y, left + panel - 10, y + 20, i % 2 == 0 ? 0xFFFFFAFF : 0xFFEDE2F3);
            graphics.method_51433(field_22793, data.names().get(index), left + 18, y + 6, 0xFF33243C, false);
            // The status text sits 151 px from the right edge, left of the 74-wide row button at
            // panel - 88.
            graphics.method_51433(field_22793, data.allowed().get(index) ? "Allowed" : "No access", left + panel - 151, y + 6, data.allowed().get(index) ? 0xFF397E5C : 0xFF927A8B, false);
        }
        graphics.method_51433(field_22793, "Online players and existing members", left + 14, top + 57, 0xFF715B78, false);
        // The superclass draws the widgets last, so the buttons and the text field appear over the
        // panel and the row shading.
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean method_25421() {
        // The game keeps running while this screen is open.
        return false;
    }
}
