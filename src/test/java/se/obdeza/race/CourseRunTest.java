/*
 * Builds a course in the overworld and runs it on a horse. Plates are placed with held items, the
 * start plate is renamed through a sneaking use and a CourseRenamePayload, and the linker ties the
 * finish and a hurdle to it. hold() swaps the stack in the selected slot between steps, since each
 * useBlock acts with what is held. The ride knocks the hurdle, and the leaderboard entry, chat
 * line and rosettes are then checked, including a rosette from another course that shares the
 * name.
 */
package se.obdeza.race;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1299;
import net.minecraft.class_1498;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;
import se.obdeza.client.screen.CourseNameScreen;
import se.obdeza.content.ObdezaContent;
import se.obdeza.horse.HorseIdentity;
import se.obdeza.horse.HorseSystems;

/** Job 15: course plates, rename, linker, a timed run on the leaderboard with a hurdle penalty. */
class CourseRunTest {
    /**
     * Puts the item in the slot indexed by field_7545, or the empty stack for null, replacing
     * whatever was there.
     */
    private static void hold(class_1935 item) {
        var inventory = HostLauncher.player.method_31548();
        inventory.method_5447(inventory.field_7545, item == null ? class_1799.field_8037 : new class_1799(item));
    }

    @Test
    void namedLinkedCourseRunReachesLeaderboard() {
        HostLauncher.start();
        var world = HostLauncher.overworld;
        var player = HostLauncher.player;
        // 440 >> 4 = 27 and 20 >> 4 = 1, the chunk holding the plates, hurdle and horse, all
        // within x 440 to 446 and z 18 to 20.
        world.method_8497(440 >> 4, 20 >> 4);
        player.method_5814(441.5, 64, 18.5);
        player.method_5660(false);
        player.field_7512 = player.field_7498;
        class_2338 start = new class_2338(440, 64, 20), finish = new class_2338(446, 64, 20);
        hold(ObdezaContent.COURSE_START);
        // Each plate is placed by using the block below its position, so start and finish sit at y
        // 64, six blocks apart along x.
        HostLauncher.useBlock(start.method_10074());
        hold(ObdezaContent.COURSE_FINISH);
        HostLauncher.useBlock(finish.method_10074());
        // Fails unless placing the start plate created a CourseStartBlockEntity there.
        CourseStartBlockEntity startEntity = assertInstanceOf(CourseStartBlockEntity.class, world.method_8321(start));

        hold(null);
        // method_5660(true) is set before the empty-handed use of the start plate, which the test
        // expects to open CourseNameScreen; it goes back to false after linking.
        player.method_5660(true);
        HostLauncher.output();
        HostLauncher.useBlock(start);
        assertInstanceOf(CourseNameScreen.class, HostLauncher.client.field_1755);
        // " Meadow|Loop " is stored as "MeadowLoop": the outer spaces and the '|' are dropped on
        // the server.
        ClientPlayNetworking.send(new CourseRenamePayload(start.method_10063(), " Meadow|Loop "));
        HostLauncher.tick(1);
        assertEquals("MeadowLoop", startEntity.courseName());

        class_2338 hurdle = new class_2338(444, 64, 20);
        // The hurdle gets ROTATION 2 and flag 3 at x 444, between the plates, so the ride crosses
        // it.
        world.method_8652(hurdle, ObdezaContent.RIDING_HURDLE.method_9564().method_11657(RidingHurdleBlock.ROTATION, 2), 3);
        hold(ObdezaContent.COURSE_LINKER);
        // The linker is used on start first, then on finish and hurdle; the chat lines name the
        // course each was connected to.
        HostLauncher.useBlock(start);
        HostLauncher.useBlock(finish);
        HostLauncher.useBlock(hurdle);
        player.method_5660(false);
        List<String> said = HostLauncher.output();
        assertTrue(said.contains("[chat] Finish connected to MeadowLoop!") && said.contains("[chat] Hurdle connected to MeadowLoop!"), said.toString());

        // A rosette won on another course of the same name keeps its record through this course's personal best.
        class_1799 other = new class_1799(ObdezaContent.GOLD_ROSETTE);
        other.method_57379(class_9334.field_49631, class_2561.method_43470("MeadowLoop • 0:04.00 • Gold Rosette"));
        // The random ObdezaCourse UUID makes this rosette belong to a different course with the
        // same name.
        class_9279.method_57452(class_9334.field_49628, other, data -> data.method_25927("ObdezaCourse", UUID.randomUUID()));
        player.method_31548().method_5447(20, other);

        // The player mounts a horse beside the start mat, rides onto it, over the hurdle (knocking it down) and onto the finish.
        hold(null);
        class_1498 horse = new class_1498(class_1299.field_6139, world);
        horse.method_5814(440.5, 64, 18.5);
        horse.setAttached(HorseSystems.IDENTITY, new HorseIdentity(2, "mare", "Warmblood", 0, "Calm", "", "", "", "", "", "", "", 60, 60, 60, 60));
        world.method_8649(horse);
        // useEntity mounts the player; the assert checks that the vehicle is this horse.
        HostLauncher.useEntity(horse);
        assertTrue(player.method_5854() == horse);
        // The first step moves 1.5 along z from 18.5 onto the start row; ten steps of 0.5 along x
        // then carry the rider over the hurdle to the finish.
        HostLauncher.move(0, -0.1, 1.5);
        for (int i = 0; i < 10; i++) HostLauncher.move(0.5, -0.1, 0);
        player.method_5848();
        // Entries are looked up by startEntity.course(), not by name, so the other MeadowLoop
        // rosette adds no entry.
        List<CourseLeaderboardData.Entry> entries = CourseLeaderboardData.get(HostLauncher.server).entries(startEntity.course());
        assertEquals(1, entries.size());
        // 110 ticks at 20 ticks a second is 5.5 seconds, shown as 0:05.50 in the chat line below.
        assertEquals(110, entries.get(0).ticks(), "10 ticks from the start mat to the finish, 100 for the hurdle");
        assertTrue(HostLauncher.output().contains("[chat] FINISH  0:05.50  •  #1  •  Personal best"));
        // More than one gold rosette is held, the one placed at index 20 plus at least one from
        // this run, and index 20 keeps its 0:04.00 name.
        assertTrue(player.method_31548().method_18861(ObdezaContent.GOLD_ROSETTE.method_8389()) > 1);
        assertEquals("MeadowLoop • 0:04.00 • Gold Rosette", player.method_31548().method_5438(20).method_7964().getString());
    }
}
