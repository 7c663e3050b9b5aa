/*
 * Tests the horse recovery station and the wash station. horse() resets the host before each test,
 * closing any foreign menu, setting a game mode, ending sneaking, clearing the inventory,
 * selecting hotbar slot 0 and spending every coin; it then stands the player two blocks west of a
 * tamed horse the player owns. The recovery test follows one horse end to end: it dies into an
 * egg, the station heals the egg for coins, and using the egg releases the horse again. The wash
 * test checks that healing needs the horse to stand close to the station.
 */
package se.obdeza.horse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1498;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;
import se.obdeza.progression.Progression;

/** Job 13: horse recovery station heals a recovery egg for coins and the egg releases the horse; horse wash station. */
class HorseStationsTest {
    private static class_1498 horse(double x, double z) {
        HostLauncher.start();
        class_3222 p = HostLauncher.player;
        // Closing only when the open container is not the player's own leaves no station menu from
        // an earlier test open.
        if (p.field_7512 != p.field_7498) p.method_7346();
        p.method_7336(class_1934.field_9215);
        p.method_5660(false);
        p.method_31548().method_5448();
        p.method_31548().field_7545 = 0;
        Progression.trySpendCoins(p, Progression.get(p).coins());
        HostLauncher.overworld.method_8497((int) x >> 4, (int) z >> 4);
        p.method_5808(x - 2, 64, z, 0, 0);
        class_1498 horse = new class_1498(class_1299.field_6139, HostLauncher.overworld);
        horse.method_5814(x, 64, z);
        horse.method_6766(true);
        horse.method_6732(p.method_5667());
        HostLauncher.overworld.method_8649(horse);
        return horse;
    }

    @Test
    void stationHealsEggForCoinsOnceAndHealedEggReleasesOwnedHorse() {
        class_1498 horse = horse(2100.5, 10.5);
        class_3222 p = HostLauncher.player;
        horse.method_5665(class_2561.method_43470("Comet"));
        // 1000 damage kills the named horse, and its recovery egg appears in inventory slot 0.
        horse.method_5643(horse.method_48923().method_48827(), 1000f);
        class_1799 egg = p.method_31548().method_5438(0);
        assertTrue(egg.method_31574(ObdezaContent.HORSE_RECOVERY_EGG));
        HostLauncher.useItem();
        assertEquals(1, p.method_31548().method_18861(ObdezaContent.HORSE_RECOVERY_EGG), "an injured egg releases nothing");

        class_2338 station = new class_2338(2102, 64, 14);
        HostLauncher.overworld.method_8501(station, ObdezaContent.HORSE_RECOVERY_STATION.method_9564());
        HostLauncher.useBlock(station);
        RecoveryStationMenu menu = assertInstanceOf(RecoveryStationMenu.class, p.field_7512);
        // Shift-clicking menu slot 36, the player's first inventory slot here, moves the egg into
        // the station, leaving none in the inventory.
        menu.method_7593(36, 0, class_1713.field_7794, p);
        assertEquals(0, p.method_31548().method_18861(ObdezaContent.HORSE_RECOVERY_EGG));
        HostLauncher.output();
        // A click on station slot 8 with zero coins puts "You need ..." as the first output line,
        // and the egg stays "injured|".
        menu.method_7593(8, 0, class_1713.field_7790, p);
        assertTrue(HostLauncher.output().get(0).startsWith("[chat] You need "));
        assertTrue(menu.method_7611(0).method_7677().method_57824(ObdezaContent.HORSE_DATA).startsWith("injured|"));
        // 1500 Coins leave 500 after healing, so one heal costs 1000; the second click on slot 8
        // charges nothing because the egg is already healed.
        Progression.addCoins(p, 1500);
        // A second player uses the station block just before the host clicks, so the check
        // confirms that the player who clicks is charged.
        class_3222 groom = HostLauncher.join(new class_3222(HostLauncher.server, HostLauncher.overworld, new GameProfile(UUID.nameUUIDFromBytes("Groom".getBytes()), "Groom")));
        groom.field_13974.method_14262(groom, HostLauncher.overworld, groom.method_6047(), class_1268.field_5808, new class_3965(class_243.method_24953(station), class_2350.field_11036, station, false));
        menu.method_7593(8, 0, class_1713.field_7790, p); // the clicking player pays, not the one who opened last
        HostLauncher.server.method_3760().removePlayer(groom);
        menu.method_7593(8, 0, class_1713.field_7790, p);
        assertEquals(500, Progression.get(p).coins(), "a healed horse is not charged again");
        assertTrue(menu.method_7611(0).method_7677().method_57824(ObdezaContent.HORSE_DATA).startsWith("healed|"));
        // A swap with button 1 moves the egg to hotbar slot 1 and empties the station slot;
        // swapping back and shift-clicking then sends it to hotbar slot 8.
        menu.method_7593(0, 1, class_1713.field_7791, p);
        assertTrue(menu.method_7611(0).method_7677().method_7960(), "the egg swapped into the hotbar leaves the station");
        menu.method_7593(0, 1, class_1713.field_7791, p);
        menu.method_7593(0, 0, class_1713.field_7794, p);
        p.method_7346();
        p.method_31548().field_7545 = 8; // shift-clicked out of a container, the egg lands in the last hotbar slot
        assertTrue(p.method_6047().method_31574(ObdezaContent.HORSE_RECOVERY_EGG));
        HostLauncher.useItem();
        assertTrue(p.method_6047().method_7960(), "the egg is used up");
        // The search box around the player's block, widened by one block, must hold exactly one
        // horse, named Comet, owned by the player and at full health.
        var released = HostLauncher.overworld.method_18467(class_1498.class, new class_238(p.method_24515()).method_1014(1));
        assertEquals(1, released.size());
        class_1498 back = released.get(0);
        assertEquals("Comet", back.method_5797().getString());
        assertEquals(p.method_5667(), back.method_6139());
        assertEquals(back.method_6063(), back.method_6032());
    }

    @Test
    void washStationHealsAndComfortsNearbyHorses() {
        class_1498 horse = horse(2120.5, 10.5);
        class_3222 p = HostLauncher.player;
        class_2338 wash = new class_2338(2122, 64, 14);
        HostLauncher.overworld.method_8501(wash, ObdezaContent.HORSE_WASH_STATION.method_9564());
        // Health 10 becomes 12 from one use of the wash station, and the welfare record's
        // comfortable value reads 600 afterwards.
        horse.method_6033(10);
        horse.setAttached(HorseSystems.WELFARE, new HorseWelfare(3, 600, 100, 50));
        HostLauncher.useBlock(wash);
        assertEquals(12, horse.method_6032());
        assertEquals(600, horse.getAttached(HorseSystems.WELFARE).comfortable());

        // At x 2130.5 the horse is about 8 blocks from the station at x 2122, beyond the 3-block
        // reach, so the use is refused and health stays at 12.
        horse.method_5814(2130.5, 64, 10.5);
        HostLauncher.output();
        HostLauncher.useBlock(wash);
        assertTrue(HostLauncher.output().contains("[chat] Bring a horse within 3 blocks of the wash station."));
        assertEquals(12, horse.method_6032());
        p.method_6122(class_1268.field_5808, class_1799.field_8037);
    }
}
