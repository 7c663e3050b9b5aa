// Stand-in for Minecraft 1.21.1 (client/gui/hud/InGameHud): draws the HUD each frame into the client's drawing
// classes (which show nothing): hotbar, status bars, experience, held item name, overlay message and, while its
// key is held, the player list; then Fabric's HudRenderCallback. Holds the player list.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_329 {
    private static final class_2960 HOTBAR = class_2960.method_60656("hud/hotbar"), SELECTION = class_2960.method_60656("hud/hotbar_selection");
    private final class_310 client;
    private final class_355 playerListHud;
    private class_2561 overlayMessage;
    private int overlayRemaining, heldItemRemaining;
    private class_1799 heldItem = class_1799.field_8037;
    public class_329(class_310 client) { this.client = client; this.playerListHud = new class_355(client); }

    /** One frame of the HUD. */
    public void method_1753(class_332 graphics, class_9779 tickCounter) { // render
        if (!client.field_1690.field_1842 && client.field_1724 != null) {
            if (client.field_1761.method_2920() != class_1934.field_9219) method_1759(graphics, tickCounter);
            if (client.field_1761.method_2908()) {
                method_1760(graphics);
                method_1754(graphics, graphics.method_51421() / 2 - 91);
                method_56136(graphics, tickCounter);
            }
            method_1749(graphics);
            method_55800(graphics, tickCounter);
            boolean listed = client.field_1690.field_1907.method_1434();
            playerListHud.method_1921(listed);
            if (listed) playerListHud.method_1919(graphics, graphics.method_51421(), new class_269(), null);
        }
        HudRenderCallback.EVENT.invoker().onHudRender(graphics, tickCounter);
    }
    /** Host: one client tick: the overlay message and the held item's name fade. */
    public void tick() {
        if (overlayRemaining > 0) overlayRemaining--;
        if (heldItemRemaining > 0) heldItemRemaining--;
        class_1799 held = client.field_1724 == null ? class_1799.field_8037 : client.field_1724.method_6047();
        if (!class_1799.method_31577(held, heldItem)) heldItemRemaining = held.method_7960() ? 0 : 40;
        heldItem = held.method_7972();
    }
    public void method_1758(class_2561 message, boolean tinted) { overlayMessage = message; overlayRemaining = 60; } // setOverlayMessage
    /** The name of a newly held item, above the hotbar. */
    public void method_1749(class_332 graphics) { // renderHeldItemTooltip
        if (heldItemRemaining <= 0 || heldItem.method_7960()) return;
        class_2561 name = heldItem.method_7964();
        graphics.method_51439(client.field_1772, name, (graphics.method_51421() - client.field_1772.method_27525(name)) / 2, graphics.method_51443() - 59, 0xFFFFFF, true);
    }
    public class_355 method_1750() { return playerListHud; } // getPlayerListHud
    /** The experience bar, filled by the progress to the next level. */
    public void method_1754(class_332 graphics, int x) { // renderExperienceBar
        int y = graphics.method_51443() - 29;
        graphics.method_52706(class_2960.method_60656("hud/experience_bar_background"), x, y, 182, 5);
        int filled = (int) (client.field_1724.field_7510 * 183);
        if (filled > 0) graphics.method_25293(class_2960.method_60656("hud/experience_bar_progress"), x, y, filled, 5, 0, 0, filled, 5, 182, 5);
    }
    /** The hotbar, its selected slot and the nine hotbar items, and the off-hand item beside it. */
    public void method_1759(class_332 graphics, class_9779 tickCounter) { // renderHotbar
        class_1661 inventory = client.field_1724.method_31548();
        int x = graphics.method_51421() / 2 - 91, y = graphics.method_51443() - 22;
        graphics.method_52706(HOTBAR, x, y, 182, 22);
        graphics.method_52706(SELECTION, x - 1 + inventory.field_7545 * 20, y - 1, 24, 23);
        for (int i = 0; i < 9; i++) drawItem(graphics, inventory.method_5438(i), x + 3 + i * 20, y + 3);
        drawItem(graphics, client.field_1724.method_6079(), x - 26, y + 3);
    }
    private void drawItem(class_332 graphics, class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        graphics.method_51427(stack, x, y);
        graphics.method_51431(client.field_1772, stack, x, y);
    }
    /** Hearts for health and armour points above them, then the food. */
    public void method_1760(class_332 graphics) { // renderStatusBars
        class_746 player = client.field_1724;
        int left = graphics.method_51421() / 2 - 91, y = graphics.method_51443() - 39;
        for (int i = 0; i < 10; i++) {
            graphics.method_52706(class_2960.method_60656("hud/heart/container"), left + i * 8, y, 9, 9);
            float points = player.method_6032() - i * 2;
            if (points > 0) graphics.method_52706(class_2960.method_60656(points > 1 ? "hud/heart/full" : "hud/heart/half"), left + i * 8, y, 9, 9);
            int armor = player.method_6096() - i * 2;
            if (armor > 0) graphics.method_52706(class_2960.method_60656(armor > 1 ? "hud/armor_full" : "hud/armor_half"), left + i * 8, y - 10, 9, 9);
        }
        method_58477(graphics, player, y, graphics.method_51421() / 2 + 91);
    }
    /** The hunger bar, ten icons leftwards from the right edge. */
    public void method_58477(class_332 graphics, class_1657 player, int y, int right) { // renderFood
        int food = player.method_7344().method_7586();
        for (int i = 0; i < 10; i++) {
            int x = right - i * 8 - 9;
            graphics.method_52706(class_2960.method_60656("hud/food_empty"), x, y, 9, 9);
            if (food - i * 2 > 0) graphics.method_52706(class_2960.method_60656(food - i * 2 > 1 ? "hud/food_full" : "hud/food_half"), x, y, 9, 9);
        }
    }
    /** The overlay (action bar) message, 68 pixels above the bottom, while it lasts. */
    public void method_55800(class_332 graphics, class_9779 tickCounter) { // renderOverlayMessage
        if (overlayMessage == null || overlayRemaining <= 0) return;
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(graphics.method_51421() / 2, graphics.method_51443() - 68, 0);
        graphics.method_51439(client.field_1772, overlayMessage, -client.field_1772.method_27525(overlayMessage) / 2, -4, 0xFFFFFF, true);
        graphics.method_51448().method_22909();
    }
    /** The level number over the experience bar. */
    public void method_56136(class_332 graphics, class_9779 tickCounter) { // renderExperienceLevel
        int level = client.field_1724.field_7520;
        if (level <= 0) return;
        String text = Integer.toString(level);
        graphics.method_51433(client.field_1772, text, (graphics.method_51421() - client.field_1772.method_1727(text)) / 2, graphics.method_51443() - 35, 0x80FF20, true);
    }
}
