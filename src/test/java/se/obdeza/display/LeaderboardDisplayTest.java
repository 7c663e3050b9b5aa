/*
 * Places a wealth leaderboard, gives the player 1234 coins, and checks that using the board prints
 * a chat line headed RICHEST PLAYERS that ranks the player first with the coin total as CoinFormat
 * renders it.
 */
package se.obdeza.display;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;
import se.obdeza.progression.Progression;
import se.obdeza.util.CoinFormat;

/** Job 33: the wealth leaderboard ranks the player's coins and prints them on use. */
class LeaderboardDisplayTest {
    @Test
    void wealthLeaderboardShowsPlayerCoinsOnUse() {
        HostLauncher.start();
        var player = HostLauncher.player;
        // 580 >> 4 is 36 and 80 >> 4 is 5, so the board's chunk is loaded before the player is put
        // 1.5 blocks from it.
        HostLauncher.overworld.method_8497(580 >> 4, 80 >> 4);
        player.method_5814(580.5, 64, 78.5);
        player.method_5660(false);
        // The open menu is pointed back at the player's own menu, so the block uses below are not
        // routed to a menu left open by another test.
        player.field_7512 = player.field_7498;
        var inventory = player.method_31548();
        inventory.method_5447(inventory.field_7545, new class_1799(ObdezaContent.WEALTH_LEADERBOARD));
        class_2338 board = new class_2338(580, 64, 80);
        HostLauncher.useBlock(board.method_10074());
        Progression.addCoins(player, 1234);
        // Twenty ticks let the board refresh its ranking; the output call after them discards
        // earlier chat, so only the lines from this use are checked.
        HostLauncher.tick(20);
        HostLauncher.output();
        HostLauncher.useBlock(board);
        // The expected amount is read back from Progression rather than fixed at 1234, since the
        // shared player may already hold coins from other tests.
        String coins = CoinFormat.format(Progression.get(player).coins());
        var lines = HostLauncher.output();
        assertTrue(lines.stream().anyMatch(line -> line.startsWith("[chat] === RICHEST PLAYERS ===") && line.contains("1. Player — ")
                && line.contains(" — " + coins + " Coins")), lines.toString());
    }
}
