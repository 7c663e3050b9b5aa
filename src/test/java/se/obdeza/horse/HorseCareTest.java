/*
 * Covers horse care: opening the training screen from the horse menu, the rules of the
 * HorseTraining record, hunger draining and hand feeding, how bedding soiling affects comfort, leg
 * guards and the saddle in the equipment menu, and the hay sack. Each test calls horse() with its
 * own x so that horses and blocks from different tests stay apart. horse() starts the host, loads
 * the chunk, stands the player two blocks west of the spot, and spawns there a tamed horse owned
 * by the player with a fixed identity. press() clicks the nth button with a given label, since
 * screens repeat labels such as "Train this".
 */
package se.obdeza.horse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1299;
import net.minecraft.class_1496;
import net.minecraft.class_1498;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_4185;
import net.minecraft.class_5134;
import org.junit.jupiter.api.Test;
import se.obdeza.Obdeza;
import se.obdeza.client.screen.HorseTrainingScreen;
import se.obdeza.content.ObdezaContent;

/** Job 13: horse training, hunger and welfare, stable floor cleaning, hay sack menu. */
class HorseCareTest {
    private static class_1496 horse(double x, double z) {
        HostLauncher.start();
        // Shifting by 4 turns block coordinates into chunk coordinates; for example 410.5 gives
        // chunk 25, 0.
        HostLauncher.overworld.method_8497((int) x >> 4, (int) z >> 4);
        HostLauncher.player.method_5814(x - 2, 64, z);
        HostLauncher.player.method_5660(false);
        // Points the player's open container back at its own inventory container, so a menu
        // asserted later can only be one that this test opened.
        HostLauncher.player.field_7512 = HostLauncher.player.field_7498;
        class_1498 horse = new class_1498(class_1299.field_6139, HostLauncher.overworld);
        horse.method_5814(x, 64, z);
        horse.method_6766(true);
        horse.method_6732(HostLauncher.player.method_5667());
        // A fixed identity makes results that depend on the horse's stats repeat from run to run;
        // the same stat values appear in the pure training test.
        horse.setAttached(HorseSystems.IDENTITY, new HorseIdentity(2, "mare", "Warmblood", 0, "Calm", "Ee/Aa/DD",
                "", "", "", "", "", "", 60, 30, 60, 60));
        HostLauncher.overworld.method_8649(horse);
        return horse;
    }

    /**
     * which skips that many earlier matches; press("Train this", 1) clicks the second such button,
     * and focus() then reads 1.
     */
    private static void press(String label, int which) {
        HostLauncher.client.field_1755.method_25396().stream().filter(w -> w instanceof class_4185 b && b.method_25369().getString().equals(label))
                .map(w -> (class_4185) w).skip(which).findFirst().orElseThrow().method_25306();
        HostLauncher.tick(1);
    }

    @Test
    void horseMenuOpensTrainingScreenWhereAFocusIsChosen() {
        class_1496 horse = horse(410.5, 10.5);
        // With an empty main hand and sneaking, using the horse opens HorseEquipmentMenu instead
        // of feeding it.
        HostLauncher.player.method_31548().method_5447(HostLauncher.player.method_31548().field_7545, class_1799.field_8037);
        HostLauncher.player.method_5660(true);
        HostLauncher.useEntity(horse);
        HostLauncher.player.method_5660(false);
        assertInstanceOf(HorseEquipmentMenu.class, HostLauncher.player.field_7512);
        press("Training & potential", 0);
        assertInstanceOf(HorseTrainingScreen.class, HostLauncher.client.field_1755);
        press("Train this", 1);
        assertEquals(1, horse.getAttached(HorseSystems.TRAINING).focus());
        HostLauncher.player.method_7346();
    }

    @Test
    void trainingActionIgnoresBadFocusUnknownHorseAndDistance() {
        class_1496 horse = horse(414.5, 10.5);
        // Four invalid requests follow: focus 7, a random horse UUID, an unparseable id, and a
        // valid request sent once the player stands 10 blocks away (424.5 against 414.5); none
        // changes the focus from -1 or opens a screen.
        HostLauncher.client.field_1755 = null;
        ClientPlayNetworking.send(new HorseTrainingActionPayload(7, horse.method_5667().toString()));
        ClientPlayNetworking.send(new HorseTrainingActionPayload(2, UUID.randomUUID().toString()));
        ClientPlayNetworking.send(new HorseTrainingActionPayload(2, "not-a-uuid"));
        HostLauncher.player.method_5814(424.5, 64, 10.5);
        ClientPlayNetworking.send(new HorseTrainingActionPayload(2, horse.method_5667().toString()));
        HostLauncher.tick(1);
        assertEquals(-1, horse.getAttachedOrCreate(HorseSystems.TRAINING).focus());
        assertEquals(null, HostLauncher.client.field_1755);
    }

