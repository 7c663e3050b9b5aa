/*
 * Exercises server-side pickup paths for logs, harvest drops and a seed bag, then checks that the
 * client's PickupToast totals match what was collected. At tick 30 the client clears PickupToast
 * and queues one task on mc.method_1576() that runs every scenario against the first player and
 * asserts each inventory outcome. At tick 40 the client compares the totals, and at tick 45 it
 * calls mc.method_1592().
 */
package se.obdeza.client.render;

import java.lang.reflect.Method;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import se.obdeza.client.PickupToast;
import se.obdeza.gameplay.ObdezaGameplay;
import se.obdeza.gameplay.ForestMaster;
import se.obdeza.gameplay.SeedBagRegistry;

@Environment(EnvType.CLIENT)
public final class LogPickupCheck {
    private static int ticks;

    public static void tick(class_310 mc) {
        // Only this comparison increments ticks, so it must stay first; the later checks read the
        // value it has already advanced.
        if (++ticks == 30) {
            PickupToast.clear();
            mc.method_1576().execute(() -> {
                try {
                    var player = mc.method_1576().method_3760().method_14571().getFirst();
                    player.method_7336(class_1934.field_9215);
                    player.method_31548().method_5448();
                    class_1542 drop = new class_1542(player.method_51469(), player.method_23317(), player.method_23318(), player.method_23321(), new class_1799(class_1802.field_8583, 32));
                    ForestMaster.collectDrop(player, drop);
                    // collectDrop must take all 32: the entity must no longer report
                    // method_5805(), and slot 0 must hold 32.
                    if (drop.method_5805() || player.method_31548().method_5438(0).method_7947() != 32) throw new AssertionError("Full pickup failed");

                    // Fills all 36 slots with 64 of field_20391, then sets slot 0 to 63 logs,
                    // leaving room for exactly one. Of a 7-log drop, 1 moves into slot 0 and 6
                    // stay on the entity.
                    for (int i = 0; i < 36; i++) player.method_31548().method_5447(i, new class_1799(class_1802.field_20391, 64));
                    player.method_31548().method_5447(0, new class_1799(class_1802.field_8583, 63));
                    drop = new class_1542(player.method_51469(), player.method_23317(), player.method_23318(), player.method_23321(), new class_1799(class_1802.field_8583, 7));
                    ForestMaster.collectDrop(player, drop);
                    if (drop.method_6983().method_7947() != 6 || player.method_31548().method_5438(0).method_7947() != 64) throw new AssertionError("Partial pickup failed");
                    // A second call with no room left must leave the drop at 6. method_31472()
                    // then runs on the entity before the harvest scenarios.
                    ForestMaster.collectDrop(player, drop);
                    if (drop.method_6983().method_7947() != 6) throw new AssertionError("Full inventory consumed logs");
                    drop.method_31472();

                    // giveHarvestDrop is looked up by its exact parameter types, made accessible
                    // and invoked with a null receiver. It must therefore be static with this
                    // signature, or the task throws.
                    Method harvestDrop = ObdezaGameplay.class.getDeclaredMethod("giveHarvestDrop", class_3218.class, class_2338.class, class_3222.class, class_1799.class, boolean.class);
                    harvestDrop.setAccessible(true);
                    player.method_31548().method_5448();
                    harvestDrop.invoke(null, player.method_51469(), player.method_24515(), player, new class_1799(class_1802.field_8861, 7), true);
                    for (int i = 0; i < 36; i++) player.method_31548().method_5447(i, new class_1799(class_1802.field_20391, 64));
                    player.method_31548().method_5447(0, new class_1799(class_1802.field_8861, 63));
                    // Uses the same one-free-slot setup for field_8861: of the 5 given, only 1
                    // fits, taking slot 0 from 63 to 64. Together with the 7 given above, the
                    // total read at tick 40 should be 7 + 1 = 8.
                    harvestDrop.invoke(null, player.method_51469(), player.method_24515().method_10086(5), player, new class_1799(class_1802.field_8861, 5), true);
                    if (player.method_31548().method_5438(0).method_7947() != 64) throw new AssertionError("Partial crop pickup");
                    player.method_31548().method_5448();
                    // Slot 0 holds only SeedBagRegistry.BAG, and all 9 field_8317 are expected in
                    // the total read at tick 40.
                    player.method_31548().method_5447(0, new class_1799(SeedBagRegistry.BAG));
                    harvestDrop.invoke(null, player.method_51469(), player.method_24515(), player, new class_1799(class_1802.field_8317, 9), true);
                } catch (Throwable t) {
                    // Any failure, including an AssertionError or a reflection exception, first
                    // queues mc.method_1592() on the client and then rethrows wrapped in a
                    // RuntimeException.
                    mc.execute(mc::method_1592);
                    throw new RuntimeException(t);
                }
            });
        }
        if (ticks == 40) {
            // The HUD totals must match what was actually collected on the server.
            if (PickupToast.visibleCount(new class_1799(class_1802.field_8861)) != 8
                    || PickupToast.visibleCount(new class_1799(class_1802.field_8317)) != 9) throw new AssertionError("Harvest/seed bag HUD totals incorrect");
            // 33 is the 32 from the full pickup plus the 1 log that fit during the partial pickup;
            // the 6 left on the entity must not count.
            if (PickupToast.visibleCount(new class_1799(class_1802.field_8583)) != 33) throw new AssertionError("Wrong log HUD total: " + PickupToast.visibleCount(new class_1799(class_1802.field_8583)));
            System.out.println("LOG_PICKUP_QA: full pickup, partial pickup, full inventory and exact client HUD count without tracked entity PASS");
        }
        if (ticks == 45) mc.method_1592();
    }
}
