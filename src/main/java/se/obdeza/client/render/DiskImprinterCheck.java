/*
 * Drives a scripted client-side check of the disk imprinter, keyed to exact values of a client
 * tick counter. At tick 35 one server-thread task builds a test pad and powered network, checks
 * cable and pipe socket geometry, then runs the printer through legacy refunds, all eight tier
 * upgrades, power loss, portable saves, credit refunds and real item-pipe transfer. Later ticks
 * open the printer menu, check its synced values, scroll it, show the JEI category, set up a
 * working machine and save images between steps. The printer is advanced only through step, so
 * every machine tick is explicit and counted. Server-side work is queued with execute so it runs
 * on the server thread, while GUI checks read client state directly.
 */
package se.obdeza.client.render;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1263;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2741;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import se.obdeza.Obdeza;
import se.obdeza.automation.ItemPipeBlockEntity;
import se.obdeza.conduit.ConnectionGeometry;
import se.obdeza.conduit.SurfaceConduitBlock;
import se.obdeza.content.ObdezaContent;
import se.obdeza.storage.AlloyChassisBlock;
import se.obdeza.storage.DiskContents;
import se.obdeza.storage.DiskImprinterBlock;
import se.obdeza.storage.DiskImprinterBlockEntity;
import se.obdeza.storage.DiskImprinterMenu;
import se.obdeza.storage.StorageBusBlock;
import se.obdeza.storage.StorageMonitorBlock;
import se.obdeza.storage.StorageNetwork;

import team.reborn.energy.api.EnergyStorage;

/** Client-side QA through real server ticks, GUI and JEI. */
@Environment(EnvType.CLIENT)
public final class DiskImprinterCheck {
    /**
     * Counts calls to tick; each stage below fires on exactly one value, so the stages run once
     * and in order.
     */
    private static int tick;
    /**
     * Fixed printer location shared by every stage and by step; later stages find the machine
     * again through this position.
     */
    private static final class_2338 PRINTER_POS = new class_2338(30, 1, 30);

