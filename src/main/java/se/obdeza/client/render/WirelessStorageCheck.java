/*
 * Drives a scripted client-side check of the wireless storage hardware, keyed off a tick counter
 * that advances on each call to tick. At ticks 25 and 70, work is queued onto the server's
 * executor. That work builds blocks around POS, ROUTER and DOCK and asserts chassis, tablet,
 * router and dock behaviour. Ticks 60, 100 and 103 act on the client options and the open
 * StorageMonitorScreen. The last phase waits until the synced menu lists exactly one entry, stores
 * that tick in scrollTick, and 40 ticks later makes its final assertions and calls
 * mc.method_1592(). Any failed check throws AssertionError, and each passing phase prints a
 * WIRELESS_QA line.
 */
package se.obdeza.client.render;

import java.util.List;
import java.util.UUID;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.runtime.IJeiRuntime;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_342;
import net.minecraft.class_3965;
import net.minecraft.class_7923;

import se.obdeza.Obdeza;
import se.obdeza.client.compat.ObdezaJeiPlugin;
import se.obdeza.client.screen.StorageMonitorScreen;
import se.obdeza.content.ObdezaContent;
import se.obdeza.energy.ObdezaBatteryBlockEntity;
import se.obdeza.energy.EnergyNetwork;
import se.obdeza.storage.AlloyChassisBlock;
import se.obdeza.storage.AlloyChassisBlockEntity;
import se.obdeza.storage.StorageMonitorMenu;
import se.obdeza.storage.StorageNetwork;
import se.obdeza.storage.TabletDockBlock;
import se.obdeza.storage.TabletDockBlockEntity;
import se.obdeza.storage.WirelessRouterBlock;
import se.obdeza.storage.WirelessRouterBlockEntity;
import se.obdeza.storage.WirelessTabletItem;

import team.reborn.energy.api.EnergyStorage;

import yalter.mousetweaks.Main;
import yalter.mousetweaks.handlers.GuiContainerHandler;

@Environment(EnvType.CLIENT)
public final class WirelessStorageCheck {
    /**
     * The chassis position; ROUTER and DOCK below it are a standalone router and a tablet dock.
     * All three lie inside the x 26..35, z 25..34 region that the tick-25 setup rewrites.
     */
    private static final class_2338 POS = new class_2338(30, 1, 30);
    private static final class_2338 ROUTER = new class_2338(32, 1, 28);
    private static final class_2338 DOCK = new class_2338(28, 1, 30);
    /**
     * Incremented once per call; every phase fires on an exact value, so each runs at most once.
     */
    private static int tick;
    /**
     * Zero until the search phase starts, then holds the tick it started on; the final assertions
     * run 40 ticks after that.
     */
    private static int scrollTick;

    /**
     * Throws instead of returning, so a failed condition aborts the rest of the current phase and
     * the later steps that depend on it.
     */
    private static void check(boolean condition, String message) {
        if (!condition) throw new AssertionError(message);
    }

    /**
     * Passes a file name of the form wireless-243-<name>.png with an empty callback, so the result
     * of the capture is not inspected.
     */
    private static void shot(class_310 mc, String name) {
        class_318.method_22690(mc.field_1697, "wireless-243-" + name + ".png",
                mc.method_1522(), image -> {});
    }

