/*
 * Mounts monitors on a stone wall and checks the text each one builds. reset puts the shared
 * player in a known state, hold fills the selected hotbar slot, and mountOnWall places the held
 * monitor against the wall's south face. The horse test registers a named horse to a passport,
 * inserts it through the StableSignMenu opened from the monitor's right part and turns lines off.
 * The race test links a course start to the race monitor with the Course Linker, then checks the
 * title and the top-five ranking.
 */
package se.obdeza.display;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1299;
import net.minecraft.class_1498;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;
import se.obdeza.horse.HorseIdentity;
import se.obdeza.horse.HorseSystems;
import se.obdeza.horse.StableSignMenu;
import se.obdeza.race.CourseLeaderboardData;
import se.obdeza.race.CourseRaceManager;
import se.obdeza.race.CourseStartBlockEntity;

/** Job 33: the horse monitor shows a passport's horse live; the race monitor shows a linked course's top five. */
class MonitorTest {
    /**
     * Brings the shared player back to a known state: any menu other than its own is closed, the
     * inventory is emptied, and the chunk at x, z is loaded before the player is moved there at
     * height 64.
     */
    private static class_3222 reset(double x, double z) {
        HostLauncher.start();
        class_3222 p = HostLauncher.player;
        if (p.field_7512 != p.field_7498) p.method_7346();
        p.method_7336(class_1934.field_9215);
        p.method_5660(false);
        p.method_31548().method_5448();
        // The cast truncates before the shift, so 1700.5 gives chunk 106 and 45.5 gives chunk 2.
        HostLauncher.overworld.method_8497((int) x >> 4, (int) z >> 4);
        p.method_5808(x, 64, z, 0, 0);
        return p;
    }

    private static void hold(class_3222 p, class_1799 stack) {
        p.method_31548().method_5447(p.method_31548().field_7545, stack);
    }

    /** Places the held monitor on the south face of a stone wall block. */
    private static class_2338 mountOnWall(class_3222 p, class_2338 wall) {
        // The stone is set directly; using its south face then places the held monitor in front of
        // it, which is the position returned.
        HostLauncher.overworld.method_8501(wall, class_2246.field_10340.method_9564());
        HostLauncher.useBlock(wall, class_2350.field_11035);
        return wall.method_10093(class_2350.field_11035);
    }

    @Test
    void horseMonitorShowsRegisteredHorseLiveAndHonoursToggles() {
        class_3222 p = reset(1700.5, 45.5);
        hold(p, new class_1799(ObdezaContent.HORSE_MONITOR));
        class_2338 monitor = mountOnWall(p, new class_2338(1700, 64, 40));
        // The monitor is two blocks wide, and the block east of the returned position must be its
        // RIGHT part.
        assertEquals(MonitorPart.RIGHT, HostLauncher.overworld.method_8320(monitor.method_10078()).method_11654(MonitorBlock.PART));
        HorseMonitorBlockEntity screen = assertInstanceOf(HorseMonitorBlockEntity.class, HostLauncher.overworld.method_8321(monitor));
        assertEquals("HORSE INFORMATION\nInsert a registered Horse Passport", screen.displayText());

        class_1498 horse = new class_1498(class_1299.field_6139, HostLauncher.overworld);
        horse.method_5814(1703.5, 64, 45.5);
        horse.method_6766(true);
        horse.method_5665(class_2561.method_43470("Comet"));
        // The identity fields are passed by position, so their order must follow HorseIdentity's
        // constructor; the sex and breed given here are what the screen prints below.
        horse.setAttached(HorseSystems.IDENTITY, new HorseIdentity(2, "mare", "Warmblood", 0, "Calm", "", "", "", "", "", "", "", 60, 30, 60, 60));
        HostLauncher.overworld.method_8649(horse);
        hold(p, new class_1799(ObdezaContent.HORSE_PASSPORT));
        // Using the passport on the horse registers it; the registered passport then goes to slot
        // 10, with a blank one in slot 9, so the menu is offered both.
        HostLauncher.useEntity(horse);
        class_1799 passport = p.method_6047();
        p.method_31548().method_5447(9, new class_1799(ObdezaContent.HORSE_PASSPORT));
        p.method_31548().method_5447(10, passport);

        hold(p, class_1799.field_8037);
        // Using the right part with an empty hand opens the StableSignMenu that takes a passport.
        HostLauncher.useBlock(monitor.method_10078());
        StableSignMenu menu = assertInstanceOf(StableSignMenu.class, p.field_7512);
        menu.method_7601(p, 1);
        // Moving the blank passport leaves the monitor empty; moving the registered one fills it.
        assertTrue(screen.method_5442(), "a blank passport is refused");
        menu.method_7601(p, 2);
        assertFalse(screen.method_5442());
        // A hunger value of 12000 must show as Hunger 50%.
        horse.setAttached(HorseSystems.HUNGER, 12_000);
        // Twenty ticks let the live text refresh from the horse.
        HostLauncher.tick(20);
        String text = screen.displayText();
        assertTrue(text.startsWith("COMET\n♀ Mare • Warmblood"), text);
        assertTrue(text.contains("Hunger 50%") && text.contains("Races 0 • Wins 0 • Podiums 0"), text);
        // Button ids 5 and 3 are accepted and hide the race and hunger lines; id 7 is refused.
        assertTrue(menu.method_7604(p, 5));
        assertTrue(menu.method_7604(p, 3));
        assertFalse(screen.displayText().contains("Races") || screen.displayText().contains("Hunger"), screen.displayText());
        assertFalse(menu.method_7604(p, 7));
        p.method_7346();
    }

