/*
 * Runs a scripted self-test of the companion backpack on the integrated server, then checks the
 * results on the client. The client tick hook counts ticks and, at tick 30, hands run to the
 * server thread. run builds each scenario in turn and calls check, which throws an AssertionError
 * at the first mismatch. Most stages print a PASS line. When run ends it sets the volatile done
 * flag, and tick then uses doneTicks to time client checks, screenshots and server-side tab
 * switches. Stages in run depend on their order, because later ones reuse the pack contents,
 * storage network and upgrades left by earlier ones.
 */
package se.obdeza.client.render;

import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.transfer.v1.item.InventoryStorage;
import net.minecraft.class_1113;
import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_9279;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import se.obdeza.client.PetJukeboxSound;
import se.obdeza.content.ObdezaContent;
import se.obdeza.pet.CompanionSystems;
import se.obdeza.pet.PetBackpack;
import se.obdeza.pet.PetBackpackDepositPayload;
import se.obdeza.pet.PetProgress;
import se.obdeza.pet.PetStackUpgradeItem;

/** One-shot integrated-server QA for 64-to-16384 companion stacks. */
@Environment(EnvType.CLIENT)
public final class PetStackCheck {
    /**
     * Client ticks seen so far. run is scheduled once, on the tick where this reaches 30.
     */
    private static int ticks;
    /**
     * Counts ticks only after done is true, so the offsets 30 to 85 below are measured from the
     * end of run.
     */
    private static int doneTicks;
    /**
     * run writes this on the server thread and tick reads it on the client thread, hence volatile.
     * Nothing resets it, so the post-run sequence happens once.
     */
    private static volatile boolean done;

    /**
     * Throws AssertionError directly rather than using assert, so the test fails whether or not
     * the JVM has assertions enabled.
     */
    private static void check(boolean value, String message) {
        if (!value) throw new AssertionError(message);
    }

    public static void tick(class_310 client) {
        // execute queues run on the integrated server's thread, so every world and player change
        // in run happens there rather than on the render thread.
        if (++ticks == 30) client.method_1576().execute(() -> run(client));
        // The screenshot and sync checks run once, thirty ticks after run finished, which gives
        // the server's final menu time to reach the client.
        if (done && ++doneTicks == 30) {
            // run ends by opening the main pack on the server; this confirms that menu arrived.
            check(client.field_1724.field_7512 instanceof PetBackpack.Menu, "Custom pack menu did not reach client");
            PetBackpack.Menu menu = (PetBackpack.Menu) client.field_1724.field_7512;
            // 16,384 in slot 0 is the tier-4 cap, and the multiplier 256 equals 16,384 / 64,
            // matching the last state run wrote.
            check(menu.amount(0) == 16_384 && menu.multiplier() == 256, "Large counts/tier did not sync to client");
            try {
                // music is not accessible from here, so its map is read reflectively. The entry is
                // looked up by the local player's method_5667 value.
                var field = PetJukeboxSound.class.getDeclaredField("music");
                field.setAccessible(true);
                var playing = ((Map<?, ?>) field.get(null)).get(client.field_1724.method_5667());
                // The entry must exist and method_4877 on the sound manager must report it true.
                check(playing != null && client.method_1483().method_4877((class_1113) playing),
                        "Jukebox audio did not start on client");
                var music = (class_1113) playing;
                // The sound must not be relative (method_4787 false), must use attenuation mode
                // field_5476 and must use a distance of 4.0.
                check(!music.method_4787() && music.method_4777() == class_1113.class_1114.field_5476
                        && music.method_4781() == 4.0F, "Jukebox is not positional with vanilla attenuation");
            } catch (ReflectiveOperationException error) {
                throw new RuntimeException(error);
            }
            System.out.println("PET_JUKEBOX_AUDIO_QA: client sound active PASS");

            // Saves a screenshot of the main tab; the completion callback does nothing.
            class_318.method_22690(client.field_1697, "pet-tabs-311-bag.png", client.method_1522(), ignored -> {});
        }
        // Switches the server-side menu to tab 1. The server player is fetched inside the queued
        // task, so the lookup runs on the server thread.
        if (doneTicks == 40) client.method_1576().execute(() -> PetBackpack.open(
                client.method_1576().method_3760().method_14571().getFirst(), 1));
        if (doneTicks == 55) {
            // Fifteen ticks after the switch, the client's menu must already report tab 1.
            check(((PetBackpack.Menu) client.field_1724.field_7512).tab() == 1, "Music tab not synced");
            class_318.method_22690(client.field_1697, "pet-tabs-311-music.png", client.method_1522(), ignored -> {});
        }
        // The same switch for tab 2, twenty ticks after the tab-1 request.
        if (doneTicks == 60) client.method_1576().execute(() -> PetBackpack.open(
                client.method_1576().method_3760().method_14571().getFirst(), 2));
        if (doneTicks == 75) {
            // Fifteen ticks after the switch, the client's menu must already report tab 2.
            check(((PetBackpack.Menu) client.field_1724.field_7512).tab() == 2, "Food tab not synced");
            class_318.method_22690(client.field_1697, "pet-tabs-311-food.png", client.method_1522(), ignored -> {});
            System.out.println("PET_TABS_CLIENT_QA: backpack, music and food tabs synced PASS");
        }
        // This is the last scheduled step, ten ticks after the food-tab screenshot.
        if (doneTicks == 85) client.method_1592();
    }