    public static void tick(class_310 mc) {
        tick++;
        // Server-side setup and assertions all run inside this one queued task, so each check sees
        // the state the previous lines left, with no real server ticks in between.
        if (tick == 35) {
            mc.method_1576().execute(() -> {
                var level = mc.method_1576().method_30002();
                // Uses the first listed player as placer for the chassis and as the later menu
                // viewer; the check assumes one is connected.
                class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
                // Resets a 10 by 7 area, x 26 to 35 and z 27 to 33: one block type at y 0 and
                // another at y 1 to 4, so earlier runs leave nothing behind.
                for (int x = 26; x < 36; x++)
                    for (int z = 27; z < 34; z++) {
                        level.method_8652(new class_2338(x, 0, z), class_2246.field_10075.method_9564(), 3);
                        for (int y = 1; y < 5; y++)
                            level.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
                    }
                level.method_8652(PRINTER_POS, ObdezaContent.DISK_IMPRINTER.method_9564().method_11657(
                        DiskImprinterBlock.FACING, class_2350.field_11035), 3);
                DiskImprinterBlockEntity printer = (DiskImprinterBlockEntity) level.method_8321(PRINTER_POS);
                // The chassis sits four blocks from the printer, and the cables placed below fill
                // the gap in between.
                var chassisPos = PRINTER_POS.method_10076(4);
                var chassis = ObdezaContent.ALLOY_CHASSIS.method_9564()
                        .method_11657(AlloyChassisBlock.FACING, class_2350.field_11043);
                level.method_8652(chassisPos, chassis, 3);
                // Calls the block's placement hook with a chassis item stack, so the chassis runs
                // the same setup it gets when a player places it.
                ObdezaContent.ALLOY_CHASSIS.method_9567(level, chassisPos, chassis, player,
                        new class_1799(ObdezaContent.ALLOY_CHASSIS));
                // Pushes 1,000 energy into the block above the chassis from one side inside one
                // committed transaction, so the network has power before the powered check below.
                try (var transaction = Transaction.openOuter()) {
                    EnergyStorage.SIDED.find(level, chassisPos.method_10084(), class_2350.field_11035)
                            .insert(1_000, transaction);
                    transaction.commit();
                }
                // Three cables at z 27 to 29 link the chassis at z 26 to the printer at z 30.
                for (int z = 27; z <= 29; z++)
                    level.method_8652(new class_2338(30, 1, z), ObdezaContent.STORAGE_CABLE.method_9564(),
                            3);
                if (!new StorageNetwork(level, PRINTER_POS).powered())
                    throw new AssertionError("Printer not connected to network");
                // Wall-mounted cables in each horizontal direction must end at socket height and reach the free cable.
                for (class_2350 wall : class_2350.class_2353.field_11062) {
                    // Each direction gets its own column, 5 blocks apart along x, so the four
                    // setups never touch one another.
                    var wallCable = new class_2338(45 + wall.ordinal() * 5, 2, 30);
                    var free = wallCable.method_10093(wall);
                    var monitor = free.method_10093(wall);
                    // Logs form the wall behind both cables.
                    level.method_8652(wallCable.method_10093(wall.method_10153()), class_2246.field_10431.method_9564(),
                            3);
                    level.method_8652(wallCable.method_10074().method_10093(wall.method_10153()),
                            class_2246.field_10431.method_9564(), 3);
                    level.method_8652(wallCable, ObdezaContent.STORAGE_CABLE.method_9564().method_11657(
                            SurfaceConduitBlock.MOUNT, wall.method_10153()), 3);
                    level.method_8652(wallCable.method_10074(), ObdezaContent.STORAGE_CABLE.method_9564().method_11657(
                            SurfaceConduitBlock.MOUNT, wall.method_10153()), 3);
                    level.method_8652(free, ObdezaContent.STORAGE_CABLE.method_9564(), 3);
                    level.method_8652(monitor, ObdezaContent.STORAGE_MONITOR.method_9564().method_11657(
                            StorageMonitorBlock.FACING, wall), 3);
                    var wallWorld = SurfaceConduitBlock.view(level);
                    var wallNode = wallWorld.node(SurfaceConduitBlock.point(wallCable));
                    var wallShape = ConnectionGeometry.geometry(wallWorld, wallNode, 3);
                    // Geometry is in 32 units per block, so for a cable at y 2 the node centre
                    // must be 67 and no box may reach above 70; a taller box would be a stub
                    // rising past the socket.
                    if (wallNode.center().y() != wallCable.method_10264() * 32 + 3
                            || wallShape.boxes().stream().anyMatch(box -> box.y1() > wallCable.method_10264() * 32 + 6))
                        throw new AssertionError("Wall socket connection has vertical stub: " + wall);
                    if (!wallShape.neighbors().contains(SurfaceConduitBlock.point(free)))
                        throw new AssertionError("Wall socket disconnected");
                }
                    // A monitor beside and a bus below must not move the up-mounted socket.
                    var junction = new class_2338(42, 2, 40);
                    level.method_8652(junction, ObdezaContent.STORAGE_CABLE.method_9564().method_11657(
                            SurfaceConduitBlock.MOUNT, class_2350.field_11036), 3);
                    level.method_8652(junction.method_10072(), ObdezaContent.STORAGE_MONITOR.method_9564().method_11657(
                            StorageMonitorBlock.FACING, class_2350.field_11035), 3);
                    level.method_8652(junction.method_10074(), ObdezaContent.STORAGE_BUS.method_9564().method_11657(
                            StorageBusBlock.FACING, class_2350.field_11034), 3);
                    var multiWorld = SurfaceConduitBlock.view(level);
                    var multiNode = multiWorld.node(SurfaceConduitBlock.point(junction));
                    if (multiNode.center().y() != junction.method_10264() * 32 + 3) // monitor and bus do not move the socket.
                        throw new AssertionError("Bus below overrode horizontal socket height");
                    // Exactly two neighbours are expected: the monitor beside the junction and the
                    // bus below it.
                    if (ConnectionGeometry.neighbors(multiWorld, multiNode).size() != 2)
                        throw new AssertionError("Multi-socket branch disconnected");

                // Each wall-mounted pipe must join the pump's central top socket.
                for (class_2350 wall : class_2350.class_2353.field_11062) {
                    // Pumps are spaced like the wall cables but at z 45, away from the cable test
                    // columns.
                    var pump = new class_2338(45 + wall.ordinal() * 5, 1, 45);
                    var pipe = pump.method_10084();
                    level.method_8652(pump, ObdezaContent.WATER_PUMP.method_9564()
                            .method_11657(class_2741.field_12508, true), 3);
                    // A solid block beside the pipe gives it a wall to mount on, facing the
                    // current direction.
                    level.method_8652(pipe.method_10093(wall), class_2246.field_10340.method_9564(), 3);
                    level.method_8652(pipe, ObdezaContent.WATER_PIPE.method_9564()
                            .method_11657(SurfaceConduitBlock.MOUNT, wall), 3);
                    var world = SurfaceConduitBlock.view(level);
                    var pumpPoint = SurfaceConduitBlock.point(pump);
                    var pipePoint = SurfaceConduitBlock.point(pipe);
                    var socket = world.terminalPort(pumpPoint, 0, pipePoint);
                    // The socket must sit at the pump's horizontal centre (block coordinate times
                    // 32 plus 16) and on its top face (y times 32 plus 32), so a pump at y 1 gives
                    // socket y 64.
                    if (socket == null || socket.x() != pump.method_10263() * 32 + 16 || socket.z() != pump.method_10260() * 32 + 16
                            || socket.y() != pump.method_10264() * 32 + 32)
                        throw new AssertionError("Wrong pump socket");

                    var fluid = ConnectionGeometry.geometry(world, world.node(pipePoint), 3);
                    if (!fluid.neighbors().contains(pumpPoint)
                            || !fluid.cuts().contains(new ConnectionGeometry.Cut(1, socket.y()))
                            // A box must start at the socket and cover it.
                            || fluid.boxes().stream().noneMatch(box -> box.y0() == socket.y()
                            && box.x0() <= socket.x() && box.x1() >= socket.x()
                            && box.z0() <= socket.z() && box.z1() >= socket.z()))
                        throw new AssertionError("Wall pipe misses pump socket: " + wall);
                }
                System.out.println("PUMP_SOCKET_QA: four wall directions reach central top socket PASS");
                System.out.println("CABLE_END_QA: socket-aligned wall endings in four orientations PASS");

                // Builds saved printer data in an older layout: a job flag plus a Paid list
                // holding one stack of 32 stone. Loading it must put the printer into refund mode,
                // and one step must return all 32 to slot 1.
                var legacy = new class_2487();
                legacy.method_10569("Job", 1);
                var paid = new class_2499();
                var prepaid = new class_2487();
                prepaid.method_10566("Item", new class_1799(class_1802.field_20391).method_57358(level.method_30349()));
                prepaid.method_10544("Count", 32);
                paid.add(prepaid);
                legacy.method_10566("Paid", paid);
                printer.method_58690(legacy, level.method_30349());
                if (!printer.refunding())
                    throw new AssertionError("Obsolete prepaid stone not refunded");
                step(level, printer);
                if (!printer.method_5438(1).method_31574(class_1802.field_20391) || printer.method_5438(1).method_7947() != 32)
                    throw new AssertionError("Legacy refund lost stone");
                // Clears the printer so the legacy refund output does not leak into the tier loop.
                printer.method_5448();

                // A renamed stack stored on each disk checks that stored entries keep their
                // components through an upgrade.
                var renamedTool = new class_1799(class_1802.field_8477);
                renamedTool.method_57379(class_9334.field_49631, class_2561.method_43470("Keep me"));
                // Tiers 0 to 7 each upgrade to the next tier, so STORAGE_DISKS is read up to index
                // 8.
                for (int tier = 0; tier < 8; tier++) {
                    printer.method_5448();
                    var disk = new class_1799(ObdezaContent.STORAGE_DISKS.get(tier));
                    // Writes 123 plus 456 items, so every later disk total check expects 579.
                    DiskContents.write(disk, java.util.List.of(
                            new DiskContents.Entry(renamedTool, 123),
                            new DiskContents.Entry(new class_1799(class_1802.field_20391), 456)), level.method_30349());
                    disk.method_57379(class_9334.field_49631, class_2561.method_43470("My disk"));
                    printer.method_5447(0, disk);
                    var recipe = se.obdeza.storage.DiskUpgradeRecipes.forTier(tier);
                    // Exact materials only.
                    if (printer.method_5437(2, new class_1799(class_1802.field_20391)))
                        throw new AssertionError("Accepted stone instead of cobblestone");
                    if (printer.method_5437(2, new class_1799(class_1802.field_8831)))
                        throw new AssertionError("Accepted unrelated material");
                    // Deliver each cost in stacks of at most 64.
                    for (var cost : recipe.costs()) {
                        // Splits each cost into slot-2 deliveries of at most 64, stepping after
                        // each one so the printer takes the stack before the next arrives; a cost
                        // of 500 takes seven stacks of 64 and one of 52.
                        for (int remaining = cost.count(); remaining > 0; ) {
                            int delivered = Math.min(64, remaining);
                            printer.method_5447(2, cost.display().method_46651(delivered));
                            remaining -= delivered;
                            step(level, printer);
                        }
                    }
                    // Once every cost is paid, a further material must be refused rather than
                    // banked as surplus.
                    if (printer.method_5437(2, new class_1799(class_1802.field_8583)))
                        throw new AssertionError("Accepted surplus logs");

                    if (tier == 0) {
                        // Materials are paid, but no energy has been supplied yet.
                        step(level, printer);
                        if (printer.progress() != 0)
                            throw new AssertionError("Worked without RF");
                        // Partial payment survives a portable save/load.
                        var portable = printer.portableStack();
                        printer.method_5448();
                        printer.loadFromItem(portable);
                        if (printer.supplied(0) != 500 || DiskContents.used(printer.method_5438(0)) != 579)
                            throw new AssertionError("Portable machine lost contents");
                    }

                    // Fill the energy buffer.
                    for (int transaction = 0; transaction < 100; transaction++) {
                        try (var energy = Transaction.openOuter()) {
                            printer.energyStorage().insert(100_000, energy);
                            energy.commit();
                        }
                    }

                    if (tier == 0) {
                        for (int i = 0; i < 5; i++)
                            step(level, printer);
                        int beforeMove = printer.progress();
                        int energyBeforeMove = printer.energy();
                        // Removes the cable next to the printer, cutting it from the powered
                        // network. One step must then leave progress and stored energy unchanged,
                        // and the cable is put back right after.
                        level.method_8652(PRINTER_POS.method_10095(), class_2246.field_10124.method_9564(), 3);
                        step(level, printer);
                        if (printer.progress() != beforeMove || printer.energy() != energyBeforeMove)
                            throw new AssertionError("Offline upgrade consumed RF or advanced");
                        level.method_8652(PRINTER_POS.method_10095(), ObdezaContent.STORAGE_CABLE.method_9564(),
                                3);
                        // Takes the in-progress disk out and places it in a second printer two
                        // blocks away. Its paid amounts of 500 and its progress must arrive with
                        // it, so that state lives on the disk stack; the disk then goes back and
                        // the second printer is removed.
                        var inflight = printer.method_5434(0, 1);
                        var target = PRINTER_POS.method_10088(2);
                        level.method_8652(target, ObdezaContent.DISK_IMPRINTER.method_9564(), 3);
                        var moved = (DiskImprinterBlockEntity) level.method_8321(target);
                        moved.method_5447(0, inflight); // paid materials and progress travel with the disk
                        if (moved.supplied(0) != 500 || moved.supplied(1) != 500 || moved.progress() != beforeMove)
                            throw new AssertionError("Moving to another printer lost payment/progress");
                        printer.method_5447(0, moved.method_5434(0, 1));
                        level.method_8652(target, class_2246.field_10124.method_9564(), 3);

                        // Processing never claims exclusive disk ownership.
                        var networkDuringWork = new StorageNetwork(level, PRINTER_POS);
                        if (networkDuringWork.extract(new class_1799(class_1802.field_20391), 1).method_7947() != 1
                                || networkDuringWork.insert(new class_1799(class_1802.field_20391), 1) != 1)
                            throw new AssertionError("Disk unavailable during active upgrade");
                    }

                    // Runs exactly the recipe's tick count from the current progress, so progress
                    // made in the earlier steps does not change the end result.
                    for (int i = 0; i < recipe.ticks(); i++)
                        step(level, printer);
                    if (!printer.method_5438(1).method_31574(ObdezaContent.STORAGE_DISKS.get(tier + 1))
                            || !printer.method_5438(0).method_7960())
                        throw new AssertionError("Upgrade failed tier " + tier);
                    // Components are copied whole; the DiskUpgrade working marker is left out of the comparison.
                    class_9279.method_57452(class_9334.field_49628, disk, tag -> tag.method_10551("DiskUpgrade"));
                    // With the working marker removed from the original disk's data, the output
                    // disk's components must equal the original's and still hold 579 items.
                    if (!printer.method_5438(1).method_57380().equals(disk.method_57380())
                            || DiskContents.used(printer.method_5438(1)) != 579)
                        throw new AssertionError("Disk data changed tier " + tier);
                    // The finished disk stays visible to the network.
                    var activeNetwork = new StorageNetwork(level, PRINTER_POS);
                    // The network total must equal the one output disk's 579 items, so the
                    // finished disk is counted exactly once.
                    if (activeNetwork.entries().stream().mapToLong(DiskContents.Entry::count).sum() != 579)
                        throw new AssertionError("Completed output disk disappeared from network");
                    // Extra ticks must not produce a second disk.
                    for (int i = 0; i < 20; i++) {
                        step(level, printer);
                    }
                    if (printer.method_5438(1).method_7947() != 1)
                        throw new AssertionError("Duplicate result");
                }
                // Pays 37 renamed items as credit toward a fresh tier-0 disk, then swaps disks. A
                // tier-1 disk must show 0 credit, and a copy of the first disk rebuilt from its
                // saved data must show 37, so the credit is stored on the disk itself.
                printer.method_5448();
                printer.method_5447(0, new class_1799(ObdezaContent.STORAGE_DISKS.get(0)));
                var exactRefund = new class_1799(class_1802.field_8170, 37);
                exactRefund.method_57379(class_9334.field_49631, class_2561.method_43470("Refund exact variant"));
                printer.method_5447(2, exactRefund);
                step(level, printer);
                var offeredDisk = printer.method_5434(0, 1);
                printer.method_5447(0, new class_1799(ObdezaContent.STORAGE_DISKS.get(1)));
                if (printer.supplied(0) != 0)
                    throw new AssertionError("Second disk inherited credit");
                printer.method_5434(0, 1);
                printer.method_5447(0, class_1799.method_57359(level.method_30349(), (class_2487) offeredDisk.method_57358(level.method_30349())));
                if (printer.supplied(0) != 37)
                    throw new AssertionError("Disk lost portable credit");
                // Network access reaches the disk inside the printer.
                var activeDisk = printer.method_5438(0);
                // Gives the disk in the printer 17 items of one kind. Inserting 8 of another item
                // and extracting 3 leaves 22. The extract of 4 inside a transaction that is never
                // committed must roll back, keeping 22 items and 37 credit.
                DiskContents.write(activeDisk, java.util.List.of(new DiskContents.Entry(new class_1799(class_1802.field_8477), 17)), level.method_30349());
                var visibleNetwork = new StorageNetwork(level, PRINTER_POS);
                if (visibleNetwork.entries().stream().filter(entry -> entry.item().method_31574(class_1802.field_8477))
                        .mapToLong(DiskContents.Entry::count).sum() != 17)
                    throw new AssertionError("Printer disk invisible");
                if (visibleNetwork.insert(new class_1799(class_1802.field_20412, 8), 8) != 8
                        || visibleNetwork.extract(new class_1799(class_1802.field_8477), 3).method_7947() != 3)
                    throw new AssertionError("Live disk access failed");
                try (var use = Transaction.openOuter()) {
                    visibleNetwork.extract(ItemVariant.of(class_1802.field_8477), 4, use, null);
                }
                if (DiskContents.used(printer.method_5438(0)) != 22 || printer.supplied(0) != 37)
                    throw new AssertionError("Transaction rollback lost data/credit");
                // Disconnects the printer again and offers one log. Progress must not move, credit
                // must stay 37, and the network must report no power.
                level.method_8652(PRINTER_POS.method_10095(), class_2246.field_10124.method_9564(), 3);
                int frozenProgress = printer.progress();
                printer.method_5447(2, new class_1799(class_1802.field_8583, 1));
                step(level, printer);
                if (printer.progress() != frozenProgress || printer.supplied(0) != 37 || new StorageNetwork(level, PRINTER_POS).powered())
                    throw new AssertionError("Disconnected printer operated");
                level.method_8652(PRINTER_POS.method_10095(), ObdezaContent.STORAGE_CABLE.method_9564(), 3);
                // Empties the material slot before asking for a refund, so the refund only returns
                // what was credited.
                printer.method_5447(2, class_1799.field_8037);
                if (!printer.requestRefund())
                    throw new AssertionError("Disk refund refused");
                step(level, printer);
                // The refund must return exactly the 37 paid items, custom name included, not a
                // plain copy of the item.
                if (printer.method_5438(1).method_7947() != 37 || !printer.method_5438(1).method_7964().getString().equals("Refund exact variant"))
                    throw new AssertionError("Refund changed materials");
                // Taking the disk out and putting it back must show 0 credit, so a refund clears
                // the disk's stored credit.
                var returnedDisk = printer.method_5434(0, 1);
                printer.method_5447(0, returnedDisk);
                if (printer.supplied(0) != 0)
                    throw new AssertionError("Refunded disk retained credit");
                // Captures the portable stack before the block is broken with drops. Exactly one
                // imprinter item must drop, and all drops are discarded. A new printer loaded from
                // the saved stack must hold the 37 refunded items in slot 1.
                var portable = printer.portableStack();
                level.method_22352(PRINTER_POS, true);
                List<class_1542> drops = level.method_18467(class_1542.class, new class_238(PRINTER_POS).method_1014(2));
                if (drops.stream().filter(entry -> entry.method_6983().method_31574(ObdezaContent.DISK_IMPRINTER.method_8389())).count() != 1)
                    throw new AssertionError("Portable drop count");
                drops.forEach(class_1542::method_31472);
                level.method_8652(PRINTER_POS, ObdezaContent.DISK_IMPRINTER.method_9564().method_11657(
                        DiskImprinterBlock.FACING, class_2350.field_11035), 3);
                printer = (DiskImprinterBlockEntity) level.method_8321(PRINTER_POS);
                printer.loadFromItem(portable);
                if (printer.method_5438(1).method_7947() != 37)
                    throw new AssertionError("Restore failed");

                // A real item pipe feeds the printer and then empties it.
                printer.method_5448();
                printer.method_5447(0, new class_1799(ObdezaContent.STORAGE_DISKS.get(0)));
                // An item pipe beside the printer and a chest beyond it hold 64 items; editing one
                // pipe side and toggling its mode sets which way the pipe pulls.
                var inputPipe = PRINTER_POS.method_10078();
                var inputChest = PRINTER_POS.method_10089(2);
                level.method_8652(inputPipe, ObdezaContent.ITEM_PIPE.method_9564(), 3);
                level.method_8652(inputChest, class_2246.field_10034.method_9564(), 3);
                var materialChest = (class_1263) level.method_8321(inputChest);
                materialChest.method_5447(0, new class_1799(ObdezaContent.INFECTED_TOMATO, 64));
                var actualInput = (ItemPipeBlockEntity) level.method_8321(inputPipe);
                actualInput.edit(class_2350.field_11034);
                actualInput.toggleMode();
                // Align the game time to a multiple of 5 while the pipe runs.
                long savedTime = level.method_8510();
                mc.method_1576().method_27728().method_27859().method_29034(savedTime - savedTime % 5);
                for (int i = 0; i < 8; i++)
                    ItemPipeBlockEntity.serverTick(level, inputPipe, level.method_8320(inputPipe), actualInput);
                step(level, printer);
                if (printer.supplied(1) != 64 || !materialChest.method_5438(0).method_7960())
                    throw new AssertionError("Actual pipe input failed");
                // A tier-1 disk in output slot 1 and both pipe sides toggled reverse the flow. A
                // single pipe tick must empty slot 1 into the chest.
                printer.method_5447(1, new class_1799(ObdezaContent.STORAGE_DISKS.get(1)));
                actualInput.edit(class_2350.field_11034);
                actualInput.toggleMode();
                actualInput.edit(class_2350.field_11039);
                actualInput.toggleMode();
                ItemPipeBlockEntity.serverTick(level, inputPipe, level.method_8320(inputPipe), actualInput);
                if (!printer.method_5438(1).method_7960() || !materialChest.method_5438(0).method_31574(ObdezaContent.STORAGE_DISKS.get(1)))
                    throw new AssertionError("Actual pipe output failed");
                mc.method_1576().method_27728().method_27859().method_29034(savedTime);

                // Loads a tier-7 disk with 50,000 logs, sent as 781 stacks of 64 and one of 16
                // with a step after each, plus 4 of a second material and a full buffer. The
                // tick-80 GUI check reads these exact values.
                printer.method_5448();
                printer.method_5447(0, new class_1799(ObdezaContent.STORAGE_DISKS.get(7)));
                int logs = 50_000;
                while (logs > 0) {
                    int amount = Math.min(logs, 64);
                    printer.method_5447(2, new class_1799(class_1802.field_8583, amount));
                    logs -= amount;
                    step(level, printer);
                }
                printer.method_5447(2, new class_1799(class_1802.field_8137, 4));
                step(level, printer);
                for (int transaction = 0; transaction < 100; transaction++) {
                    try (var energy = Transaction.openOuter()) {
                        printer.energyStorage().insert(100_000, energy);
                        energy.commit();
                    }
                }
                // Puts the player at a fixed position and view angle near the printer for the
                // screenshots, and gives them an imprinter item.
                player.method_14251(level, 32.0, 1.0, 33.0, 150.0F, 12.0F);
                player.method_31548().method_5447(0, new class_1799(ObdezaContent.DISK_IMPRINTER));
                // The imprinter's own crafting recipe must be registered under the mod's id.
                if (level.method_8433().method_8130(Obdeza.id("disk_imprinter")).isEmpty())
                    throw new AssertionError("Machine recipe missing");
                System.out.println("DISK_IMPRINTER_QA: all eight tiers, exact component preservation, power pause, portable saves, refund and actual pipe input/output PASS");
            });
        }
        if (tick == 60) {
            class_318.method_22690(mc.field_1697, "disk-imprinter-model-qa.png", mc.method_1522(),
                    message -> {});
        }
        if (tick == 65) {
            // Open the printer menu for the player.
            mc.method_1576().execute(() -> {
                var level = mc.method_1576().method_30002();
                mc.method_1576().method_3760().method_14571().getFirst()
                        .method_17355((DiskImprinterBlockEntity) level.method_8321(PRINTER_POS));
            });
        }
        if (tick == 80) {
            // The open menu must report the tier-7 recipe, 50,000 of cost 0, 4 of cost 11 and
            // 100,000 energy, so large counts and later cost indexes sync to the client. The
            // failure message includes the energy the client saw, or -1 when no imprinter menu is
            // open.
            if (!(mc.field_1724.field_7512 instanceof DiskImprinterMenu menu)
                    || menu.recipe() == null || menu.recipe().tier() != 7
                    || menu.supplied(0) != 50_000 || menu.supplied(11) != 4
                    || menu.energy() != 100_000)
                throw new AssertionError("GUI data sync failed " + (mc.field_1724.field_7512 instanceof DiskImprinterMenu current ? current.energy() : -1));
            class_318.method_22690(mc.field_1697, "disk-imprinter-screen-qa.png", mc.method_1522(),
                    message -> {});
            System.out.println("DISK_IMPRINTER_QA: GUI tier and large requirement counter sync PASS");
        }
        if (tick == 82)
            // Scroll the material area.
            for (int i = 0; i < 4; i++)
                mc.field_1755.method_25401(mc.method_22683().method_4486() / 2,
                        mc.method_22683().method_4502() / 2 - 30, 0, -4.0);
        if (tick == 84)
            class_318.method_22690(mc.field_1697, "disk-imprinter-material-scroll-qa.png", mc.method_1522(),
                    message -> {});
        if (tick == 85) {
            var runtime = se.obdeza.client.compat.ObdezaJeiPlugin.runtime;
            // JEI must list eight imprinter recipes, one per tier, matching the tier loop above.
            if (runtime == null || runtime.getRecipeManager()
                    .createRecipeLookup(se.obdeza.client.compat.ObdezaJeiPlugin.IMPRINTER).get().count() != 8)
                throw new AssertionError("JEI upgrade recipes missing");
            // Open the imprinter category.
            runtime.getRecipesGui().showTypes(java.util.List.of(se.obdeza.client.compat.ObdezaJeiPlugin.IMPRINTER));
        }
        if (tick == 90)
            class_318.method_22690(mc.field_1697, "disk-imprinter-jei-qa.png", mc.method_1522(),
                    message -> {});
        if (tick == 95) {
            mc.method_1507(null);
            // Rebuilds a tier-0 job with every cost paid and a full energy buffer, so the image at
            // tick 105 shows the printer while it works.
            mc.method_1576().execute(() -> {
                var level = mc.method_1576().method_30002();
                var printer = (DiskImprinterBlockEntity) level.method_8321(PRINTER_POS);
                printer.method_5448();
                printer.method_5447(0, new class_1799(ObdezaContent.STORAGE_DISKS.get(0)));
                for (var cost : se.obdeza.storage.DiskUpgradeRecipes.forTier(0).costs())
                    for (int remaining = cost.count(); remaining > 0; ) {
                        printer.method_5447(2, cost.display().method_46651(Math.min(remaining, 64)));
                        remaining -= Math.min(remaining, 64);
                        step(level, printer);
                    }
                for (int transaction = 0; transaction < 100; transaction++) {
                    try (var energy = Transaction.openOuter()) {
                        printer.energyStorage().insert(100_000, energy);
                        energy.commit();
                    }
                }
            });
        }
        if (tick == 105)
            class_318.method_22690(mc.field_1697, "disk-imprinter-working-qa.png", mc.method_1522(),
                    message -> {});
        if (tick == 115)
            mc.method_1592();
    }

    /**
     * Runs one printer server tick directly at PRINTER_POS with the current block state. Every
     * machine advance in this check goes through here, so the step counts are exact.
     */
    private static void step(class_3218 level, DiskImprinterBlockEntity printer) {
        DiskImprinterBlockEntity.serverTick(level, PRINTER_POS, level.method_8320(PRINTER_POS), printer);
    }
}
