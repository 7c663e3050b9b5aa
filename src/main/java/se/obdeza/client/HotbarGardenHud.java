/*
 * Draws a textured hotbar scaled onto the bottom of the screen. Hearts, armor, food, an experience
 * bar, the nine hotbar slots and the offhand item are laid over it. Positions on the artwork are
 * given in art coordinates and turned into screen pixels by SCALE. shouldReplaceVanilla, which is
 * also public, gates all drawing. render draws the texture first, then stats and experience only
 * when method_2908 holds, then the items and the offhand.
 */
package se.obdeza.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1294;
import net.minecraft.class_1306;
import net.minecraft.class_1316;
import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import se.obdeza.Obdeza;

@Environment(EnvType.CLIENT)
public final class HotbarGardenHud {
    private static final class_2960 TEXTURE = Obdeza.id("textures/gui/hotbar_garden.png");
    /**
     * The texture's full size is passed as both the source region and the file size, so the whole
     * image is stretched to DRAW_WIDTH by DRAW_HEIGHT.
     */
    private static final int TEXTURE_WIDTH = 1086;
    private static final int TEXTURE_HEIGHT = 362;
    /**
     * SCALE works out to 280/2172, about 0.129. For example, the first slot center at art x 327
     * lands about 42 pixels right of left.
     */
    private static final int ART_WIDTH = 2172;
    private static final int DRAW_WIDTH = 280;
    private static final int DRAW_HEIGHT = 93;
    // Converts art coordinates to screen pixels
    private static final double SCALE = DRAW_WIDTH / (double) ART_WIDTH;
    /**
     * These are the horizontal centers of hotbar slots 0 to 8 in art coordinates.
     */
    private static final int[] SLOT_CENTERS = {327, 509, 694, 882, 1070, 1258, 1445, 1633, 1827};

    private HotbarGardenHud() {
    }

    public static void register() {
        HudRenderCallback.EVENT.register((graphics, tickCounter) -> render(graphics));
    }

    public static boolean shouldReplaceVanilla() {
        class_310 minecraft = class_310.method_1551();
        // True only when a player and a world are loaded and field_1842 is off. The interaction
        // manager must also be absent or report a game mode other than field_9219.
        return minecraft.field_1724 != null && minecraft.field_1687 != null && !minecraft.field_1690.field_1842 && (minecraft.field_1761 == null || minecraft.field_1761.method_2920() != class_1934.field_9219);
    }

