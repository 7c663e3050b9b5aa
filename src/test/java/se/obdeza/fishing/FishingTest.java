/*
 * Exercises fishing end to end. Test catches from /fish test are sold through the fishing page's
 * open, sell-held and sell-all actions. Selling refuses items that are not fish or treasures, a
 * rod needs its Fishing level before it can be used, and the XP potion works once and adds 25% to
 * Fishing XP. pond() and castAndReelIn() are public and also used by the bag and contest tests.
 * pond() lays water and places the player. castAndReelIn() casts the held rod, waits for a bite,
 * fixes the player's random rolls so the catch is a fish rather than a find, reels in, and returns
 * what reached the ground and the inventory.
 */
package se.obdeza.fishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1269;
import net.minecraft.class_1536;
import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_5819;
import org.junit.jupiter.api.Test;
import se.obdeza.client.screen.FishingScreen;
import se.obdeza.progression.Progression;
import se.obdeza.progression.Skill;

/** Job 10: fishing — a cast rod bites and reels in a species or a find, test catches by species, /fish book|rods, the fishing page (open, sell held, sell all), rod level, XP potion. */
public class FishingTest {
    /**
     * The player's current coin balance.
     */
    private static long coins() { return Progression.get(HostLauncher.player).coins(); }

    @Test
    void testCatchesAreSoldFromTheFishingPage() {
        HostLauncher.start();
        class_1661 inv = HostLauncher.player.method_31548();
        inv.method_5448();
        // Slot 0 is selected, so SELL_HELD below sells the first test fish.
        inv.field_7545 = 0;
        HostLauncher.output();
        // Returns 2 for the two test fish it gives: species 0 in slot 0 and species 1 in slot 1.
        assertEquals(2, HostLauncher.command("/fish test 2"));
        assertSame(FishingContent.FISH.get(0), inv.method_5438(0).method_7909());
        assertSame(FishingContent.FISH.get(1), inv.method_5438(1).method_7909());
        // A test catch is worth exactly its species' base coins.
        assertEquals(FishingContent.SPECIES.get(0).baseCoins(), FishItem.value(inv.method_5438(0)));

        ClientPlayNetworking.send(new FishingScreenActionPayload(FishingScreenActionPayload.OPEN));
        HostLauncher.tick(1);
        assertInstanceOf(FishingScreen.class, HostLauncher.client.field_1755);

        long before = coins();
        // Sells only the held stack in slot 0; the fish in slot 1 stays.
        ClientPlayNetworking.send(new FishingScreenActionPayload(FishingScreenActionPayload.SELL_HELD));
        HostLauncher.tick(1);
        assertEquals(before + FishingContent.SPECIES.get(0).baseCoins(), coins());
        assertTrue(inv.method_5438(0).method_7960());
        assertSame(FishingContent.FISH.get(1), inv.method_5438(1).method_7909());

        // Sells what is left, so the total rises by both species' base coins.
        ClientPlayNetworking.send(new FishingScreenActionPayload(FishingScreenActionPayload.SELL_ALL));
        HostLauncher.tick(1);
        assertEquals(before + FishingContent.SPECIES.get(0).baseCoins() + FishingContent.SPECIES.get(1).baseCoins(), coins());
        assertTrue(inv.method_5438(1).method_7960());
        HostLauncher.client.method_1507(null);

        HostLauncher.output();
        HostLauncher.command("/fish book");
        List<String> book = HostLauncher.output();
        assertTrue(book.get(0).startsWith("[chat] === FISH BOOK "), book.get(0));
        // A header line plus one line per species.
        assertEquals(1 + FishingContent.SPECIES.size(), book.size());
        HostLauncher.command("/fish rods");
        List<String> rods = HostLauncher.output();
        // Eleven lines, with the third rod (list index 2) on line index 3.
        assertEquals(11, rods.size());
        assertEquals("[chat] 3. " + FishingContent.RODS.get(2).tier().name() + " • level 10 • luck 1 • lure 1 • up to 1 fish", rods.get(3));
    }

