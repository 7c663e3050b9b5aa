package se.obdeza.farming;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;
import se.obdeza.irrigation.IrrigationCoverage;
import se.obdeza.progression.Progression;
import se.obdeza.progression.Skill;

/** Job 27: the hoe tills and harvests an area, a pump feeds a sprinkler through pipes that covers the farmland to keep it wet. */
class FarmingTest {
    @Test
    void hoeTillsAreaPumpKeepsItWetHoeHarvestsArea() {
        HostLauncher.start();
        class_3218 w = HostLauncher.overworld;
        w.method_8497(75, 0);
        class_2338 centre = new class_2338(1210, 63, 10);
        HostLauncher.player.method_6122(class_1268.field_5808, new class_1799(ObdezaContent.OBDEZA_HOE));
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
    }
}