    public static void tick(class_310 mc) {
        tick++;
        // The world edits and block entity calls below run inside the server's executor rather
        // than directly in this client tick.
        if (tick == 25) mc.method_1576().execute(() -> {
            var server = mc.method_1576();
            var level = server.method_30002();
            // Assumes at least one player is connected; with none, getFirst throws
            // NoSuchElementException.
            var player = server.method_3760().method_14571().getFirst();
            player.method_31548().method_5448();
            // Rewrites a 10 x 6 x 10 block region, putting field_10075 at y 0 and field_10124 on
            // the five layers above. This gives the later placements a known starting state.
            for (int x = 26; x < 36; x++) for (int z = 25; z < 35; z++) for (int y = 0; y < 6; y++) {
                level.method_8652(new class_2338(x, y, z), y == 0 ? class_2246.field_10075.method_9564() : class_2246.field_10124.method_9564(), 3);
            }
            var chassisState = ObdezaContent.ALLOY_CHASSIS.method_9564().method_11657(AlloyChassisBlock.FACING, class_2350.field_11035);
            level.method_8652(POS, chassisState, 3);
            // Setting the state alone is followed by the block's method_9567 hook with the player
            // and a chassis stack. This lets the block entity initialise as it would on a normal
            // placement.
            ObdezaContent.ALLOY_CHASSIS.method_9567(level, POS, chassisState, player,
                    new class_1799(ObdezaContent.ALLOY_CHASSIS));
            AlloyChassisBlockEntity chassis = (AlloyChassisBlockEntity) level.method_8321(POS);
            chassis.method_5447(0, new class_1799(ObdezaContent.STORAGE_DISKS.getFirst()));
            // The energy only stays in the block at POS.method_10084() because the transaction
            // commits; closing an outer transaction without commit rolls the insert back.
            try (Transaction tx = Transaction.openOuter()) {
                EnergyStorage.SIDED.find(level, POS.method_10084(), class_2350.field_11043).insert(1_000L, tx);
                tx.commit();
            }
            player.method_6122(class_1268.field_5808, new class_1799(ObdezaContent.WIRELESS_ROUTER_ITEM));
            // The router item is used on the top face at POS.method_10084(); the next check
            // requires this to give the chassis a router id.
            ObdezaContent.WIRELESS_ROUTER_ITEM.method_7884(new class_1838(player, class_1268.field_5808,
                    new class_3965(class_243.method_24953(POS.method_10084()), class_2350.field_11036, POS.method_10084(), false)));
            check(chassis.routerId() != null, "Router item did not attach to chassis");
            UUID id = chassis.routerId();
            class_1799 portable = chassis.portableStack();
            var portableChassis = new AlloyChassisBlockEntity(POS, chassisState);
            // Round-trips the portable stack by loading its "Chassis" compound into a fresh block
            // entity, which must report the same router id.
            portableChassis.method_58690(WirelessTabletItem.data(portable).method_10562("Chassis"), level.method_30349());
            check(id.equals(portableChassis.routerId()), "Portable chassis lost mounted router");
            var network = new StorageNetwork(level, POS);
            // At this point no cable has been placed, so a router mounted directly on the chassis
            // must already make the network powered.
            check(network.powered(), "Direct mounted router requires a cable");
            network.insert(new class_1799(class_1802.field_8583, 128), 128);
            network.insert(new class_1799(class_1802.field_20391, 64), 64);

            var tablet = new class_1799(ObdezaContent.STORAGE_TABLET);
            // Starting at 100 RF makes each charged step countable: withdraw 99, deposit 98,
            // recipe fill 97, craft 96, return 95.
            WirelessTabletItem.energy(tablet, 100);
            player.method_6122(class_1268.field_5808, tablet);
            // Sneaking is switched on only around this use so it takes the linking path; it is
            // reset at once so later uses behave normally.
            player.method_5660(true);
            ObdezaContent.STORAGE_TABLET.method_7884(new class_1838(player, class_1268.field_5808,
                    new class_3965(class_243.method_24953(POS.method_10084()), class_2350.field_11036, POS.method_10084(), false)));
            player.method_5660(false);
            check(WirelessTabletItem.data(tablet).method_25926("RouterId").equals(id), "Sneak-use link failed");
            var access = WirelessTabletItem.access(player, tablet);
            var menu = new StorageMonitorMenu(99, player.method_31548(), access, tablet);
            // The first click on slot 0 must lift 64 items onto the cursor; the second click with
            // a full cursor puts them back, and each click costs 1 RF.
            menu.method_7593(0, 0, class_1713.field_7790, player);
            check(menu.method_34255().method_7947() == 64 && WirelessTabletItem.energy(tablet) == 99, "64 item withdrawal must cost 1 RF");
            menu.method_7593(0, 0, class_1713.field_7790, player);
            check(menu.method_34255().method_7960() && WirelessTabletItem.energy(tablet) == 98, "Deposit must cost 1 RF");
            // Button ids 0 and 1000 are the sort and scroll actions; energy must stay at 98 after
            // both.
            menu.method_7604(player, 0);
            menu.method_7604(player, 1000);
            check(WirelessTabletItem.energy(tablet) == 98, "Sorting/scrolling consumes RF");
            // Fills the crafting grid from storage for oak_planks; a result must appear and the
            // fill costs 1 RF.
            menu.transferRecipe(class_2960.method_60656("oak_planks"), false);
            check(menu.field_7761.get(StorageMonitorMenu.RESULT).method_7681() && WirelessTabletItem.energy(tablet) == 97, "JEI fill energy or ingredients incorrect");
            menu.method_7601(player, StorageMonitorMenu.RESULT);
            check(WirelessTabletItem.energy(tablet) == 96, "Craft must cost exactly 1 RF");
            menu.method_7604(player, 1);
            check(WirelessTabletItem.energy(tablet) == 95, "Return ingredients must cost 1 RF");
            // With 1 RF left, the next withdrawal spends it and reaches 0. The click after that
            // must leave the cursor equal to the copy taken before it, and the menu must report
            // method_7597 as false.
            WirelessTabletItem.energy(tablet, 1);
            menu.method_7593(0, 0, class_1713.field_7790, player);
            check(WirelessTabletItem.energy(tablet) == 0, "Last RF not consumed");
            var held = menu.method_34255().method_7972();
            menu.method_7593(0, 0, class_1713.field_7790, player);
            check(class_1799.method_7973(held, menu.method_34255()) && !menu.method_7597(player), "Empty battery still transfers");
            menu.method_7595(player);

            WirelessTabletItem.energy(tablet, 1_000);
            var offlineMenu = new StorageMonitorMenu(98, player.method_31548(),
                    WirelessTabletItem.access(player, tablet), tablet);
            offlineMenu.transferRecipe(class_2960.method_60656("oak_planks"), false);
            // Records the item count before closing and the amount sitting in the nine grid slots.
            // After the router is unmounted and the menu closed, the player must hold beforeClose
            // + inGrid, so none of the grid ingredients are lost.
            int beforeClose = player.method_31548().method_18861(class_1802.field_8583);
            int inGrid = 0;
            for (int i = 0; i < 9; i++) inGrid += offlineMenu.field_7761.get(StorageMonitorMenu.CRAFT + i).method_7677().method_7947();
            chassis.unmountRouter();
            check(!offlineMenu.method_7597(player), "Disconnected router kept menu active");
            offlineMenu.method_7595(player);
            check(player.method_31548().method_18861(class_1802.field_8583) == beforeClose + inGrid, "Offline close lost crafting ingredients");
            chassis.mountRouter();
            // The id is reread after remounting, and the tablet is rebound and refilled to 1000
            // RF. Later phases rely on that value, including the tick-100 sync check.
            id = chassis.routerId();
            WirelessTabletItem.bind(tablet, level, POS, id);
            WirelessTabletItem.energy(tablet, 1_000);

            var unlinked = tablet.method_7972();
            // Binds a copy to a far position whose chunk must be unloaded both before and after
            // the access attempt. Even a predicate that always answers true must then be refused,
            // without loading the chunk.
            WirelessTabletItem.bind(unlinked, level, new class_2338(1_000_000, 80, 1_000_000), id);
            check(!level.method_22340(new class_2338(1_000_000, 80, 1_000_000)), "Unloaded fixture already loaded");
            check(!WirelessTabletItem.access(player, unlinked).method_17396((l, p) -> true, false)
                    && !level.method_22340(new class_2338(1_000_000, 80, 1_000_000)),
                    "Tablet force-loaded remote chunk");
            level.method_8652(ROUTER, ObdezaContent.WIRELESS_ROUTER.method_9564().method_11657(WirelessRouterBlock.FACING, class_2350.field_11035), 3);
            // A router block alone must not be powered; after the five cable blocks link ROUTER
            // towards POS, it must be.
            check(!new StorageNetwork(level, ROUTER).powered(), "Standalone router connected without green cable");
            for (var pos : List.of(ROUTER.method_10095(), ROUTER.method_10095().method_10067(), ROUTER.method_10095().method_10088(2),
                    POS.method_10076(2), POS.method_10095())) level.method_8652(pos, ObdezaContent.STORAGE_CABLE.method_9564(), 3);
            check(new StorageNetwork(level, ROUTER).powered(), "Cabled router not connected");
            var separate = tablet.method_7972();
            // Binds a copy to the router at ROUTER, then swaps in a brand-new block entity at the
            // same spot. The old link must no longer grant access.
            WirelessTabletItem.bind(separate, level, ROUTER, WirelessTabletItem.routerId(level, ROUTER));
            level.method_8544(ROUTER);
            var replacement = new WirelessRouterBlockEntity(ROUTER, level.method_8320(ROUTER));
            level.method_8438(replacement);
            check(!WirelessTabletItem.access(player, separate).method_17396((l, p) -> true, false), "Replacing router hijacked old tablet link");

            level.method_8652(DOCK, ObdezaContent.TABLET_DOCK.method_9564().method_11657(TabletDockBlock.FACING, class_2350.field_11035), 3);
            var dock = (TabletDockBlockEntity) level.method_8321(DOCK);
            var charging = tablet.method_7972();
            WirelessTabletItem.energy(charging, 0);
            // Insertion must take the whole tablet stack, leaving the caller's stack empty.
            check(dock.insert(charging) && charging.method_7960(), "Dock did not consume exactly one tablet");
            // This transaction is never committed. The 200 RF accepted out of a 10,000 request
            // must therefore roll back, leaving the tablet at 0.
            try (Transaction tx = Transaction.openOuter()) {
                check(dock.energy.insert(10_000L, tx) == 200L, "Charging limit incorrect");
            }
            check(WirelessTabletItem.energy(dock.tablet()) == 0, "Aborted energy transfer charged tablet");
            try (Transaction tx = Transaction.openOuter()) {
                // Two inserts in one transaction share the limit: the first takes 200 and the
                // second gets 0, so the committed total is 200.
                check(dock.energy.insert(10_000L, tx) == 200L && dock.energy.insert(10_000L, tx) == 0L,
                        "Multiple sources exceeded 200 RF/t");
                tx.commit();
            }
            var dockCopy = new TabletDockBlockEntity(DOCK, level.method_8320(DOCK));
            // A save and load into a separate block entity must keep the tablet's 200 RF and its
            // RouterId.
            dockCopy.method_58690(dock.method_38244(level.method_30349()), level.method_30349());
            check(WirelessTabletItem.energy(dockCopy.tablet()) == 200
                    && WirelessTabletItem.data(dockCopy.tablet()).method_25926("RouterId").equals(id),
                    "Dock save lost link/energy");
            level.method_22352(DOCK, true);
            // Searches item entities within a box around DOCK expanded by 1 for tablets; exactly
            // one must have dropped, carrying 200 RF.
            var drops = level.method_18467(class_1542.class, new class_238(DOCK).method_1014(1.0))
                    .stream().filter(item -> item.method_6983().method_31574(ObdezaContent.STORAGE_TABLET)).toList();
            check(drops.size() == 1 && WirelessTabletItem.energy(drops.getFirst().method_6983()) == 200,
                    "Breaking dock lost or duplicated charged tablet");
            // Removes the dropped tablet so it is not counted twice, then the dock is rebuilt and
            // refilled from dockCopy at 200 RF.
            drops.forEach(class_1297::method_31472);
            level.method_8652(DOCK, ObdezaContent.TABLET_DOCK.method_9564().method_11657(TabletDockBlock.FACING, class_2350.field_11035), 3);
            ((TabletDockBlockEntity) level.method_8321(DOCK)).insert(dockCopy.take());
            var powerPos = DOCK.method_10076(2);
            level.method_8652(DOCK.method_10095(), ObdezaContent.POWER_CABLE.method_9564(), 3);
            level.method_8652(powerPos, ObdezaContent.OBDEZA_BATTERY.method_9564(), 3);
            var battery = (ObdezaBatteryBlockEntity) level.method_8321(powerPos);
            battery.setUpgradeLevel(2);
            battery.setStored(500L);
            check(EnergyStorage.SIDED.find(level, DOCK, class_2350.field_11043) != null,
                    "Dock RF capability not registered");
            // The battery, two blocks from the dock through one power cable, offers 500 RF; only
            // 200 may arrive, raising the tablet from 200 to 400.
            long delivered = EnergyNetwork.push(level, powerPos, battery.energyStorage(), 500L);
            check(delivered == 200L && WirelessTabletItem.energy(((TabletDockBlockEntity) level.method_8321(DOCK)).tablet()) == 400,
                    "Pink cable did not charge dock at 200 RF/t");
            System.out.println("WIRELESS_QA: real RF battery and pink cable charge the dock, capped at 200 RF/t PASS");

            // Moves the player to a fixed spot and orientation before the tick-60 capture.
            player.method_14251(level, 32.0, 1.4, 34.0, 153F, 13F);
            System.out.println("WIRELESS_QA: chassis attachment, portable identity, binding, 1 RF transfers/craft, free sorting, zero battery, unloaded chunk guard, cable router, stale links, dock rollback/rate/persistence/drops PASS");
        });
        if (tick == 60) {
            mc.field_1690.field_1842 = true;
            mc.field_1690.method_41808().method_41748(48D);
            shot(mc, "hardware");
        }
        if (tick == 70) mc.method_1576().execute(() -> {
            var server = mc.method_1576();
            var level = server.method_30002();
            var player = server.method_3760().method_14571().getFirst();
            var dock = (TabletDockBlockEntity) level.method_8321(DOCK);
            // Starting 50 below the 100,000 cap, a 200 RF insert must accept only 50 and land
            // exactly on the cap.
            WirelessTabletItem.energy(dock.tablet(), 99_950);
            try (Transaction tx = Transaction.openOuter()) {
                check(dock.energy.insert(200L, tx) == 50L, "Charge capacity overrun");
                tx.commit();
            }
            check(WirelessTabletItem.energy(dock.tablet()) == 100_000, "Charge not capped at 100000");
            // Passes the chunk coordinates of POS (30 >> 4 = 1 for both x and z) with true. The
            // chassis network must remain reachable after the player moves to another level.
            level.method_17988(POS.method_10263() >> 4, POS.method_10260() >> 4, true);
            // Adds 17 more items, the stock that the tick-103 search for "oak_log" later finds as
            // a single entry.
            new StorageNetwork(level, POS).insert(new class_1799(class_1802.field_8583, 17), 17);
            player.method_31549().field_7478 = true;
            player.method_31549().field_7479 = true;
            player.method_7355();
            // Sends the player to a different level at 5000, 90, 5000, far from the network in
            // both distance and dimension.
            player.method_14251(server.method_3847(class_1937.field_25180), 5_000.0, 90.0, 5_000.0, 0F, 0F);
            var tablet = player.method_6047();
            check(tablet.method_31574(ObdezaContent.STORAGE_TABLET), "Tablet lost during earlier operations");
            // The access callback builds a StorageNetwork in whatever level and position the
            // tablet resolves to, and it must report powered.
            check(WirelessTabletItem.access(player, tablet).method_17396((l, p) -> new StorageNetwork(l, p).powered(), false),
                    "Cross-dimensional access failed");
            // Uses the tablet from the main hand; the player's current menu must then be a valid
            // StorageMonitorMenu.
            ObdezaContent.STORAGE_TABLET.method_7836(player.method_37908(), player, class_1268.field_5808);
            check(player.field_7512 instanceof StorageMonitorMenu open && open.method_7597(player),
                    "Wireless menu failed across dimensions");
            System.out.println("WIRELESS_QA: 100000 RF cap, distant cross-dimension access and real tablet menu PASS");
        });
        if (tick == 100) {
            mc.field_1690.field_1842 = false;
            check(mc.field_1755 instanceof StorageMonitorScreen, "Tablet screen missing");
            var menu = (StorageMonitorMenu) mc.field_1724.field_7512;
            // The client copy of the menu must show wireless mode and the 1000 RF the held tablet
            // was given at the rebind.
            check(menu.wireless() && menu.tabletEnergy() == 1_000, "Tablet energy sync missing");
            shot(mc, "tablet-gui");
            IJeiRuntime runtime = ObdezaJeiPlugin.runtime;
            // For each of the three items, a JEI output focus on the item must match at least one
            // crafting recipe.
            for (String name : List.of("wireless_router", "storage_tablet", "tablet_dock")) {
                class_1792 item = class_7923.field_41178.method_10223(Obdeza.id(name));
                var focus = runtime.getJeiHelpers().getFocusFactory()
                        .createFocus(RecipeIngredientRole.OUTPUT, VanillaTypes.ITEM_STACK, new class_1799(item));
                check(runtime.getRecipeManager().createRecipeLookup(RecipeTypes.CRAFTING)
                        .limitFocus(List.of(focus)).get().findAny().isPresent(),
                        "Missing JEI recipe " + name);
            }
            System.out.println("WIRELESS_QA: tablet GUI sync and three JEI crafting recipes PASS");
        }
        if (tick == 103) {
            var screen = (StorageMonitorScreen) mc.field_1755;
            check(new GuiContainerHandler(screen).isWheelTweakDisabled(), "Mouse Tweaks wheel must be disabled for monitor and tablet");
            // Clicks just inside the first text field on the screen to focus it, then types
            // "oak_log" one character at a time.
            var input = (class_342) screen.method_25396().stream().filter(widget -> widget instanceof class_342).findFirst().orElseThrow();
            screen.method_25402(input.method_46426() + 2, input.method_46427() + 2, 0);
            for (char c : "oak_log".toCharArray()) screen.method_25400(c, 0);
        }
        // Polled from tick 110 onward until the server's filtered list syncs down to one entry;
        // scrollTick == 0 keeps the phase from repeating.
        if (tick >= 110 && scrollTick == 0 && ((StorageMonitorMenu) mc.field_1724.field_7512).total() == 1) {
            scrollTick = tick;
            var screen = (StorageMonitorScreen) mc.field_1755;
            var menu = (StorageMonitorMenu) mc.field_1724.field_7512;
            check(menu.total() == 1 && menu.field_7761.get(0).method_7677().method_31574(class_1802.field_8583),
                    "Tablet live search missing: total=" + menu.total() + ", first=" + menu.field_7761.get(0).method_7677());
            var search = (class_342) screen.method_25396().stream().filter(widget -> widget instanceof class_342).findFirst().orElseThrow();
            int x = search.method_46426() + 1;
            // Scroll events are aimed at a point 1 pixel right of and 23 pixels below the search
            // field's corner.
            int y = search.method_46427() + 23;
            for (int i = 0; i < 10; i++) {
                // Mouse Tweaks must decline each scroll (return false) before the screen handles
                // it, for ten downward scrolls.
                check(!Main.onMouseScrolled(screen, x, y, -1.0), "Mouse Tweaks intercepted storage scroll");
                screen.method_25401(x, y, 0.0D, -1.0D);
            }
            shot(mc, "tablet-search");
        }
        // If the search never syncs to one entry by tick 400, the run fails here instead of
        // waiting forever.
        if (tick == 400 && scrollTick == 0) throw new AssertionError("Timed out waiting for tablet search sync");
        if (scrollTick > 0 && tick == scrollTick + 40) {
            var menu = (StorageMonitorMenu) mc.field_1724.field_7512;
            // Forty ticks after scrolling, tablet energy must still be 1000 and the cursor empty,
            // showing that scrolling neither moved items nor spent RF.
            check(menu.tabletEnergy() == 1_000 && menu.method_34255().method_7960(), "Scrolling extracted items or consumed RF");
            System.out.println("WIRELESS_QA: tablet live search, Mouse Tweaks wheel exclusion and scrolling without transfers/RF PASS");
            mc.method_1592();
        }
    }
}
