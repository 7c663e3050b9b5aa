/*
 * Exercises three pet backpack features on the host player: a feeding module that eats from the
 * backpack's food tab, a jukebox that plays discs from its music tab, and a deposit request that
 * empties the pack into a chest. start resets the player, fills food to 20 and equips a companion;
 * open sends the backpack payload and clicks a tab button; use puts an item in the selected slot
 * and uses it. Upgrades are refused below pet level 3, so each test raises the level with /pet add
 * level 2 before relying on one. After each test the companion is unequipped.
 */
package se.obdeza.pet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1263;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;

/** Job 16: pet feeding, pet jukebox and the backpack deposit payload. */
class PetCareTest {
    /** A level-1 companion equipped, empty inventory, no open menu. */
    private static class_3222 start() {
        HostLauncher.start();
        class_3222 p = HostLauncher.player;
        if (p.field_7512 != p.field_7498) p.method_7346();
        p.method_7336(class_1934.field_9215);
        p.method_31548().method_5448();
        // Food level 20 is the baseline; the feeding test lowers it to known values and reads how
        // much was eaten.
        p.method_7344().method_7580(20);
        p.setAttached(CompanionSystems.ITEM, new class_1799(ObdezaContent.EMBER_MOUSE));
        return p;
    }

    /** Opens the backpack by its payload, then the given tab by its menu button. */
    private static PetBackpack.Menu open(class_3222 p, int tab) {
        // The payload's effect is only checked after one tick, by which point the backpack menu is
        // open.
        ClientPlayNetworking.send(new PetBackpackPayload(false));
        HostLauncher.tick(1);
        // Tab buttons start at id 11, so tab 2 clicks button 12; tab 0 is the tab the backpack
        // opens on, so it needs no click.
        if (tab > 0) assertTrue(p.field_7512.method_7604(p, 10 + tab));
        PetBackpack.Menu menu = assertInstanceOf(PetBackpack.Menu.class, p.field_7512);
        assertEquals(tab, menu.tab());
        return menu;
    }

    private static void use(class_3222 p, net.minecraft.class_1792 item) {
        // The new single-item stack overwrites the slot at field_7545, the one held for useItem.
        p.method_31548().method_5447(p.method_31548().field_7545, new class_1799(item));
        HostLauncher.useItem();
    }

    @AfterEach
    void unequip() {
        // start() resets the shared player first; the companion is then cleared so an equipped pet
        // carries no effect into later tests.
        start().setAttached(CompanionSystems.ITEM, class_1799.field_8037);
    }

    @Test
    void feedingModuleEatsFittingFoodFromPackAndCanBeToggled() {
        class_3222 p = start();
        // At level 1 the upgrade is refused and stays in hand with count 1.
        use(p, ObdezaContent.PET_FEEDING_UPGRADE);
        assertFalse(PetFeeding.installed(CompanionSystems.get(p)), "locked below pet level 3");
        assertEquals(1, p.method_6047().method_7947());
        // Raising by 2 takes the pet from level 1 to 3, enough for the same held upgrade to
        // install and be consumed.
        HostLauncher.command("/pet add level 2");
        HostLauncher.useItem();
        assertTrue(PetFeeding.installed(CompanionSystems.get(p)));
        assertTrue(p.method_6047().method_7960());

        p.method_31548().method_5447(9, new class_1799(ObdezaContent.HAMBURGER));
        p.method_31548().method_5447(10, new class_1799(ObdezaContent.SANDWICH));
        PetBackpack.Menu menu = open(p, 2);
        // Menu indices 54 and 55 move the hamburger in slot 9 and the sandwich in slot 10 into the
        // food tab's slots 0 and 1, in that order.
        menu.method_7601(p, 54);
        menu.method_7601(p, 55);
        p.method_7346();
        // At 14 food, 6 points are missing: the 6-point sandwich fits exactly while the 11-point
        // hamburger would overfill, so only the sandwich is eaten within 20 ticks.
        p.method_7344().method_7580(14);
        HostLauncher.tick(20);
        assertEquals(20, p.method_7344().method_7586(), "the 6-point sandwich fills the 6 missing");
        class_1263 food = PetBackpack.inventory(p, 2);
        assertSame(ObdezaContent.HAMBURGER, food.method_5438(0).method_7909(), "11 points would overfill");
        assertTrue(food.method_5438(1).method_7960());

        menu = open(p, 2);
        // Button 3 toggles feeding; the first press turns it off, so food set to 5 stays 5.
        assertTrue(menu.method_7604(p, 3));
        assertFalse(menu.feedingEnabled());
        p.method_7346();
        p.method_7344().method_7580(5);
        HostLauncher.tick(20);
        assertEquals(5, p.method_7344().method_7586(), "disabled");
        // Pressing button 3 again turns feeding back on; at 5 food the hamburger is eaten, 5 + 11
        // = 16, even though that stops short of 20.
        open(p, 2).method_7604(p, 3);
        p.method_7346();
        HostLauncher.tick(20);
        assertEquals(16, p.method_7344().method_7586(), "when low on food a larger meal is eaten");
    }

