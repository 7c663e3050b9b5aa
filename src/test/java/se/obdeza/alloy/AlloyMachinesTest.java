/*
 * Drives the alloy crucible and the sun press through the game host as a player would. Each test
 * places the block, supplies water by bucket or pump, pushes energy through the sided energy
 * lookup, and loads inputs through the opened menu. It then ticks the world and checks progress,
 * outputs, water and energy. The crucible test also checks the 10,000 mB tank limit. The sun press
 * test checks that the press stalls with one alloy and runs with two.
 */
package se.obdeza.alloy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2741;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;
import team.reborn.energy.api.EnergyStorage;

/** Job 21: alloy crucible and sun press take water (bucket, pump) and energy and turn inputs into outputs. */
class AlloyMachinesTest {
    /**
     * Passing null empties the main hand.
     */
    private static void hold(class_1935 item) {
        HostLauncher.player.method_6122(class_1268.field_5808, item == null ? class_1799.field_8037 : new class_1799(item));
    }

    /** Feeds energy the way a cable does: through the storage the mod registered for the block. */
    private static void power(class_2338 pos, long amount) {
        // Both machines are fed through the up face.
        EnergyStorage storage = EnergyStorage.SIDED.find(HostLauncher.overworld, pos, class_2350.field_11036);
        // Each pass inserts in its own transaction and subtracts what was taken. The loop stops
        // once the amount is met or a pass accepts 0. With a 1000-per-transaction cap, for
        // example, 2500 would go in as 1000, 1000 and 500.
        for (long step = 1; step > 0 && amount > 0; amount -= step) {
            try (Transaction tx = Transaction.openOuter()) {
                step = storage.insert(amount, tx);
                tx.commit();
            }
        }
    }

    /** Opens the machine's menu with an empty hand and puts the two stacks into its input slots. */
    private static Class<?> load(class_2338 pos, class_1799 first, class_1799 second) {
        var player = HostLauncher.player;
        hold(null);
        HostLauncher.useBlock(pos);
        var menu = player.field_7512;
        for (int slot = 0; slot < 2; slot++) {
            // The stack is handed over with method_34254 and, unless method_34255 is then empty,
            // clicked into slot 0 or 1. An empty stack leaves that slot untouched.
            menu.method_34254(slot == 0 ? first : second);
            if (!menu.method_34255().method_7960()) menu.method_7593(slot, 0, class_1713.field_7790, player);
        }
        // The menu's class is returned after closing, for callers to compare with the expected
        // menu type.
        player.method_7346();
        return menu.getClass();
    }

    @Test
    void crucibleAlloysWithBucketWaterAndEnergyAndRefusesOverflow() {
        HostLauncher.start();
        var world = HostLauncher.overworld;
        var player = HostLauncher.player;
        // 1400 >> 4 = 87 and 10 >> 4 = 0 are the chunk coordinates of the test position. They are
        // passed to method_8497 before anything is placed.
        world.method_8497(1400 >> 4, 10 >> 4);
        player.method_5814(1401.5, 64, 12.5);
        player.method_5660(false);
        class_2338 pos = new class_2338(1400, 64, 10);
        hold(ObdezaContent.ALLOY_CRUCIBLE);
        // Using the block below places the crucible above it, at pos.
        HostLauncher.useBlock(pos.method_10074());
        var crucible = assertInstanceOf(AlloyCrucibleBlockEntity.class, world.method_8321(pos));

        hold(class_1802.field_8705);
        HostLauncher.useBlock(pos);
        // The held bucket becomes field_8550, and the tank gains 1000 mB.
        assertTrue(player.method_6047().method_31574(class_1802.field_8550));
        assertEquals(1000, crucible.storedWaterMb());
        assertEquals(AlloyCrucibleMenu.class, load(pos, new class_1799(ObdezaContent.RAW_OBDEZA, 2), new class_1799(class_1802.field_33400, 2)));
        HostLauncher.tick(5);
        assertEquals(0, crucible.progress()); // no energy yet: stalled

        // Exactly one run's worth, DURATION * RF_PER_TICK, so the buffer is back to 0 afterwards.
        power(pos, AlloyCrucibleBlockEntity.DURATION * AlloyCrucibleBlockEntity.RF_PER_TICK);
        HostLauncher.tick(AlloyCrucibleBlockEntity.DURATION);
        assertTrue(crucible.method_5438(2).method_31574(ObdezaContent.OBDEZA_ALLOY));
        // Slot 0 drops from 2 to 1, and the tank from 1000 to 0, so one run uses one RAW_OBDEZA
        // and 1000 mB.
        assertEquals(1, crucible.method_5438(0).method_7947());
        assertEquals(0, crucible.storedWaterMb());
        assertEquals(0, crucible.storedEnergy());

        // Ten buckets fill the tank; the eleventh is refused and stays in the hand.
        for (int i = 0; i < 11; i++) {
            hold(class_1802.field_8705);
            HostLauncher.useBlock(pos);
        }
        assertEquals(10_000, crucible.storedWaterMb());
        assertTrue(player.method_6047().method_31574(class_1802.field_8705));
        // Empties the hand so later tests start with nothing held.
        hold(null);
    }