    @Test
    void raceMonitorShowsLinkedCourseTopFive() {
        class_3222 p = reset(1710.5, 45.5);
        hold(p, new class_1799(ObdezaContent.RACE_MONITOR));
        class_2338 monitor = mountOnWall(p, new class_2338(1710, 64, 40));
        hold(p, class_1799.field_8037);
        HostLauncher.output();
        HostLauncher.useBlock(monitor);
        // An unlinked race monitor prints its title and the Course Linker prompt to chat when
        // used.
        assertTrue(HostLauncher.output().contains("[chat] RACE LEADERBOARD\nUse the Course Linker"));

        class_2338 start = new class_2338(1714, 64, 46);
        // 1714 >> 4 is 107 and 46 >> 4 is 2; the start's chunk is loaded before it is placed.
        HostLauncher.overworld.method_8497(start.method_10263() >> 4, start.method_10260() >> 4);
        hold(p, new class_1799(ObdezaContent.COURSE_START));
        HostLauncher.useBlock(start.method_10074());
        CourseStartBlockEntity course = assertInstanceOf(CourseStartBlockEntity.class, HostLauncher.overworld.method_8321(start));
        hold(p, new class_1799(ObdezaContent.COURSE_LINKER));
        // Sneak-using the linker on the course start and then on the monitor's right part links
        // them; sneaking is turned off afterwards so later uses are plain ones.
        p.method_5660(true);
        HostLauncher.useBlock(start);
        HostLauncher.useBlock(monitor.method_10078());
        p.method_5660(false);
        RaceMonitorBlockEntity screen = assertInstanceOf(RaceMonitorBlockEntity.class, HostLauncher.overworld.method_8321(monitor));
        assertEquals(course.course(), screen.course());
        // The title falls back to RACE LEADERBOARD when the course has no name, and is otherwise
        // the name in upper case.
        String title = course.courseName().isBlank() ? "RACE LEADERBOARD" : course.courseName().toUpperCase();
        HostLauncher.tick(20);
        assertEquals(title + "\nNo completed rides yet", screen.displayText());

        CourseLeaderboardData data = CourseLeaderboardData.get(HostLauncher.server);
        // Riders are added in reverse, Rider6 at 600 first down to Rider1 at 100, so the board
        // must sort by time and leave Rider6 out of the top five.
        for (int i = 6; i >= 1; i--) data.add(course.course(), UUID.randomUUID(), "Rider" + i, 100L * i);
        HostLauncher.tick(20);
        hold(p, class_1799.field_8037);
        HostLauncher.output();
        HostLauncher.useBlock(monitor);
        // The chat text is found by its title prefix; entries are split by newlines, so Rider1's
        // line sits between two of them and Rider5's ends the text.
        String lines = HostLauncher.output().stream().filter(l -> l.startsWith("[chat] " + title)).findFirst().orElse("");
        assertTrue(lines.contains("\n1. Rider1  " + CourseRaceManager.format(100) + "\n"), lines);
        assertTrue(lines.endsWith("\n5. Rider5  " + CourseRaceManager.format(500)), lines);
    }
}
