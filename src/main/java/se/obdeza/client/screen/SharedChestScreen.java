/*
 * Client screen for a shared chest of six rows of nine slots above the player inventory. It draws
 * its own gradient panel and slot textures, and adds an "Access" button above the panel's
 * top-right corner that sends a `SharedChestActionPayload` to the server.
 */
package se.obdeza.client.screen;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

import se.obdeza.storage.SharedChestActionPayload;
import se.obdeza.storage.SharedChestMenu;

@Environment(EnvType.CLIENT)
public final class SharedChestScreen extends class_465<SharedChestMenu> {
    private static final class_2960 SLOTS = class_2960.method_60656("textures/gui/container/generic_54.png");

    public SharedChestScreen(SharedChestMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        // The 222 height fits six chest rows, the inventory and the hotbar. 128 is the y used for
        // the inventory title.
        field_2792 = 176; field_2779 = 222; field_25270 = 128;
    }

    @Override protected void method_25426() {
        super.method_25426();
        // Sends action 0 with an all-zero UUID and an empty string.
        method_37063(class_4185.method_46430(class_2561.method_43470("Access"), button -> ClientPlayNetworking.send(new SharedChestActionPayload(0, new UUID(0, 0), "")))
            .method_46434(field_2776 + 112, field_2800 - 22, 64, 20).method_46431());
    }

    @Override protected void method_2389(class_332 graphics, float partial, int mouseX, int mouseY) {
        int x = field_2776; int y = field_2800;
        graphics.method_25296(x, y, x + 176, y + 222, 0xFFF0E7F8, 0xFFCCB5D9);
        graphics.method_49601(x, y, 176, 222, 0xFF764397);
        graphics.method_25294(x + 2, y + 2, x + 174, y + 17, 0xFF51315D);
        // Chest slots start at y + 17. The inventory starts at 139 and the hotbar at 197, the same
        // layout as the generic 54-slot container.
        for (int row = 0; row < 6; row++) for (int col = 0; col < 9; col++)
            graphics.method_25302(SLOTS, x + 7 + col * 18, y + 17 + row * 18, 7, 17, 18, 18);
        for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++)
            graphics.method_25302(SLOTS, x + 7 + col * 18, y + 139 + row * 18, 7, 17, 18, 18);
        for (int col = 0; col < 9; col++) graphics.method_25302(SLOTS, x + 7 + col * 18, y + 197, 7, 17, 18, 18);
    }

    @Override protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        // The title is light because it sits on the dark header bar drawn at y + 2 to y + 17.
        graphics.method_51439(field_22793, field_22785, 8, 6, 0xFFFFEAF9, false);
        graphics.method_51439(field_22793, field_29347, 8, 128, 0xFF45344B, false);
    }

    @Override public void method_25394(class_332 graphics, int mouseX, int mouseY, float partial) {
        super.method_25394(graphics, mouseX, mouseY, partial);
        // Called after `super` so the hovered-slot tooltip draws on top of everything else.
        method_2380(graphics, mouseX, mouseY);
    }
}
