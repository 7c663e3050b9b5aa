/*
 * Plays fishing contests through commands, payloads and screen buttons. A contest started alone
 * places an arena far away, moves the player onto it, takes the player's inventory, and keeps the
 * arena's blocks from being broken. A cancel gives everything back and returns the player to their
 * spot. The second test adds a host player whose config payload invites this player. It checks
 * refused configs, a decline by command, and a join through the invite screen. The contest then
 * runs through its countdown and its length, and it pays the prize plus the sold catch. press()
 * and block() read the client screen and the world for these checks.
 */
package se.obdeza.fishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_4185;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import se.obdeza.client.screen.FishingContestInviteScreen;
import se.obdeza.client.screen.FishingContestResultsScreen;
import se.obdeza.client.screen.FishingContestSetupScreen;
import se.obdeza.progression.Progression;
import se.obdeza.shipping.SellPrices;

/** Job 12: fishing contest — /fishingcontest start|join|decline|cancel, config, invites, arena, results. */
class FishingContestTest {
    /**
     * Presses the first button on the current client screen whose label text equals label, then
     * ticks once so the server sees it; throws if no button matches.
     */
    private static void press(String label) {
        HostLauncher.client.field_1755.method_25396().stream()
                .filter(w -> w instanceof class_4185 b && b.method_25369().getString().equals(label))
                .map(w -> (class_4185) w).findFirst().orElseThrow().method_25306();
        HostLauncher.tick(1);
    }

    /**
     * The registry id of the block at pos, such as "minecraft:stone".
     */
    private static String block(class_2338 pos) {
        return class_7923.field_41175.method_10221(HostLauncher.overworld.method_8320(pos).method_26204()).toString();
    }

    @Test
    void soloContestPlacesArenaAndCancelRestoresPlayer() {
        HostLauncher.start();
        class_3222 player = HostLauncher.player;
        player.method_31548().method_5448();
        // Bait in slot 5 shows the inventory being taken on entry and given back on cancel.
        player.method_31548().method_5447(5, new class_1799(FishingContent.WORM_BAIT, 7));
        player.method_5814(350.5, 64, 50.5);
        assertEquals(1, HostLauncher.command("/fishingcontest start"));
        assertInstanceOf(FishingContestSetupScreen.class, HostLauncher.client.field_1755);
        // Pressing "Invite players" with nobody else online starts the contest with this player
        // alone.
        press("Invite players");

        // fish_arena.nbt: stone at (8,0,5) and water at (9,1,6), placed from (X-22, 197, Z-33).
        class_2338 stone = new class_2338(2_000_000 - 22 + 8, 197, 2_000_000 - 33 + 5);
        assertEquals("minecraft:stone", block(stone));
        assertEquals("minecraft:water", block(new class_2338(2_000_000 - 22 + 9, 198, 2_000_000 - 33 + 6)));
        assertTrue(FishingContest.isContestant(player));
        // The player stands at x 2_000_000 − 4 + 0.5 = 1_999_996.5, and the taken bait has left
        // slot 5 empty.
        assertEquals(2_000_000 - 4 + 0.5, player.method_23317());
        assertTrue(player.method_31548().method_5438(5).method_7960());
        // Breaking the arena's stone fails, and the block stays.
        assertFalse(HostLauncher.breakBlock(stone));
        assertEquals("minecraft:stone", block(stone));
        // Drains output, so the contains checks below only see lines printed from here on.
        HostLauncher.output();
        assertEquals(0, HostLauncher.command("/fishingcontest start"));
        assertTrue(HostLauncher.output().contains("[chat] A fishing contest is already in progress."));

        // Cancel returns 1 and restores the 7 bait and the start position x 350.5. A second cancel
        // then finds no contest and returns 0.
        assertEquals(1, HostLauncher.command("/fishingcontest cancel"));
        assertFalse(FishingContest.isContestant(player));
        assertEquals(7, player.method_31548().method_5438(5).method_7947());
        assertEquals(350.5, player.method_23317());
        assertTrue(HostLauncher.output().contains("[chat] Fishing contest cancelled. Everyone's inventory was restored."));
        assertEquals(0, HostLauncher.command("/fishingcontest cancel"));
        player.method_31548().method_5448();
    }