    @Test
    void trainingHonoursDailyLimitPotentialAndFocusChange() {
        HorseIdentity identity = new HorseIdentity(2, "mare", "Warmblood", 0, "Calm", "", "", "", "", "", "", "", 60, 30, 60, 60);
        // Both sessions pass 5, the value that dailyEarned is later asked about; with it, 15 and
        // then 30 give speed 2 with progress 5.
        HorseTraining speed = HorseTraining.empty().focus(0).train(identity, 5, 15).train(identity, 5, 30);
        assertEquals(2, speed.speed());
        assertEquals(5, speed.progress());
        // Once the daily limit is reached, another session on the same day returns an equal
        // record; day 6 starts again at 0, and changing focus clears progress.
        HorseTraining capped = speed.train(identity, 5, 400);
        assertEquals(HorseTraining.DAILY_LIMIT, capped.dailyEarned(5));
        assertEquals(capped, capped.train(identity, 5, 100));
        assertEquals(0, capped.dailyEarned(6));
        assertEquals(0, capped.focus(2).progress());
        // Starting jump at 29, one session raises it to 30 and a second session leaves it at 30.
        HorseTraining jump = new HorseTraining(0, 29, 0, 0, 1, 5, 0, 0, 100).train(identity, 5, 100);
        assertEquals(30, jump.jump());
        assertEquals(jump.jump(), jump.train(identity, 5, 100).jump());
        // Adding 999 energy to a record holding 15 gives 115, not 1014.
        assertEquals(115, new HorseTraining(0, 0, 15, 0, -1, -1, 0, 0, 100).energy(999).energy());
    }

    @Test
    void hungerDrainsStarvesAndCleanBeddingCountsAsComfort() {
        class_1496 horse = horse(418.5, 10.5);
        class_2338 floor = new class_2338(418, 63, 10);
        HostLauncher.overworld.method_8652(floor, ObdezaContent.BEDDING.method_9564(), 3);
        // Hunger 30 drops to 10 after 20 ticks, one point per tick; 20 more ticks stop at 0 rather
        // than going negative, and only then is the starving modifier added.
        horse.setAttached(HorseSystems.HUNGER, 30);
        HostLauncher.tick(20);
        assertEquals(10, horse.getAttached(HorseSystems.HUNGER));
        assertFalse(horse.method_5996(class_5134.field_23719).method_6196(Obdeza.id("horse_starving")));
        HostLauncher.tick(20);
        assertEquals(0, horse.getAttached(HorseSystems.HUNGER));
        assertTrue(horse.method_5996(class_5134.field_23719).method_6196(Obdeza.id("horse_starving")));
        // Clean bedding under the horse gives 100% comfort; after 40 ticks on bedding with soiling
        // 2 this falls to 50% and wellbeing reads "Needs cleaning".
        assertEquals(100, HorseSystems.comfortPercent(horse));
        HostLauncher.overworld.method_8652(floor, ObdezaContent.BEDDING.method_9564().method_11657(HorseCareBlock.SOILING, 2), 3);
        HostLauncher.tick(40);
        assertEquals(50, HorseSystems.comfortPercent(horse));
        assertEquals("Needs cleaning", HorseSystems.wellbeing(horse));
        // Two items in hand; using the horse eats one and moves hunger from 0 to 2667, the same
        // amount the hay sack adds later, and the chat reports it as 11%.
        HostLauncher.player.method_31548().method_5447(HostLauncher.player.method_31548().field_7545, new class_1799(class_1802.field_8861, 2));
        HostLauncher.output();
        HostLauncher.useEntity(horse);
        assertEquals(2_667, horse.getAttached(HorseSystems.HUNGER), "fed by hand");
        assertEquals(1, HostLauncher.player.method_6047().method_7947());
        assertTrue(HostLauncher.output().contains("[chat] Horse hunger: 11%"));
        // Using the shovel on the bedding resets soiling to 0 and puts manure into the inventory.
        HostLauncher.player.method_31548().method_5447(HostLauncher.player.method_31548().field_7545, new class_1799(ObdezaContent.OBDEZA_SHOVEL));
        HostLauncher.useBlock(floor);
        assertEquals(0, HostLauncher.overworld.method_8320(floor).method_11654(HorseCareBlock.SOILING));
        assertTrue(HostLauncher.player.method_31548().method_18861(ObdezaContent.HORSE_MANURE) > 0);
    }

