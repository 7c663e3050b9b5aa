/*
 * Tests spending mastery points and the Grandmaster title on the host player. setUp builds the
 * exact combat XP for a given mastery level plus a list of combat discoveries; act sends a
 * MasteryActionPayload with the skill's ordinal, the action and the rank the client expects, then
 * ticks once so the server applies it. Each assertion then reads ranks and points back from
 * Mastery.
 */
package se.obdeza.progression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.HostLauncher;
import org.junit.jupiter.api.Test;
import se.obdeza.client.ClientTabPlayers;

/** Job 5: mastery and titles — MasteryAction spends points; the Grandmaster title reaches the tab list (TabPlayer). */
class MasteryTest {
    /** Starts the host with combat at mastery level {@code level}, no other XP, and {@code discoveries} combat discoveries. */
    private static void setUp(int level, int discoveries) {
        HostLauncher.start();
        long xp = Mastery.threshold(Skill.COMBAT);
        // XP for mastery level n is the threshold plus costs 0 to n-1, so level 1 is threshold +
        // cost(0) and level 0 is the threshold alone.
        for (int i = 0; i < level; i++) xp += Mastery.cost(Skill.COMBAT, i);
        HostLauncher.player.setAttached(Progression.PLAYER_PROGRESS, PlayerProgress.empty().add(Skill.COMBAT, xp, 0));
        List<String> found = new ArrayList<>();
        // Discoveries are distinct ids combat:mob_0, combat:mob_1 and so on.
        for (int i = 0; i < discoveries; i++) found.add("combat:mob_" + i);
        HostLauncher.player.setAttached(Mastery.STATE, new MasteryState(List.of(), List.of(), found));
        // An empty inventory puts the Grandmaster crate in slot 0.
        HostLauncher.player.method_31548().method_5448();
    }

    private static void act(Skill skill, int action, int expectedRank) {
        ClientPlayNetworking.send(new MasteryActionPayload(skill.ordinal(), action, expectedRank));
        HostLauncher.tick(1);
    }

    @Test
    void masteryActionsSpendPointsAndGrandmasterShowsInTheTabList() {
        setUp(Mastery.MAX_LEVEL, 10);
        int points = Mastery.points(HostLauncher.player, Skill.COMBAT);
        // Action 0 at rank 0 costs 1 point; action 3 then costs 5 more, 6 in total.
        act(Skill.COMBAT, 0, 0);
        assertEquals(1, Mastery.state(HostLauncher.player).rank(Skill.COMBAT, 0));
        assertEquals(points - 1, Mastery.points(HostLauncher.player, Skill.COMBAT));
        HostLauncher.output();
        act(Skill.COMBAT, 3, 0);
        assertEquals(1, Mastery.state(HostLauncher.player).rank(Skill.COMBAT, 3));
        assertEquals(points - 6, Mastery.points(HostLauncher.player, Skill.COMBAT));
        assertTrue(HostLauncher.output().contains("[chat] Combat Grandmaster! +10% activity crate chance."));
        assertEquals("Combat Grandmaster", ClientTabPlayers.get(HostLauncher.player.method_5667()).title());
        assertEquals("combat:legendary", HostLauncher.player.method_31548().method_5438(0).method_57824(se.obdeza.content.ObdezaContent.CRATE_DATA));
    }

    @Test
    void masteryRefusesStaleRanksMissingPointsLockedSkillsAndUnmetChallenges() {
        // At level 1 a repeated request still expecting rank 0 is refused, as is one expecting
        // rank 1, leaving rank 1 and one point; mining has no XP here, so its action is refused.
        setUp(1, 0);
        act(Skill.COMBAT, 0, 0);
        act(Skill.COMBAT, 0, 0);
        assertEquals(1, Mastery.state(HostLauncher.player).rank(Skill.COMBAT, 0));
        act(Skill.COMBAT, 0, 1);
        assertEquals(1, Mastery.state(HostLauncher.player).rank(Skill.COMBAT, 0));
        assertEquals(1, Mastery.points(HostLauncher.player, Skill.COMBAT));
        act(Skill.MINING, 0, 0);
        assertEquals(0, Mastery.state(HostLauncher.player).rank(Skill.MINING, 0));

        // With 9 discoveries instead of the 10 used above, action 3 is refused.
        setUp(Mastery.MAX_LEVEL, 9);
        act(Skill.COMBAT, 3, 0);
        assertEquals(0, Mastery.state(HostLauncher.player).rank(Skill.COMBAT, 3));
    }
}
