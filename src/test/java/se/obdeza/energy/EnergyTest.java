package se.obdeza.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;

/** Job 19: energy (combustion engine burns queued fuel, power cable carries it to a battery). */
class EnergyTest {
    @Test
    void engineBurnsFuelIntoBatteryOverCable() {
        HostLauncher.start();
        var world = HostLauncher.overworld;
        var player = HostLauncher.player;
        world.method_8497(880 >> 4, 10 >> 4);
        player.method_5814(880.5, 64, 12.5);
        class_2338 engine = new class_2338(880, 64, 10);
        world.method_8501(engine, ObdezaContent.COMBUSTION_ENGINE.method_9564());
        world.method_8501(engine.method_10078(), ObdezaContent.POWER_CABLE.method_9564());
        world.method_8501(engine.method_10078().method_10078(), ObdezaContent.OBDEZA_BATTERY.method_9564());
        var battery = assertInstanceOf(ObdezaBatteryBlockEntity.class, world.method_8321(engine.method_10078().method_10078()));

        player.method_5660(false);
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8583, 2));
        HostLauncher.useBlock(engine);
        assertEquals(1, player.method_6047().method_7947());
        // Stone is no fuel: it is not queued and the engine's menu opens instead.
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_20391, 2));
        HostLauncher.useBlock(engine);
        assertEquals(2, player.method_6047().method_7947());
        player.method_7346();
        HostLauncher.tick(20);
        var source = (CombustionEngineBlockEntity) world.method_8321(engine);
        assertTrue(world.method_8320(engine).method_11654(CombustionEngineBlock.ACTIVE));
        // Every tick burned made 100 RF, all of it carried to the battery.
        assertEquals(100L * (300 - source.burnTime()), battery.energyStorage().getAmount() + source.storedEnergy());
        assertTrue(battery.energyStorage().getAmount() > 0);
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
    }
}
