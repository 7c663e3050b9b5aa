/*
 * Checks two horse features against a running host: a stable sign that displays the horse named on
 * a passport, and a recovery egg in place of a tamed horse's death. The horse helper resets the
 * shared host player, passes the spawn point's chunk coordinates to method_8497, places the player
 * two blocks short of it on x, and spawns an owned, named horse with a fixed identity. The first
 * test then strips that identity so the passport registers the horse afresh. shown reads back what
 * the sign displays by searching for display entities tagged for that sign, so each step can
 * compare the text after a menu action or some ticks.
 */
package se.obdeza.horse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1299;
import net.minecraft.class_1498;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5149;
import net.minecraft.class_8113;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;

/** Job 13: the stable sign shows a passport's horse above it; a tamed horse's death gives its owner a recovery egg. */
class StableTest {
    /**
     * Every call reuses the host's one player, so its menu, game mode and inventory are reset
     * before anything is spawned; each test passes its own position.
     */
    private static class_1498 horse(double x, double z, String name) {
        HostLauncher.start();
        class_3222 p = HostLauncher.player;
        // Leaves no menu open from an earlier step: the close runs only when field_7512 differs
        // from field_7498.
        if (p.field_7512 != p.field_7498) p.method_7346();
        p.method_7336(class_1934.field_9215);
        p.method_5660(false);
        p.method_31548().method_5448();
        // The cast truncates before the shift, so 1780.5 gives 1780 >> 4 = 111 and 80.5 gives 80
        // >> 4 = 5.
        HostLauncher.overworld.method_8497((int) x >> 4, (int) z >> 4);
        p.method_5808(x - 2, 64, z, 0, 0);
        class_1498 horse = new class_1498(class_1299.field_6139, HostLauncher.overworld);
        horse.method_5814(x, 64, z);
        horse.method_6766(true);
        horse.method_6732(p.method_5667());
        horse.method_5665(class_2561.method_43470(name));
        horse.setAttached(HorseSystems.IDENTITY, new HorseIdentity(2, "mare", "Warmblood", 0, "Calm", "", "", "", "", "", "", "", 60, 30, 60, 60));
        HostLauncher.overworld.method_8649(horse);
        return horse;
    }

    /**
     * Returns the text of the single display tied to this sign, or null when there is none; it
     * searches a box around the sign grown by 3 blocks, keeps entities whose tag set holds
     * displayTag(sign), and fails the test if two or more match.
     */
    private static String shown(class_2338 sign) {
        List<class_8113.class_8123> displays = HostLauncher.overworld.method_8390(class_8113.class_8123.class, new class_238(sign).method_1014(3),
                d -> d.method_5752().contains(StableSignBlockEntity.displayTag(sign)));
        assertTrue(displays.size() <= 1, "one display per sign");
        return displays.isEmpty() ? null : displays.get(0).method_48917().getString();
    }

    @Test
    void stableSignShowsPassportHorseAboveAndMarksItAwayWhenUnloaded() {
        class_1498 horse = horse(1780.5, 80.5, "Blaze");
        class_3222 p = HostLauncher.player;
        // A horse with no identity yet, whose UUID rolls a Norwegian Fjord when the passport registers it.
        horse.removeAttached(HorseSystems.IDENTITY);
        // nameUUIDFromBytes hashes the given bytes, so the UUID, and with it the rolled breed, are
        // the same on every run.
        horse.method_5826(UUID.nameUUIDFromBytes("stable horse 3".getBytes()));
        p.method_31548().method_5447(p.method_31548().field_7545, new class_1799(ObdezaContent.HORSE_PASSPORT));
        HostLauncher.useEntity(horse);
        class_1799 passport = p.method_6047();
        // Index 14 of the passport's fields holds the breed name written when the horse was
        // registered.
        assertEquals("Norwegian Fjord", HorsePassportItem.fields(passport)[14]);
        assertEquals(class_5149.field_23817, horse.method_27077(), "a Fjord gets its dun coat");
        class_2338 sign = new class_2338(1778, 64, 82);
        p.method_31548().method_5447(p.method_31548().field_7545, new class_1799(ObdezaContent.STABLE_SIGN));
        // With the stable sign item selected, using the block at sign.method_10074() puts the sign
        // at sign, which the next use opens as a StableSignMenu.
        HostLauncher.useBlock(sign.method_10074());
        p.method_31548().method_5447(p.method_31548().field_7545, class_1799.field_8037);
        // The selected slot is emptied and the passport moved to slot 9 before the sign is opened,
        // so method_7601 with index 1 can move it into the menu.
        p.method_31548().method_5447(9, passport);
        HostLauncher.useBlock(sign);
        StableSignMenu menu = assertInstanceOf(StableSignMenu.class, p.field_7512);
        menu.method_7601(p, 1);
        assertNotNull(shown(sign), "shown right after the passport goes in");
        String text = shown(sign);
        assertTrue(text.startsWith("✦ Blaze ✦\nLevel ") && text.contains("\nHealth ") && text.contains("Hunger 100%"), text);

        // Button 1 changes what the display shows: afterwards the text no longer includes the
        // Health line.
        assertTrue(menu.method_7604(p, 1));
        assertFalse(shown(sign).contains("Health"));
        // Once the horse is removed and 20 ticks pass, the sign still shows the passport's horse,
        // but as away and with hunger unknown.
        horse.method_31472();
        HostLauncher.tick(20);
        assertTrue(shown(sign).contains("Hunger —  •  Horse away"), shown(sign));
        // Index 0 takes the passport back out; with no passport the display is gone, so shown
        // returns null.
        menu.method_7601(p, 0);
        assertEquals(null, shown(sign), "an empty sign shows nothing");
        // Closes the menu so the next test does not start inside it.
        p.method_7346();
    }

    @Test
    void tamedHorseKilledBecomesRecoveryEggForOnlineOwner() {
        class_1498 horse = horse(1790.5, 80.5, "Ash");
        class_3222 p = HostLauncher.player;
        // The result is ignored here so that the later output() call is compared against lines
        // produced by the kill.
        HostLauncher.output();
        // A single 1000-point hit: the horse must end up removed from the world rather than dead,
        // with exactly one recovery egg in the owner's inventory.
        horse.method_5643(horse.method_48923().method_48827(), 1000f);
        assertTrue(horse.method_31481(), "the horse leaves the world instead of dying");
        assertEquals(1, p.method_31548().method_18861(ObdezaContent.HORSE_RECOVERY_EGG));
        assertTrue(HostLauncher.output().contains("[chat] Your horse is safe inside a Recovery Egg."));
    }
}
