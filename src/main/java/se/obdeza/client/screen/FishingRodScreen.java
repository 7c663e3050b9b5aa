/*
 * Draws a fishing rod menu with Float and Hook slots and a row of six bait slots above the player
 * inventory. The background is stitched from the chest texture: its top 71 rows, then its last 95
 * rows for the inventory. The chest slot area is painted over in grey, and the eight rod slot
 * frames are drawn by hand.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

import se.obdeza.fishing.FishingRodMenu;

@Environment(EnvType.CLIENT)
public final class FishingRodScreen extends class_465<FishingRodMenu> {
    private static final class_2960 CHEST = class_2960.method_60656("textures/gui/container/generic_54.png");

    public FishingRodScreen(FishingRodMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        field_2792 = 176;
        field_2779 = 166;
        // Moves the inventory label to y 72, just below the stitched top part.
        field_25270 = 72;
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        graphics.method_25302(CHEST, field_2776, field_2800, 0, 0, 176, 71);
        // v 125 on the chest texture is where the player inventory section starts, so this piece
        // fills panel rows 71 to 166.
        graphics.method_25302(CHEST, field_2776, field_2800 + 71, 0, 125, 176, 95);
        // Covers the chest slot grid copied with the top part, so only the rod's own frames show.
        graphics.method_25294(field_2776 + 7, field_2800 + 17, field_2776 + 169, field_2800 + 71, 0xFFC6C6C6);
        graphics.method_25302(CHEST, field_2776 + 16, field_2800 + 31, 7, 17, 18, 18);
        graphics.method_25302(CHEST, field_2776 + 16, field_2800 + 49, 7, 17, 18, 18);
        for (int i = 0; i < 6; i++) {
            graphics.method_25302(CHEST, field_2776 + 43 + i * 18, field_2800 + 31, 7, 17, 18, 18);
        }
        graphics.method_51433(field_22793, "Float", field_2776 + 12, field_2800 + 21, 0x404040, false);
        graphics.method_51433(field_22793, "Hook", field_2776 + 12, field_2800 + 40, 0x404040, false);
        graphics.method_51433(field_22793, "Bait", field_2776 + 44, field_2800 + 21, 0x404040, false);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        method_2380(graphics, mouseX, mouseY);
    }
}
