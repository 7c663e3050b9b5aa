/*
 * Builds a ritual core with eight charged statues around it and runs both boss fights through the
 * player's own uses. A star used on the core summons the Ritual boss. Killing it drops a crown,
 * and the crown used on the core summons the Frost Revenant. A frost snowball must then deal 2
 * damage, killing the Revenant drops its skull, and skull and crown are placed as blocks. The
 * second test checks that too little charge and a broken ring each leave the star in hand and
 * summon nothing. ring must run first in each test, because it starts the host, sets up the player
 * and drains the output.
 */
package se.obdeza.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;
import team.reborn.energy.api.EnergyStorage;

/** Job 23: bosses (ritual statues and core summon the Ritual boss or Frost Revenant; drops; crown and skull blocks). */
class RitualTest {
    /**
     * Offsets in x and z from the core: the four axis points 4 blocks out and the four diagonals
     * at 3 by 3; the second test removes the (4, 0) statue to break the ring.
     */
    private static final int[][] RING = {{4, 0}, {3, 3}, {0, 4}, {-3, 3}, {-4, 0}, {-3, -3}, {0, -4}, {3, -3}};

    /** Builds a core with its ring of statues at x, charging each statue with energy RF. */
    private static class_2338 ring(int x, long energy) {
        HostLauncher.start();
        class_3222 p = HostLauncher.player;
        p.method_7336(class_1934.field_9215);
        p.method_31548().method_5448();
        class_2338 core = new class_2338(x, 64, 50);
        p.method_5814(x + 0.5, 65, 48.5);
        HostLauncher.overworld.method_8501(core, ObdezaContent.RITUAL_CORE.method_9564());
        for (int[] o : RING) {
            class_2338 pos = core.method_10069(o[0], 0, o[1]);
            HostLauncher.overworld.method_8501(pos, ObdezaContent.RITUAL_STATUE.method_9564());
            try (Transaction tx = Transaction.openOuter()) {
                // Inserts through each statue's top-face energy storage again and again until the
                // whole amount is taken, since one insert may accept less than asked; all inserts
                // for one statue share a transaction that is committed once.
                for (long left = energy; left > 0; ) left -= EnergyStorage.SIDED.find(HostLauncher.overworld, pos, class_2350.field_11036).insert(left, tx);
                tx.commit();
            }
        }
        // Reading the output here drains what setup printed, so later contains checks see only the
        // ritual's own chat lines.
        HostLauncher.output();
        return core;
    }