    @Test
    void invitesJoinDeclineConfigAndResults() {
        HostLauncher.start();
        class_3222 player = HostLauncher.player;
        // A second player named "Host", with a UUID derived from that name. The finally block
        // removes it, so later tests see only the one player.
        class_3222 host = new class_3222(HostLauncher.server, HostLauncher.overworld, new GameProfile(UUID.nameUUIDFromBytes("Host".getBytes()), "Host"));
        HostLauncher.join(host);
        try {
            player.method_5814(351.5, 64, 51.5);
            // Spends every coin, so the staked config below fails the 5 000 entry requirement.
            Progression.trySpendCoins(player, Progression.get(player).coins());
            HostLauncher.output();
            // Bad settings and a staked contest without 5 000 coins are refused.
            ClientPlayNetworking.send(new FishingContestConfigPayload(0, 7, false));
            HostLauncher.tick(1);
            assertEquals(0, HostLauncher.command("/fishingcontest cancel"), "no contest to cancel");
            ClientPlayNetworking.send(new FishingContestConfigPayload(0, 5, true));
            HostLauncher.tick(1);
            assertTrue(HostLauncher.output().contains("[chat] You need 5 000 Coins to enter."));
            assertEquals(0, HostLauncher.command("/fishingcontest join"));

            // Another player's contest: the invite is declined by command.
            ServerPlayNetworking.deliver(new FishingContestConfigPayload(0, 5, false), HostLauncher.server, host);
            HostLauncher.tick(1);
            assertInstanceOf(FishingContestInviteScreen.class, HostLauncher.client.field_1755);
            assertEquals(1, HostLauncher.command("/fishingcontest decline"));
            assertFalse(FishingContest.isContestant(player));
            assertTrue(FishingContest.isContestant(host));
            assertEquals(1, HostLauncher.command("/fishingcontest cancel"));
            assertFalse(FishingContest.isContestant(host));

            // Joined through the invite screen: after the countdown, the only catch wins the 10 000 prize.
            ServerPlayNetworking.deliver(new FishingContestConfigPayload(0, 5, false), HostLauncher.server, host);
            HostLauncher.tick(1);
            press("Join");
            assertTrue(FishingContest.isContestant(player));
            // 200 ticks carry the contest past its countdown into the running phase.
            HostLauncher.tick(200);
            assertTrue(FishingContest.isRunning(player));
            player.method_36456(90); // turned to the water west of the shore spot
            long sold = 0;
            // Adds up the sell value times the count of each fish stack caught, the amount paid
            // when the contest ends.
            for (class_1799 c : FishingTest.castAndReelIn())
                if (c.method_7909() instanceof FishItem) sold += (long) SellPrices.value(HostLauncher.server, c) * c.method_7947();
            assertTrue(sold > 0);
            HostLauncher.output();
            // 5 × 1200 ticks, five minutes at twenty ticks a second, runs the contest to its end.
            HostLauncher.tick(5 * 1200);
            assertFalse(FishingContest.isContestant(player));
            assertInstanceOf(FishingContestResultsScreen.class, HostLauncher.client.field_1755);
            assertEquals(10_000 + sold, Progression.get(player).coins(), "the prize, and the catch sold as the contest ends");
            assertTrue(HostLauncher.output().contains("[chat] 1. Player - 10 000 Coins!"));
            assertEquals(351.5, player.method_23317());
        } finally {
            // Removes the host and clears the client screen even when a check failed, so later
            // tests start clean.
            HostLauncher.server.method_3760().removePlayer(host);
            HostLauncher.client.method_1507(null);
        }
    }
}