    @Test
    void jukeboxPlaysPackDiscsInOrderSkipsWrapsAndStopsWhenDiscLeaves() {
        class_3222 p = start();
        // The level is raised before the upgrade is used, so it installs on the first use.
        HostLauncher.command("/pet add level 2");
        use(p, ObdezaContent.PET_JUKEBOX_UPGRADE);
        assertTrue(PetJukebox.installed(CompanionSystems.get(p)));
        p.method_31548().method_5447(9, new class_1799(ObdezaContent.MUSIC_DISC_OBDEZA));
        p.method_31548().method_5447(10, new class_1799(ObdezaContent.MUSIC_DISC_OBDEZA_2));
        p.method_31548().method_5447(11, new class_1799(class_1802.field_20391));
        PetBackpack.Menu menu = open(p, 1);
        // Indices 54 to 56 try to move slots 9 to 11; the non-disc in slot 11 stays behind with
        // count 1.
        menu.method_7601(p, 54);
        menu.method_7601(p, 55);
        menu.method_7601(p, 56);
        assertEquals(1, p.method_31548().method_5438(11).method_7947(), "only discs go in the jukebox tab");

        // Button 1 starts with the first disc; button 4 skips to the next and, past the last,
        // wraps back to the first.
        assertTrue(menu.method_7604(p, 1));
        assertTrue(PetJukebox.started(p) > 0);
        assertSame(ObdezaContent.MUSIC_DISC_OBDEZA, PetJukebox.playingDisc(p).method_7909());
        menu.method_7604(p, 4);
        assertSame(ObdezaContent.MUSIC_DISC_OBDEZA_2, PetJukebox.playingDisc(p).method_7909());
        menu.method_7604(p, 4);
        assertSame(ObdezaContent.MUSIC_DISC_OBDEZA, PetJukebox.playingDisc(p).method_7909(), "wraps to the first");
        HostLauncher.tick(10);
        assertTrue(PetJukebox.started(p) > 0, "still playing");

        // Taking out menu slot 0, the first disc and the one now playing, leaves a single disc,
        // and playback stops within 10 ticks.
        menu.method_7593(0, 0, class_1713.field_7790, p);
        HostLauncher.tick(10);
        assertEquals(0, PetJukebox.started(p), "the playing disc left and one disc is no playlist");
    }

    @Test
    void depositEmptiesPackIntoAimedChestAndRefusesBadRequests() {
        class_3222 p = start();
        HostLauncher.command("/pet add level 2");
        var world = HostLauncher.overworld;
        // Chunk coordinates of the chest: 1720 >> 4 = 107 and 12 >> 4 = 0.
        world.method_8497(1720 >> 4, 12 >> 4);
        p.method_31548().method_5447(9, new class_1799(class_1802.field_20412, 10));
        // Moves the 10 items from slot 9 into the pack on tab 0 so there is something to deposit.
        open(p, 0).method_7601(p, 54);
        p.method_7346();
        class_2338 chest = new class_2338(1720, 64, 12), stone = new class_2338(1724, 64, 12);
        world.method_8501(chest, class_2246.field_10034.method_9564());
        world.method_8501(stone, class_2246.field_10340.method_9564());
        // The pitch spans the 1.5 blocks from z 10.5 to the chest's side at z 12, with a vertical
        // drop of method_5751() plus 64 minus the block's middle height 64.5.
        float pitch = (float) Math.toDegrees(Math.atan2(p.method_5751() + 64 - 64.5, 1.5));
        p.method_5808(1720.5, 64, 10.5, 0, pitch);
        class_1263 target = (class_1263) world.method_8321(chest);

        // Two requests that fail: one naming face 3, and one naming face 2 while the backpack menu
        // is open; the chest is still empty after both.
        ClientPlayNetworking.send(new PetBackpackDepositPayload(chest, 3));
        open(p, 0);
        ClientPlayNetworking.send(new PetBackpackDepositPayload(chest, 2));
        HostLauncher.tick(1);
        p.method_7346();
        assertTrue(target.method_5442(), "wrong face or an open menu moves nothing");

        // Holding the pet backpack key while using the chest deposits into it, on the face used.
        HostLauncher.output();
        // One tick passes after the menu closes, before the key is held for the chest use.
        HostLauncher.tick(1);
        // The key is found by its translation key and held only around the chest use, so the held
        // state does not reach later actions.
        var key = KeyBindingHelper.getKeyBindings().stream().filter(k -> k.translationKey().equals("key.obdeza.pet_backpack")).findFirst().orElseThrow();
        key.method_23481(true);
        HostLauncher.useBlock(chest, class_2350.field_11043);
        key.method_23481(false);
        HostLauncher.tick(1);
        // All 10 items land in the chest's slot 0, and the pack is left empty.
        assertEquals(10, target.method_5438(0).method_7947());
        assertFalse(p.field_7512 instanceof PetBackpack.Menu, "the chest neither opens nor does the backpack");
        assertTrue(PetBackpack.inventory(p).method_5442());
        String done = class_2561.method_43469("message.obdeza.pet_stack.deposited", 10).getString();
        assertTrue(HostLauncher.output().contains("[chat] " + done));

        p.method_5808(1724.5, 64, 10.5, 0, pitch);
        // The same face 2 request aimed at stone finds no container, so it reports no_target.
        ClientPlayNetworking.send(new PetBackpackDepositPayload(stone, 2));
        HostLauncher.tick(1);
        String none = class_2561.method_43471("message.obdeza.pet_stack.no_target").getString();
        assertTrue(HostLauncher.output().contains("[chat] " + none));
    }
}
