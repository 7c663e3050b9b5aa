/*
 * Drives the quest journal end to end through the host launcher. setUp resets claims, coins and
 * inventory and seeds raw ore and ingots, then the journal is opened either by using the item or
 * by an OPEN action. Each claim goes from client to server as a QuestActionPayload, one tick lets
 * the reply arrive, and shown() reads the state the open quest screen keeps, so claim() returns
 * what the player would see. The tests check the data-built quest list, one-time payment and
 * refused claims.
 */
package se.obdeza.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import org.junit.jupiter.api.Test;
import se.obdeza.client.screen.QuestMenuScreen;
import se.obdeza.content.ObdezaContent;
import se.obdeza.progression.PlayerProgress;
import se.obdeza.progression.Progression;

/** Job 24: quests — the quest journal's state (QuestState) built from data/obdeza/quests/*.json; QuestAction claims. */
class QuestTest {
    /** Starts the host: no claims, no coins, an empty inventory holding {@code raw} raw Obdeza and {@code ingots} ingots. */
    private static void setUp(int raw, int ingots) {
        HostLauncher.start();
        // Removing the claimed set keeps claims from an earlier test from carrying over;
        // PlayerProgress.empty() likewise puts coins back to 0, which every coin assert relies on.
        HostLauncher.player.removeAttached(QuestProgress.CLAIMED);
        HostLauncher.player.setAttached(Progression.PLAYER_PROGRESS, PlayerProgress.empty());
        HostLauncher.player.method_31548().method_5448();
        // Raw ore goes at index 1 and ingots at index 2; with raw = 4 the first quest shows
        // progress 4.
        HostLauncher.player.method_31548().method_5447(1, new class_1799(ObdezaContent.RAW_OBDEZA, raw));
        HostLauncher.player.method_31548().method_5447(2, new class_1799(ObdezaContent.OBDEZA_INGOT, ingots));
    }

    /** The state the client's open quest screen holds. */
    private static QuestStatePayload shown() throws ReflectiveOperationException {
        // The private state field is read by reflection from HostLauncher.client.field_1755;
        // field.get throws if that object is not a QuestMenuScreen, and NullPointerException if it
        // is null.
        var field = QuestMenuScreen.class.getDeclaredField("state");
        field.setAccessible(true);
        return (QuestStatePayload) field.get(HostLauncher.client.field_1755);
    }

    private static QuestStatePayload claim(String id) throws ReflectiveOperationException {
        // One tick lets the server handle the action and its reply reach the screen before shown()
        // reads it.
        ClientPlayNetworking.send(new QuestActionPayload(QuestActionPayload.CLAIM, id));
        HostLauncher.tick(1);
        return shown();
    }

    @Test
    void journalShowsQuestsFromDataAndClaimPaysOnce() throws Exception {
        // Four raw ore: progress at index 0 is 4 and raw_obdeza counts as completed, while
        // obdeza_ingot does not with no ingots.
        setUp(4, 0);
        HostLauncher.player.method_6122(class_1268.field_5808, new class_1799(ObdezaContent.QUEST_JOURNAL));
        HostLauncher.useItem();
        QuestStatePayload state = shown();
        // 18 quests are expected from the data files, with raw_obdeza first, so adding or
        // reordering quest files changes these asserts.
        assertEquals(18, state.quests().size());
        QuestView first = state.quests().get(0);
        assertEquals("raw_obdeza", first.id());
        assertEquals("Getting Started", first.chapter());
        assertEquals("obdeza:raw_obdeza", first.target());
        assertEquals(100, first.coins());
        assertEquals(4, state.progress().get(0));
        assertTrue(state.completed().contains("raw_obdeza"));
        assertFalse(state.completed().contains("obdeza_ingot"));

        // The returned lines are dropped; only the output() call after the claim is checked for
        // the chat line.
        HostLauncher.output();
        state = claim("raw_obdeza");
        assertTrue(state.claimed().contains("raw_obdeza"));
        assertEquals(100, Progression.get(HostLauncher.player).coins());
        assertTrue(HostLauncher.output().contains("[chat] Quest complete: A Strange Ore — 100 Coins"));
        // A second claim of the same id leaves coins at 100, so payment happens once.
        claim("raw_obdeza");
        assertEquals(100, Progression.get(HostLauncher.player).coins());
    }

    @Test
    void claimRefusedWithoutPrerequisiteOrCompletion() throws Exception {
        // 3 raw ore and 8 ingots; the screen is opened with an OPEN action and an empty id rather
        // than the journal item, so claim() has a screen to read.
        setUp(3, 8);
        ClientPlayNetworking.send(new QuestActionPayload(QuestActionPayload.OPEN, ""));
        HostLauncher.tick(1);
        // obdeza_ingot is refused while raw_obdeza is unclaimed, and raw_obdeza is refused with 3
        // ore where the first test completes it with 4; neither pays.
        assertTrue(claim("obdeza_ingot").claimed().isEmpty());
        assertTrue(claim("raw_obdeza").claimed().isEmpty());
        assertEquals(0, Progression.get(HostLauncher.player).coins());
    }
}
