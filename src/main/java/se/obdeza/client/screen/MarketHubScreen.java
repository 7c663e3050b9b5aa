/*
 * Hub screen listing five markets as cards, each with a button at its right that opens a market
 * screen or sends a server command. Panel height follows the window up to 304 units, and gap()
 * splits the height between the header and the Done button into five equal rows; cards, icons and
 * buttons all take their positions from the same helpers, so they stay aligned. Screens opened
 * from here receive this instance, and closing this screen switches to back, which is null when
 * started through open().
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import se.obdeza.client.ScreenText;
import se.obdeza.content.ObdezaContent;

/**
 * Starting point for the server's market screens.
 */
@Environment(EnvType.CLIENT)
public final class MarketHubScreen extends class_437 {
    private static final int HEIGHT = 304;
    private final class_437 back;
    private int left; private int top;

    /**
     * Leaves 6 units above and below in short windows.
     */
    private int panelHeight() { return Math.min(HEIGHT, field_22790 - 12); }
    /**
     * Takes 78 units for the header above row 0 and the footer below row 4; a full 304-unit panel
     * gives (304 - 78) / 5 = 45.
     */
    private int gap() { return (panelHeight() - 78) / 5; }
    private int row(int index) { return top + 49 + index * gap(); }
    /**
     * Centres a 24-unit slot in the row, so gap 45 gives an offset of 10; with gap under 24 the
     * offset is negative and the button starts above its row.
     */
    private int buttonY(int index) { return row(index) + (gap() - 24) / 2; }

    public MarketHubScreen(class_437 back) { super(class_2561.method_43470("Obdeza Markets")); this.back = back; }

    public static void open() {
        class_310.method_1551().method_1507(new MarketHubScreen(null));
    }

    @Override protected void method_25426() {
        // Panel is 346 wide and centred; buttons sit at left + 191, inside the right part of each
        // card.
        left = (field_22789 - 346) / 2; top = (field_22790 - panelHeight()) / 2;
        method_37063(class_4185.method_46430(class_2561.method_43470("Open Shop"), b -> field_22787.method_1507(new ShopScreen(this))).method_46434(left + 191, buttonY(0), 126, 22).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Open Fishing Shop"), b -> field_22787.method_1507(new ShopScreen(this, true))).method_46434(left + 191, buttonY(1), 126, 22).method_46431());
        // Playershop and Auction send a command to the server instead of opening a screen here.
        method_37063(class_4185.method_46430(class_2561.method_43470("Open Playershop"), b -> command("ps")).method_46434(left + 191, buttonY(2), 126, 22).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Open Auction"), b -> command("ah")).method_46434(left + 191, buttonY(3), 126, 22).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Open Pet Shop"), b -> field_22787.method_1507(new PetShopScreen(this))).method_46434(left + 191, buttonY(4), 126, 22).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419()).method_46434(left + 266, top + panelHeight() - 24, 52, 20).method_46431());
    }

    private void command(String command) {
        // Does nothing when there is no client player, for example with no world loaded.
        if (field_22787 != null && field_22787.field_1724 != null) field_22787.field_1724.field_3944.method_45730(command);
    }

    @Override public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) { }
    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        // Full-screen gradient backdrop, drawn here because method_25420 is left empty.
        g.method_25296(0, 0, field_22789, field_22790, -1340797927, -804648944);
        g.method_25296(left, top, left + 346, top + panelHeight(), -133638, -1319705);
        g.method_49601(left, top, 346, panelHeight(), -4699772);
        g.method_25294(left + 1, top + 1, left + 345, top + 45, -10932147);
        ScreenText.centered(g, field_22793, "OBDEZA MARKETS", field_22789 / 2, top + 12, -5388);
        ScreenText.centered(g, field_22793, "Choose where you want to trade", field_22789 / 2, top + 31, -1324838);
        card(g, row(0), new class_1799(class_1802.field_8687), "Obdeza Shop", "Buy server items", -4634490);
        card(g, row(1), new class_1799(class_1802.field_8378), "Fishing Shop", "Floats, bait and gear", -12673340);
        card(g, row(2), new class_1799(class_1802.field_8106), "Playershop", "Trade player items", -9091160);
        card(g, row(3), new class_1799(class_1802.field_8175), "Horse Auction", "Browse player horses", -6592213);
        card(g, row(4), new class_1799(ObdezaContent.EMBER_MOUSE), "Pet Shop", "Pets and cosmetics", -4754379);
        super.method_25394(g, mouseX, mouseY, partialTick);
    }

    private void card(class_332 g, int y, class_1799 icon, String name, String description, int accent) {
        // Card height is gap - 2, leaving a 2-unit space between cards.
        g.method_25294(left + 15, y, left + 331, y + gap() - 2, -1027);
        g.method_49601(left + 15, y, 316, gap() - 2, -2509366);
        g.method_25294(left + 20, y + 5, left + 54, y + gap() - 7, accent);
        g.method_51427(icon, left + 29, y + (gap() - 18) / 2);
        // Cards too short for a description get the name centred instead
        g.method_51433(field_22793, name, left + 65, y + (gap() > 38 ? 7 : 9), -13163725, false);
        // gap > 38 needs a panel of at least 273 units; a window 250 high gives a 238 panel and
        // gap (238 - 78) / 5 = 32, so only names show.
        if (gap() > 38) g.method_51433(field_22793, description, left + 65, y + 23, -9020051, false);
    }

    /**
     * With back set to null, as open() does, this switches to no screen.
     */
    @Override public void method_25419() { field_22787.method_1507(back); }
    @Override public boolean method_25421() { return false; }
}
