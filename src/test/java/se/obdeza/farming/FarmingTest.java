package se.obdeza.farming;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;
import se.obdeza.irrigation.IrrigationCoverage;
import se.obdeza.progression.PlayerProgress;
import se.obdeza.progression.Progression;
import se.obdeza.progression.Skill;

/** Job 27: a broken crop drops by ripeness; the hoe tills and harvests an area, wheat planted from seeds pays when broken ripe, a pump feeds a sprinkler through pipes that covers the farmland to keep it wet. */
class FarmingTest {
    @Test
    void hoeTillsAreaPumpKeepsItWetHoeHarvestsArea() {
        HostLauncher.start();
        class_3218 w = HostLauncher.overworld;
        w.method_8497(75, 0);
        class_2338 centre = new class_2338(1210, 63, 10);
        HostLauncher.player.method_6122(class_1268.field_5808, new class_1799(ObdezaContent.OBDEZA_HOE));
        var randomTicks = w.method_8450().method_20746(class_1928.field_19399);
        randomTicks.method_35236(0, HostLauncher.server); // no random tick turns fresh dry farmland to dirt or grows a crop here
        HostLauncher.useBlock(centre);
        assertTrue(w.method_8320(centre.method_10069(4, 0, -4)).method_27852(class_2246.field_10362));
        assertTrue(w.method_8320(centre.method_10069(5, 0, 0)).method_27852(class_2246.field_10219));

        class_2338 sprinkler = centre.method_10084();
        w.method_8652(centre.method_10069(0, 1, 5), ObdezaContent.WATER_PUMP.method_9564().method_11657(class_2741.field_12508, true), 3);
        for (int z = 1; z <= 4; z++) w.method_8652(sprinkler.method_10069(0, 0, z), ObdezaContent.WATER_PIPE.method_9564(), 3);
        w.method_8652(sprinkler, ObdezaContent.SPRINKLER.method_9564(), 3);
        HostLauncher.tick(1);
        // The sprinkler covers the 5x5 farmland below it (which its random tick then keeps wet; see WaterPumpTest).
        assertTrue(IrrigationCoverage.isPermanentlyWet(w, centre.method_10069(2, 0, -2)));
        assertFalse(IrrigationCoverage.isPermanentlyWet(w, centre.method_10069(3, 0, 0)));
        assertTrue(IrrigationCoverage.isPermanentlyWet(w, centre.method_10069(-2, 0, 2)));

        class_2302 lettuce = (class_2302) ObdezaContent.LETTUCE_CROP;
        class_2338 a = centre.method_10069(-1, 1, -1), b = centre.method_10069(3, 1, -3);
        w.method_8652(a, lettuce.method_9828(lettuce.method_9827()), 3);
        w.method_8652(b, lettuce.method_9828(lettuce.method_9827()), 3);
        long xp = Progression.get(HostLauncher.player).xp(Skill.FARMING);
        HostLauncher.useBlock(a);
        assertEquals(0, lettuce.method_9829(w.method_8320(a)));
        assertEquals(0, lettuce.method_9829(w.method_8320(b)));
        assertTrue(Progression.get(HostLauncher.player).xp(Skill.FARMING) > xp);

        // Wheat the player plants from seeds grows from seed, not placed as a block: broken ripe, it pays Farming XP.
        class_2338 wheat = centre.method_10069(4, 1, -4);
        HostLauncher.player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8317));
        HostLauncher.useBlock(wheat.method_10074());
        assertTrue(w.method_8320(wheat).method_27852(class_2246.field_10293));
        w.method_8652(wheat, ((class_2302) class_2246.field_10293).method_9828(7), 3);
        xp = Progression.get(HostLauncher.player).xp(Skill.FARMING);
        HostLauncher.breakBlock(wheat);
        assertTrue(Progression.get(HostLauncher.player).xp(Skill.FARMING) > xp);
        randomTicks.method_35236(3, HostLauncher.server);
    }

    @Test
    void brokenRipeCropDropsProduceAndSeedsAnUnripeOneOnlySeeds() {
        HostLauncher.start();
        class_3218 w = HostLauncher.overworld;
        HostLauncher.player.method_5814(1230.5, 64, 40.5);
        // Below Farming level 10, whose auto-harvest would take the drops into the inventory.
        HostLauncher.player.setAttached(Progression.PLAYER_PROGRESS, PlayerProgress.empty());
        class_2302 tomato = (class_2302) ObdezaContent.INFECTED_TOMATO_CROP;
        class_2338 ripe = new class_2338(1230, 64, 20), young = new class_2338(1234, 64, 20);
        w.method_8652(ripe, tomato.method_9828(tomato.method_9827()), 3);
        w.method_8652(young, tomato.method_9828(1), 3);
        HostLauncher.breakBlock(ripe);
        HostLauncher.breakBlock(young);
        assertTrue(drops(ripe).containsAll(List.of(ObdezaContent.INFECTED_TOMATO, ObdezaContent.OBDEZA_TOMATO_SEEDS)), drops(ripe).toString());
        assertEquals(List.of(ObdezaContent.OBDEZA_TOMATO_SEEDS), drops(young));
    }

    private static List<class_1792> drops(class_2338 pos) {
        return HostLauncher.overworld.method_18467(class_1542.class, new class_238(pos)).stream().map(e -> e.method_6983().method_7909()).toList();
    }
}
