/*
 * Asks the player to confirm a horse sale described by the payload and sends the chosen action to
 * the server. The payload's mode chooses between selling to the shop and listing for auction, and
 * it changes the title, button label, price wording, warning line and the action code sent. The
 * dialog is a fixed 240×145 panel around the screen centre; init and render each compute the same
 * origin, so the two must be changed together.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import se.obdeza.client.ScreenText;
import se.obdeza.horse.HorseAuctionActionPayload;
import se.obdeza.horse.HorseSaleConfirmPayload;
import se.obdeza.util.CoinFormat;

/**
 * Asks for confirmation before a horse is listed or sold to the horse shop.
 */
@Environment(EnvType.CLIENT)
public final class HorseSaleConfirmScreen extends class_437 {
    private final HorseSaleConfirmPayload sale;

    public HorseSaleConfirmScreen(HorseSaleConfirmPayload sale) {
        super(class_2561.method_43470("Confirm Horse Sale"));
        this.sale = sale;
    }

    @Override protected void method_25426() {
        // The origin sits about half a panel left of and above the screen centre; buttons at y +
        // 105 fall inside the 145-high panel.
        int x = field_22789 / 2 - 120; int y = field_22790 / 2 - 70;
        method_37063(class_4185.method_46430(class_2561.method_43470(sale.mode() == HorseSaleConfirmPayload.SHOP ? "Sell Horse" : "Confirm Listing"), button -> {
            // Code 5 means a shop sale and 4 a listing; the argument joins id and price with ";",
            // so id "abc" and price 300 send "abc;300".
            ClientPlayNetworking.send(new HorseAuctionActionPayload(sale.mode() == HorseSaleConfirmPayload.SHOP ? 5 : 4, sale.horseId() + ";" + sale.price()));
            // Closes right after sending, without waiting for any reply.
            method_25419();
        }).method_46434(x + 12, y + 105, 104, 22).method_46431());
        // Cancel only closes; nothing is sent.
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> method_25419()).method_46434(x + 124, y + 105, 104, 22).method_46431());
    }

    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        g.method_25294(0, 0, field_22789, field_22790, -1073018611);
        int x = field_22789 / 2 - 120; int y = field_22790 / 2 - 70;
        g.method_25296(x, y, x + 240, y + 145, -12374467, -15199462);
        g.method_49601(x, y, 240, 145, -35396);
        ScreenText.centered(g, field_22793, sale.mode() == HorseSaleConfirmPayload.SHOP ? "SELL TO HORSE SHOP?" : "LIST THIS HORSE?", field_22789 / 2, y + 14, -17191);
        ScreenText.centered(g, field_22793, sale.name() + "  " + sale.sex(), field_22789 / 2, y + 41, -1);
        // The same price is shown as money received for a shop sale and as the asking price for a
        // listing.
        ScreenText.centered(g, field_22793, (sale.mode() == HorseSaleConfirmPayload.SHOP ? "You receive: " : "Listing price: ") + CoinFormat.format(sale.price()) + " Coins", field_22789 / 2, y + 61, -11414);
        ScreenText.centered(g, field_22793, sale.mode() == HorseSaleConfirmPayload.SHOP ? "This sale is permanent." : "The horse leaves the world until sold or returned.", field_22789 / 2, y + 82, -3425082);
        super.method_25394(g, mouseX, mouseY, partialTick);
    }

    @Override public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) { }
    @Override public boolean method_25421() { return false; }
}