    @Test
    void sunPressRunsOnPumpWaterOnlyWithTwoAlloys() {
        HostLauncher.start();
        var world = HostLauncher.overworld;
        var player = HostLauncher.player;
        world.method_8497(1420 >> 4, 10 >> 4);
        player.method_5814(1421.5, 64, 14.5);
        player.method_5660(false);
        class_2338 pos = new class_2338(1420, 64, 10);
        hold(ObdezaContent.SUN_PRESS);
        HostLauncher.useBlock(pos.method_10074());
        var state = world.method_8320(pos);
        // The press fills two blocks. leftPos gives the other one, and the menu is opened from
        // there.
        class_2338 left = SunPressBlock.leftPos(pos, state);
        assertTrue(world.method_8320(left).method_27852(ObdezaContent.SUN_PRESS));
        var press = assertInstanceOf(SunPressBlockEntity.class, world.method_8321(pos));
        // A waterlogged pump beside the left half supplies the press.
        world.method_8652(left.method_10084(), ObdezaContent.WATER_PUMP.method_9564().method_11657(class_2741.field_12508, true), 3);
        // Twenty ticks are enough for the pump to deliver at least 1000 mB.
        HostLauncher.tick(20);
        assertTrue(press.storedWaterMb() >= 1000);

        // Energy is added before loading, so the stall checked next comes from the inputs, not
        // from missing energy.
        power(pos, (long) SunPressBlockEntity.DURATION * SunPressBlockEntity.RF_PER_TICK);
        assertEquals(SunPressMenu.class, load(left, new class_1799(ObdezaContent.RED_DIAMOND, 1), new class_1799(ObdezaContent.OBDEZA_ALLOY, 1)));
        HostLauncher.tick(5);
        assertEquals(0, press.progress()); // one alloy is not enough

        // The empty first stack leaves the red diamond in slot 0 and only adds a second alloy to
        // slot 1.
        load(left, class_1799.field_8037, new class_1799(ObdezaContent.OBDEZA_ALLOY, 1));
        HostLauncher.tick(5);
        // ACTIVE is checked at pos once a run has started.
        assertTrue(world.method_8320(pos).method_11654(SunPressBlock.ACTIVE));
        HostLauncher.tick(SunPressBlockEntity.DURATION);
        assertTrue(press.method_5438(2).method_31574(ObdezaContent.SUN_ALLOY));
        // The red diamond and both alloys are used up.
        assertTrue(press.method_5438(0).method_7960());
        assertTrue(press.method_5438(1).method_7960());
        // ACTIVE is checked on the left half and reads false once the run is over.
        assertEquals(false, world.method_8320(left).method_11654(SunPressBlock.ACTIVE));
        hold(null);
    }
}