    @Test
    void legGuardsFittedByUseHalveFallDamageAndTheSaddleMovesThroughTheHorseMenu() {
        // Two horses four blocks apart, only one fitted with leg guards by using the item on it,
        // which empties the hand.
        class_1496 guarded = horse(426.5, 10.5), plain = horse(430.5, 10.5);
        var inventory = HostLauncher.player.method_31548();
        inventory.method_5447(inventory.field_7545, new class_1799(ObdezaContent.LEG_GUARDS));
        HostLauncher.useEntity(guarded);
        assertTrue(HostLauncher.player.method_6047().method_7960());
        assertSame(ObdezaContent.LEG_GUARDS, guarded.getAttached(HorseSystems.EQUIPMENT).legGuards().method_7909());
        // Both horses are raised to y 84, 20 blocks above the ground level of 64; after 60 ticks
        // the plain horse has lost 7 health and the guarded one 4.
        for (class_1496 h : new class_1496[] {guarded, plain}) h.method_5814(h.method_23317(), 84, h.method_23321());
        HostLauncher.tick(60);
        assertEquals(7, plain.method_6063() - plain.method_6032(), 1e-4, "a 20-block fall");
        assertEquals(4, guarded.method_6063() - guarded.method_6032(), 1e-4, "halved by the leg guards");

        // The item placed in inventory slot 9 is shift-clicked through menu slot 12 to saddle the
        // horse; shift-clicking menu slot 4 then returns the leg guards to the inventory.
        inventory.method_5447(9, new class_1799(class_1802.field_8175));
        HostLauncher.player.method_5660(true);
        HostLauncher.useEntity(guarded);
        HostLauncher.player.method_5660(false);
        HorseEquipmentMenu menu = assertInstanceOf(HorseEquipmentMenu.class, HostLauncher.player.field_7512);
        menu.method_7593(12, 0, class_1713.field_7794, HostLauncher.player);
        assertTrue(guarded.method_6725(), "saddled from the menu");
        menu.method_7593(4, 0, class_1713.field_7794, HostLauncher.player);
        assertTrue(guarded.getAttached(HorseSystems.EQUIPMENT).legGuards().method_7960());
        assertEquals(1, inventory.method_18861(ObdezaContent.LEG_GUARDS));
        HostLauncher.player.method_7346();
    }

    @Test
    void haySackTakesFeedByShiftClickAndFeedsHungryHorseInFront() {
        // The horse stands at z 14.5, in front of the sack at z 12, which faces that way; another
        // block is set on the neighbouring position before the sack is placed.
        class_1496 horse = horse(422.5, 14.5);
        class_2338 sack = new class_2338(422, 64, 12);
        HostLauncher.overworld.method_8652(sack.method_10095(), net.minecraft.class_2246.field_10340.method_9564(), 3);
        HostLauncher.overworld.method_8652(sack, ObdezaContent.HAY_SACK.method_9564().method_11657(HaySackBlock.FACING, class_2350.field_11035), 3);
        var inventory = HostLauncher.player.method_31548();
        inventory.method_5447(inventory.field_7545, class_1799.field_8037);
        // Five feed items go to slot 9 and a shovel to slot 10; shift-clicking both moves all five
        // into sack slot 0, while the shovel stays in slot 10.
        inventory.method_5447(9, new class_1799(class_1802.field_8861, 5));
        inventory.method_5447(10, new class_1799(ObdezaContent.OBDEZA_SHOVEL));
        HostLauncher.useBlock(sack);
        HaySackMenu menu = assertInstanceOf(HaySackMenu.class, HostLauncher.player.field_7512);
        menu.method_7593(3, 0, class_1713.field_7794, HostLauncher.player);
        menu.method_7593(4, 0, class_1713.field_7794, HostLauncher.player);
        HaySackBlockEntity be = (HaySackBlockEntity) HostLauncher.overworld.method_8321(sack);
        assertEquals(5, be.method_5438(0).method_7947());
        assertEquals(1, inventory.method_5438(10).method_7947());
        // Hunger 10000 plus one hay worth 2667, less 20 for 20 ticks of drain, gives 12647; the
        // sack goes from 5 to 4 and still reports HAS_HAY.
        horse.setAttached(HorseSystems.HUNGER, 10_000);
        HostLauncher.tick(20);
        assertEquals(12_647, horse.getAttached(HorseSystems.HUNGER), "2667 of hay, less the 20 that 20 ticks drain");
        assertEquals(4, be.method_5438(0).method_7947());
        assertTrue(HostLauncher.overworld.method_8320(sack).method_11654(HaySackBlock.HAS_HAY));
    }
}
