/*
 * Tests weapon and tool effects gated by skill level and upgrade level on the shared player. The
 * effects are an upgraded sword's chance to freeze, a thrown sword that needs combat level 25, a
 * woodcutting perk that gathers nearby drops after a log is felled, and an upgraded axe that marks
 * leaves so their apples can turn golden. It also tests GoldenApples.replace on a drop list.
 * Randomness is fixed by searching for seeds whose rolls fall in a wanted range and putting them
 * into the player's or the world's random. reset gives the player empty progress, and
 * restoreSkills puts the first-seen progress back after each test.
 */
package se.obdeza.gameplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;
import se.obdeza.progression.PlayerProgress;
import se.obdeza.progression.Progression;
import se.obdeza.progression.Skill;

/** Job 30: sword ice, returning sword, forest master and golden apples. */
class SwordsAndApplesTest {
    /**
     * The progress the player had at the first reset. It is restored after each test and is the
     * base that tests add skill experience to.
     */
    private static PlayerProgress saved;

    private static class_3222 reset(double x, double z) {
        HostLauncher.start();
        class_3222 p = HostLauncher.player;
        // Only the first reset records it, so later resets don't capture the emptied progress.
        if (saved == null) saved = Progression.get(p);
        // Empty progress keeps the skill-gated perks off until a test adds experience.
        p.setAttached(Progression.PLAYER_PROGRESS, PlayerProgress.empty());
        p.method_7336(class_1934.field_9215);
        p.method_5660(false);
        p.method_31548().method_5448();
        p.method_5808(x, 64, z, 0, 0);
        // Touches the chunk under the test spot, using the block coordinates shifted right by 4.
        HostLauncher.overworld.method_8497((int) x >> 4, (int) z >> 4);
        return p;
    }

    private static class_1799 upgraded(net.minecraft.class_1792 item, int level) {
        class_1799 stack = new class_1799(item);
        // The upgrade level is set as a component on a new single item.
        stack.method_57379(ObdezaContent.UPGRADE_LEVEL, level);
        return stack;
    }

    private static class_1642 zombie(double x, double z) {
        class_1642 mob = class_1299.field_6051.method_5883(HostLauncher.overworld);
        mob.method_5814(x, 64, z);
        HostLauncher.overworld.method_8649(mob);
        return mob;
    }

    @AfterEach
    void restoreSkills() {
        if (saved != null) HostLauncher.player.setAttached(Progression.PLAYER_PROGRESS, saved);
        // The hand is also cleared, so an upgraded tool doesn't carry over into the next test.
        HostLauncher.player.method_31548().method_5448();
    }

    @Test
    void swordIceFreezesOnlyWithinTheUpgradeChance() {
        class_3222 p = reset(1600.5, 5.5);
        long seed = 0;
        // Finds the first seed whose first draw from 0 to 99 falls in 10 to 29. The level-10
        // sword's chance covers this roll, and the 10% chance of a level-5 sword does not.
        while (true) {
            int roll = class_5819.method_43049(seed).method_43048(100);
            if (roll >= 10 && roll < 30) break;
            seed++;
        }
        p.method_31548().method_5447(p.method_31548().field_7545, upgraded(ObdezaContent.OBDEZA_SWORD, 10));
        class_1642 hit = zombie(1601.5, 6.5);
        // The player's random is reseeded right before the hit, so the sword's chance roll reads
        // the found value.
        p.field_5974 = class_5819.method_43049(seed);
        hit.method_5643(p.method_48923().method_48802(p), 1f);
        // The effect lasts 80 ticks, which is 4 seconds, at amplifier 6.
        assertEquals(80, hit.method_6112(class_1294.field_5909).method_5584());
        assertEquals(6, hit.method_6112(class_1294.field_5909).method_5578());
        assertEquals(hit.method_32315(), hit.method_32312());

        // the same roll misses the 10% chance of a level-5 sword
        p.method_31548().method_5447(p.method_31548().field_7545, upgraded(ObdezaContent.OBDEZA_SWORD, 5));
        class_1642 missed = zombie(1602.5, 6.5);
        // The same seed is used again, so the upgrade level is the only difference.
        p.field_5974 = class_5819.method_43049(seed);
        missed.method_5643(p.method_48923().method_48802(p), 1f);
        assertNull(missed.method_6112(class_1294.field_5909));
    }

