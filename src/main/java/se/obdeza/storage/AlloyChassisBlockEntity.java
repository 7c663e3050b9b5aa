package se.obdeza.storage;

import java.util.UUID;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_7225;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import se.obdeza.content.ObdezaContent;

import team.reborn.energy.api.EnergyStorage;
import team.reborn.energy.api.base.SimpleEnergyStorage;

/**
 * Ten disk slots, an RF buffer that only fills, a light mode (1..9) and an optional mounted
 * router. The lower half holds all of it; the upper half's entity only exposes the lower half's
 * energy on its rear face.
 */
public final class AlloyChassisBlockEntity extends class_2586 implements class_1263, class_3908 {
    public static final int SLOTS = 10;
    public static final long CAPACITY = 100_000L;

    private final class_2371<class_1799> disks = class_2371.method_10213(SLOTS, class_1799.field_8037);
    private int lightMode = 1;
    private UUID routerId;
    private boolean routerActive;
    /**
     * Insertion is capped at 1000 per transaction and extraction is 0: a chassis is never drained.
     * Committed inserts are saved and synced, so the lights and meters follow the stored RF.
     */
    private final SimpleEnergyStorage energy = new SimpleEnergyStorage(CAPACITY, 1000, 0) {
        @Override
        protected void onFinalCommit() {
            changed();
        }
    };

    public AlloyChassisBlockEntity(class_2338 pos, class_2680 state) {
        super(ObdezaContent.ALLOY_CHASSIS_ENTITY, pos, state);
    }

    public long storedEnergy() { return energy.amount; }
    public int lightMode() { return lightMode; }
    public UUID routerId() { return routerId; }
    public boolean routerActive() { return routerActive; }

    public void setLightMode(int mode) {
        // Clamped to 1..9 like the monitor's light mode.
        lightMode = Math.max(1, Math.min(9, mode));
        changed();
    }

    /** Mounting always issues a new id, so tablets linked to an earlier router must relink. */
    public void mountRouter() {
        routerId = UUID.randomUUID();
        changed();
    }

    public void unmountRouter() {
        routerId = null;
        routerActive = false;
        changed();
    }

    /** Sum of the inserted disks' capacities; ten 100M disks give 1,000,000,000. */
    public long capacity() {
        long total = 0;
        for (class_1799 stack : disks) if (stack.method_7909() instanceof StorageDiskItem disk) total += disk.capacity();
        return total;
    }

    public long used() {
        long total = 0;
        for (class_1799 stack : disks) if (stack.method_7909() instanceof StorageDiskItem disk) total += disk.used(stack);
        return total;
    }

    /**
     * Energy is offered only by the upper half, on the rear face (opposite FACING), and it is the
     * lower half's buffer. Every other face and the lower half give null.
     */
    public EnergyStorage rearPower(class_2350 side) {
        class_2680 state = method_11010();
        if (field_11863 == null || !state.method_11654(AlloyChassisBlock.UPPER)
                || side != state.method_11654(AlloyChassisBlock.FACING).method_10153()) return null;
        return field_11863.method_8321(field_11867.method_10074()) instanceof AlloyChassisBlockEntity lower
                && !lower.method_11010().method_11654(AlloyChassisBlock.UPPER) ? lower.energy : null;
    }

    /** Like the wireless router: rechecks the network once a second while a router is mounted. */
    public static void tick(class_1937 level, class_2338 pos, class_2680 state, AlloyChassisBlockEntity chassis) {
        if (level.method_8510() % 20 != 0 || state.method_11654(AlloyChassisBlock.UPPER)) return;
        boolean active = chassis.routerId != null && new StorageNetwork(level, pos).powered();
        if (chassis.routerActive != active) {
            chassis.routerActive = active;
            chassis.changed();
        }
    }

    boolean hasContents() {
        return !method_5442() || energy.amount > 0 || routerId != null;
    }

    /** Stores the whole entity state under "Chassis", which loadFromItem reads back. */
    public class_1799 portableStack() {
        var stack = new class_1799(ObdezaContent.ALLOY_CHASSIS);
        if (field_11863 != null) {
            class_9279.method_57452(class_9334.field_49628, stack,
                    tag -> tag.method_10566("Chassis", method_38244(field_11863.method_30349())));
        }
        return stack;
    }

    public void loadFromItem(class_1799 stack) {
        var tag = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        if (field_11863 != null && tag.method_10545("Chassis")) {
            method_58690(tag.method_10562("Chassis"), field_11863.method_30349());
            changed();
        }
    }

    /** Saves, and on the server sends the new light, energy and router state to clients. */
    private void changed() {
        method_5431();
        if (field_11863 != null && !field_11863.method_8608()) field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
    }

    private static boolean disk(class_1799 stack) {
        return stack.method_7909() instanceof StorageDiskItem;
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43470("Alloy Chassis");
    }

    @Override
    public class_1703 createMenu(int id, class_1661 inventory, class_1657 player) {
        return new AlloyChassisMenu(id, inventory, this);
    }

    @Override
    public int method_5439() {
        return SLOTS;
    }

    @Override
    public boolean method_5442() {
        return disks.stream().allMatch(class_1799::method_7960);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return disks.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        var stack = class_1262.method_5430(disks, slot, amount);
        if (!stack.method_7960()) method_5431();
        return stack;
    }

    @Override
    public class_1799 method_5441(int slot) {
        return class_1262.method_5428(disks, slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // Anything but a disk is refused, even when forced in past method_5437.
        disks.set(slot, stack.method_7960() || disk(stack) ? stack : class_1799.field_8037);
        method_5431();
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        // The upper half holds no disks of its own, so nothing is inserted there.
        return disk(stack) && !method_11010().method_11654(AlloyChassisBlock.UPPER);
    }

    @Override
    public int method_5444() {
        return 1;
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return class_1263.method_49105(this, player);
    }

    @Override
    public void method_5448() {
        disks.clear();
        method_5431();
    }

    private void writeState(class_2487 tag) {
        tag.method_10544("Energy", energy.amount);
        tag.method_10569("LightMode", lightMode);
        if (routerId != null) tag.method_25927("RouterId", routerId);
        tag.method_10556("RouterActive", routerActive);
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        class_1262.method_5426(tag, disks, registries);
        writeState(tag);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        disks.clear();
        class_1262.method_5429(tag, disks, registries);
        // Energy is clamped to 0..CAPACITY and a missing light mode reads as 1.
        energy.amount = Math.max(0, Math.min(CAPACITY, tag.method_10537("Energy")));
        lightMode = tag.method_10545("LightMode") ? Math.max(1, Math.min(9, tag.method_10550("LightMode"))) : 1;
        routerId = tag.method_25928("RouterId") ? tag.method_25926("RouterId") : null;
        routerActive = tag.method_10577("RouterActive");
        // Re-render on the client after receiving synced data.
        if (field_11863 != null && field_11863.method_8608()) field_11863.method_8413(field_11867, method_11010(), method_11010(), 8);
    }

    public class_2622 getUpdatePacket() {
        return class_2622.method_38585(this);
    }

    /** Clients get the light, energy and router state only; disk contents stay on the server. */
    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        var tag = new class_2487();
        writeState(tag);
        return tag;
    }

    @Override
    public class_2596 method_38235() {
        return getUpdatePacket();
    }
}
