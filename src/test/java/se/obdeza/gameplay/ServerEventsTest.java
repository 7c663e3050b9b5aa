/*
 * Waits on the live server for a timed event, then scores two in whichever kind started. It checks
 * the one-minute warning, the exact winner line, the prize and the leaderboard block's listing.
 * catchFish and harvest perform scoring actions, using the fishing test's pond and a ripe crop,
 * and catchFish puts the player back at the spot near (1760, 60). await reads chat one tick at a
 * time. The lines it collects in seen only appear in failure messages.
 */
package se.obdeza.gameplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;
import se.obdeza.fishing.FishingContent;
import se.obdeza.fishing.FishingTest;
import se.obdeza.progression.EventWinsData;
import se.obdeza.progression.Progression;
import se.obdeza.util.CoinFormat;

/** Job 33: a timed server event starts, counts the player's score, pays the winner and shows on the event leaderboard. */
class ServerEventsTest {
    /** Ticks until a chat line with the prefix arrives (at most the given ticks); every line seen goes to seen. */
    private static String await(String prefix, int ticks, List<String> seen) {
        // Each tick's lines are scanned in order, and the scan stops at the first line that has
        // the prefix.
        for (int i = 0; i < ticks; i++) {
            HostLauncher.tick(1);
            for (String line : HostLauncher.output()) {
                seen.add(line);
                if (line.startsWith("[chat] " + prefix)) return line;
            }
        }
        // Null means the prefix never showed up within the tick limit. Callers assert on this.
        return null;
    }

    /** Casts into the fishing test's pond and reels in; returns the fish caught, one "Caught" line each. */
    private static long catchFish() {
        class_3222 p = HostLauncher.player;
        p.method_31548().method_5447(p.method_31548().field_7545, new class_1799(FishingContent.RODS.get(0)));
        FishingTest.pond();
        // Output is drained after the pond is built, so the count below sees only this cast's
        // lines.
        HostLauncher.output();
        FishingTest.castAndReelIn();
        long caught = HostLauncher.output().stream().filter(l -> l.startsWith("[chat] Caught ")).count();
        p.method_31548().method_5448();
        // Returns the player to the event spot so the following steps start from the same place.
        p.method_5808(1760.5, 64, 60.5, 0, 0);
        return caught;
    }

    /** Uses a ripe wheat crop with an empty hand, which harvests and replants it. */
    private static void harvest(class_3218 world) {
        class_2338 crop = new class_2338(1766, 64, 60);
        // Age 7 makes the crop ripe, so using it with an empty hand harvests it.
        world.method_8501(crop, ((class_2302) class_2246.field_10293).method_9828(7));
        HostLauncher.useBlock(crop);
        assertTrue(((class_2302) class_2246.field_10293).method_9829(world.method_8320(crop)) < 7, "harvested and replanted (it may have grown since)");
    }

