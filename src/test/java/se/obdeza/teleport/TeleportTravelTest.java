/*
 * Covers teleport statues, the vertical swoosh block and the /rtp command. stand restarts
 * HostLauncher, calls method_8497 for the given x and z, places the player, clears sneaking and
 * resets field_7512 to field_7498, so each test starts from the same player state. Statue actions
 * go through TeleportActionPayload sent with ClientPlayNetworking, followed by tick(1) so the
 * server acts; positions travel as method_10063 longs and dimensions as the "minecraft:overworld"
 * string.
 */
package se.obdeza.teleport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;
import se.obdeza.client.screen.TeleportStatueScreen;
import se.obdeza.content.ObdezaContent;

/** Job 26: teleport statues (TeleportList, TeleportAction), the vertical swoosh and /rtp. */
class TeleportTravelTest {
    private static void stand(double x, double y, double z) {
        HostLauncher.start();
        // The cast applies before the shift, so 460.5 becomes 460 and then 460 >> 4 = 28.
        HostLauncher.overworld.method_8497((int) x >> 4, (int) z >> 4);
        HostLauncher.player.method_5814(x, y, z);
        HostLauncher.player.method_5660(false);
        HostLauncher.player.field_7512 = HostLauncher.player.field_7498;
    }

    @Test
    void statueListsStatuesAndTeleportsBesideTheChosenOne() {
        stand(460.5, 64, 28.5);
        var inventory = HostLauncher.player.method_31548();
        class_2338 from = new class_2338(460, 64, 30), to = new class_2338(480, 64, 30);
        HostLauncher.overworld.method_8497(480 >> 4, 30 >> 4);
        for (class_2338 pos : new class_2338[] {from, to}) {
            // A new statue goes into slot field_7545 before each of the two placements, which use
            // the block under each target.
            inventory.method_5447(inventory.field_7545, new class_1799(ObdezaContent.TELEPORT_STATUE));
            HostLauncher.useBlock(pos.method_10074());
        }
        // Using the source statue opens TeleportStatueScreen on the client side.
        HostLauncher.useBlock(from);
        assertInstanceOf(TeleportStatueScreen.class, HostLauncher.client.field_1755);
        String overworld = "minecraft:overworld";
        ClientPlayNetworking.send(new TeleportActionPayload(TeleportActionPayload.TELEPORT, overworld, from.method_10063(), overworld, to.method_10063(), ""));
        HostLauncher.tick(1);
        // The player lands at x 480.5, z 29.5: the centre of the block at z 29, beside the target
        // statue at z 30.
        assertEquals(480.5, HostLauncher.player.method_23317());
        assertEquals(29.5, HostLauncher.player.method_23321());
    }

    @Test
    void statueRefusesFarPlayerAndUnknownTarget() {
        stand(500.5, 64, 28.5);
        class_2338 from = new class_2338(500, 64, 30), to = new class_2338(510, 64, 30);
        for (class_2338 pos : new class_2338[] {to, from}) {
            // These statues are set directly with flags 3, and each one is used once after
            // placement.
            HostLauncher.overworld.method_8652(pos, ObdezaContent.TELEPORT_STATUE.method_9564(), 3);
            HostLauncher.useBlock(pos);
        }
        String overworld = "minecraft:overworld";
        ClientPlayNetworking.send(new TeleportActionPayload(0, overworld, from.method_10063(), overworld, new class_2338(9, 64, 9).method_10063(), ""));
        // The player moves to x 520.5, 20 blocks from the source, before tick(1), so both payloads
        // are handled at that distance; x stays 520.5.
        HostLauncher.player.method_5814(520.5, 64, 28.5);
        ClientPlayNetworking.send(new TeleportActionPayload(0, overworld, from.method_10063(), overworld, to.method_10063(), ""));
        HostLauncher.tick(1);
        assertEquals(520.5, HostLauncher.player.method_23317());
        HostLauncher.player.method_5814(500.5, 64, 28.5);
        // Standing next to the source again, the player is still not moved, because (9, 64, 9) has
        // no statue.
        ClientPlayNetworking.send(new TeleportActionPayload(0, overworld, from.method_10063(), overworld, new class_2338(9, 64, 9).method_10063(), ""));
        HostLauncher.tick(1);
        assertEquals(500.5, HostLauncher.player.method_23317());
    }

    @Test
    void swooshMovesUpOnJumpAndDownOnCrouch() {
        stand(539.5, 64, 40.5);
        class_2338 low = new class_2338(540, 63, 40), high = new class_2338(540, 69, 40);
        HostLauncher.overworld.method_8652(low, ObdezaContent.VERTICAL_SWOOSH.method_9564(), 3);
        HostLauncher.overworld.method_8652(high, ObdezaContent.VERTICAL_SWOOSH.method_9564(), 3);
        // Moving 1 along x from 539.5 puts the player over the swoosh at (540, 63, 40).
        HostLauncher.move(1, 0, 0);
        assertEquals(64, HostLauncher.player.method_23318(), 1e-9, "walked onto the floor swoosh");
        HostLauncher.move(0, 0.42, 0);
        // A jump step of 0.42 ends at 70.02: the top of the upper swoosh at y 69 (70) plus 0.02,
        // not 64.42.
        assertEquals(70.02, HostLauncher.player.method_23318(), 1e-9);
        HostLauncher.tick(12);
        HostLauncher.player.method_5660(true);
        HostLauncher.tick(1);
        HostLauncher.player.method_5660(false);
        // One crouched tick brings the player down to 64.02: the top of the lower swoosh plus
        // 0.02.
        assertEquals(64.02, HostLauncher.player.method_23318(), 1e-9);
    }

    @Test
    void rtpMovesPlayerOneToTwoThousandBlocks() {
        stand(560.5, 64, 60.5);
        HostLauncher.output();
        // The command returns 1, and its message starts with "Randomly teleported".
        assertEquals(1, HostLauncher.command("/rtp"));
        double dx = HostLauncher.player.method_23317() - 560.5, dz = HostLauncher.player.method_23321() - 60.5;
        double distance = Math.sqrt(dx * dx + dz * dz);
        // The check allows 999 to 2001 around the stated 1,000 to 2,000 range.
        assertTrue(distance >= 999 && distance <= 2001, "moved " + distance);
        assertTrue(HostLauncher.output().stream().anyMatch(line -> line.startsWith("[chat] Randomly teleported ")));
        HostLauncher.player.method_5814(560.5, 64, 60.5);
    }
}
