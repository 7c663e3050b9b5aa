/*
 * Runs a one-time check of the pet magnet against the integrated server and prints a line for each
 * group that passes. At tick 30 it queues a scenario on the server thread. The scenario fills the
 * first player's inventory, equips a levelled companion item and spawns drops with drop. It then
 * calls PetMagnet.tick and hotkey and reads each drop's state through its MagnetTether view. At
 * tick 50 the client is shut down. The static tick counter is the only state kept between calls,
 * and any failed check ends the run early through the catch block.
 */
package se.obdeza.client.render;

import java.util.ArrayList;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import se.obdeza.content.ObdezaContent;
import se.obdeza.pet.CompanionSystems;
import se.obdeza.pet.MagnetTether;
import se.obdeza.pet.PetBackpack;
import se.obdeza.pet.PetMagnet;
import se.obdeza.pet.PetProgress;

@Environment(EnvType.CLIENT)
public final class MagnetHoverCheck {
    /**
     * Counts calls to tick since the class was loaded; the scenario and the shutdown fire on exact
     * values, so tick must run once per client tick.
     */
    private static int ticks;
    /**
     * Throws AssertionError directly rather than using the assert keyword, so failures surface
     * even when the JVM runs without -ea.
     */
    private static void check(boolean value, String message) {
        if (!value) throw new AssertionError(message);
    }

