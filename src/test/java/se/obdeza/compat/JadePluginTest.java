/*
 * Reads the Jade tooltip for a block entity as plain strings through look, then checks the
 * battery's energy line and the orchid bush's text before it is fed and after it is fed and the
 * host has run 999 ticks.
 */
package se.obdeza.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;
import se.obdeza.energy.ObdezaBatteryBlockEntity;
import snownee.jade.impl.JadeHost;

/** Job 40: the Jade plugin shows a battery's energy and an orchid bush's growth countdown. */
class JadePluginTest {
    /**
     * Asks JadeHost for the tooltip the plugin builds for the block entity and its block, then
     * flattens each text component to a string for comparison.
     */
    private static List<String> look(class_2338 pos) {
        var be = HostLauncher.overworld.method_8321(pos);
        return JadeHost.tooltip(be, be.method_11010().method_26204()).stream().map(class_2561::getString).toList();
    }

    @Test
    void batteryEnergyAndOrchidCountdownTooltips() {
        HostLauncher.start();
        class_3218 w = HostLauncher.overworld;
        // Chunk (84, 5) holds both positions: 1350 >> 4 and 1352 >> 4 are 84, and 85 >> 4 is 5.
        w.method_8497(84, 5);
        class_2338 battery = new class_2338(1350, 64, 85), bush = new class_2338(1352, 64, 85);
        w.method_8652(battery, ObdezaContent.OBDEZA_BATTERY.method_9564(), 3);
        var cell = (ObdezaBatteryBlockEntity) w.method_8321(battery);
        cell.setStored(5_000L);
        // The expected line is built with the same grouped format, so 5000 is printed with the
        // default locale's grouping, and the capacity is read from the cell rather than fixed.
        assertEquals(List.of(String.format("\u26A1 %,d / %,d RF", 5_000L, cell.capacity())), look(battery));

        // The block under the bush is set first, so the bush is placed onto ground that is already
        // there.
        w.method_8652(bush.method_10074(), class_2246.field_10362.method_9564(), 3);
        w.method_8652(bush, ObdezaContent.ORCHID_BUSH.method_9564(), 3);
        assertEquals(List.of("Needs Orchid Nutrient"), look(bush));
        HostLauncher.player.method_6122(class_1268.field_5808, new class_1799(ObdezaContent.ORCHID_NUTRIENT));
        HostLauncher.useBlock(bush);
        HostLauncher.tick(999);
        // The exact text pins the growth time that feeding starts, less the 999 ticks run, shown
        // in days and hours.
        assertEquals(List.of("Ready in 2 Minecraft days, 23 hours"), look(bush));
    }
}
