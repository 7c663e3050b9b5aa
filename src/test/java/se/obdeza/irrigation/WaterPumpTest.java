package se.obdeza.irrigation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2344;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;

/** Job 27: a ceiling sprinkler keeps planted farmland below wet through its random tick; a pump out of water serves nothing. */
class WaterPumpTest {
    @Test
    void ceilingSprinklerReachesPlantedFarmlandAndDryPumpStops() {
        HostLauncher.start();
        class_3218 w = HostLauncher.overworld;
        w.method_8497(77, 1);
        class_2338 farm = new class_2338(1240, 63, 24), sprinkler = farm.method_10086(4), pump = sprinkler.method_10069(0, 0, 4);
        w.method_8652(farm, class_2246.field_10362.method_9564(), 3);
        w.method_8652(farm.method_10084(), ObdezaContent.LETTUCE_CROP.method_9564(), 3);
        w.method_8652(sprinkler.method_10084(), class_2246.field_10340.method_9564(), 3);
        w.method_8652(sprinkler, ObdezaContent.SPRINKLER.method_9564().method_11657(SprinklerBlock.CEILING, true), 3);
        for (int z = 1; z <= 3; z++) w.method_8652(sprinkler.method_10069(0, 0, z), ObdezaContent.WATER_PIPE.method_9564(), 3);
        w.method_8652(pump, ObdezaContent.WATER_PUMP.method_9564().method_11657(class_2741.field_12508, true), 3);
        // Every block gets its random tick each tick: the covered farmland is kept wet on it.
        var randomTicks = w.method_8450().method_20746(class_1928.field_19399);
        randomTicks.method_35236(4096, HostLauncher.server);
        try {
            HostLauncher.tick(2);
            assertEquals(7, w.method_8320(farm).method_11654(class_2344.field_11009));

            // Out of water the pump serves nothing; once its coverage lapses the farmland dries on its random ticks.
            w.method_8652(pump, w.method_8320(pump).method_11657(class_2741.field_12508, false), 3);
            HostLauncher.tick(40);
            assertEquals(0, w.method_8320(farm).method_11654(class_2344.field_11009));
        } finally {
            randomTicks.method_35236(3, HostLauncher.server);
        }
    }
}