    @Test
    void returningSwordNeedsCombat25HitsOnceAndComesBack() {
        class_3222 p = reset(1610.5, 10.5);
        p.method_31548().method_5447(p.method_31548().field_7545, new class_1799(ObdezaContent.OBDEZA_SWORD));
        // With empty progress, the use returns field_5811 and no flight visual appears.
        assertEquals(class_1269.field_5811, HostLauncher.useItem());
        assertFalse(HostLauncher.overworld.entityList().stream().anyMatch(e -> e instanceof class_1542
                && e.method_5752().contains("obdeza:returning_sword_visual")), "no throw below level 25");

        // With 40,000 combat experience added to the saved progress, the next use throws the
        // sword.
        p.setAttached(Progression.PLAYER_PROGRESS, saved.add(Skill.COMBAT, 40_000, 0));
        class_1642 target = zombie(1610.5, 15.5);
        float full = target.method_6032();
        assertTrue(HostLauncher.useItem().method_23665());
        // A cooldown starts with the throw, and a second use during the flight is refused.
        assertTrue(p.method_7357().method_7904(ObdezaContent.OBDEZA_SWORD));
        assertEquals(class_1269.field_5811, HostLauncher.useItem(), "one flight at a time");
        // Eight ticks let the sword cover the 5 blocks to the zombie at z 15.5.
        HostLauncher.tick(8);
        float afterHit = target.method_6032();
        assertTrue(afterHit <= full - 4, "hit for at least 4");
        // Another 55 ticks cover the return. Health that doesn't change means the sword hit only
        // once.
        HostLauncher.tick(55);
        assertEquals(afterHit, target.method_6032(), "the returning sword does not hit twice");
        assertFalse(HostLauncher.overworld.entityList().stream().anyMatch(e -> e instanceof class_1542
                && e.method_5752().contains("obdeza:returning_sword_visual")), "visual gone after the flight");
        target.method_31472();
    }

    @Test
    void forestMasterCollectsNearbyDropsForThreeSecondsAfterALog() {
        class_3222 p = reset(1620.5, 20.5);
        class_2338 log = new class_2338(1622, 64, 22), leaf = log.method_10084();
        HostLauncher.overworld.method_8501(log, class_2246.field_10431.method_9564());
        HostLauncher.breakBlock(log);
        class_1542 sapling = new class_1542(HostLauncher.overworld, 1624.5, 64, 24.5, new class_1799(class_1802.field_17535));
        HostLauncher.overworld.method_8649(sapling);
        HostLauncher.tick(2);
        // The sapling 4 blocks away stays, because woodcutting is still below 25.
        assertFalse(sapling.method_31481(), "below woodcutting 25 nothing is collected");
        sapling.method_31472();

        p.setAttached(Progression.PLAYER_PROGRESS, saved.add(Skill.WOODCUTTING, 40_000, 0));
        HostLauncher.overworld.method_8501(log, class_2246.field_10431.method_9564());
        HostLauncher.overworld.method_8501(leaf, class_2246.field_10503.method_9564());
        HostLauncher.breakBlock(log);
        // near is 8 blocks off on x and z and 6 blocks up from the player, and it is collected.
        // far is 13 blocks off on x and is not.
        class_1542 near = new class_1542(HostLauncher.overworld, 1628.5, 70, 28.5, new class_1799(class_1802.field_17535, 3));
        class_1542 far = new class_1542(HostLauncher.overworld, 1633.5, 64, 22.5, new class_1799(class_1802.field_17535));
        HostLauncher.overworld.method_8649(near);
        HostLauncher.overworld.method_8649(far);
        // Thirteen ticks is well inside the 60-tick window.
        HostLauncher.tick(13);
        assertTrue(near.method_31481());
        assertFalse(far.method_31481(), "outside the 9-block reach");
        assertEquals(3, p.method_31548().method_18861(class_1802.field_17535));
        assertEquals(2, p.method_31548().method_18861(class_1802.field_8583), "both felled logs dropped a log, collected");
        assertTrue(HostLauncher.overworld.method_8320(leaf).method_26215(), "leaves around the log decay fast");
        far.method_31472();
        // Another 50 ticks bring the time since the log broke to 63, past the 60-tick window.
        HostLauncher.tick(50);
        class_1542 late = new class_1542(HostLauncher.overworld, 1624.5, 64, 24.5, new class_1799(class_1802.field_17535));
        HostLauncher.overworld.method_8649(late);
        HostLauncher.tick(2);
        assertFalse(late.method_31481(), "collection ends after 60 ticks");
        late.method_31472();
    }

    /** A seed for the world's random under which a leaves' loot roll drops its 0.5% apple (the roll, then the entry's pick)
     *  and the apple's golden roll lands in [min, max). */
    private static long appleSeed(int min, int max) {
        // Tries seeds in order until one gives an apple and a golden roll in [min, max).
        for (long seed = 0; ; seed++) {
            class_5819 r = class_5819.method_43049(seed);
            // A first float of 0.005 or more means no apple drops, so that seed is skipped.
            if (r.method_43057() >= 0.005f) continue;
            // This bound-1 draw matches the entry pick, so the next draw lines up with the golden
            // roll.
            r.method_43048(1);
            int roll = r.method_43048(100);
            if (roll >= min && roll < max) return seed;
        }
    }