    @Test
    void sellingRefusesNonFishAndRodsAndPotionFollowTheirRules() {
        HostLauncher.start();
        var player = HostLauncher.player;
        class_1661 inv = player.method_31548();
        inv.method_5448();
        inv.field_7545 = 0;
        long before = coins();
        HostLauncher.output();
        // With an empty hand, "sell" returns 0, and "/fish test 0" gives nothing and returns 0.
        assertEquals(0, HostLauncher.command("/fish sell"));
        assertEquals(0, HostLauncher.command("/fish test 0"));
        inv.method_5447(3, new class_1799(FishingExtras.FINDS.get("old_boot")));
        // A boot alone is refused with a message. Once the pearl is added, "sell all" takes only
        // the pearl, for 1 500, and the boot stays.
        assertEquals(0, HostLauncher.command("/fish sell all"));
        assertTrue(HostLauncher.output().contains("[chat] You have no fish or fishing treasures to sell."));
        inv.method_5447(4, new class_1799(FishingExtras.FINDS.get("freshwater_pearl")));
        assertEquals(1, HostLauncher.command("/fish sell all"));
        assertEquals(before + 1_500, coins());
        assertSame(FishingExtras.FINDS.get("old_boot"), inv.method_5438(3).method_7909());

        inv.method_5447(0, new class_1799(FishingContent.RODS.get(9)));
        // The rod at list index 9 is refused below Fishing level 50, and the use reports that
        // level.
        assertEquals(class_1269.field_5814, HostLauncher.useItem());
        assertTrue(HostLauncher.output().stream().anyMatch(l -> l.contains("requires Fishing level 50")));

        inv.method_5447(0, new class_1799(FishingXpPotion.ITEM, 2));
        // The first use takes one of the two potions. The second is refused while the boost lasts
        // and leaves the count at 1.
        HostLauncher.useItem();
        assertEquals(1, inv.method_5438(0).method_7947());
        assertTrue(HostLauncher.output().contains("[chat] Fishing XP +25% for 30 minutes!"));
        HostLauncher.useItem();
        assertEquals(1, inv.method_5438(0).method_7947());
        assertTrue(HostLauncher.output().contains("[chat] Fishing XP boost is already active (30 min left)."));
        // While it lasts a catch pays 25% more Fishing XP: on 30 per fish reeled in, and on 90 for each new species or 24
        // for each new record.
        inv.method_5447(0, new class_1799(FishingContent.RODS.get(0)));
        pond();
        long xp = Progression.get(player).xp(Skill.FISHING);
        castAndReelIn();
        List<String> caught = HostLauncher.output().stream().filter(l -> l.startsWith("[chat] Caught ")).toList();
        // Example: one fish that is a new species gives 30 + (30 + 2) / 4 = 38, plus 90 + 23 =
        // 113, for 151 XP.
        long reel = 30L * caught.size();
        assertEquals(xp + reel + (reel + 2) / 4 + caught.stream().mapToLong(l -> l.endsWith("NEW SPECIES") ? 90 + 23 : l.endsWith("NEW RECORD") ? 24 + 6 : 0).sum(),
                Progression.get(player).xp(Skill.FISHING), caught.toString());
        inv.method_5448();
    }

