package se.obdeza.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3858;
import net.minecraft.class_489;
import net.minecraft.class_4862;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import se.obdeza.client.screen.BatteryScreen;
import se.obdeza.content.ObdezaContent;
import se.obdeza.furnace.FurnaceEnergyMenuAccess;
import se.obdeza.furnace.MkFurnaceBlockEntity;

/** Job 19: energy (combustion engine burns queued fuel, power cable carries it to a battery or an MK furnace that smelts on it). */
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
        // The battery's screen shows what the server's menu holds.
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        HostLauncher.useBlock(engine.method_10078().method_10078());
        var screen = assertInstanceOf(BatteryScreen.class, HostLauncher.client.field_1755);
        var served = assertInstanceOf(BatteryMenu.class, player.field_7512);
        assertTrue(served.stored() > 0);
        assertEquals(served.stored(), screen.method_17577().stored());
        assertEquals(served.capacity(), screen.method_17577().capacity());
        HostLauncher.client.method_1507(null);
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
    }

    @Test
    void mkFurnaceFromTheSmithingTableSmeltsOnRfFromTheEngineAndBurnsCoalLonger() {
        HostLauncher.start();
        var world = HostLauncher.overworld;
        var player = HostLauncher.player;
        world.method_8497(900 >> 4, 10 >> 4);
        player.method_5814(902.5, 64, 12.5);
        player.method_5660(false);
        class_2338 engine = new class_2338(900, 64, 10), furnace = engine.method_10078().method_10078();
        world.method_8501(engine, ObdezaContent.COMBUSTION_ENGINE.method_9564());
        world.method_8501(engine.method_10078(), ObdezaContent.POWER_CABLE.method_9564());
        // At a smithing table a furnace and an Obdeza block make an MK1 furnace, and the MK1 with another block an MK2.
        class_2338 table = new class_2338(904, 64, 10);
        world.method_8501(table, class_7923.field_41175.method_10223(class_2960.method_60656("smithing_table")).method_9564());
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        HostLauncher.useBlock(table);
        var smithing = assertInstanceOf(class_4862.class, player.field_7512);
        smithing.method_34254(new class_1799(class_1802.field_8732));
        smithing.method_7593(1, 0, class_1713.field_7790, player);
        smithing.method_34254(new class_1799(ObdezaContent.OBDEZA_BLOCK, 2));
        smithing.method_7593(2, 0, class_1713.field_7790, player);
        smithing.method_7593(3, 0, class_1713.field_7790, player);
        assertTrue(smithing.method_34255().method_31574(ObdezaContent.FURNACE_MK1.method_8389()));
        smithing.method_7593(1, 0, class_1713.field_7790, player);
        smithing.method_7593(3, 0, class_1713.field_7790, player);
        player.method_31548().field_7545 = 0;
        smithing.method_7593(31, 0, class_1713.field_7790, player);
        // Shift-clicked with two furnaces in the base slot, one becomes an MK1 in the inventory and the other stays.
        smithing.method_34254(new class_1799(class_1802.field_8732, 2));
        smithing.method_7593(1, 0, class_1713.field_7790, player);
        smithing.method_34254(new class_1799(ObdezaContent.OBDEZA_BLOCK));
        smithing.method_7593(2, 0, class_1713.field_7790, player);
        smithing.method_7593(3, 0, class_1713.field_7794, player);
        assertTrue(smithing.method_7611(1).method_7677().method_31574(class_1802.field_8732));
        assertEquals(1, smithing.method_7611(1).method_7677().method_7947());
        assertEquals(1, player.method_31548().method_18861(ObdezaContent.FURNACE_MK1.method_8389()));
        player.method_7346();
        HostLauncher.useBlock(furnace.method_10074());
        var mk = assertInstanceOf(MkFurnaceBlockEntity.class, world.method_8321(furnace));
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8713));
        HostLauncher.useBlock(engine);

        // Iron ore goes into the furnace through its menu; with no fuel it smelts on the engine's RF.
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        HostLauncher.useBlock(furnace);
        var menu = assertInstanceOf(class_3858.class, player.field_7512);
        menu.method_34254(new class_1799(class_1802.field_8599, 2));
        menu.method_7593(0, 0, class_1713.field_7790, player);
        HostLauncher.tick(120);
        assertTrue(mk.method_5438(2).method_31574(class_1802.field_8620));
        assertEquals(1, mk.method_5438(0).method_7947());
        // The furnace's screen on the client reads the gauge from the client's menu: stored RF, capacity, RF per tick.
        var gauge = (FurnaceEnergyMenuAccess) assertInstanceOf(class_489.class, HostLauncher.client.field_1755).method_17577();
        assertTrue(mk.stored() > 0);
        assertEquals(mk.stored(), gauge.obdeza$energyValue(0));
        assertEquals(100_000, gauge.obdeza$energyValue(1));
        assertEquals(16, gauge.obdeza$energyValue(2));

        // Coal in the fuel slot burns 3600 ticks in an MK2 furnace, 2.25 times the vanilla 1600.
        menu.method_34254(new class_1799(class_1802.field_8713));
        menu.method_7593(1, 0, class_1713.field_7790, player);
        HostLauncher.tick(1);
        assertEquals(3600, menu.properties().get(1).method_17407());
        // With the fuel slot empty again and RF stored, the coal burns on: the furnace doesn't put it out to run on RF.
        HostLauncher.tick(2);
        assertTrue(menu.properties().get(0).method_17407() > 3000);
        player.method_7346();
    }
}