    /**
     * Returns the living entities of the given type whose position is under 20 from the core as
     * measured by method_19455, searching the overworld's whole entity list so bosses and dropped
     * items are found wherever they appear.
     */
    private static <T extends class_1297> List<T> near(class_2338 core, Class<T> type) {
        return HostLauncher.overworld.entityList().stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.method_5805() && e.method_24515().method_19455(core) < 20).toList();
    }

    /**
     * Writes the key stack into the inventory slot at field_7545, replacing what was there, and
     * then uses the block, so each call swaps the held item.
     */
    private static void use(class_2338 core, class_1799 key) {
        HostLauncher.player.method_31548().method_5447(HostLauncher.player.method_31548().field_7545, key);
        HostLauncher.useBlock(core);
    }

    @Test
    void starSummonsRitualBossWhoseCrownSummonsFrostRevenant() {
        // 10 000 RF per statue is above the 5 000 that the second test's refusal message asks for.
        class_2338 core = ring(770, 10_000);
        use(core, new class_1799(class_1802.field_8137));
        assertTrue(HostLauncher.player.method_6047().method_7960(), "star used up");
        // After 401 ticks exactly one Ritual boss must be near the core.
        HostLauncher.tick(401);
        List<RitualBoss> bosses = near(core, RitualBoss.class);
        assertEquals(1, bosses.size());
        // 1e9 damage kills in one hit, so the crown drop is on the ground right away.
        bosses.get(0).method_5643(HostLauncher.player.method_48923().method_48802(HostLauncher.player), 1e9f);
        class_1799 crown = near(core, class_1542.class).stream().map(class_1542::method_6983)
                .filter(s -> s.method_31574(ObdezaContent.HOLLOW_KING_CROWN)).findFirst().orElseThrow();
        // A copy of the dropped crown is used, so the item entity's own stack is left untouched.
        use(core, crown.method_7972());
        HostLauncher.tick(401);
        List<FrostRevenant> frost = near(core, FrostRevenant.class);
        assertEquals(1, frost.size());
        // A snowball thrown as in the Frost Revenant's snowball spin, here aimed at the player (no mob AI picks the target).
        class_3222 player = HostLauncher.player;
        FrostSnowball snowball = new FrostSnowball(ObdezaContent.FROST_SNOWBALL_ENTITY, HostLauncher.overworld);
        snowball.method_7432(frost.get(0));
        snowball.method_5814(frost.get(0).method_23317(), frost.get(0).method_23318() + frost.get(0).method_17682() * 0.62, frost.get(0).method_23321());
        class_243 aim = player.method_19538().method_1031(0, 1, 0).method_1020(snowball.method_19538());
        snowball.method_7485(aim.field_1352, aim.field_1351, aim.field_1350, 0.78F, 0.0F);
        HostLauncher.overworld.method_8649(snowball);
        // Health is read just before the snowball flies, so the 2-damage check measures only this
        // hit.
        float health = player.method_6032();
        HostLauncher.tick(20);
        assertTrue(snowball.method_31481(), "snowball gone on the hit");
        assertEquals(health - 2, player.method_6032(), 1e-4, "2 damage from the snowball");
        frost.get(0).method_5643(HostLauncher.player.method_48923().method_48802(HostLauncher.player), 1e9f);
        class_1799 skull = near(core, class_1542.class).stream().map(class_1542::method_6983)
                .filter(s -> s.method_31574(ObdezaContent.FROST_REVENANT_SKULL)).findFirst().orElseThrow();

        // The skull and a crown are placed on the floor as their blocks.
        class_2338 floor = core.method_10069(2, -1, 0);
        // The floor's column is its block coordinates shifted by 4: x 772 gives 48 and z 50 gives
        // 3.
        HostLauncher.overworld.method_8497(floor.method_10263() >> 4, floor.method_10260() >> 4);
        // Using an item on the floor block places its block one above, so the checks read the
        // block over each floor position; the crown uses the next floor block so the two
        // placements do not collide.
        use(floor, skull.method_7972());
        assertTrue(HostLauncher.overworld.method_8320(floor.method_10084()).method_27852(ObdezaContent.FROST_REVENANT_SKULL_BLOCK));
        use(floor.method_10078(), new class_1799(ObdezaContent.HOLLOW_KING_CROWN));
        assertTrue(HostLauncher.overworld.method_8320(floor.method_10078().method_10084()).method_27852(ObdezaContent.HOLLOW_KING_CROWN_BLOCK));
    }

    @Test
    void ritualRefusedWithoutChargeOrFullRingKeepsTheStar() {
        // 1 000 RF per statue is below the 5 000 each one needs, so the first use is refused with
        // that message.
        class_2338 core = ring(620, 1_000);
        use(core, new class_1799(class_1802.field_8137));
        assertTrue(HostLauncher.output().contains("[chat] Every Ritual Statue needs 5 000 RF"));
        // Removing the statue at offset (4, 0) leaves seven, so the second use fails on the ring
        // rule instead of the charge rule.
        HostLauncher.overworld.method_8650(core.method_10069(4, 0, 0), false);
        // Uses the stack still in hand, so the count of 1 checked after it shows that neither
        // refusal used up the star.
        use(core, HostLauncher.player.method_6047());
        assertTrue(HostLauncher.output().contains("[chat] The ritual needs 8 Ritual Statues in a ring around the core"));
        assertEquals(1, HostLauncher.player.method_6047().method_7947());
        // Waiting the same 401 ticks as the summon in the first test shows that no boss was
        // started in the background.
        HostLauncher.tick(401);
        assertTrue(near(core, RitualBoss.class).isEmpty());
    }
}
