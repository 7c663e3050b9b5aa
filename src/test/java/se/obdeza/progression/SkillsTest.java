/*
 * Checks skill XP and level rewards from breaking blocks and killing a mob, and that none of these
 * grants coins. breakWheat resets the host player with a chosen farming XP, sets wheat of a given
 * age at a position, discards earlier output and breaks it, so the caller can read XP and chat
 * right after. Other tests place stone or ore directly and read mining XP and item drops. Each
 * test uses its own block position.
 */
package se.obdeza.progression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import org.junit.jupiter.api.Test;
import se.obdeza.client.SkillXpToast;
import se.obdeza.content.ObdezaContent;

/** Job 4: skills and coins — breaking a crop or an ore and killing a mob give XP and the SkillXp toast but no coins (the
 *  guide: coins come only from shipping and What The Craft?!), level rewards; `/obdeza skills`. */
class SkillsTest {
    /** Starts the host with an empty inventory and the given farming XP, no coins; then breaks wheat of the given age. */
    private static void breakWheat(long farmingXp, int age, class_2338 pos) {
        HostLauncher.start();
        HostLauncher.player.method_31548().method_5448();
        HostLauncher.player.setAttached(Progression.PLAYER_PROGRESS, PlayerProgress.empty().add(Skill.FARMING, farmingXp, 0));
        // Age 7 is the ripe crop and age 3 the unripe one in the tests below.
        HostLauncher.overworld.method_8501(pos, ((class_2302) class_2246.field_10293).method_9828(age));
        HostLauncher.output();
        assertTrue(HostLauncher.breakBlock(pos));
    }

    @Test
    void breakingARipeCropAndKillingGiveXpAndAToastButNoCoins() {
        HostLauncher.start();
        long toast = SkillXpToast.visibleXp(Skill.FARMING);
        // Ripe wheat from 0 farming XP gives 8, and the toast's visible farming XP rises by the
        // same 8 from the value read beforehand.
        breakWheat(0, 7, new class_2338(110, 64, 10));
        PlayerProgress progress = Progression.get(HostLauncher.player);
        assertEquals(8, progress.xp(Skill.FARMING));
        assertEquals(0, progress.coins());
        assertEquals(toast + 8, SkillXpToast.visibleXp(Skill.FARMING));
        var zombie = new class_1642(HostLauncher.overworld);
        // The damage source names the player, so the kill gives 20 combat XP, still with no coins.
        zombie.method_5643(HostLauncher.player.method_48923().method_48802(HostLauncher.player), 1_000);
        assertEquals(20, Progression.get(HostLauncher.player).xp(Skill.COMBAT));
        assertEquals(0, Progression.get(HostLauncher.player).coins());
        HostLauncher.command("/obdeza skills");
        List<String> out = HostLauncher.output();
        assertTrue(out.contains("[chat] Obdeza — Coins: 0"), out.toString());
        // Level 1 shows 8 of the 130 XP it needs.
        assertTrue(out.contains("[chat] Farming: Level 1 (8/130 XP)"), out.toString());
    }

    @Test
    void aBlockThePlayerPlacedPaysNoXpWhenBroken() {
        HostLauncher.start();
        var player = HostLauncher.player;
        player.method_31548().method_5448();
        player.setAttached(Progression.PLAYER_PROGRESS, PlayerProgress.empty());
        class_2338 pos = new class_2338(115, 64, 10);
        HostLauncher.overworld.method_8497(115 >> 4, 10 >> 4);
        HostLauncher.overworld.method_8501(pos, class_2246.field_10340.method_9564());
        assertTrue(HostLauncher.breakBlock(pos));
        long mined = Progression.get(player).xp(Skill.MINING);
        assertTrue(mined > 0);
        // With the field_20391 item in hand, using the block at pos.method_10074() puts stone back
        // at pos as a player-placed block; breaking it again leaves mining XP unchanged.
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_20391));
        HostLauncher.useBlock(pos.method_10074());
        assertTrue(HostLauncher.overworld.method_8320(pos).method_27852(class_2246.field_10340));
        assertTrue(HostLauncher.breakBlock(pos));
        assertEquals(mined, Progression.get(player).xp(Skill.MINING));
        // Clears the item so it is not carried into later tests.
        player.method_31548().method_5448();
    }

    @Test
    void unripeCropGivesNothingAndLevelTenGivesACrate() {
        breakWheat(0, 3, new class_2338(111, 64, 10));
        // Exploration XP may come meanwhile from the travel sampled every 20 ticks since an earlier move.
        for (Skill skill : Skill.values()) if (skill != Skill.EXPLORATION) assertEquals(0, Progression.get(HostLauncher.player).xp(skill), skill.name());
        assertEquals(0, Progression.get(HostLauncher.player).coins());

        long levelTen = 0;
        // Sums xpForNextLevel for levels 1 to 9, the total XP at which level 10 begins.
        for (int level = 1; level < 10; level++) levelTen += Progression.xpForNextLevel(level);
        // Starting 8 short, the 8 XP from one ripe wheat lands exactly on level 10, which brings
        // the level-up message and the Common Crate reward.
        breakWheat(levelTen - 8, 7, new class_2338(112, 64, 10));
        List<String> out = HostLauncher.output();
        assertTrue(out.contains("[chat] Farming Level Up! Level 10"), out.toString());
        assertTrue(out.contains("[chat] Farming Level 10 Reward: Common Crate"), out.toString());
        var inventory = HostLauncher.player.method_31548();
        boolean crate = false;
        // Every slot is scanned, since the crate's slot is not fixed.
        for (int i = 0; i < inventory.method_5439(); i++)
            crate |= "farming:common".equals(inventory.method_5438(i).method_57824(ObdezaContent.CRATE_DATA));
        assertTrue(crate);
    }

    @Test
    void obdezaOreMinedWithAPickaxePaysMiningXpAndDropsRawObdezaButNotBareHanded() {
        HostLauncher.start();
        var player = HostLauncher.player;
        player.setAttached(Progression.PLAYER_PROGRESS, PlayerProgress.empty());
        player.method_5814(113.5, 64, 30.5);
        // The pickaxe is held for the first break only; the hand is emptied before the second, so
        // the drop is shown to depend on it.
        player.method_6122(class_1268.field_5808, new class_1799(ObdezaContent.OBDEZA_PICKAXE));
        class_2338 pos = new class_2338(113, 64, 10);
        HostLauncher.overworld.method_8501(pos, ObdezaContent.OBDEZA_ORE.method_9564());
        assertTrue(HostLauncher.breakBlock(pos));
        // The ore gives 15 mining XP.
        assertEquals(15, Progression.get(player).xp(Skill.MINING));
        // Drops are looked for only inside the broken block's own box.
        assertTrue(HostLauncher.overworld.method_18467(class_1542.class, new class_238(pos)).stream()
                .anyMatch(e -> e.method_6983().method_31574(ObdezaContent.RAW_OBDEZA)));
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        class_2338 bare = pos.method_10089(3);
        HostLauncher.overworld.method_8501(bare, ObdezaContent.OBDEZA_ORE.method_9564());
        assertTrue(HostLauncher.breakBlock(bare));
        assertTrue(HostLauncher.overworld.method_18467(class_1542.class, new class_238(bare)).isEmpty(), "it needs a pickaxe to drop");
    }
}