    @Test
    void eventStartsScoresPaysWinnerAndReachesLeaderboard() {
        HostLauncher.start();
        class_3222 p = HostLauncher.player;
        var world = HostLauncher.overworld;
        p.method_7336(class_1934.field_9215);
        p.method_31548().method_5448();
        // Touches the chunk at (1760 >> 4, 60 >> 4), which is chunk (110, 3).
        world.method_8497(1760 >> 4, 60 >> 4);
        p.method_5808(1760.5, 64, 60.5, 0, 0);
        class_2338 board = new class_2338(1762, 64, 62);
        p.method_31548().method_5447(p.method_31548().field_7545, new class_1799(ObdezaContent.EVENT_LEADERBOARD));
        // Using the item against the position derived from board places the leaderboard at board,
        // where the test uses it at the end.
        HostLauncher.useBlock(board.method_10074());
        p.method_31548().method_5448();

        List<String> seen = new ArrayList<>();
        // 37,000 ticks is just over the 36,000 ticks in 30 minutes at 20 ticks a second.
        String started = await("Server event started: ", 37_000, seen);
        assertNotNull(started, "an event starts within 30 minutes");
        assertTrue(started.endsWith("You have 5 minutes. Winner gets " + CoinFormat.format(10_000) + " Coins."), started);
        // The event kind is read back from the announcement by its title followed by "!".
        // orElseThrow fails the test if no kind matches.
        ServerEvents.Kind kind = Arrays.stream(ServerEvents.Kind.values()).filter(k -> started.contains(k.title + "!")).findFirst().orElseThrow();

        // A creative player's catch or harvest does not count.
        p.method_7336(class_1934.field_9220);
        if (kind == ServerEvents.Kind.FISH) catchFish();
        if (kind == ServerEvents.Kind.HARVEST) harvest(world);
        p.method_7336(class_1934.field_9215);
        // fish keeps the catch count for the winner line. The other kinds score a fixed 2 or 2.0.
        long fish = 0;
        switch (kind) {
            case FISH -> fish = catchFish() + catchFish();
            case HARVEST -> { harvest(world); harvest(world); }
            case RUN -> {
                p.method_5728(true);
                HostLauncher.tick(1);
                // While p.method_5728 is on, four steps of 0.5 blocks give 2.0. The 10-block jump
                // that follows is too large to count.
                for (int i = 1; i <= 4; i++) { p.method_5814(1760.5, 64, 60.5 + i * 0.5); HostLauncher.tick(1); }
                p.method_5814(1760.5, 64, 70.5); // a teleport-sized jump does not count
                HostLauncher.tick(1);
                p.method_5728(false);
            }
            default -> {
                // STONE and IRON each use their own block, and any other kind uses copper ore from
                // the registry. Two blocks are placed and broken for a score of 2.
                class_2248 block = kind == ServerEvents.Kind.STONE ? class_2246.field_10340 : kind == ServerEvents.Kind.IRON ? class_2246.field_10212
                        : class_7923.field_41175.method_10223(class_2960.method_60656("copper_ore"));
                for (int z = 64; z <= 65; z++) {
                    world.method_8501(new class_2338(1764, 64, z), block.method_9564());
                    HostLauncher.breakBlock(new class_2338(1764, 64, z));
                }
            }
        }
        // Coins and earlier wins are read before the event ends, so the prize and the leaderboard
        // count can be checked as differences.
        long coins = Progression.get(p).coins();
        long wins = EventWinsData.get(HostLauncher.server).top().stream().filter(e -> e.player().equals(p.method_5667()))
                .mapToLong(EventWinsData.Entry::wins).sum();
        // 6,000 ticks (5 minutes) cover the wait for the warning. The winner then arrives within
        // 1,300 ticks, just over the last minute.
        assertNotNull(await("Server event: 1 minute left - " + kind.title, 6_000, seen), seen.toString());
        String won = await("Server event winner: ", 1_300, seen);
        // The expected score is 2.0 for running, the counted catch for fishing, and 2 for
        // harvesting and mining.
        String total = kind == ServerEvents.Kind.RUN ? "2.0" : kind == ServerEvents.Kind.FISH ? Long.toString(fish) : "2";
        assertEquals("[chat] Server event winner: Player - " + total + " " + kind.unit + " (" + kind.title + "). Prize: " + CoinFormat.format(10_000) + " Coins!", won);
        long gained = Progression.get(p).coins() - coins; // other rewards may trickle in while 5 minutes pass
        // The window from 10,000 up to but not including 10,100 allows small rewards earned in the
        // meantime beside the 10,000 prize.
        assertTrue(gained >= 10_000 && gained < 10_100, "prize paid: " + gained);

        // After twenty ticks the output is drained, so the leaderboard's reply is the only new
        // chat.
        HostLauncher.tick(20);
        HostLauncher.output();
        HostLauncher.useBlock(board);
        // The player heads the list with one more win than was counted before the event.
        assertTrue(HostLauncher.output().stream().anyMatch(l -> l.startsWith("[chat] === EVENT WINNERS ===")
                && l.contains("\n1. Player — Winner — " + (wins + 1) + " wins")));
    }
}
