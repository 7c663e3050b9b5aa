/*
 * Runs a scripted self test of the alloy chassis from a per-tick client hook. Each call to tick
 * bumps a shared counter, and at fixed counts it either queues work on the integrated server
 * through execute or checks the client's copy of the results. The server steps build a test pad,
 * place the chassis at POS, and exercise disk slots, save/load, cables, energy, light modes and
 * breaking. The client steps confirm sync, take screenshots and drive the menu. Steps depend on
 * their order: later checks expect the energy, light mode and disk contents left by earlier ones,
 * and any failed check throws AssertionError.
 */
package se.obdeza.client.render;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_9334;

import se.obdeza.client.screen.AlloyChassisScreen;
import se.obdeza.conduit.ConnectionGeometry;
import se.obdeza.conduit.SurfaceConduitBlock;
import se.obdeza.content.ObdezaContent;
import se.obdeza.energy.EnergyNetwork;
import se.obdeza.storage.AlloyChassisBlock;
import se.obdeza.storage.AlloyChassisBlockEntity;
import se.obdeza.storage.AlloyChassisMenu;
import se.obdeza.storage.DiskContents;
import se.obdeza.storage.FloppyDiskItem;

import team.reborn.energy.api.EnergyStorage;
import team.reborn.energy.api.base.SimpleEnergyStorage;

/**
 * Scripted in-game self test for the alloy chassis, driven step by step by the client tick count.
 */
@Environment(EnvType.CLIENT)
public final class AlloyChassisCheck {
    /**
     * Counts calls to tick and is never reset here, so each scheduled step runs once. The gaps
     * between counts give queued server work time to run and sync before the client reads it.
     */
    private static int ticks;
    /**
     * The one chassis position used by every step; the block at POS.method_10084() is checked and
     * used as the chassis's upper half.
     */
    private static final class_2338 POS = new class_2338(30, 1, 30);

