/*
 * Checks that water wheels on a generator's axle turn into energy. A wheel is placed by sneaking
 * use on the generator and then set spinning by water blocks around it. The output per tick scales
 * with how much water surrounds a wheel, and it decreases for each further wheel, up to four along
 * the axle. Energy goes through a cable into a battery without loss. Each test uses its own
 * generator position, placed by the generator() helper.
 */
package se.obdeza.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;

/** Job 19: water generator turned by water wheels, its energy carried over a power cable to a battery. */
class WaterGeneratorTest {
    /**
     * A wheel state with the axis that a wheel placed on the generator's east side takes, and a
     * boolean property that lets it turn with no water blocks around it: placed alone, it gives
     * 100 in the second test.
     */
    private static final class_2680 WET_WHEEL = ObdezaContent.WATER_WHEEL.method_9564()
            .method_11657(WaterWheelBlock.AXIS, class_2350.class_2351.field_11048).method_11657(class_2741.field_12508, true);

    /**
     * Starts the host, loads the chunk containing pos, places a generator there and returns its
     * block entity. The cast throws if the block entity there is of another type.
     */
    private static WaterGeneratorBlockEntity generator(class_2338 pos) {
        HostLauncher.start();
        HostLauncher.overworld.method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4);
        HostLauncher.overworld.method_8501(pos, ObdezaContent.WATER_GENERATOR.method_9564());
        return (WaterGeneratorBlockEntity) HostLauncher.overworld.method_8321(pos);
    }

    @Test
    void wheelPlacedOnAxleTurnsInWaterAndPowersBatteryOverCable() {
        class_2338 pos = new class_2338(2010, 64, 10);
        WaterGeneratorBlockEntity generator = generator(pos);
        var world = HostLauncher.overworld;
        var player = HostLauncher.player;
        world.method_8501(pos.method_10072(), ObdezaContent.POWER_CABLE.method_9564());
        world.method_8501(pos.method_10072().method_10072(), ObdezaContent.OBDEZA_BATTERY.method_9564());
        var battery = (ObdezaBatteryBlockEntity) world.method_8321(pos.method_10072().method_10072());
        // Sets a game mode in which placing the wheel takes it from the hand, which the empty-hand
        // check after placement relies on.
        player.method_7336(class_1934.field_9215);
        player.method_5814(2010.5, 64, 14.5);
        // Sneaking, a wheel used on the generator's east side goes onto the axle one block up.
        player.method_5660(true);
        player.method_6122(class_1268.field_5808, new class_1799(ObdezaContent.WATER_WHEEL, 1));
        HostLauncher.useBlock(pos, class_2350.field_11034);
        player.method_5660(false);
        // The wheel ends one block up and one east of the generator, on the axle.
        class_2338 wheel = pos.method_10084().method_10078();
        assertEquals(class_2350.class_2351.field_11048, world.method_8320(wheel).method_11654(WaterWheelBlock.AXIS));
        assertTrue(player.method_6047().method_7960());
        // Output is read only after a tick; until then the dry wheel has had no chance to turn.
        HostLauncher.tick(1);
        assertEquals(0, generator.output(), "a dry wheel makes nothing");
        assertFalse(world.method_8320(pos).method_11654(WaterGeneratorBlock.ACTIVE));

        // Three water blocks beside the wheel, two at its height and one above the first, count as
        // three samples: strength 1, or 100 RF/t.
        for (class_2338 water : new class_2338[]{wheel.method_10095(), wheel.method_10072(), wheel.method_10095().method_10084()})
            world.method_8501(water, class_2246.field_10382.method_9564());
        HostLauncher.tick(1);
        assertEquals(100, generator.output(), "three water samples: strength 1");
        assertTrue(world.method_8320(wheel).method_11654(WaterWheelBlock.ACTIVE));
        // Water two blocks above and one below the wheel raises the strength to 2, so the output
        // becomes 200.
        world.method_8501(wheel.method_10086(2), class_2246.field_10382.method_9564());
        world.method_8501(wheel.method_10074(), class_2246.field_10382.method_9564());
        // Sums the battery and the generator's buffer, so the check below holds however the cable
        // splits this tick's 200 between them.
        long before = battery.energyStorage().getAmount() + generator.stored();
        HostLauncher.tick(1);
        assertEquals(200, generator.output(), "water above and below: strength 2");
        assertEquals(before + 200, battery.energyStorage().getAmount() + generator.stored());
        assertTrue(battery.energyStorage().getAmount() > 0);
        // Drains earlier output, so the first line afterwards is the chat reply to the plain use.
        HostLauncher.output();
        HostLauncher.useBlock(pos);
        assertTrue(HostLauncher.output().get(0).startsWith("[chat] Water Generator — 1 active wheel — 200 RF/t — "));
    }

    @Test
    void wheelsCountInOrderUpToFourAlongTheAxleOnly() {
        class_2338 pos = new class_2338(2020, 64, 10);
        WaterGeneratorBlockEntity generator = generator(pos);
        var world = HostLauncher.overworld;
        // A wheel with the crosswise axis, west of the generator at axle height; it must not
        // count.
        world.method_8501(pos.method_10067().method_10084(), WET_WHEEL.method_11657(WaterWheelBlock.AXIS, class_2350.class_2351.field_11051));
        // A wheel at the generator's own height; the next tick moves it up onto the axle.
        world.method_8501(pos.method_10078(), WET_WHEEL);
        HostLauncher.tick(1);
        // A wheel at the generator's own height is moved up to the axle; a crosswise wheel does not count.
        assertTrue(world.method_8320(pos.method_10078()).method_26215());
        assertTrue(world.method_8320(pos.method_10078().method_10084()).method_27852(ObdezaContent.WATER_WHEEL));
        assertEquals(1, generator.activeWheels());
        assertEquals(100, generator.output());
        // Wheels 2 to 5 blocks east along the axle, together with the moved one at 1, make five
        // wheels, of which only four count.
        for (int i = 2; i <= 5; i++) world.method_8501(pos.method_10084().method_10079(class_2350.field_11034, i), WET_WHEEL);
        HostLauncher.tick(1);
        assertEquals(4, generator.activeWheels());
        // Each further wheel adds less: 100, 85, 70 and 60, for 315; the fifth adds nothing.
        assertEquals(100 + 85 + 70 + 60, generator.output());
    }
}
