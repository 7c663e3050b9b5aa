/*
 * One test follows a harvest train through placement, powered travel, harvesting and unloading. It
 * lays rails at x 1500 to 1510 on z 50, puts a lettuce crop at the value of method_9827 on a
 * field_10362 block at z 48, and places a train unloader at z 51. The train is placed from its
 * item on the first rail, checked to be the only one there, then fed energy at four rails and
 * ticked. The asserts follow the crop's loot from the field into the train and then into the
 * station.
 */
package se.obdeza.train;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2443;
import net.minecraft.class_2768;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;
import team.reborn.energy.api.EnergyStorage;

/** Job 32: a harvest train runs on rail power, harvests ripe crops beside the rails, and empties at a train unloader. */
class HarvestTrainTest {
    @Test
    void poweredTrainHarvestsAndUnloadsAtStation() {
        HostLauncher.start();
        var world = HostLauncher.overworld;
        var player = HostLauncher.player;
        world.method_8497(1500 >> 4, 50 >> 4);
        player.method_5814(1503.5, 64, 53.5);
        player.method_5660(false);
        for (int x = 1500; x <= 1510; x++) {
            // The inclusive loop sets 11 rails, each with the class_2768.field_12674 shape.
            world.method_8501(new class_2338(x, 64, 50), class_2246.field_10167.method_9564().method_11657(class_2443.field_11369, class_2768.field_12674));
        }
        class_2302 lettuce = (class_2302) ObdezaContent.LETTUCE_CROP;
        class_2338 crop = new class_2338(1503, 64, 48), unloader = new class_2338(1507, 64, 51);
        world.method_8501(crop.method_10074(), class_2246.field_10362.method_9564());
        world.method_8501(crop, lettuce.method_9828(lettuce.method_9827()));
        world.method_8501(unloader, ObdezaContent.TRAIN_UNLOADER.method_9564());
        var station = (TrainUnloaderBlockEntity) world.method_8321(unloader);

        class_2338 start = new class_2338(1500, 64, 50);
        player.method_6122(class_1268.field_5808, new class_1799(ObdezaContent.HARVEST_TRAIN));
        HostLauncher.useBlock(start);
        assertTrue(player.method_6047().method_7960());
        // The class_238 box around the start block finds exactly one train.
        var trains = world.method_18467(HarvestTrainEntity.class, new class_238(start));
        assertEquals(1, trains.size());
        var train = trains.get(0);
        // One train per rail: a second one is refused and kept.
        player.method_6122(class_1268.field_5808, new class_1799(ObdezaContent.HARVEST_TRAIN));
        // A second placement on the same rail returns class_1269.field_5814, and the held item
        // stays at 1.
        assertEquals(class_1269.field_5814, HostLauncher.useBlock(start));
        assertEquals(1, player.method_6047().method_7947());
        player.method_6122(class_1268.field_5808, class_1799.field_8037);

        // Without rail power the train stays put.
        double x = train.method_23317();
        // After 30 unpowered ticks the train's x is exactly unchanged.
        HostLauncher.tick(30);
        assertEquals(x, train.method_23317());
        for (int i = 0; i < 4; i++) {
            // Energy goes in at rails start + 0, 3, 6 and 9 along x (x 1500, 1503, 1506 and 1509),
            // 200 each, with a null side.
            EnergyStorage feed = EnergyStorage.SIDED.find(world, start.method_10089(i * 3), null);
            try (Transaction tx = Transaction.openOuter()) {
                feed.insert(200, tx);
                tx.commit();
            }
        }
        HostLauncher.tick(60);
        // Within 60 powered ticks the train moves more than 3 blocks and passes the crop at x
        // 1503.
        assertTrue(train.method_23317() > x + 3);
        assertTrue(lettuce.method_9829(world.method_8320(crop)) < lettuce.method_9827()); // harvested and replanted (it may have grown since)
        // Exactly one lettuce is in the train after the harvest.
        assertEquals(1, train.method_18861(ObdezaContent.LETTUCE), "the crop's loot went into the train");

        HostLauncher.tick(200);
        // After 200 more ticks the train is empty, the station holds that one lettuce, and
        // method_5805 is still true on the train.
        assertTrue(train.method_5442()); // all of it went to the station
        assertEquals(1, station.method_18861(ObdezaContent.LETTUCE));
        assertTrue(train.method_5805());
    }
}