    /** The player breaks the leaves, placed anew at pos, under the seeded world random; the one item they drop is taken up. */
    private static class_1792 breakLeaves(class_2338 pos, class_2680 state, long seed) {
        HostLauncher.overworld.method_8501(pos, state);
        // The world random is reseeded right before the break, so the loot roll and the golden
        // roll follow the searched seed.
        HostLauncher.overworld.field_9229.method_43052(seed);
        HostLauncher.breakBlock(pos);
        // Only item entities whose method_5707 distance to the block centre is under 4 count, so
        // drops from earlier breaks elsewhere are ignored.
        List<class_1542> drops = HostLauncher.overworld.entityList().stream().filter(e -> e instanceof class_1542
                && e.method_5707(class_243.method_24953(pos)) < 4).map(e -> (class_1542) e).toList();
        // Drops are discarded before asserting, so a failed check doesn't leave them for the next
        // break.
        drops.forEach(class_1542::method_31472);
        assertEquals(1, drops.size());
        return drops.get(0).method_6983().method_7909();
    }

    @Test
    void upgradedAxeMarksLeavesAroundBrokenLogForGoldenApples() {
        class_3222 p = reset(1640.5, 30.5);
        var world = HostLauncher.overworld;
        // leaf is 4 blocks across and 2 up from the log. placed is 2 up and 2 across and marked
        // persistent. far is 7 blocks away, outside the 6-block radius.
        class_2338 log = new class_2338(1642, 64, 32), leaf = new class_2338(1646, 66, 32),
                placed = new class_2338(1642, 66, 34), far = new class_2338(1649, 64, 32);
        class_2680 leaves = class_2246.field_10503.method_9564(), persistent = leaves.method_11657(class_2397.field_11200, true);
        world.method_8501(leaf, leaves);
        world.method_8501(placed, persistent);
        world.method_8501(far, leaves);
        world.method_8501(log, class_2246.field_10431.method_9564());
        // A level-3 axe breaks the log, which marks the leaves around it.
        p.method_31548().method_5447(p.method_31548().field_7545, upgraded(ObdezaContent.OBDEZA_AXE, 3));
        HostLauncher.breakBlock(log);
        // The hand is emptied, so the breaks below happen without the axe and only a mark can make
        // an apple golden.
        p.method_31548().method_5448();
        // The marked leaves' apple turns golden at 15%; the same rolls leave other apples plain.
        long goldSeed = appleSeed(0, 15);
        // goldSeed's golden roll is below 15, so the marked leaf drops a golden apple. The placed
        // and far leaves get the same rolls and drop plain apples.
        assertEquals(class_1802.field_8463, breakLeaves(leaf, leaves, goldSeed));
        assertEquals(class_1802.field_8279, breakLeaves(placed, persistent, goldSeed), "placed leaves never");
        assertEquals(class_1802.field_8279, breakLeaves(far, leaves, goldSeed), "outside 6 blocks");
        // Now a level-12 axe breaks the unmarked far leaves directly. A roll found in [15, 50)
        // turns golden and one in [50, 60) does not, which the test treats as the level-10 cap.
        p.method_31548().method_5447(p.method_31548().field_7545, upgraded(ObdezaContent.OBDEZA_AXE, 12));
        assertEquals(class_1802.field_8463, breakLeaves(far, leaves, appleSeed(15, 50)), "direct axe");
        assertEquals(class_1802.field_8279, breakLeaves(far, leaves, appleSeed(50, 60)), "capped at level 10");

        // creative breaks mark nothing
        class_2338 log2 = new class_2338(1660, 64, 32), leaf2 = log2.method_10084();
        world.method_8501(leaf2, leaves);
        world.method_8501(log2, class_2246.field_10431.method_9564());
        p.method_31548().method_5447(p.method_31548().field_7545, upgraded(ObdezaContent.OBDEZA_AXE, 3));
        p.method_7336(class_1934.field_9220);
        HostLauncher.breakBlock(log2);
        p.method_7336(class_1934.field_9215);
        p.method_31548().method_5448();
        // The creative break marked nothing, so even goldSeed gives a plain apple.
        assertEquals(class_1802.field_8279, breakLeaves(leaf2, leaves, goldSeed));

        List<class_1799> drops = new ArrayList<>(List.of(new class_1799(class_1802.field_8279, 130), new class_1799(class_1802.field_8600)));
        // At 50, about half of the 130 apples turn golden. More than 64 golden apples must be
        // split into stacks of at most 64.
        GoldenApples.replace(drops, 50, class_5819.method_43049(7));
        int apples = 0, golden = 0;
        for (class_1799 s : drops) {
            if (s.method_31574(class_1802.field_8279)) apples += s.method_7947();
            if (s.method_31574(class_1802.field_8463)) { golden += s.method_7947(); assertTrue(s.method_7947() <= 64); }
        }
        // The total stays 130, so each apple either stays plain or becomes golden and none are
        // lost or added.
        assertEquals(130, apples + golden);
        assertTrue(golden > 64 && apples > 0, "about half convert: " + golden);
        assertTrue(drops.stream().anyMatch(s -> s.method_31574(class_1802.field_8600)), "other drops kept");
    }
}
