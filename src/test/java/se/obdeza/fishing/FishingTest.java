package se.obdeza.fishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1269;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import org.junit.jupiter.api.Test;
import se.obdeza.client.screen.FishingScreen;
import se.obdeza.progression.Progression;
import se.obdeza.progression.Skill;

/** Job 10: fishing — test catches by species, /fish book|rods, the fishing page (open, sell held, sell all), rod level, XP potion. */
class FishingTest {
    private static long coins() { return Progression.get(HostLauncher.player).coins(); }

    @Test
    void testCatchesAreSoldFromTheFishingPage() {
        HostLauncher.start();
        class_1661 inv = HostLauncher.player.method_31548();
        inv.method_5448();
        inv.field_7545 = 0;
        HostLauncher.output();
        assertEquals(2, HostLauncher.command("/fish test 2"));
        assertSame(FishingContent.FISH.get(0), inv.method_5438(0).method_7909());
        assertSame(FishingContent.FISH.get(1), inv.method_5438(1).method_7909());
        assertEquals(FishingContent.SPECIES.get(0).baseCoins(), FishItem.value(inv.method_5438(0)));

        ClientPlayNetworking.send(new FishingScreenActionPayload(FishingScreenActionPayload.OPEN));
        HostLauncher.tick(1);
        assertInstanceOf(FishingScreen.class, HostLauncher.client.field_1755);

        long before = coins();
        ClientPlayNetworking.send(new FishingScreenActionPayload(FishingScreenActionPayload.SELL_HELD));
        HostLauncher.tick(1);
        assertEquals(before + FishingContent.SPECIES.get(0).baseCoins(), coins());
        assertTrue(inv.method_5438(0).method_7960());
        assertSame(FishingContent.FISH.get(1), inv.method_5438(1).method_7909());

        ClientPlayNetworking.send(new FishingScreenActionPayload(FishingScreenActionPayload.SELL_ALL));
        HostLauncher.tick(1);
        assertEquals(before + FishingContent.SPECIES.get(0).baseCoins() + FishingContent.SPECIES.get(1).baseCoins(), coins());
        assertTrue(inv.method_5438(1).method_7960());
        HostLauncher.client.method_1507(null);

        HostLauncher.output();
        HostLauncher.command("/fish book");
        List<String> book = HostLauncher.output();
        assertTrue(book.get(0).startsWith("[chat] === FISH BOOK "), book.get(0));
        assertEquals(1 + FishingContent.SPECIES.size(), book.size());
        HostLauncher.command("/fish rods");
        List<String> rods = HostLauncher.output();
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
        assertEquals(0, HostLauncher.command("/fish sell"));
        assertEquals(0, HostLauncher.command("/fish test 0"));
        inv.method_5447(3, new class_1799(FishingExtras.FINDS.get("old_boot")));
        assertEquals(0, HostLauncher.command("/fish sell all"));
        assertTrue(HostLauncher.output().contains("[chat] You have no fish or fishing treasures to sell."));
        inv.method_5447(4, new class_1799(FishingExtras.FINDS.get("freshwater_pearl")));
        assertEquals(1, HostLauncher.command("/fish sell all"));
        assertEquals(before + 1_500, coins());
        assertSame(FishingExtras.FINDS.get("old_boot"), inv.method_5438(3).method_7909());

        inv.method_5447(0, new class_1799(FishingContent.RODS.get(9)));
        assertEquals(class_1269.field_5814, HostLauncher.useItem());
        assertTrue(HostLauncher.output().stream().anyMatch(l -> l.contains("requires Fishing level 50")));

        inv.method_5447(0, new class_1799(FishingXpPotion.ITEM, 2));
        HostLauncher.useItem();
        assertEquals(1, inv.method_5438(0).method_7947());
        assertTrue(HostLauncher.output().contains("[chat] Fishing XP +25% for 30 minutes!"));
        HostLauncher.useItem();
        assertEquals(1, inv.method_5438(0).method_7947());
        assertTrue(HostLauncher.output().contains("[chat] Fishing XP boost is already active (30 min left)."));
        long xp = Progression.get(player).xp(Skill.FISHING);
        ObdezaInterop.award(player, 100);
        assertEquals(xp + 125, Progression.get(player).xp(Skill.FISHING));
        inv.method_5448();
    }
}