    /**
     * Places a stack of amount units of one fixed item x blocks along +X from the player, at their
     * current height, and spawns it in the player's world. The velocity is set to the zero vector
     * so the drop stays at that offset, and the range checks depend on that distance.
     */
    private static class_1542 drop(class_3222 player, double x, int amount) {
        class_1542 item = new class_1542(player.method_51469(), player.method_23317() + x,
                player.method_23318(), player.method_23321(),
                new class_1799(class_1802.field_8477, amount));
        item.method_6975();
        item.method_18799(class_243.field_1353);
        player.method_51469().method_8649(item);
        return item;
    }
    /**
     * Called once per client tick; it only schedules server work and requests shutdown, so its own
     * cost is a counter increment.
     */
    public static void tick(class_310 client) {
        ticks++;
        if (ticks == 30) {
            // The scenario changes server entities, inventories and attachments, so it is handed
            // to the integrated server's executor instead of running on the client thread.
            client.method_1576().execute(() -> {
                try {
                    var server = client.method_1576();
                    // Uses the first connected player; with nobody connected getFirst throws,
                    // which the catch turns into a shutdown.
                    class_3222 player = server.method_3760().method_14571().getFirst();
                    player.method_7336(class_1934.field_9215);
                    player.method_31549().field_7478 = true;
                    player.method_31549().field_7479 = true;
                    player.method_7355();
                    // Teleports to a fixed point so that every drop offset and the later return
                    // trip are measured from known coordinates.
                    player.method_14251(player.method_51469(), 40.5, 30.0, 40.5, 0f, 0f);
                    // All 36 slots hold full stacks of a different item, so no drop can be picked
                    // up normally and the magnet has to hold drops instead of collecting them.
                    for (int i = 0; i < 36; i++) player.method_31548().method_5447(i,
                            new class_1799(class_1802.field_20391, 64));
                    class_1799 magnet = new class_1799(ObdezaContent.EMBER_MOUSE);
                    // Level 2 is the level the range line at the end reports as five blocks: the
                    // drop at 4.0 lies inside that range and the one at 5.1 lies just outside it.
                    PetProgress.write(magnet, new PetProgress.State(2, 0, 0));
                    player.setAttached(CompanionSystems.ITEM, magnet);
                    class_1542 item = drop(player, 4.0, 20);
                    class_1542 far = drop(player, 5.1, 1);
                    class_1542 delayed = drop(player, 2.0, 1);
                    // This drop gets a 40-tick pickup delay, and the other 2.0-block drop gets a
                    // random owner; the magnet must tether neither one.
                    delayed.method_6982(40);
                    class_1542 other = drop(player, 2.0, 1);
                    other.method_48349(UUID.randomUUID());
                    PetMagnet.tick(player);
                    // One magnet tick must tether the in-range drop to this player and already
                    // pull it closer, so its x falls below the spawn offset of +4.0.
                    check(((MagnetTether) item).obdeza$magnetOwner().equals(player.method_5667())
                            && item.method_23317() < player.method_23317() + 4.0,
                            "Full inventory did not attract");
                    check(((MagnetTether) far).obdeza$magnetOwner() == null
                            && ((MagnetTether) delayed).obdeza$magnetOwner() == null
                            && ((MagnetTether) other).obdeza$magnetOwner() == null,
                            "Range/delay/ownership broken");
                    // The three rejected drops are removed so that the following ticks and checks
                    // only see the 20-unit drop.
                    far.method_31472();
                    delayed.method_31472();
                    other.method_31472();
                    // Twenty more ticks let the drop reach the player; it must then be anchored
                    // and have gravity turned off.
                    for (int i = 0; i < 20; i++) PetMagnet.tick(player);
                    check(((MagnetTether) item).obdeza$anchored() && item.method_5740(), "Not hovering");
                    // The entity data is saved before and after 6100 direct entity ticks, which is
                    // longer than the 6000-tick lifetime of a vanilla dropped item. The drop must
                    // still be alive and its saved Age unchanged, so age does not advance while
                    // the drop is held.
                    var beforeIdle = item.method_5647(new class_2487());
                    for (int i = 0; i < 6100; i++) item.method_5773();
                    var afterIdle = item.method_5647(new class_2487());
                    check(item.method_5805()
                            && beforeIdle.method_10568("Age") == afterIdle.method_10568("Age"),
                            "Held item despawned/aged");
                    // Damage from the world's lava source must be refused while the drop is held.
                    check(!item.method_5643(player.method_48923().method_48817(), 100f),
                            "Held item damaged by lava");
                    // Each of the 10 steps moves the player 10 blocks in X, 3 in Y and 8 in Z in
                    // one jump, then runs one magnet tick. The drop must end up within one block
                    // of the player and still hold all 20 units. The failure message includes
                    // distance, alive, count and owner to show which of these failed.
                    for (int i = 0; i < 10; i++) {
                        player.method_5859(player.method_23317() + 10.0,
                                player.method_23318() + 3.0, player.method_23321() + 8.0);
                        PetMagnet.tick(player);
                        check(item.method_5858(player) < 1.0
                                && item.method_6983().method_7947() == 20,
                                "Fast flight lost items step=" + i + " distance="
                                        + item.method_5858(player) + " alive=" + item.method_5805()
                                        + " count=" + item.method_6983().method_7947()
                                        + " owner=" + ((MagnetTether) item).obdeza$magnetOwner());
                    }
                    // Returning to the start point and ticking once brings the drop back beside
                    // the player before its data is saved.
                    player.method_14251(player.method_51469(), 40.5, 30.0, 40.5, 0f, 0f);
                    PetMagnet.tick(player);
                    // Saved data is loaded into a new entity that was created with an empty stack.
                    // The owner and the no-gravity flag must come back from the saved data alone,
                    // and the copy is then removed so it cannot compete for pickup.
                    var saved = item.method_5647(new class_2487());
                    class_1542 restored = new class_1542(player.method_51469(),
                            player.method_23317(), player.method_23318(), player.method_23321(),
                            class_1799.field_8037);
                    restored.method_5651(saved);
                    check(((MagnetTether) restored).obdeza$magnetOwner().equals(player.method_5667())
                            && restored.method_5740(), "Tether not saved");
                    restored.method_31472();

                    // Slot 0 gets 60 units of the drop's item, leaving room for 4. Trace: 20 held,
                    // 4 fit, slot 0 reaches 64 and the drop keeps 16.
                    player.method_31548().method_5447(0,
                            new class_1799(class_1802.field_8477, 60));
                    PetMagnet.tick(player);
                    check(player.method_31548().method_5438(0).method_7947() == 64
                            && item.method_6983().method_7947() == 16,
                            "Partial pickup lost items");
                    // Freeing slot 1 lets the remaining 16 go in whole, so the drop entity must be
                    // gone.
                    player.method_31548().method_5447(1, class_1799.field_8037);
                    PetMagnet.tick(player);
                    check(!item.method_5805()
                            && player.method_31548().method_5438(1).method_7947() == 16,
                            "Free slot did not collect held items");
                    for (int i = 0; i < 36; i++) player.method_31548().method_5447(i,
                            new class_1799(class_1802.field_20391, 64));
                    // With the inventory full again, a 7-unit drop is tethered. The hotkey then
                    // toggles the magnet off, and the next tick must clear the owner, restore
                    // gravity and leave all 7 units.
                    item = drop(player, 0.4, 7);
                    PetMagnet.tick(player);
                    PetMagnet.hotkey(player);
                    PetMagnet.tick(player);
                    check(((MagnetTether) item).obdeza$magnetOwner() == null && !item.method_5740()
                            && item.method_6983().method_7947() == 7,
                            "Toggle off did not release");
                    item.method_31472();
                    // The second hotkey press turns the magnet back on. A level 3 copy of the
                    // equipped item is then attached, and a 9-unit drop must go straight into
                    // backpack slot 0 even though the player's inventory is full.
                    PetMagnet.hotkey(player);
                    class_1799 backpack = CompanionSystems.get(player).method_7972();
                    PetProgress.write(backpack, new PetProgress.State(3, 0, 0));
                    player.setAttached(CompanionSystems.ITEM, backpack);
                    item = drop(player, 0.4, 9);
                    PetMagnet.tick(player);
                    check(!item.method_5805() && PetBackpack.inventory(player)
                            .method_5438(0).method_7947() == 9, "Backpack priority broken: alive="
                            + item.method_5805() + " owner=" + ((MagnetTether) item).obdeza$magnetOwner()
                            + " stored=" + PetBackpack.inventory(player).method_5438(0));
                    // Once all 54 backpack slots are full, an 11-unit drop has nowhere to go, so
                    // it must stay alive and anchored.
                    var full = PetBackpack.inventory(player);
                    for (int i = 0; i < 54; i++) {
                        full.method_5447(i, new class_1799(class_1802.field_20391, 64));
                    }
                    item = drop(player, 0.4, 11);
                    PetMagnet.tick(player);
                    check(item.method_5805() && ((MagnetTether) item).obdeza$anchored(), "Full backpack did not hover");
                    // Attaching an empty stack unequips the companion, and the next tick must
                    // release the held drop and restore its gravity.
                    player.setAttached(CompanionSystems.ITEM, class_1799.field_8037);
                    PetMagnet.tick(player);
                    check(((MagnetTether) item).obdeza$magnetOwner() == null && !item.method_5740(),
                            "Unequip did not release");
                    item.method_31472();

                    // The level 2 item is equipped again with a full inventory. Then 1024
                    // single-unit drops are spawned at the same spot and one tick is timed.
                    player.setAttached(CompanionSystems.ITEM, magnet);
                    for (int i = 0; i < 36; i++) {
                        player.method_31548().method_5447(i,
                                new class_1799(class_1802.field_20391, 64));
                    }
                    ArrayList<class_1542> pile = new ArrayList<>();
                    for (int i = 0; i < 1024; i++) pile.add(drop(player, 0.4, 1));
                    long started = System.nanoTime();
                    PetMagnet.tick(player);
                    long elapsed = System.nanoTime() - started;
                    int count = pile.stream().filter(class_1297::method_5805)
                            .mapToInt(e -> e.method_6983().method_7947()).sum();
                    long alive = pile.stream().filter(class_1297::method_5805).count();
                    // Merging into full stacks turns 1024 units into 1024 / 64 = 16 entities; the
                    // sum over live drops must still be exactly 1024.
                    check(count == 1024 && alive == 16,
                            "Held pile must compact without loss: " + count
                                    + " items / " + alive + " entities");
                    for (var e : pile) {
                        if (e.method_5805()) check(e.method_6983().method_7947() <= 64,
                                "Oversized held stack");
                    }
                    System.out.println("MAGNET_LOAD_QA: 1024 drops compacted to 16 stacks, "
                            + "exact item conservation PASS; first tick ms=" + elapsed / 1_000_000.0);
                    pile.forEach(class_1297::method_31472);
                    // A level 4 copy is equipped. Drops at 6.9 and 7.1 blocks sit on either side
                    // of the seven-block range, so only the nearer one may be tethered.
                    class_1799 level4 = CompanionSystems.get(player).method_7972();
                    PetProgress.write(level4, new PetProgress.State(4, 0, 0));
                    player.setAttached(CompanionSystems.ITEM, level4);
                    class_1542 inside = drop(player, 6.9, 1);
                    class_1542 outside = drop(player, 7.1, 1);
                    PetMagnet.tick(player);
                    check(player.method_5667().equals(((MagnetTether) inside).obdeza$magnetOwner())
                            && ((MagnetTether) outside).obdeza$magnetOwner() == null, "Level 4 seven-block boundary");
                    inside.method_31472();
                    outside.method_31472();
                    System.out.println("MAGNET_RANGE_QA: level 2 five blocks and "
                            + "level 4 seven blocks PASS");
                    System.out.println("MAGNET_HOVER_QA: full inventory attraction, range/delay/owner, "
                            + "hover, 6100 tick age protection, damage, fast flight, persistence, "
                            + "partial/full pickup, toggle, backpack and unequip PASS");
                } catch (Throwable failure) {
                    // This block runs on the server thread, so shutdown is queued on the client
                    // thread before the failure is rethrown.
                    client.execute(client::method_1592);
                    throw new RuntimeException(failure);
                }
            });
        }
        // Shuts down 20 ticks after the scenario was queued, whether or not it reported anything.
        if (ticks == 50) client.method_1592();
    }
}
