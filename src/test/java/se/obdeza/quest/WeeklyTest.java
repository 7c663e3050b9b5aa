/*
 * Checks monthly challenge goals: progress stored per goal name in the weekly_challenges
 * attachment, an open action that returns the cycle's titles and progress, and a claim that pays
 * once every shown goal reaches its target. send() carries each action, waits a tick and reads the
 * challenge screen's private state, so each returned payload is the server's reply. completeAll
 * writes targets straight into the attachment, skipping play, so the claim rules can be tested on
 * their own.
 */
package se.obdeza.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;
import se.obdeza.Obdeza;
import se.obdeza.client.WeeklyProgressHud;
import se.obdeza.client.screen.WeeklyChallengeScreen;
import se.obdeza.content.ObdezaContent;
import se.obdeza.progression.PlayerProgress;
import se.obdeza.progression.Progression;

/** Job 25: monthly challenges — progress from play (WeeklyProgress), WeeklyAction open and claim (WeeklyState). */
class WeeklyTest {
    /**
     * AttachmentRegistry.get returns an untyped attachment; the cast assumes it holds a String to
     * Integer map keyed by Goal.name(), as completeAll writes it.
     */
    @SuppressWarnings("unchecked")
    private static AttachmentType<Map<String, Integer>> data() {
        return (AttachmentType<Map<String, Integer>>) AttachmentRegistry.get(Obdeza.id("weekly_challenges"));
    }

    /** Starts the host with no challenge progress, no coins and an empty inventory; returns the opened state. */
    private static WeeklyStatePayload setUp() throws ReflectiveOperationException {
        HostLauncher.start();
        // Removing the map clears goal progress from earlier tests; send(false) then opens the
        // screen so later reads find a WeeklyChallengeScreen.
        HostLauncher.player.removeAttached(data());
        HostLauncher.player.setAttached(Progression.PLAYER_PROGRESS, PlayerProgress.empty());
        HostLauncher.player.method_31548().method_5448();
        return send(false);
    }

    /** The client sends WeeklyAction; returns the state its challenge screen then shows. */
    private static WeeklyStatePayload send(boolean claim) throws ReflectiveOperationException {
        // false opens the screen and true asks to claim; either way the screen holds a fresh state
        // after one tick.
        ClientPlayNetworking.send(new WeeklyActionPayload(claim));
        HostLauncher.tick(1);
        var field = WeeklyChallengeScreen.class.getDeclaredField("state");
        field.setAccessible(true);
        return (WeeklyStatePayload) field.get(HostLauncher.client.field_1755);
    }

    /** Stores every goal of the shown cycle at its target. */
    private static void completeAll(WeeklyStatePayload state) {
        // Copying into a HashMap lets put work whatever map type is attached, and the new map is
        // stored back with setAttached; a null attachment here would make the copy throw.
        Map<String, Integer> data = new HashMap<>(HostLauncher.player.getAttached(data()));
        // Only goals whose title is among the shown titles are filled, so goals outside the
        // current cycle stay as they were.
        for (WeeklyChallenges.Goal goal : WeeklyChallenges.Goal.values())
            if (state.titles().contains(goal.title)) data.put(goal.name(), goal.target);
        HostLauncher.player.setAttached(data(), data);
    }

    @Test
    void harvestCountsTowardTheGoalAndCompleteChallengeClaimsOnce() throws Exception {
        WeeklyStatePayload state = setUp();
        // Progress is indexed by a title's position in titles, so looking up the CROPS title gives
        // the matching progress index.
        int crops = state.titles().indexOf(WeeklyChallenges.Goal.CROPS.title);
        assertEquals(0, state.progress().get(crops));
        class_2338 pos = new class_2338(120, 64, 10);
        // One crop placed from method_9828(7) and broken adds 1 to CROPS, seen both in
        // WeeklyProgressHud's static progress field, read with a null target, and in the reopened
        // state.
        HostLauncher.overworld.method_8501(pos, ((class_2302) class_2246.field_10293).method_9828(7));
        HostLauncher.breakBlock(pos);
        var hud = WeeklyProgressHud.class.getDeclaredField("progress");
        hud.setAccessible(true);
        assertEquals(1, hud.get(null));
        assertEquals(1, send(false).progress().get(crops));

        completeAll(state);
        // Coins are read after completeAll so the expected total is this base plus COINS.
        long coins = Progression.get(HostLauncher.player).coins();
        HostLauncher.output();
        assertTrue(send(true).claimed());
        assertEquals(coins + WeeklyChallenges.COINS, Progression.get(HostLauncher.player).coins());
        assertEquals(WeeklyChallenges.GEMS, HostLauncher.player.method_31548().method_18861(ObdezaContent.OBDEZA_GEM));
        assertTrue(HostLauncher.output().contains("[chat] Monthly challenge complete! 150 000 Coins + 2 Obdeza Gems"));
        // A second claim pays nothing more; coins stay at base plus COINS.
        send(true);
        assertEquals(coins + WeeklyChallenges.COINS, Progression.get(HostLauncher.player).coins());
    }

    @Test
    void claimRefusedWhileAGoalIsUnfinished() throws Exception {
        WeeklyStatePayload state = setUp();
        completeAll(state);
        Map<String, Integer> data = new HashMap<>(HostLauncher.player.getAttached(data()));
        // CROPS is set one below target after all others are complete, so this single unfinished
        // goal must block the claim and leave coins at 0.
        data.put(WeeklyChallenges.Goal.CROPS.name(), WeeklyChallenges.Goal.CROPS.target - 1);
        HostLauncher.player.setAttached(data(), data);
        assertFalse(send(true).claimed());
        assertEquals(0, Progression.get(HostLauncher.player).coins());
    }
}
