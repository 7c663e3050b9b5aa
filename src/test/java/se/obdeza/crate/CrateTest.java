/*
 * Opens crates from the player's main hand and compares what lands in the inventory with
 * CrateRewards pools. open does the shared setup for both tests: it empties the inventory, uses
 * one of two crates and tallies every non-crate item by type. pool turns a skill and a rarity into
 * the set of items its rewards can give.
 */
package se.obdeza.crate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;
import se.obdeza.progression.Skill;

/** Job 28: crates — using a crate opens it into rewards from its rarity's pool (and the tier below). */
class CrateTest {
    private static Set<class_1792> pool(Skill skill, CrateRarity rarity) {
        return Arrays.stream(CrateRewards.pool(skill, rarity)).map(CrateRewards.Reward::item).collect(Collectors.toSet());
    }

    /** Empties the inventory, puts two copies of {@code crate} in the main hand and uses one; returns the item counts gained. */
    private static java.util.Map<class_1792, Integer> open(class_1799 crate) {
        HostLauncher.start();
        var inventory = HostLauncher.player.method_31548();
        inventory.method_5448();
        // Two copies are needed so the stack left behind proves exactly one was used; with a
        // single crate the hand would end up empty.
        crate.method_7939(2);
        HostLauncher.player.method_6122(class_1268.field_5808, crate);
        HostLauncher.useItem();
        assertEquals(1, HostLauncher.player.method_6047().method_7947());
        java.util.Map<class_1792, Integer> gained = new java.util.HashMap<>();
        // Every slot is walked and counts are merged per item, so rewards split over several
        // stacks add up, and leftover crates are skipped.
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960() && !stack.method_31574(ObdezaContent.LOOT_CRATE)) gained.merge(stack.method_7909(), stack.method_7947(), Integer::sum);
        }
        return gained;
    }

    @Test
    void legendaryCrateGivesTwoLegendaryRewardsAndTheRestEpic() {
        var gained = open(Crates.create(Skill.EXPLORATION, CrateRarity.LEGENDARY));
        Set<class_1792> legendary = pool(Skill.EXPLORATION, CrateRarity.LEGENDARY), epic = pool(Skill.EXPLORATION, CrateRarity.EPIC);
        // Counts are summed, not keys counted, so two of one legendary item and one each of two
        // different items both give 2.
        assertEquals(2, gained.entrySet().stream().filter(e -> legendary.contains(e.getKey())).mapToInt(e -> e.getValue()).sum());
        assertTrue(gained.keySet().stream().anyMatch(epic::contains));
        // Nothing outside the legendary and epic pools may appear; the message prints the tally on
        // failure.
        assertTrue(gained.keySet().stream().allMatch(item -> legendary.contains(item) || epic.contains(item)), gained.toString());
    }

    @Test
    void unreadableCrateDataOpensAsCommonExploration() {
        class_1799 crate = new class_1799(ObdezaContent.LOOT_CRATE);
        // A skill name written as plain text in CRATE_DATA must open as a common exploration
        // crate, giving at least one item and only items from that pool.
        crate.method_57379(ObdezaContent.CRATE_DATA, "mining");
        var gained = open(crate);
        assertTrue(!gained.isEmpty() && pool(Skill.EXPLORATION, CrateRarity.COMMON).containsAll(gained.keySet()), gained.toString());
    }
}