    private static void render(class_332 graphics) {
        if (!shouldReplaceVanilla()) return;
        class_310 minecraft = class_310.method_1551();
        class_1657 player = minecraft.field_1724;
        int screenWidth = graphics.method_51421();
        int screenHeight = graphics.method_51443();
        // The image is centered horizontally and its top sits 89 pixels above the screen bottom.
        // The bottom 4 of its 93 rows therefore fall below the edge. On a 427-wide screen, left is
        // (427-280)/2 = 73.
        int left = (screenWidth - DRAW_WIDTH) / 2;
        int top = screenHeight - DRAW_HEIGHT + 4;
        graphics.method_25293(TEXTURE, left, top, DRAW_WIDTH, DRAW_HEIGHT, 0, 0, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
        if (minecraft.field_1761 != null && minecraft.field_1761.method_2908()) {
            drawSurvivalStats(graphics, player, screenWidth, screenHeight, left, top);
            drawExperience(graphics, player, screenWidth, screenHeight, top);
        }
        drawHotbarItems(graphics, player, screenWidth, screenHeight, left, top);
        drawOffhand(graphics, player, screenWidth, screenHeight);
    }

    private static void drawSurvivalStats(class_332 graphics, class_1657 player, int screenWidth, int screenHeight, int left, int top) {
        // Stat icons start 104 pixels left of the center and are spaced 10 pixels apart.
        int statsX = screenWidth / 2 - 104;
        float healthCapacity = player.method_6063() + player.method_6067();
        // There is one heart per 2 points of max health plus absorption, rounded up, with a
        // minimum of 10. For example, 20 max health and 6 absorption give 13 hearts in 2 rows.
        int heartCount = Math.max(10, (int) Math.ceil(healthCapacity / 2f));
        int heartRows = (heartCount + 9) / 10;
        // Extra heart rows stack upward from heartY, so the armor row rises 10 pixels per extra
        // row to stay above them. With one row, armor sits at top+8, directly above the hearts.
        int armorY = top + 8 - (heartRows - 1) * 10;
        int heartY = top + 18;
        int foodY = top + 28;
        // Armor and food always draw ten icons, whatever the heart count.
        for (int i = 0; i < 10; i++) {
            int x = i * 10;
            drawArmor(graphics, player.method_6096(), i, statsX + x, armorY);
            drawFood(graphics, player, i, statsX + x, foodY);
        }
        for (int i = 0; i < heartCount; i++) {
            int row = i / 10;
            int column = i % 10;
            drawHeart(graphics, player, i, statsX + column * 10, heartY - row * 10);
        }
    }

    private static void drawArmor(class_332 graphics, int armor, int icon, int x, int y) {
        sprite(graphics, "hud/armor_empty", x, y);
        // Each icon stands for two points: 2 or more left is full, exactly 1 is half, and anything
        // else leaves only the empty frame. For example, with armor 7, icon 3 gets 1 point and
        // draws half.
        int points = armor - icon * 2;
        if (points >= 2) sprite(graphics, "hud/armor_full", x, y);
        else if (points == 1) sprite(graphics, "hud/armor_half", x, y);
    }

    private static void drawHeart(class_332 graphics, class_1657 player, int icon, int x, int y) {
        boolean hardcore = player.method_37908().method_8401().method_152();
        boolean poison = player.method_6059(class_1294.field_5899);
        boolean wither = player.method_6059(class_1294.field_5920);
        // Wither takes precedence over poison when choosing the heart variant.
        String kind = wither ? "withered_" : poison ? "poisoned_" : "";
        float health = player.method_6032();
        float absorption = player.method_6067();
        // Health left for this icon decides the sprite: above 1 is full and above 0 is half. For
        // example, with health 7, icon 3 gets 1 and draws half.
        float points = health - icon * 2;
        String container = hardcore ? "hud/heart/container_hardcore" : "hud/heart/container";
        sprite(graphics, container, x, y);
        if (points > 1) sprite(graphics, "hud/heart/" + kind + (hardcore ? "hardcore_full" : "full"), x, y);
        else if (points > 0) sprite(graphics, "hud/heart/" + kind + (hardcore ? "hardcore_half" : "half"), x, y);
        else {
            // Absorption fills the icons after the last health icon. For example, with health 20
            // and absorption 6, icons 10, 11 and 12 get 6, 4 and 2 points, so all three draw
            // absorbing_full.
            float absorptionPoints = absorption - Math.max(0, icon * 2 - (int) Math.ceil(health));
            if (absorptionPoints > 1) sprite(graphics, "hud/heart/absorbing_full", x, y);
            else if (absorptionPoints > 0) sprite(graphics, "hud/heart/absorbing_half", x, y);
        }
    }

    private static void drawFood(class_332 graphics, class_1657 player, int icon, int x, int y) {
        class_1702 food = player.method_7344();
        // When method_7589 is at or below 0, every food sprite uses its _hunger variant.
        boolean lowSaturation = food.method_7589() <= 0;
        String suffix = lowSaturation ? "_hunger" : "";
        sprite(graphics, "hud/food_empty" + suffix, x, y);
        int points = food.method_7586() - icon * 2;
        if (points >= 2) sprite(graphics, "hud/food_full" + suffix, x, y);
        else if (points == 1) sprite(graphics, "hud/food_half" + suffix, x, y);
    }

    private static void drawExperience(class_332 graphics, class_1657 player, int screenWidth, int screenHeight, int top) {
        // The bar is skipped entirely while the player's vehicle is a class_1316.
        if (player.method_5854() instanceof class_1316) return;
        int x = screenWidth / 2 - 103;
        // The bar is 206 by 5 pixels, centered, with its top at art y 334, about 43 pixels below
        // top.
        int y = top + (int) Math.round(334 * SCALE);
        int width = 206;
        graphics.method_25294(x, y, x + width, y + 5, 0xFF29351C);
        graphics.method_25294(x + 1, y + 1, x + width - 1, y + 4, 0xFF53652B);
        // field_7510 scales the 204-pixel inner width, so 0.5 fills 102 pixels. The upper two rows
        // of the fill are light and the last row is darker.
        int fill = Math.round((width - 2) * player.field_7510);
        if (fill > 0) {
            graphics.method_25294(x + 1, y + 1, x + 1 + fill, y + 3, 0xFFB8E66A);
            graphics.method_25294(x + 1, y + 3, x + 1 + fill, y + 4, 0xFF83B83D);
        }
        // The level number is centered 10 pixels above the bar and drawn only when above 0.
        if (player.field_7520 > 0) {
            String level = Integer.toString(player.field_7520);
            int textX = screenWidth / 2 - class_310.method_1551().field_1772.method_1727(level) / 2;
            graphics.method_51433(class_310.method_1551().field_1772, level, textX, y - 10, 0xFFE9F5B5, false);
        }
    }

    private static void drawHotbarItems(class_332 graphics, class_1657 player, int screenWidth, int screenHeight, int left, int top) {
        // Item icons are 16 pixels, so subtracting 8 centers them on art y 492, about 63 pixels
        // below top.
        int iconY = top + (int) Math.round(492 * SCALE) - 8;
        // The pose is pushed and lifted 200 in depth so numbers, highlight and items draw over the
        // background. It is popped after the loop.
        graphics.method_51448().method_22903();
        graphics.method_51448().method_22904(0, 0, 200);
        for (int i = 0; i < 9; i++) {
            int centerX = left + (int) Math.round(SLOT_CENTERS[i] * SCALE);
            int itemX = centerX - 8;
            // The slot number, 1 to 9, sits 4 pixels right of the slot center at art y 510.
            graphics.method_51433(class_310.method_1551().field_1772, Integer.toString(i + 1), centerX + 4, top + (int) Math.round(510 * SCALE), 0xFFE4D8B0, false);
            if (player.method_31548().field_7545 == i) {
                int selectionLeft = centerX - 10;
                int selectionTop = iconY - 2;
                // The translucent fill is drawn before the item, and the outline further down is
                // drawn after it. The tint therefore sits under the item and the frame over it.
                graphics.method_25294(selectionLeft, selectionTop, selectionLeft + 20, selectionTop + 20, 0x24FFE4A2);
            }
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960()) {
                graphics.method_51427(stack, itemX, iconY);
                graphics.method_51431(class_310.method_1551().field_1772, stack, itemX, iconY);
            }
            if (player.method_31548().field_7545 == i) {
                int selectionLeft = centerX - 10;
                int selectionTop = iconY - 2;
                graphics.method_49601(selectionLeft, selectionTop, 20, 20, 0xFFD9B46C);
            }
        }
        graphics.method_51448().method_22909();
    }

    private static void drawOffhand(class_332 graphics, class_1657 player, int screenWidth, int screenHeight) {
        class_1799 offhand = player.method_6079();
        // Nothing is drawn for an empty offhand, and the icon sits 20 pixels above the screen
        // bottom.
        if (offhand.method_7960()) return;
        // Left of the hotbar when method_6068 is field_6183, otherwise right.
        int x = player.method_6068() == class_1306.field_6183 ? screenWidth / 2 - 127 : screenWidth / 2 + 111;
        int y = screenHeight - 20;
        graphics.method_51427(offhand, x, y);
        graphics.method_51431(class_310.method_1551().field_1772, offhand, x, y);
    }

    /**
     * Every stat icon goes through here as a 9 by 9 sprite built from its id by method_60656.
     */
    private static void sprite(class_332 graphics, String id, int x, int y) {
        graphics.method_52706(class_2960.method_60656(id), x, y, 9, 9);
    }
}
