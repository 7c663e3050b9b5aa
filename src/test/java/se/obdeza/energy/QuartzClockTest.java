/*
 * Checks the quartz clock's interval from both sides. A sneaking use opens its screen, and that
 * screen's slider and button send a new interval. Set payloads sent directly show that the server
 * clamps the value to 10–1200 ticks, leaves a clock out of the player's reach unchanged, and
 * pulses at the set rate. The steps run in order on one world and one clock, and each payload is
 * followed by a tick so the server has handled it before the check.
 */
package se.obdeza.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import org.junit.jupiter.api.Test;
import se.obdeza.client.screen.QuartzClockScreen;
import se.obdeza.content.ObdezaContent;

/** Job 19: quartz clock opens its screen on sneak-use, the set payload changes its pulse interval. */
class QuartzClockTest {
    @Test
    void sneakUseOpensScreenAndSaveSetsClampedInterval() {
        HostLauncher.start();
        var world = HostLauncher.overworld;
        var player = HostLauncher.player;
        // Loads the chunk at chunk coordinates 90, 0 (1440 >> 4 and 10 >> 4), where the near clock
        // goes.
        world.method_8497(1440 >> 4, 10 >> 4);
        // The player stands about a block from the near clock but about 18.5 blocks along x from
        // the far one at 1460.
        player.method_5814(1441.5, 64, 12.5);
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        class_2338 pos = new class_2338(1440, 64, 10), far = new class_2338(1460, 64, 10);
        world.method_8501(pos, ObdezaContent.QUARTZ_CLOCK.method_9564());
        world.method_8501(far, ObdezaContent.QUARTZ_CLOCK.method_9564());
        var clock = assertInstanceOf(QuartzClockBlockEntity.class, world.method_8321(pos));

        player.method_5660(false);
        // Clears any open screen, so the check after the plain use only sees a screen that this
        // use opened.
        HostLauncher.client.method_1507(null);
        HostLauncher.useBlock(pos);
        assertFalse(HostLauncher.client.field_1755 instanceof QuartzClockScreen); // plain use does nothing
        player.method_5660(true);
        HostLauncher.useBlock(pos);
        player.method_5660(false);
        var screen = assertInstanceOf(QuartzClockScreen.class, HostLauncher.client.field_1755);
        // Clicking the slider's far right picks 60 seconds; "Save interval" sends it.
        for (var widget : screen.method_25396()) {
            // Presses each slider 4 pixels in from its right edge and 5 down from its top, which
            // is the top of its range.
            if (widget instanceof class_357 slider) slider.method_25402(slider.method_46426() + slider.method_25368() - 4, slider.method_46427() + 5, 0);
        }
        screen.method_25396().stream().filter(w -> w instanceof class_4185).map(w -> (class_4185) w)
                .findFirst().orElseThrow().method_25306();
        // One tick lets the server handle the payload that the button sent.
        HostLauncher.tick(1);
        assertEquals(1200, clock.intervalTicks());

        ClientPlayNetworking.send(new QuartzClockSetPayload(pos.method_10063(), 3));
        HostLauncher.tick(1);
        assertEquals(10, clock.intervalTicks()); // clamped to the 10-tick minimum
        int pulses = 0;
        // At a 10-tick interval, 30 ticks hold three off-to-on changes of the powered state. Only
        // rising edges are counted, so a pulse that stays on for several ticks counts once.
        for (int i = 0; i < 30; i++) {
            boolean before = world.method_8320(pos).method_11654(QuartzClockBlock.POWERED);
            HostLauncher.tick(1);
            if (!before && world.method_8320(pos).method_11654(QuartzClockBlock.POWERED)) pulses++;
        }
        assertEquals(3, pulses);

        // Afterwards the far clock still reads 20, not anything derived from 600.
        ClientPlayNetworking.send(new QuartzClockSetPayload(far.method_10063(), 600));
        HostLauncher.tick(1);
        assertEquals(20, ((QuartzClockBlockEntity) world.method_8321(far)).intervalTicks()); // out of reach
        ClientPlayNetworking.send(new QuartzClockSetPayload(pos.method_10063(), 5000));
        HostLauncher.tick(1);
        assertEquals(1200, clock.intervalTicks()); // clamped to the 60-second maximum
    }
}