    /**
     * Expects exactly one call per client tick; every step matches an exact count, so a skipped or
     * doubled call would shift a step or repeat it.
     */
    public static void tick(class_310 mc) {
        ticks++;
        // Queued through execute so the world edits and block-entity calls below run on the server
        // thread; the client cannot see their results until a later tick.
        if (ticks == 35) mc.method_1576().execute(() -> {
            class_3218 level = mc.method_1576().method_30002();
            class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
            // Rewrites a 9 by 9 area around POS, from x and z 26 to 34: layer 0 gets field_10075
            // and layers 1 to 4 get field_10124, so blocks left by earlier runs cannot affect the
            // test.
            for (int x = 26; x < 35; x++) for (int z = 26; z < 35; z++) {
                level.method_8652(new class_2338(x, 0, z), class_2246.field_10075.method_9564(), 3);
                for (int y = 1; y < 5; y++) level.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
            }
            class_2680 state = ObdezaContent.ALLOY_CHASSIS.method_9564()
                    .method_11657(AlloyChassisBlock.FACING, class_2350.field_11035);
            level.method_8652(POS, state, 3);
            // After setting the state, method_9567 is called with the player and a fresh chassis
            // stack so the block's placement code runs; the next check relies on it having set
            // UPPER on the block above.
            ObdezaContent.ALLOY_CHASSIS.method_9567(level, POS, state, player,
                    new class_1799(ObdezaContent.ALLOY_CHASSIS));
            if (!level.method_8320(POS.method_10084()).method_11654(AlloyChassisBlock.UPPER)) throw new AssertionError("Upper space not reserved");
            AlloyChassisBlockEntity be = (AlloyChassisBlockEntity) level.method_8321(POS);
            // A new chassis must report 10 slots with zero capacity and zero used, and method_5437
            // must refuse a non-disk item in slot 0.
            if (be.method_5439() != 10 || be.capacity() != 0 || be.used() != 0
                    || be.method_5437(0, new class_1799(class_1802.field_8831))) throw new AssertionError("Disk slot restrictions/capacity wrong");
            // Writes a non-disk directly into slot 0, bypassing method_5437; the test then
            // requires method_5442 to return true and otherwise fails with "Non-disk accepted".
            be.method_5447(0, new class_1799(class_1802.field_8831));
            if (!be.method_5442()) throw new AssertionError("Non-disk accepted");
            // Round-trips the block entity through method_38242 and method_11005 to confirm that
            // the emptied state reloads with 10 slots.
            class_2487 emptyNbt = be.method_38242(level.method_30349());
            AlloyChassisBlockEntity reloadedEmpty = (AlloyChassisBlockEntity) class_2586.method_11005(POS, state,
                    emptyNbt, level.method_30349());
            if (reloadedEmpty == null || reloadedEmpty.method_5439() != 10) throw new AssertionError("Chassis save/load failed");
            // Puts each tier from STORAGE_DISKS into the slot with the same index and adds up
            // their capacity() values. Each stack must have a method_7914 of 1 and must be
            // accepted by method_5437.
            long expectedCapacity = 0;
            for (int i = 0; i < ObdezaContent.STORAGE_DISKS.size(); i++) {
                FloppyDiskItem floppy = ObdezaContent.STORAGE_DISKS.get(i);
                class_1799 inserted = new class_1799(floppy);
                if (inserted.method_7914() != 1 || !be.method_5437(i, inserted)) throw new AssertionError("Floppy not accepted");
                be.method_5447(i, inserted);
                expectedCapacity += floppy.capacity();
            }
            // The fixed total of 111,336,000 pins the combined tier capacities, while
            // expectedCapacity ties that total to the individual capacity() values.
            if (be.capacity() != 111_336_000L || be.capacity() != expectedCapacity) throw new AssertionError("Tier capacity sum wrong");
            AlloyChassisBlockEntity reloaded = (AlloyChassisBlockEntity) class_2586.method_11005(POS, state,
                    be.method_38242(level.method_30349()), level.method_30349());
            if (reloaded.capacity() != expectedCapacity) throw new AssertionError("Floppies not persisted");
            // Only slots 0 to 8 are compared; the reloaded item in each must match the tier with
            // the same index.
            for (int i = 0; i < 9; i++) {
                if (!reloaded.method_5438(i).method_31574(ObdezaContent.STORAGE_DISKS.get(i))) {
                    throw new AssertionError("Floppy tier changed after load");
                }
            }
            // Fills all ten slots with tier 8, so the expected total of 10 × 100,000,000 =
            // 1,000,000,000 checks that the sum does not wrap.
            for (int i = 0; i < 10; i++) be.method_5447(i, new class_1799(ObdezaContent.STORAGE_DISKS.get(8)));
            if (be.capacity() != 1_000_000_000L) throw new AssertionError("Ten 100M disks overflow");
            // After method_5448, refills slots 0 to 8 with one of each tier and leaves slot 9
            // empty. The tick 100 capacity check and the slot copies at tick 110 depend on this
            // layout.
            be.method_5448();
            for (int i = 0; i < 9; i++) {
                be.method_5447(i, new class_1799(ObdezaContent.STORAGE_DISKS.get(i)));
            }
            System.out.println("FLOPPY_QA: nine tiers accepted, single stack, save/load, "
                    + "111336000 total and 1 billion maximum PASS");
            // Places two STORAGE_CABLE blocks along method_10076 from POS, then POWER_CABLE blocks
            // around the upper half. The cable two steps out from the upper half has MOUNT set to
            // field_11036 and serves as the elbow checked below.
            for (int i = 1; i < 3; i++) {
                level.method_8652(POS.method_10076(i), ObdezaContent.STORAGE_CABLE.method_9564(), 3);
            }
            level.method_8652(POS.method_10084().method_10095(), ObdezaContent.POWER_CABLE.method_9564(), 3);
            level.method_8652(POS.method_10084().method_10076(2), ObdezaContent.POWER_CABLE.method_9564()
                    .method_11657(SurfaceConduitBlock.MOUNT, class_2350.field_11036), 3);
            level.method_8652(POS.method_10076(2), ObdezaContent.POWER_CABLE.method_9564(), 3);
            level.method_8652(POS.method_10076(2).method_10067(), ObdezaContent.POWER_CABLE.method_9564(), 3);
            // The elbow node's centre y must equal the y of the port that terminalPort returns for
            // the upper half (argument 1). No box in its size-3 geometry may reach above port y
            // plus 3.
            ConnectionGeometry.World elbowView = SurfaceConduitBlock.view(level);
            ConnectionGeometry.Point elbowPoint = SurfaceConduitBlock.point(POS.method_10084().method_10076(2));
            ConnectionGeometry.Point portPoint = elbowView.terminalPort(SurfaceConduitBlock.point(POS.method_10084()), 1);
            ConnectionGeometry.Node elbowNode = elbowView.node(elbowPoint);
            if (elbowNode.center().y() != portPoint.y()) throw new AssertionError("RF elbow rises above port");
            for (ConnectionGeometry.Box box : ConnectionGeometry.geometry(elbowView, elbowNode, 3).boxes()) {
                if (box.y1() > portPoint.y() + 3) throw new AssertionError("RF elbow has an upward stub");
            }
            System.out.println("CHASSIS_ELBOW_QA: ceiling-mounted riser ends at socket height "
                    + "without upward stub PASS");
            // The SIDED lookup on field_11043 must find storage at the upper half and return null
            // at the lower half, so energy is reachable through one half only.
            EnergyStorage cableStorage = EnergyStorage.SIDED.find(level, POS.method_10084(), class_2350.field_11043);
            if (cableStorage == null || EnergyStorage.SIDED.find(level, POS, class_2350.field_11043) != null) {
                throw new AssertionError("RF must use only the upper port");
            }
            // The source holds 10,000 RF with 10,000 capacity and rates. A push of up to 1,000
            // from the mounted cable must move exactly 1,000 and leave 1,000 stored in the
            // chassis.
            SimpleEnergyStorage source = new SimpleEnergyStorage(10_000, 10_000, 10_000);
            source.amount = 10_000;
            long moved = EnergyNetwork.push(level, POS.method_10084().method_10076(2), source, 1_000);
            if (moved != 1_000 || be.storedEnergy() != 1_000) throw new AssertionError("Actual cable RF transfer failed");
            // Calls method_14251 with 32, 1.2, 33 and angles 150 and 18 ahead of the tick 60 front
            // screenshot.
            player.method_14251(level, 32.0, 1.2, 33.0, 150.0F, 18.0F);
            // Starting from mode 1, each button 0 press must advance lightMode by one. Nine
            // presses are expected to give 2 through 9 and then wrap back to 1, so the valid modes
            // are 1 to 9.
            AlloyChassisMenu lightMenu = new AlloyChassisMenu(123, player.method_31548(), be);
            for (int mode = 2; mode <= 10; mode++) {
                if (!lightMenu.method_7604(player, 0)
                        || be.lightMode() != (mode == 10 ? 1 : mode)) {
                    throw new AssertionError("Light button cycle failed");
                }
            }
            // Button id 9 must return false.
            if (lightMenu.method_7604(player, 9)) {
                throw new AssertionError("Invalid light button accepted");
            }
            // Sets mode 2 so that the reload and the tick 55 client check have a known value; both
            // the mode and the 1,000 RF must survive the NBT round-trip.
            be.setLightMode(2);
            AlloyChassisBlockEntity reloadedLit = (AlloyChassisBlockEntity) class_2586.method_11005(POS, state,
                    be.method_38242(level.method_30349()), level.method_30349());
            if (reloadedLit.lightMode() != 2) throw new AssertionError("Light mode not saved");
            if (reloadedLit.storedEnergy() != 1_000) throw new AssertionError("RF not saved");
            ConnectionGeometry.World view = SurfaceConduitBlock.view(level);
            // For each of the six directions, terminal must accept a data link at the lower half
            // (argument 2) and a power link at the upper half (argument 1) only from the
            // field_11043 neighbour.
            for (class_2350 face : class_2350.values()) {
                ConnectionGeometry.Point from = SurfaceConduitBlock.point(POS.method_10093(face));
                if (view.terminal(SurfaceConduitBlock.point(POS), 2, from) != (face == class_2350.field_11043)) {
                    throw new AssertionError("Wrong data side");
                }
                ConnectionGeometry.Point power = SurfaceConduitBlock.point(POS.method_10084().method_10093(face));
                if (view.terminal(SurfaceConduitBlock.point(POS.method_10084()), 1, power) != (face == class_2350.field_11043)) {
                    throw new AssertionError("Wrong RF side");
                }
            }
            System.out.println("CHASSIS_PORT_QA: simultaneous data and power cables, rear-only ports, 1000 RF "
                    + "transfer and persisted energy PASS");
            player.method_14251(level, 32.0, 1.2, 33.0, 150.0F, 18.0F);
            System.out.println("CHASSIS_QA: 10 disk-only slots, empty meter, save/load and reserved upper half PASS");
        });
        // Reads mc.field_1687's copy of the block entity twenty ticks after the server step was
        // queued, to confirm that mode 2 and 1,000 RF reached the client.
        if (ticks == 55) {
            AlloyChassisBlockEntity be = (AlloyChassisBlockEntity) mc.field_1687.method_8321(POS);
            if (be == null || be.lightMode() != 2 || be.storedEnergy() != 1_000) {
                throw new AssertionError("RGB state did not sync to client");
            }
            // For modes 1 to 9, the unpowered colour must equal -13292227 whatever the mode. The
            // powered colours at times 0.0 and 25.0 must differ.
            for (int mode = 1; mode <= 9; mode++) {
                if (ChassisLightsRenderer.color(mode, 0.0, 0, false) != -13292227) {
                    throw new AssertionError("Unpowered RGB active");
                }
                if (ChassisLightsRenderer.color(mode, 0.0, 0, true)
                        == ChassisLightsRenderer.color(mode, 25.0, 0, true)) {
                    throw new AssertionError("Light mode does not animate");
                }
            }
            System.out.println("CHASSIS_RGB_QA: nine modes, wraparound, invalid button, save/load, "
                    + "client sync, unpowered state and animation PASS");
        }
        // Screenshots are saved through class_318 at ticks 60 and 80, and the returned message
        // text is printed. In between, the tick 65 step calls method_14251 with z 27 and yaw 30
        // for the rear shot.
        if (ticks == 60) class_318.method_22690(mc.field_1697, "chassis-front-qa.png",
                mc.method_1522(), text -> System.out.println(text.getString()));
        if (ticks == 65) mc.method_1576().execute(() -> {
            class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
            player.method_14251(player.method_51469(), 32.0, 1.2, 27.0, 30.0F, 18.0F);
        });
        if (ticks == 80) class_318.method_22690(mc.field_1697, "chassis-back-qa.png",
                mc.method_1522(), text -> System.out.println(text.getString()));
        // Calls method_55781 on the upper-half state as the player, with a hit on its field_11043
        // face; the player's field_7512 must then be an AlloyChassisMenu.
        if (ticks == 85) mc.method_1576().execute(() -> {
            class_3218 level = mc.method_1576().method_30002();
            class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
            level.method_8320(POS.method_10084()).method_55781(level, player, new class_3965(
                    class_243.method_24953(POS.method_10084()), class_2350.field_11043, POS.method_10084(), false));
            if (!(player.field_7512 instanceof AlloyChassisMenu)) throw new AssertionError("Upper half did not open menu");
        });
        // Sends button 0 for the open menu's field_7763 through field_1761. The tick 100 check
        // expects this press to have moved the light mode from 2 to 3.
        if (ticks == 90) mc.field_1761.method_2900(mc.field_1724.field_7512.field_7763, 0);
        // Checks that the menu shows 1,000 RF, then on the server inserts 1,000 RF ninety-nine
        // times in one committed transaction, bringing the total to 1,000 + 99,000 = 100,000.
        if (ticks == 92) {
            if (((AlloyChassisMenu) mc.field_1724.field_7512).energy() != 1_000) {
                throw new AssertionError("Initial energy meter sync failed");
            }
            mc.method_1576().execute(() -> {
                class_3218 level = mc.method_1576().method_30002();
                EnergyStorage storage = EnergyStorage.SIDED.find(level, POS.method_10084(), class_2350.field_11043);
                try (Transaction tx = Transaction.openOuter()) {
                    for (int i = 0; i < 99; i++) storage.insert(1_000, tx);
                    tx.commit();
                }
            });
        }
        // By now the menu must show capacity 111,336,000 from slots 0 to 8 and energy 100,000,
        // which is above 65535 and so larger than a 16-bit value, plus light mode 3 from the tick
        // 90 press.
        if (ticks == 100) {
            if (((AlloyChassisMenu) mc.field_1724.field_7512).capacity() != 111_336_000) {
                throw new AssertionError("Disk capacity client sync failed");
            }
            if (((AlloyChassisMenu) mc.field_1724.field_7512).energy() != 100_000) {
                throw new AssertionError("Live energy meter sync above 65535 failed");
            }
            System.out.println("CHASSIS_METER_QA: live 1000 to 100000 RF client sync PASS");
            if (((AlloyChassisMenu) mc.field_1724.field_7512).lightMode() != 3) {
                throw new AssertionError("GUI light button packet failed");
            }
            if (!(mc.field_1755 instanceof AlloyChassisScreen)) throw new AssertionError("Screen missing");
            class_318.method_22690(mc.field_1697, "chassis-menu-qa.png", mc.method_1522(),
                    text -> System.out.println(text.getString()));
        }
        // Writes a DiskContents entry of 347 of a named item into the slot 0 disk, then copies all
        // ten slot stacks so every break path can be compared against them.
        if (ticks == 110) mc.method_1576().execute(() -> {
            class_3218 level = mc.method_1576().method_30002();
            class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
            AlloyChassisBlockEntity original = (AlloyChassisBlockEntity) level.method_8321(POS);
            class_1799 exactDisk = new class_1799(class_1802.field_8477);
            exactDisk.method_57379(class_9334.field_49631, class_2561.method_43470("Preserve this name"));
            DiskContents.write(original.method_5438(0), List.of(new DiskContents.Entry(exactDisk, 347L)),
                    level.method_30349());
            // Calls method_5431 because the slot 0 stack was changed directly rather than through
            // a slot setter.
            original.method_5431();
            List<class_1799> diskComponents = new ArrayList<>();
            for (int slot = 0; slot < 10; slot++) {
                diskComponents.add(original.method_5438(slot).method_7972());
            }
            // Runs four rounds, breaking either half in one of two ways: through method_22352 with
            // drops, or by method_8650 followed by method_9610 using the state and entity captured
            // beforehand. In every round both halves must be gone, and exactly one chassis item
            // with count 1 must lie within 3 blocks, with no loose disks.
            for (boolean upper : new boolean[]{false, true}) {
                for (boolean afterDrops : new boolean[]{false, true}) {
                    class_2338 target = upper ? POS.method_10084() : POS;
                    class_2680 current = level.method_8320(target);
                    class_2586 currentEntity = level.method_8321(target);
                    if (afterDrops) {
                        level.method_8650(target, false);
                        class_2248.method_9610(current, level, target, currentEntity);
                    } else {
                        level.method_22352(target, true);
                    }
                    if (!level.method_8320(POS).method_26215()
                            || !level.method_8320(POS.method_10084()).method_26215()) {
                        throw new AssertionError("Chassis half remained");
                    }
                    List<class_1542> drops = level.method_18467(class_1542.class,
                            new class_238(POS).method_1014(3.0));
                    if (drops.size() != 1
                            || !drops.getFirst().method_6983().method_31574(ObdezaContent.ALLOY_CHASSIS.method_8389())
                            || drops.getFirst().method_6983().method_7947() != 1) {
                        throw new AssertionError("Chassis duplicated or loose disks dropped: " + drops.size());
                    }
                    // Copies the dropped stack and removes the entity with method_31472 so the
                    // next round's search starts empty. The chassis is then placed again from that
                    // stack, facing field_11039.
                    class_1799 item = drops.getFirst().method_6983().method_7972();
                    drops.getFirst().method_31472();
                    class_2680 placedState = ObdezaContent.ALLOY_CHASSIS.method_9564()
                            .method_11657(AlloyChassisBlock.FACING, class_2350.field_11039);
                    level.method_8652(POS, placedState, 3);
                    ObdezaContent.ALLOY_CHASSIS.method_9567(level, POS, placedState, player, item);
                    AlloyChassisBlockEntity restored = (AlloyChassisBlockEntity) level.method_8321(POS);
                    // The restored entity must keep 100,000 RF, mode 3 and 347 used, and every
                    // slot must compare equal to its earlier copy.
                    if (restored.storedEnergy() != 100_000 || restored.lightMode() != 3
                            || restored.used() != 347L) {
                        throw new AssertionError("Portable energy, light or stored items lost");
                    }
                    for (int slot = 0; slot < 10; slot++) {
                        if (!class_1799.method_7973(diskComponents.get(slot), restored.method_5438(slot))) {
                            throw new AssertionError("Disk component changed in slot " + slot);
                        }
                    }
                }
            }
            // The last case sets the player to class_1934.field_9220 and calls method_9576 on the
            // upper half before method_8650 removes it; exactly one chassis item must still be
            // dropped.
            class_2338 target = POS.method_10084();
            class_2680 current = level.method_8320(target);
            player.method_7336(class_1934.field_9220);
            current.method_26204().method_9576(level, target, current, player);
            level.method_8650(target, false);
            List<class_1542> drops = level.method_18467(class_1542.class, new class_238(POS).method_1014(3.0));
            if (drops.size() != 1
                    || !drops.getFirst().method_6983().method_31574(ObdezaContent.ALLOY_CHASSIS.method_8389())) {
                throw new AssertionError("Creative removal lost/duplicated chassis");
            }
            System.out.println("CHASSIS_PORTABLE_QA: both halves, before/after drop ordering, repeated replacement, "
                    + "exact disks/components, 100000 RF, RGB mode and creative single drop PASS");
        });
        // Calls method_1592 at tick 120 to end the run, once every step has had time to finish.
        if (ticks == 120) mc.method_1592();
    }
}
