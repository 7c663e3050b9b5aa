/*
 * Exercises the horse auction from both sides: listing a ridden horse through the /ah sell and
 * /horseshop sell confirmation screens, buying, refusals, and a seller cancelling. start() gives
 * every test a host and a second player named Bidder, both with inventories cleared and coins
 * spent to zero, and then funds only the bidder. ride() spawns a horse and seats the host on it.
 * The host then acts through commands, screen buttons or act(), while the bidder acts only through
 * act(). leave() runs after each test and undoes what start() and the screens left behind, so the
 * next start() begins clean.
 */
package se.obdeza.horse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1299;
import net.minecraft.class_1498;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_4185;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import se.obdeza.client.screen.HorseAuctionScreen;
import se.obdeza.client.screen.HorseSaleConfirmScreen;
import se.obdeza.content.ObdezaContent;
import se.obdeza.progression.Progression;

/** Job 14: horse auction — /ah sell and /horseshop sell with their confirmation screens, listing, buying, cancelling. */
class HorseAuctionTest {
    private static class_3222 host, other;
    private static int horses;

    /**
     * otherCoins goes to the bidder only, after both balances are spent to zero; start(1_000)
     * leaves the host at 0 and the bidder at 1000, so a 500 sale ends with 500 each.
     */
    private static void start(long otherCoins) {
        HostLauncher.start();
        host = HostLauncher.player;
        // A name-based UUID gives the bidder the same identity in every test, which leave()
        // removes again.
        other = HostLauncher.join(new class_3222(HostLauncher.server, HostLauncher.overworld, new GameProfile(UUID.nameUUIDFromBytes("Bidder".getBytes()), "Bidder")));
        for (class_3222 p : new class_3222[] {host, other}) {
            p.method_31548().method_5448();
            Progression.trySpendCoins(p, Progression.get(p).coins());
        }
        Progression.addCoins(other, otherCoins);
        // The output is read once here so that later contains() checks only see lines produced
        // inside the test.
        HostLauncher.output();
    }

    /**
     * Removing the bidder and clearing the client screen matter because start() joins a new bidder
     * each time and the screen assertions expect a fresh client.
     */
    @AfterEach
    void leave() {
        host.method_5848();
        HostLauncher.server.method_3760().removePlayer(other);
        HostLauncher.client.method_1507(null);
    }

    /** A horse at x 210 with a fixed UUID, tamed by the host when tamed is true, with the host riding it. */
    private static class_1498 ride(boolean tamed) {
        // Chunk 13,0 holds x 210.5, z 10.5 (210 >> 4 = 13, 10 >> 4 = 0), so the horse is spawned
        // into a loaded chunk.
        HostLauncher.overworld.method_8497(13, 0);
        class_1498 horse = new class_1498(class_1299.field_6139, HostLauncher.overworld);
        // The counter makes every horse's UUID distinct, including the wild and tamed horses
        // spawned in one test.
        horse.method_5826(UUID.nameUUIDFromBytes(("auction horse " + horses++).getBytes()));
        horse.method_5808(210.5, 64, 10.5, 0, 0);
        HostLauncher.overworld.method_8649(horse);
        horse.method_6766(tamed);
        if (tamed) horse.method_6732(host.method_5667());
        host.method_5804(horse);
        return horse;
    }

    /**
     * Clicks the first button on the current client screen whose label matches exactly and throws
     * if there is none, then ticks once so the server handles the click.
     */
    private static void press(String label) {
        HostLauncher.client.field_1755.method_25396().stream().filter(w -> w instanceof class_4185 b && b.method_25369().getString().equals(label))
                .map(w -> (class_4185) w).findFirst().orElseThrow().method_25306();
        HostLauncher.tick(1);
    }

    /**
     * Returns the host's first listing visible to the host, or null when there is none, which the
     * refusal test checks with assertNotNull.
     */
    private static HorseAuctionData.Listing newest() {
        return HorseAuctionData.get(HostLauncher.server).visible(host.method_5667()).stream().filter(l -> l.seller().equals(host.method_5667())).findFirst().orElse(null);
    }

    /** The player's client sends the action; the other player, who has no client here, reaches the same receiver. */
    private static void act(class_3222 player, int action, String listing) {
        // The host's payload goes through its real client connection; the bidder has no client, so
        // its payload is delivered straight to the server receiver.
        var payload = new HorseAuctionActionPayload(action, listing);
        if (player == HostLauncher.player) ClientPlayNetworking.send(payload);
        else ServerPlayNetworking.deliver(payload, HostLauncher.server, player);
        HostLauncher.tick(1);
    }

