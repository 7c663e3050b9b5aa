/*
 * Shows a paged bag menu on the six-row chest texture, with a grey side panel that holds back and
 * forward buttons and a page counter. Both buttons only send a button id to the server with the
 * menu's sync id, 0 for back and 1 for forward. The page number shown is read from the menu each
 * frame.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

import se.obdeza.fishing.FishingBagMenu;

@Environment(EnvType.CLIENT)
public final class FishingBagScreen extends class_465<FishingBagMenu> {
    private static final class_2960 CHEST = class_2960.method_60656("textures/gui/container/generic_54.png");

    public FishingBagScreen(FishingBagMenu menu, class_1661 inv, class_2561 title) {
        super(menu, inv, title);
        // 222 px matches the six-row chest texture drawn below, and the inventory label is moved
        // to y 128 so it sits over the player slots.
        field_2779 = 222;
        field_25270 = 128;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The page buttons sit at x 178 and 202, just right of the 176 px texture, on the grey
        // panel drawn in the background pass.
        method_37063(class_4185.method_46430(class_2561.method_43470("<"), button ->
                field_22787.field_1761.method_2900(field_2797.field_7763, 0))
                .method_46434(field_2776 + 178, field_2800 + 18, 22, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470(">"), button ->
                field_22787.field_1761.method_2900(field_2797.field_7763, 1))
                .method_46434(field_2776 + 202, field_2800 + 18, 22, 20).method_46431());
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        graphics.method_25302(CHEST, field_2776, field_2800, 0, 0, 176, 222);
        graphics.method_25294(field_2776 + 177, field_2800 + 12, field_2776 + 263, field_2800 + 62, 0xFFC6C6C6);
        // page is zero-based, so page 0 reads as Page 1 / 20.
        graphics.method_51433(field_22793, "Page " + (field_2797.page() + 1) + " / 20", field_2776 + 179, field_2800 + 44, 0xFF404040, false);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        method_2380(graphics, mouseX, mouseY);
    }
}