    /**
     * Runs every server-side scenario in order on the first player in the server's list. Any
     * failed check aborts the remaining stages, and done is set only if all of them pass.
     */
    private static void run(class_310 client) {
        class_3222 player = client.method_1576().method_3760().method_14571().getFirst();
        // Sets the game mode and two ability flags and calls method_7355 after them. The inventory
        // is then cleared, so later inventory counts start from zero.
        player.method_7336(class_1934.field_9215);
        player.method_31549().field_7478 = true;
        player.method_31549().field_7479 = true;
        player.method_7355();
        player.method_31548().method_5448();

        // The new companion starts with progress 123, which the deposit stage later reads back to
        // show that pack saves leave it intact.
        class_1799 pet = new class_1799(ObdezaContent.EMBER_MOUSE);
        PetProgress.write(pet, new PetProgress.State(3, 0, 123));
        player.setAttached(CompanionSystems.ITEM, pet);
        // Attaches a copy of the companion whose container component holds 47 items. Reading the
        // pack must bring those 47 into slot 0.
        class_1799 legacy = CompanionSystems.get(player).method_7972();
        legacy.method_57379(class_9334.field_49622, class_9288.method_57493(List.of(
                new class_1799(class_1802.field_8861, 47))));
        player.setAttached(CompanionSystems.ITEM, legacy);
        check(PetBackpack.inventory(player).amount(0) == 47, "Existing backpack contents failed migration");

        // Installing the third upgrade on a pack with no tiers must fail, so tiers can only be
        // taken in order.
        check(!((PetStackUpgradeItem) ObdezaContent.PET_STACK_UPGRADES.get(2)).install(player),
                "Skipped upgrade tiers");
        for (int tier = 1; tier <= 4; tier++) {
            // The hand holds two of the current tier's upgrade, so a single correct install leaves
            // exactly one, and the pack's tier must equal the loop index.
            player.method_6122(class_1268.field_5808, new class_1799(ObdezaContent.PET_STACK_UPGRADES.get(tier - 1), 2));
            player.method_6047().method_7913(player.method_51469(), player, class_1268.field_5808);
            check(player.method_6047().method_7947() == 1 && PetBackpack.upgrade(
                    CompanionSystems.get(player)) == tier, "Upgrade not consumed once");
            PetBackpack.Pack pack = PetBackpack.inventory(player);
            pack.method_5448();
            // cap = 64 × 4^tier: tier 1 gives 256, tier 2 gives 1,024, tier 3 gives 4,096 and tier
            // 4 gives 16,384.
            int cap = 64 * (1 << tier * 2);
            // The whole cap + 17 must be accepted. At tier 1, for example, slot 0 fills to 256 and
            // the other 17 spill into slot 1.
            check(pack.insert(new class_1799(class_1802.field_20412, cap + 17)) == cap + 17,
                    "Bulk insertion rejected");
            check(pack.amount(0) == cap && pack.amount(1) == 17, "Tier capacity/spill incorrect");
            // Encodes the companion with the player's registry lookup, decodes it again and
            // reattaches the result, so the next read sees only what survived serialization.
            class_1799 saved = class_1799.method_57359(player.method_56673(),
                    (net.minecraft.class_2487) CompanionSystems.get(player).method_57358(player.method_56673()));
            player.setAttached(CompanionSystems.ITEM, saved);
            check(PetBackpack.inventory(player).amount(0) == cap, "Large quantity lost on disk serialization");
        }

        // Puts 12,000 into one slot, far above the 64 a cursor or hotbar stack may take, then
        // opens the menu for the click tests.
        PetBackpack.Pack pack = PetBackpack.inventory(player);
        pack.method_5448();
        pack.insert(new class_1799(class_1802.field_8477, 12_000));
        PetBackpack.open(player);
        PetBackpack.Menu menu = (PetBackpack.Menu) player.field_7512;

        pack = PetBackpack.inventory(player);
        // A button-0 click of type field_7790 on slot 0 may lift only 64: 12,000 − 64 = 11,936.
        menu.method_7593(0, 0, net.minecraft.class_1713.field_7790, player);
        check(menu.method_34255().method_7947() == 64 && pack.amount(0) == 11_936, "Oversized cursor or pickup loss");
        // The same click with those 64 on the cursor must merge them back into the occupied bulk
        // slot, restoring 12,000.
        menu.method_7593(0, 0, net.minecraft.class_1713.field_7790, player);
        check(menu.method_34255().method_7960() && pack.amount(0) == 12_000,
                "Deposit into occupied bulk slot failed");

        // Clears player slot 0 so the field_7791 click with button 0 moves stacks between pack
        // slot 0 and that hotbar slot, again capped at 64.
        player.method_31548().method_5447(0, class_1799.field_8037);
        menu.method_7593(0, 0, net.minecraft.class_1713.field_7791, player);
        check(player.method_31548().method_5438(0).method_7947() == 64 && pack.amount(0) == 11_936,
                "Hotbar bulk extraction unsafe");
        menu.method_7593(0, 0, net.minecraft.class_1713.field_7791, player);
        check(player.method_31548().method_5438(0).method_7960() && pack.amount(0) == 12_000,
                "Hotbar deposit lost items");

        // Menu slot 54, the first after the 54 pack slots, is where the 64 items placed at player
        // slot 9 appear. The shift-click moves them in: 12,000 + 64 = 12,064.
        player.method_31548().method_5447(9, new class_1799(class_1802.field_8477, 64));
        menu.method_7593(54, 0, net.minecraft.class_1713.field_7794, player);
        check(pack.amount(0) == 12_064 && player.method_31548().method_5438(9).method_7960(),
                "Shift insertion failed");
        // Shift-clicking the pack slot must take out only 64, returning it to 12,000.
        menu.method_7593(0, 0, net.minecraft.class_1713.field_7794, player);
        check(pack.amount(0) == 12_000, "Shift extraction removed oversized amount");

        // Drag sequence: start at slot −999 with button 0, add slots 0 and 1 with button 1, then
        // finish with button 2. The 20 on the cursor split 10 and 10, so slot 0 must grow to
        // 12,010 rather than be replaced.
        menu.method_34254(new class_1799(class_1802.field_8477, 20));
        menu.method_7593(-999, 0, net.minecraft.class_1713.field_7789, player);
        menu.method_7593(0, 1, net.minecraft.class_1713.field_7789, player);
        menu.method_7593(1, 1, net.minecraft.class_1713.field_7789, player);
        menu.method_7593(-999, 2, net.minecraft.class_1713.field_7789, player);
        check(pack.amount(0) == 12_010 && pack.amount(1) == 10 && menu.method_34255().method_7960(),
                "Drag overwrote a bulk slot");
        // With 1 on the cursor, a field_7793 click gathers up to 64, taking 63 from the pack:
        // 12,010 − 63 = 11,947.
        menu.method_34254(new class_1799(class_1802.field_8477, 1));
        menu.method_7593(0, 0, net.minecraft.class_1713.field_7793, player);
        check(menu.method_34255().method_7947() == 64 && pack.amount(0) == 11_947,
                "Double-click extracted oversized stack");
        // Resets the cursor and the pack to exactly 12,000 in slot 0 before closing, so the
        // deposit tests start from a known amount.
        menu.method_34254(class_1799.field_8037);
        pack.method_5447(0, new class_1799(class_1802.field_8477, 12_000));
        pack.method_5447(1, class_1799.field_8037);
        player.method_7346();

        pack = PetBackpack.inventory(player);
        // A one-slot container, wrapped by Fabric's InventoryStorage, serves as the deposit
        // target.
        net.minecraft.class_1277 chest = new net.minecraft.class_1277(1);
        chest.method_5447(0, new class_1799(class_1802.field_8477, 60));
        // The chest slot holds 60, so only 4 fit: 12,000 − 4 = 11,996.
        check(PetBackpackDepositPayload.deposit(pack, null,
                InventoryStorage.of(chest, null)) == 4
                && chest.method_5438(0).method_7947() == 64 && pack.amount(0) == 11_996,
                "Partial target transfer not conserved");
        // A second deposit into the now full slot must move nothing and leave 11,996.
        check(PetBackpackDepositPayload.deposit(pack, null,
                InventoryStorage.of(chest, null)) == 0
                && pack.amount(0) == 11_996, "Full target removed cargo");

        pack.method_5448();
        // The named stack is inserted alone, so the one deposit that follows shows whether its
        // components reach the chest unchanged.
        class_1799 named = new class_1799(class_1802.field_8477, 64);
        named.method_57379(class_9334.field_49631, net.minecraft.class_2561.method_43470("Keep my name"));
        pack.insert(named);
        chest.method_5448();
        check(PetBackpackDepositPayload.deposit(pack, null,
                InventoryStorage.of(chest, null)) == 64
                && class_1799.method_31577(named, chest.method_5438(0)), "Transfer changed components");

        // Builds a small network at fixed coordinates: a monitor facing field_11035, a cable next
        // to it, and a chassis two steps away facing field_11043. Each block is placed with flag
        // 3.
        class_3218 level = player.method_51469();
        class_2338 pos = new class_2338(60, 10, 60);
        level.method_8652(pos, ObdezaContent.STORAGE_MONITOR.method_9564()
                .method_11657(se.obdeza.storage.StorageMonitorBlock.FACING, class_2350.field_11035), 3);
        level.method_8652(pos.method_10095(), ObdezaContent.STORAGE_CABLE.method_9564(), 3);
        class_2338 cp = pos.method_10076(2);
        var state = ObdezaContent.ALLOY_CHASSIS.method_9564()
                .method_11657(se.obdeza.storage.AlloyChassisBlock.FACING, class_2350.field_11043);
        level.method_8652(cp, state, 3);
        // Runs the chassis block's method_9567 with the player and a chassis stack. The block
        // entity is then read back and given the first storage disk in slot 0.
        ObdezaContent.ALLOY_CHASSIS.method_9567(level, cp, state, player,
                new class_1799(ObdezaContent.ALLOY_CHASSIS));
        var machine = (se.obdeza.storage.AlloyChassisBlockEntity) level.method_8321(cp);
        machine.method_5447(0, new class_1799(ObdezaContent.STORAGE_DISKS.get(0)));
        // Energy goes in inside an outer Fabric transaction. Without the commit, closing the
        // transaction at the end of the try block would roll the insertion back.
        try (var transaction = net.fabricmc.fabric.api.transfer.v1.transaction.Transaction.openOuter()) {
            team.reborn.energy.api.EnergyStorage.SIDED
                    .find(level, cp.method_10084(), class_2350.field_11035).insert(1000L, transaction);
            transaction.commit();
        }
        // The network is built from the monitor position and must see the energy just inserted.
        se.obdeza.storage.StorageNetwork network = new se.obdeza.storage.StorageNetwork(level, pos);
        check(network.powered(), "QA network not powered");
        // 1,600 are offered and the network accepts 1,000, leaving 600. A second deposit must
        // accept nothing and keep those 600.
        pack.insert(new class_1799(class_1802.field_20412, 1_600));
        check(PetBackpackDepositPayload.deposit(pack, network, null) == 1_000
                && pack.amount(0) == 600, "Storage network partial deposit not conserved");
        check(PetBackpackDepositPayload.deposit(pack, network, null) == 0 && pack.amount(0) == 600,
                "Full storage removed cargo");
        // Looking up a recipe by each of the four upgrade ids must find nothing.
        for (int i = 1; i <= 4; i++) {
            check(level.method_8433().method_8130(se.obdeza.Obdeza.id(
                    "pet_stack_upgrade_" + i)).isEmpty(), "Shop-only upgrade still craftable");
        }

        // An out-of-reach remote chest position must be rejected, leaving the pack intact.
        new PetBackpackDepositPayload(pos, class_2350.field_11036.method_10146()).handle(player);
        // The payload targets the monitor position with field_11036's id, and the pack must still
        // hold 600 afterwards.
        check(pack.amount(0) == 600, "Remote deposit bypassed reach/raycast validation");

        // A nearby chest hit by a server-side raycast accepts the deposit without opening any GUI.
        class_2338 targetPos = new class_2338(70, 10, 70);
        // Places a block of type field_10034 at 70, 10, 70; the player is positioned so its look
        // ray ends on it.
        level.method_8652(targetPos, net.minecraft.class_2246.field_10034.method_9564(), 3);
        // Fixed position with yaw and pitch 0, so a ray of length method_55754() + 1 hits the
        // block at 70, 10, 70. The check below fails if it hits anything else.
        player.method_14251(level, 70.5D, 8.88D, 67.5D, 0.0F, 0.0F);
        class_3965 hit = (class_3965) player.method_5745(player.method_55754() + 1.0D, 1.0F, false);
        check(hit.method_17777().equals(targetPos), "QA ray missed receiving chest");
        // The payload carries the hit face's id, taken from method_10146.
        new PetBackpackDepositPayload(targetPos, hit.method_17780().method_10146()).handle(player);
        pack = PetBackpack.inventory(player);
        // The pack must be empty and the open menu must still be the player's own field_7498,
        // which proves no container screen was opened.
        check(pack.method_5442() && player.field_7512 == player.field_7498,
                "Validated deposit did not empty the pack without opening chest");
        net.minecraft.class_1263 receiver = (net.minecraft.class_1263) level.method_8321(targetPos);
        // Sums every slot of the receiver, because the 600 items may be spread over several slots.
        int stored = 0;
        for (int i = 0; i < receiver.method_5439(); i++) stored += receiver.method_5438(i).method_7947();
        check(stored == 600, "Validated packet lost cargo");
        check(PetProgress.read(CompanionSystems.get(player)).progress() == 123,
                "Pack save overwrote quest progress");

        // Clears the pack and the inventory so the ground pickup below has only two possible
        // destinations.
        pack.method_5448();
        player.method_31548().method_5448();
        class_1542 ground = new class_1542(level, player.method_23317(), player.method_23318(),
                player.method_23321(), new class_1799(class_1802.field_8477, 10));
        // method_6975 is called on the item entity before the player collides with it through
        // method_5694. The entity must then be gone and the 10 must be in pack slot 0.
        ground.method_6975();
        ground.method_5694(player);
        pack = PetBackpack.inventory(player);
        check(!ground.method_5805() && pack.amount(0) == 10 && player.method_31548().method_5442(),
                "Ground pickup did not prefer pet backpack");

        // giveHarvestDrop is private, so it is reached reflectively.
        try {
            var giveDrop = se.obdeza.gameplay.ObdezaGameplay.class.getDeclaredMethod(
                    "giveHarvestDrop", class_3218.class, class_2338.class,
                    net.minecraft.class_3222.class, class_1799.class, boolean.class);
            giveDrop.setAccessible(true);
            // Seven items come through the private harvest method and nine through
            // ForestMaster.collectDrop. They land in pack slots 1 and 2 because slot 0 holds the
            // 10 from the ground.
            giveDrop.invoke(null, level, player.method_24515(), player,
                    new class_1799(class_1802.field_8861, 7), true);
            class_1542 logs = new class_1542(level, player.method_23317(), player.method_23318(),
                    player.method_23321(), new class_1799(class_1802.field_8583, 9));
            se.obdeza.gameplay.ForestMaster.collectDrop(player, logs);
            pack = PetBackpack.inventory(player);
            check(pack.amount(1) == 7 && pack.amount(2) == 9 && player.method_31548().method_5442(),
                    "Direct farming/tree pickup bypassed enabled backpack");

            PetBackpack.open(player);
            // Menu button 0 toggles collection and must be accepted. Closing the menu must leave
            // collection off.
            check(player.field_7512.method_7604(player, 0), "Collection toggle rejected");
            player.method_7346();
            check(!se.obdeza.pet.PetBackpack.collecting(CompanionSystems.get(player)),
                    "Collection did not turn off");
            // With collection off, the 5 added directly and the 8 from a harvest must stay in the
            // inventory while the pack keeps 10 and 7.
            player.method_31548().method_7394(new class_1799(class_1802.field_8477, 5));
            giveDrop.invoke(null, level, player.method_24515(), player,
                    new class_1799(class_1802.field_8861, 8), true);
            pack = PetBackpack.inventory(player);
            check(pack.amount(0) == 10 && pack.amount(1) == 7
                            && player.method_31548().method_18861(class_1802.field_8477) == 5
                            && player.method_31548().method_18861(class_1802.field_8861) == 8,
                    "Disabled pack captured automatic items");

            // The round trip shows that the off state is stored in the companion's saved data and
            // is not kept elsewhere.
            class_1799 encoded = class_1799.method_57359(player.method_56673(),
                    (net.minecraft.class_2487) CompanionSystems.get(player).method_57358(
                            player.method_56673()));
            check(!se.obdeza.pet.PetBackpack.collecting(encoded), "Collection switch was not persisted");

            // Fill the inventory so the magnet could only fall back to the disabled pack.
            for (int i = 0; i < 36; i++) {
                player.method_31548().method_5447(i, new class_1799(class_1802.field_20391, 64));
            }
            // The drop is spawned into the level so PetMagnet.tick can find it. Pack slot 0 must
            // stay at 10.
            class_1542 magnetDrop = new class_1542(level, player.method_23317(), player.method_23318(),
                    player.method_23321(), new class_1799(class_1802.field_8477, 3));
            magnetDrop.method_6975();
            level.method_8649(magnetDrop);
            se.obdeza.pet.PetMagnet.tick(player);
            check(PetBackpack.inventory(player).amount(0) == 10,
                    "Magnet fallback ignored collection switch");
            // Discards the drop so it does not linger for later stages.
            magnetDrop.method_31472();

            // Button 0 again turns collection back on for the stages that follow.
            PetBackpack.open(player);
            player.field_7512.method_7604(player, 0);
            player.method_7346();
        } catch (ReflectiveOperationException error) {
            throw new RuntimeException(error);
        }

        // Leave the pack absolutely full so the collectors below must conserve leftovers.
        player.method_31548().method_5448();
        pack = PetBackpack.inventory(player);
        // The 54 writes are bracketed by beginBatch and endBatch. endBatch sits in finally, so it
        // runs even if a write throws.
        pack.beginBatch();
        try {
            for (int slot = 0; slot < 54; slot++) {
                pack.method_5447(slot, new class_1799(class_1802.field_20412, 16_384));
            }
            // Slot 0 keeps room for exactly three more items.
            pack.method_5447(0, new class_1799(class_1802.field_8861, 16_381));
        } finally {
            pack.endBatch();
        }

        // Ten items arrive: 3 fill slot 0 to 16,384 and the other 7 must reach the inventory.
        class_1542 overflow = new class_1542(level, player.method_23317(), player.method_23318(),
                player.method_23321(), new class_1799(class_1802.field_8861, 10));
        overflow.method_6975();
        overflow.method_5694(player);
        pack = PetBackpack.inventory(player);
        check(pack.amount(0) == 16_384
                        && player.method_31548().method_18861(class_1802.field_8861) == 7,
                "Backpack overflow was not conserved");
        pack.method_5448();
        player.method_31548().method_5448();

        // Withdrawing through the network and ordinary player-inventory insertion are not loot
        // collection. They must not enter the enabled companion pack.
        class_1799 withdrawn = network.extract(new class_1799(class_1802.field_20412), 64);
        check(withdrawn.method_7947() == 64, "QA storage withdrawal failed");
        player.method_31548().method_7394(withdrawn);
        check(PetBackpack.inventory(player).method_5442()
                && player.method_31548().method_18861(class_1802.field_20412) == 64,
                "Storage withdrawal entered pet backpack");
        player.method_31548().method_7394(new class_1799(class_1802.field_8620, 12));
        check(PetBackpack.inventory(player).method_5442()
                && player.method_31548().method_18861(class_1802.field_8620) == 12,
                "Ordinary inventory transfer entered pet backpack");
        System.out.println("PET_PICKUP_SCOPE_QA: storage withdrawal and ordinary inventory insertion bypass enabled backpack PASS");

        // Returning a cursor through close-container is an interaction path, not feature reward,
        // harvest, creature loot, or normal pickup. It must return to ordinary storage, not the pack.
        pack.method_5448();
        player.method_31548().method_5448();
        PetBackpack.open(player);
        player.field_7512.method_34254(new class_1799(class_1802.field_8695, 5));
        player.method_7346();
        pack = PetBackpack.inventory(player);
        check(pack.method_5442() && player.method_31548().method_18861(class_1802.field_8695) == 5,
                "Closing manual withdrawal put items back into backpack");
        System.out.println("PET_COLLECT_QA: ground, farming/tree skills, toggle persistence, disabled magnet, partial overflow and manual cursor return PASS");

        pack.method_5448();
        player.method_31548().method_5448();
        // Places the two bags in inventory slots 0 and 1 and looks up their contents in the
        // server's bag data by each bag's id. seeds and fish are read later without being fetched
        // again.
        class_1799 seedBag = new class_1799(se.obdeza.gameplay.SeedBagRegistry.BAG);
        player.method_31548().method_5447(0, seedBag);
        class_1799 fishBag = new class_1799(se.obdeza.fishing.FishingExtras.BAG);
        player.method_31548().method_5447(1, fishBag);
        se.obdeza.gameplay.SeedBagData.Contents seeds = se.obdeza.gameplay.SeedBagData.get(
                player.method_5682()).bag(se.obdeza.gameplay.SeedBagItem.id(seedBag));
        var fish = se.obdeza.fishing.FishingBagData.get(player.method_5682()).bag(
                se.obdeza.fishing.FishingBagItem.id(fishBag));

        // Automatic collection fills matching seed/fish bags before the pet backpack.
        for (class_1799 drop : List.of(new class_1799(class_1802.field_8317, 12),
                new class_1799(class_1802.field_8429, 9))) {
            class_1542 specialized = new class_1542(level, player.method_23317(), player.method_23318(),
                    player.method_23321(), drop);
            specialized.method_6975();
            specialized.method_5694(player);
            check(!specialized.method_5805(), "Specialized pickup left ground items");
        }
        // The seed bag's first entry must hold 12 and the fishing bag's slot 0 must hold 9, with
        // the pack still empty.
        check(seeds.count(0) == 12 && fish.method_5438(0).method_7947() == 9
                        && PetBackpack.inventory(player).method_5442(),
                "Specialized bags lost priority to pet backpack");

        try {
            var giveDrop = se.obdeza.gameplay.ObdezaGameplay.class.getDeclaredMethod(
                    "giveHarvestDrop", class_3218.class, class_2338.class,
                    net.minecraft.class_3222.class, class_1799.class, boolean.class);
            giveDrop.setAccessible(true);
            // Seven more seeds through the harvest method bring the bag to 12 + 7 = 19.
            giveDrop.invoke(null, level, player.method_24515(), player,
                    new class_1799(class_1802.field_8317, 7), true);
        } catch (ReflectiveOperationException error) {
            throw new RuntimeException(error);
        }
        check(seeds.count(0) == 19 && PetBackpack.inventory(player).method_5442(),
                "Direct farming seeds bypassed seed bag");
        // While the seed bag is not collecting, three seeds fall back to pack slot 0.
        seeds.collecting(false);
        se.obdeza.pet.PetBackpack.collect(player, new class_1799(class_1802.field_8317, 3));
        check(seeds.count(0) == 19 && PetBackpack.inventory(player).amount(0) == 3,
                "Disabled seed bag did not fall back to pet backpack");

        // Fills every fishing-bag slot to 64, then sets slot 0 to 62 so exactly two more fit.
        for (int i = 0; i < fish.method_5439(); i++) {
            fish.method_5447(i, new class_1799(class_1802.field_8429, 64));
        }
        fish.method_5447(0, new class_1799(class_1802.field_8429, 62));
        // Of 8 fish, 2 top slot 0 up to 64 and 6 go to pack slot 1, because slot 0 holds the 3
        // seeds.
        se.obdeza.pet.PetBackpack.collect(player, new class_1799(class_1802.field_8429, 8));
        check(fish.method_5438(0).method_7947() == 64 && PetBackpack.inventory(player).amount(1) == 6,
                "Partial fish bag overflow lost items or priority");
        System.out.println("PET_SPECIAL_BAG_QA: seed/fish priority, direct farming, disabled seed bag and partial fish overflow PASS");
        player.method_31548().method_5448();
        pack = PetBackpack.inventory(player);
        pack.method_5448();
        // A full 16,384 in slot 0 and 2,345 in slot 1. The 16,384 is checked again after later
        // saves and by the client.
        pack.insert(new class_1799(class_1802.field_20412, 16_384));
        pack.insert(new class_1799(class_1802.field_8477, 2_345));

        PetBackpack.open(player);
        player.method_7346();

        // Two upgrades in hand: the first use must install and leave one.
        player.method_6122(class_1268.field_5808, new class_1799(
                ObdezaContent.PET_JUKEBOX_UPGRADE, 2));
        ObdezaContent.PET_JUKEBOX_UPGRADE.method_7836(level, player, class_1268.field_5808);
        check(se.obdeza.pet.PetJukebox.installed(CompanionSystems.get(player))
                && player.method_6047().method_7947() == 1, "Jukebox upgrade not installed/consumed");
        // A second use must be refused without consuming the remaining upgrade.
        ObdezaContent.PET_JUKEBOX_UPGRADE.method_7836(level, player, class_1268.field_5808);
        check(player.method_6047().method_7947() == 1, "Duplicate installation consumed upgrade");

        // Tab 1 is the music tab. Its disc slot must refuse a non-disc, and button 1 must fail
        // while the slot is empty.
        PetBackpack.open(player, 1);
        PetBackpack.Menu musicMenu = (PetBackpack.Menu) player.field_7512;
        check(!musicMenu.method_7611(musicMenu.discSlot())
                .method_7680(new class_1799(class_1802.field_20391)), "Jukebox accepts non-disc");
        check(!musicMenu.method_7604(player, 1), "Empty jukebox played");
        musicMenu.method_34254(new class_1799(class_1802.field_8075));
        // Inserts a disc by a cursor click. If this fails, the message prints the slot count,
        // install flag, cursor, slot contents and saved disc.
        musicMenu.method_7593(musicMenu.discSlot(), 0, net.minecraft.class_1713.field_7790, player);
        check(musicMenu.method_34255().method_7960()
                        && se.obdeza.pet.PetJukebox.disc(player).method_31574(class_1802.field_8075),
                "Jukebox disc insertion not saved: slots=" + musicMenu.field_7761.size()
                        + " installed=" + musicMenu.jukebox()
                        + " cursor=" + musicMenu.method_34255()
                        + " slot=" + musicMenu.method_7611(musicMenu.discSlot()).method_7677()
                        + " saved=" + se.obdeza.pet.PetJukebox.disc(player));
        // started is nonzero while playing and 0 after a stop; the later checks rely on this.
        check(musicMenu.method_7604(player, 1)
                        && se.obdeza.pet.PetJukebox.started(player) > 0L, "Play failed");
        player.method_7346();
        check(se.obdeza.pet.PetJukebox.started(player) > 0L
                        && se.obdeza.pet.PetJukebox.disc(player).method_31574(class_1802.field_8075),
                "Closing backpack stopped/lost disc");

        PetBackpack.open(player, 1);
        musicMenu = (PetBackpack.Menu) player.field_7512;
        // In the reopened menu, button 2 stops playback. Playback is then restarted, and a click
        // lifts the disc, which must stop it and leave the disc on the cursor.
        check(musicMenu.method_7604(player, 2)
                        && se.obdeza.pet.PetJukebox.started(player) == 0L, "Stop failed");
        musicMenu.method_7604(player, 1);
        musicMenu.method_7593(musicMenu.discSlot(), 0, net.minecraft.class_1713.field_7790, player);
        check(se.obdeza.pet.PetJukebox.disc(player).method_7960()
                        && se.obdeza.pet.PetJukebox.started(player) == 0L
                        && musicMenu.method_34255().method_31574(class_1802.field_8075),
                "Disc removal lost item or did not stop");
        // Clicking again puts the disc back into the slot before the recipe check and the final
        // play.
        musicMenu.method_7593(musicMenu.discSlot(), 0, net.minecraft.class_1713.field_7790, player);
        check(level.method_8433().method_8130(se.obdeza.Obdeza.id(
                "pet_jukebox_upgrade")).isEmpty(), "Shop-only jukebox still craftable");
        musicMenu.method_7604(player, 1);
        System.out.println("PET_JUKEBOX_QA: install, duplicate rejection, slot validation, disc persistence, play/stop and removal PASS");
        player.method_7346();

        // Tab 2 has no inventory until the feeding upgrade is installed.
        check(PetBackpack.inventory(player, 2) == null, "Food tab unlocked without upgrade");
        PetBackpack.Pack library = PetBackpack.inventory(player, 1);
        // Library slots hold one disc each: 54 discs fill slots 0 to 53 and a 55th is refused.
        check(library.insert(new class_1799(class_1802.field_20391)) == 0,
                "Disc library accepts stone");
        check(library.insert(new class_1799(class_1802.field_8144, 54)) == 54
                        && library.amount(53) == 1, "54 disc slots unavailable");
        check(library.insert(new class_1799(class_1802.field_8075)) == 0,
                "Full library exceeded 54 discs");
        // After a round trip, the library, the main pack and the separate disc slot must all be
        // unchanged.
        class_1799 encodedPet = class_1799.method_57359(player.method_56673(),
                (net.minecraft.class_2487) CompanionSystems.get(player).method_57358(player.method_56673()));
        player.setAttached(CompanionSystems.ITEM, encodedPet);
        check(PetBackpack.inventory(player, 1).amount(53) == 1
                && PetBackpack.inventory(player).amount(0) == 16_384
                && se.obdeza.pet.PetJukebox.disc(player).method_31574(class_1802.field_8075),
                "Disc save/load damaged contents");
        // Leaves discs only in library slots 2 and 53. play(true) must start with the disc in the
        // separate slot.
        library = PetBackpack.inventory(player, 1);
        library.method_5448();
        library.method_5447(2, new class_1799(class_1802.field_8144));
        library.method_5447(53, new class_1799(class_1802.field_8425));
        se.obdeza.pet.PetJukebox.play(player, true);
        check(se.obdeza.pet.PetJukebox.playingDisc(player).method_31574(class_1802.field_8075),
                "Legacy disc not first");
        PetBackpack.open(player, 1);
        // Menu button 4 skips to the next disc, here library slot 2.
        check(player.field_7512.method_7604(player, 4)
                        && se.obdeza.pet.PetJukebox.playingDisc(player).method_31574(class_1802.field_8144),
                "Skip button failed");
        class_1799 expired = CompanionSystems.get(player).method_7972();
        // Backdates PackMusicStart in the copy's custom data by 100,000 ticks so tick treats the
        // current track as finished. The next disc is in slot 53, past the empty slots between.
        class_9279.method_57452(class_9334.field_49628, expired,
                tag -> tag.method_10544("PackMusicStart", player.method_37908().method_8510() - 100_000L));
        player.setAttached(CompanionSystems.ITEM, expired);
        player.field_6012 = 100;
        se.obdeza.pet.PetJukebox.tick(player);
        check(se.obdeza.pet.PetJukebox.playingDisc(player).method_31574(class_1802.field_8425),
                "Natural completion did not advance across empty slots");
        // Skipping from slot 53 wraps back to the separate disc slot.
        se.obdeza.pet.PetJukebox.skip(player);
        check(se.obdeza.pet.PetJukebox.playingDisc(player).method_31574(class_1802.field_8075),
                "Playlist did not loop");
        // After play(false), a tick must not restart the playlist.
        se.obdeza.pet.PetJukebox.play(player, false);
        se.obdeza.pet.PetJukebox.tick(player);
        check(se.obdeza.pet.PetJukebox.started(player) == 0L, "Stop restarted playlist");
        check(PetBackpack.inventory(player, 1).amount(2) == 1
                        && PetBackpack.inventory(player, 1).amount(53) == 1
                        && se.obdeza.pet.PetJukebox.disc(player).method_31574(class_1802.field_8075),
                "Playback moved or consumed discs");
        player.method_7346();
        // With the separate slot empty, play must start from library slot 2. The disc is then
        // restored and playback started again.
        se.obdeza.pet.PetJukebox.disc(player, class_1799.field_8037);
        se.obdeza.pet.PetJukebox.play(player, true);
        check(se.obdeza.pet.PetJukebox.playingDisc(player).method_31574(class_1802.field_8144),
                "Library-only play failed");
        se.obdeza.pet.PetJukebox.disc(player, new class_1799(class_1802.field_8075));
        se.obdeza.pet.PetJukebox.play(player, true);
        System.out.println("PET_PLAYLIST_QA: play, skip button, timed advance, gaps, wrap, stop, library-only and item preservation PASS");

        // Adds exactly the difference to reach 500,000 coins. The purchase must leave 0, so it
        // costs the full 500,000, and must deliver one feeding upgrade.
        se.obdeza.progression.Progression.addCoins(player,
                500_000L - se.obdeza.progression.Progression.get(player).coins());
        check(se.obdeza.pet.PetStyle.handle(player, 3, 6,
                        se.obdeza.pet.PetStyle.get(player).revision())
                        && se.obdeza.progression.Progression.get(player).coins() == 0L
                        && player.method_31548().method_18861(
                                ObdezaContent.PET_FEEDING_UPGRADE) == 1,
                "Feeding purchase price/delivery wrong");
        player.method_6122(class_1268.field_5808,
                new class_1799(ObdezaContent.PET_FEEDING_UPGRADE, 2));
        // The first use installs and the second must be refused, leaving one in hand.
        ObdezaContent.PET_FEEDING_UPGRADE.method_7836(level, player, class_1268.field_5808);
        ObdezaContent.PET_FEEDING_UPGRADE.method_7836(level, player, class_1268.field_5808);
        check(se.obdeza.pet.PetFeeding.installed(CompanionSystems.get(player))
                        && player.method_6047().method_7947() == 1,
                "Feeding install or duplicate install failed");

        PetBackpack.Pack food = PetBackpack.inventory(player, 2);
        // The food tab refuses non-food. 3,456 = 54 × 64 fills every slot to 64, so one more item
        // is refused.
        check(food.insert(new class_1799(class_1802.field_20391)) == 0
                        && food.insert(new class_1799(class_1802.field_8075)) == 0,
                "Food tab accepts non-food");
        check(food.insert(new class_1799(class_1802.field_8229, 3_456)) == 3_456
                        && food.amount(53) == 64
                        && food.insert(new class_1799(class_1802.field_8279)) == 0,
                "Food capacity incorrect");
        food.method_5448();
        // With three food items and hunger at 10, one tick must eat exactly one, reaching 15 with
        // 2 left.
        food.insert(new class_1799(class_1802.field_8229, 3));
        player.method_7344().method_7580(10);
        player.field_6012 = 100;
        se.obdeza.pet.PetFeeding.tick(player);
        check(player.method_7344().method_7586() == 15
                        && PetBackpack.inventory(player, 2).amount(0) == 2,
                "Automatic meal not consumed exactly once");
        // At 20 hunger, the tick must eat nothing.
        player.method_7344().method_7580(20);
        se.obdeza.pet.PetFeeding.tick(player);
        check(PetBackpack.inventory(player, 2).amount(0) == 2, "Ate at full hunger");
        // While toggled off, hunger stays at 10. Feeding is toggled back on afterwards.
        se.obdeza.pet.PetFeeding.toggle(player);
        player.method_7344().method_7580(10);
        se.obdeza.pet.PetFeeding.tick(player);
        check(player.method_7344().method_7586() == 10, "Disabled feeding still ate");
        se.obdeza.pet.PetFeeding.toggle(player);

        food = PetBackpack.inventory(player, 2);
        food.method_5448();
        // The single item in the food tab must raise hunger from 10 to 16, empty the tab and leave
        // one field_8428 in the inventory as its remainder.
        food.insert(new class_1799(class_1802.field_8208));
        player.method_31548().method_5448();
        se.obdeza.pet.PetFeeding.tick(player);
        check(player.method_7344().method_7586() == 16
                        && PetBackpack.inventory(player, 2).method_5442()
                        && player.method_31548().method_18861(class_1802.field_8428) == 1,
                "Stew hunger/remainder incorrect");

        PetBackpack.open(player, 2);
        PetBackpack.Menu foodMenu = (PetBackpack.Menu) player.field_7512;
        // A cursor click with a non-food must leave the item on the cursor and the tab empty.
        foodMenu.method_34254(new class_1799(class_1802.field_20391));
        foodMenu.method_7593(0, 0, net.minecraft.class_1713.field_7790, player);
        check(foodMenu.method_34255().method_31574(class_1802.field_20391)
                        && PetBackpack.inventory(player, 2).method_5442(),
                "Manual insertion bypassed food filter");
        // Button 10 must be refused while the cursor holds an item.
        check(!foodMenu.method_7604(player, 10), "Changed tab with carried item");
        foodMenu.method_34254(class_1799.field_8037);
        // Eight valid food items go into slot 0. Feeding at 10 hunger eats one, so the open menu
        // must show 7 and hunger must reach 14.
        foodMenu.method_34254(new class_1799(class_1802.field_8279, 8));
        foodMenu.method_7593(0, 0, net.minecraft.class_1713.field_7790, player);
        check(foodMenu.method_34255().method_7960(), "Valid food insertion rejected");
        player.method_7344().method_7580(10);
        se.obdeza.pet.PetFeeding.tick(player);
        check(foodMenu.amount(0) == 7 && player.method_7344().method_7586() == 14,
                "Open food tab did not update after feeding");
        player.method_7346();

        // After a round trip, each of the three tabs must keep its own contents.
        encodedPet = class_1799.method_57359(player.method_56673(),
                (net.minecraft.class_2487) CompanionSystems.get(player).method_57358(player.method_56673()));
        player.setAttached(CompanionSystems.ITEM, encodedPet);
        check(PetBackpack.inventory(player, 2).amount(0) == 7
                        && PetBackpack.inventory(player, 1).amount(53) == 1
                        && PetBackpack.inventory(player).amount(0) == 16_384,
                "Separate tab persistence failed");
        // Leaves hunger full and the main pack open; the client checks at doneTicks 30 read this
        // menu.
        player.method_7344().method_7580(20);
        PetBackpack.open(player);
        check(level.method_8433().method_8130(se.obdeza.Obdeza.id(
                "pet_feeding_upgrade")).isEmpty(), "Feeding upgrade has recipe");
        System.out.println("PET_TABS_QA: 54 disc/food slots, filters, separate persistence, legacy disc, feeding purchase/install/toggle, hunger, consumption, remainder and open menu updates PASS");
        System.out.println("PET_STACK_QA: four tiers, consumed upgrades, save/load, cursor/hotbar/shift limits, partial/full chest and network deposits, components, remote rejection and recipes PASS");
        // Set last, so tick on the client thread starts its post-run steps only after every server
        // check has passed.
        done = true;
    }
}