    @Test
    void listConfirmAndSellToAnotherPlayer() {
        start(1_000);
        class_1498 horse = ride(true);
        // The command returning 1 only opens the confirmation screen; the horse is not listed
        // until the Confirm Listing button is pressed.
        assertEquals(1, HostLauncher.command("/ah sell 500"));
        assertInstanceOf(HorseSaleConfirmScreen.class, HostLauncher.client.field_1755);
        press("Confirm Listing");
        assertFalse(horse.method_5805());
        assertInstanceOf(HorseAuctionScreen.class, HostLauncher.client.field_1755);
        HorseAuctionData.Listing listing = newest();
        assertEquals(HorseAuctionData.Status.ACTIVE, listing.status());
        assertEquals(500, listing.price());
        assertTrue(HostLauncher.output().contains("[chat] Unnamed Horse is listed for 500 Coins."));

        // The host's screen is captured so that the bidder's purchase can be shown to leave this
        // client's screen untouched.
        var shown = HostLauncher.client.field_1755;
        act(other, 1, listing.id().toString());
        assertSame(shown, HostLauncher.client.field_1755, "the buyer's refreshed auction page goes to the buyer, not to this client");
        assertEquals(500, Progression.get(other).coins());
        assertEquals(500, Progression.get(host).coins());
        // The buyer receives the horse as one recovery egg, not as a live horse.
        assertEquals(1, other.method_31548().method_18861(ObdezaContent.HORSE_RECOVERY_EGG));
        assertEquals(HorseAuctionData.Status.SOLD, HorseAuctionData.get(HostLauncher.server).get(listing.id()).status());
        assertTrue(HostLauncher.output().contains("[chat] Unnamed Horse sold for 500 Coins to Bidder."));
    }

    @Test
    void refusedListingsAndPurchasesAndSellerCancel() {
        start(100);
        // With no horse mounted the command returns 0; the wild horse below is refused for not
        // being owned and tamed.
        assertEquals(0, HostLauncher.command("/ah sell 500"));
        class_1498 wild = ride(false);
        assertEquals(0, HostLauncher.command("/ah sell 500"));
        assertTrue(HostLauncher.output().contains("[chat] Ride your own tamed horse to list it."));
        wild.method_31472();
        class_1498 horse = ride(true);
        // Action 4 takes "horseUuid;price"; a random UUID does not match the ridden horse and is
        // refused, while the real UUID lists it.
        act(host, 4, UUID.randomUUID() + ";500");
        assertTrue(HostLauncher.output().contains("[chat] Ride the horse you want to list, then try again."));
        act(host, 4, horse.method_5667() + ";500");
        HorseAuctionData.Listing listing = newest();
        assertNotNull(listing, host.messages.toString());

        // The bidder has only 100 Coins and the host is the seller, so both buy attempts fail and
        // the listing stays ACTIVE with balances unchanged.
        act(other, 1, listing.id().toString());
        act(host, 1, listing.id().toString());
        assertEquals(HorseAuctionData.Status.ACTIVE, HorseAuctionData.get(HostLauncher.server).get(listing.id()).status());
        assertEquals(100, Progression.get(other).coins());
        assertTrue(other.messages.stream().map(class_2561::getString).anyMatch("You need 500 Coins."::equals));

        // Cancelling through the auction screen deletes the listing outright (get returns null)
        // and hands the seller back a recovery egg.
        HostLauncher.command("/ah");
        press("Cancel");
        assertNull(HorseAuctionData.get(HostLauncher.server).get(listing.id()));
        assertEquals(1, host.method_31548().method_18861(ObdezaContent.HORSE_RECOVERY_EGG));
    }

    @Test
    void horseShopSaleIsConfirmedAndPaysTheShopValue() {
        start(0);
        class_1498 horse = ride(true);
        // The shop value is read before selling because the horse no longer exists afterwards;
        // start(0) left the host at zero, so the balance afterwards equals that value.
        long value = HorseAuctionCommands.shopValue(horse);
        assertEquals(1, HostLauncher.command("/horseshop sell"));
        press("Sell Horse");
        assertFalse(horse.method_5805());
        assertEquals(value, Progression.get(host).coins());
        assertTrue(value >= 1_000);
    }
}