    /**
     * The held rod is cast, a fish bites and it is reeled in. The player's rolls then come from a seed whose loot rolls
     * (the extra-fish roll, then the fishing-find roll) bring up a fish, not a find. Returns the stacks then lying at
     * the player's feet (taken from the ground) and in its inventory.
     */
    public static List<class_1799> castAndReelIn() {
        var player = HostLauncher.player;
        // Casts the held rod; the hook is then read from the player.
        HostLauncher.useItem();
        class_1536 hook = player.field_7513;
        assertNotNull(hook, "cast");
        // Waits up to 700 ticks for the hook's caught-fish flag to be set.
        for (int i = 0; i < 700 && !hook.method_5841().method_12789(class_1536.CAUGHT_FISH); i++) HostLauncher.tick(1);
        assertTrue(hook.method_5841().method_12789(class_1536.CAUGHT_FISH), "a fish bites in the water");
        long seed = -1;
        class_5819 rolls;
        // Tries seeds 0, 1, 2 and so on. It skips each generator's first draw and stops at the
        // first seed whose next draw from 0–9 999 is 1 000 or more.
        do { rolls = class_5819.method_43049(++seed); rolls.method_43057(); } while (rolls.method_43048(10_000) < 1_000);
        // Installs a fresh generator with that seed, so the reel-in draws the same two rolls that
        // the search checked.
        player.field_5974 = class_5819.method_43049(seed);
        HostLauncher.useItem();
        assertNull(player.field_7513, "reeled in");
        // Item entities inside the block cell at the player's feet.
        List<class_1542> floor = HostLauncher.overworld.method_18467(class_1542.class, new class_238(player.method_24515()));
        // Copied into a mutable list, because the inventory stacks are appended next.
        List<class_1799> catches = new java.util.ArrayList<>(floor.stream().map(class_1542::method_6983).toList());
        // Every inventory slot is added, empty stacks included, so callers filter by item type.
        for (int i = 0; i < player.method_31548().method_5439(); i++) catches.add(player.method_31548().method_5438(i));
        // Discards the ground items, so they are not counted again by a later call or test.
        floor.forEach(class_1542::method_31472);
        return catches;
    }

    /** Water north of (1400, 100), where the player stands facing it. */
    public static void pond() {
        // A 5 × 9 sheet of water at y 63, x 1398–1402, z 102–110.
        for (int x = 1398; x <= 1402; x++) for (int z = 102; z <= 110; z++)
            HostLauncher.overworld.method_8501(new class_2338(x, 63, z), class_2246.field_10382.method_9564());
        // At yaw 0 the player faces the water.
        HostLauncher.player.method_5808(1400.5, 64, 100.5, 0, 0);
    }

    @Test
    void castRodBitesAndReelsInAFishOfASpecies() {
        HostLauncher.start();
        var player = HostLauncher.player;
        class_1661 inv = player.method_31548();
        inv.method_5448();
        inv.field_7545 = 0;
        pond();
        inv.method_5447(0, new class_1799(FishingContent.RODS.get(0)));
        long xp = Progression.get(player).xp(Skill.FISHING);
        HostLauncher.output();
        List<class_1799> catches = castAndReelIn();
        // The fishing loot's vanilla fish became one of the mod's species.
        assertTrue(catches.stream().anyMatch(c -> c.method_7909() instanceof FishItem), catches.toString());
        assertTrue(Progression.get(player).xp(Skill.FISHING) > xp);
        // Cast onto the grass and reeled in from the ground, the rod catches nothing and pays no Fishing XP.
        xp = Progression.get(player).xp(Skill.FISHING);
        // Loads the chunk at chunk coordinates 87, 5 (1400 >> 4 and 90 >> 4), on the side away
        // from the pond.
        HostLauncher.overworld.method_8497(1400 >> 4, 90 >> 4);
        // Turned to yaw 180, the player casts away from the pond onto ground.
        player.method_5808(1400.5, 64, 100.5, 180, 0);
        HostLauncher.useItem();
        // 40 ticks let the hook land before it is reeled in.
        HostLauncher.tick(40);
        HostLauncher.useItem();
        assertNull(player.field_7513, "reeled in");
        assertEquals(xp, Progression.get(player).xp(Skill.FISHING));
        player.method_5808(1400.5, 64, 100.5, 0, 0); // facing south again, as a later test may place by facing
        inv.method_5448();
    }
}
