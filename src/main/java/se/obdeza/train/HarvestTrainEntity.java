/*
 * Runs a rail-riding harvester that draws energy from powered rails, cuts ripe crops beside
 * straight track into a 27-slot inventory, and empties that inventory into unloader block entities
 * it passes. The server advances the train each tick by moving a progress value from 0 to 1 across
 * the current RailPath and hopping to the next path at the end. Clients only ease toward the
 * positions the server sends. The ordering inside the tick matters: refuel, then handle stations,
 * then pay movement energy, then harvest, then move.
 */
package se.obdeza.train;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1277;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_3908;

import se.obdeza.content.ObdezaContent;

/** Powered harvester train. Its position is the current rail plus progress along that rail; the client interpolates. */
public final class HarvestTrainEntity extends class_1297 implements class_1263, class_3908 {
    /**
     * Fixed at 27 slots; harvestCrop, the save code and the inventory size of 27 all assume this
     * count.
     */
    private final class_2371<class_1799> items = class_2371.method_10213(27, class_1799.field_8037);
    /**
     * Block position of the rail being crossed; with entry and progress it fully determines the
     * server position.
     */
    private class_2338 rail = class_2338.field_10980;
    /**
     * Side of the current rail the train came in from; progress 0 is at this side and 1 at the
     * opposite one.
     */
    private class_2350 entry = class_2350.field_11043;
    /**
     * Fraction of the current rail already crossed, from 0 to 1; 0.5 is the rail centre, where
     * stations are served.
     */
    private double progress = 0.5;
    /**
     * Stored energy, kept between 0 and 200; each moving tick costs 2 and each harvested crop
     * costs 10.
     */
    private int energy;
    /**
     * Rail where the last station stop finished, so the train does not stop again on that rail;
     * cleared when it moves to a new rail.
     */
    private class_2338 lastPassedStation;
    /**
     * Rail already harvested, so harvesting runs once per rail crossing; it is not saved, and it
     * is reset when the train reverses at a dead end.
     */
    private class_2338 harvestedRail;
    /**
     * Client-only interpolation state filled by method_5759 and used in method_5773.
     */
    private class_243 clientTarget;
    private float clientYaw;
    private int lerpSteps;

    public HarvestTrainEntity(class_1299<? extends HarvestTrainEntity> type,
                              class_1937 level) {
        super(type, level);
        field_5960 = true;
    }

    @Override
    public boolean method_5640(double distance) {
        // The range is squared to match the squared distance argument; with a multiplier of 1 the
        // range is 128 blocks, so 16384.
        double range = 128 * method_5824();
        return distance < range * range;
    }

    /**
     * Starts the train mid-rail, facing away from forward: it enters from the side opposite
     * forward when the rail has that side, else from side a.
     */
    public void place(RailPath path, class_2350 forward) {
        rail = path.pos();
        entry = path.has(forward.method_10153()) ? forward.method_10153() : path.a();
        progress = 0.5;
        var start = path.point(entry, progress);
        method_33574(start);
        face(path);
    }

    @Override protected void method_5693(class_2945.class_9222 builder) {}

    /** Stores the server position as a client-side interpolation target. */
    @Override
    public void method_5759(double x, double y, double z, float yaw, float pitch, int steps) {
        clientTarget = new class_243(x, y, z);
        clientYaw = yaw;
        lerpSteps = Math.max(1, steps);
    }

    @Override public void method_5773() {
        super.method_5773();
        if (method_37908().method_8608()) {
            if (lerpSteps > 0) {
                // Moving 1/lerpSteps of the remaining gap each tick lands exactly on the target:
                // with 3 steps the fractions are 1/3, then 1/2, then 1.
                method_33574(method_19538().method_35590(clientTarget, 1 / (double) lerpSteps));
                method_36456(method_36454() + class_3532.method_15393(clientYaw - method_36454()) / lerpSteps);
                lerpSteps--;
            }
            return;
        }

        var server = (class_3218) method_37908();
        var path = RailPath.at(server, rail);
        // Stops the train when its rail is gone or no longer connects on the entry side.
        if (path == null || !path.has(entry)) return;
        // Every 10 ticks, tops energy up toward 200 from rail feeds connected to the current rail;
        // for example, 150 stored requests 50.
        if (field_6012 % 10 == 0 && energy < 200) {
            energy += (int) RailPower.get(server).take(server, rail, 200 - energy);
        }
        if (!rail.equals(lastPassedStation)) {
            var station = station(server);
            // The station window is progress 0.38 to 0.62; at the straight-rail speed of 0.075 per
            // tick, the train spends about three ticks in it and cannot skip it.
            if (station != null && Math.abs(progress - 0.5) < 0.12) {
                // Moves at most one slot every fourth tick, and the return below holds the train
                // still until its inventory is empty; only then is the rail marked as passed.
                if (field_6012 % 4 == 0) unload(station);
                if (!method_5442()) return;
                lastPassedStation = rail;
            }
        }
        // Without 2 energy the train neither harvests nor moves.
        if (energy < 2) return;
        energy -= 2;
        if (!rail.equals(harvestedRail) && progress >= 0.45) {
            harvestedRail = rail;
            harvest(server, path);
        }
        // The step is divided by the path length so ground speed stays 0.075 blocks per tick:
        // 0.075 per tick on a flat rail, about 0.053 on a slope and about 0.095 on a curve.
        progress += 0.075 / path.length();
        if (progress >= 1) {
            var exit = path.other(entry);
            // When the next block is not loaded, the train waits just before the rail end instead
            // of leaving.
            if (!server.method_22340(rail.method_10093(exit))) {
                progress = 0.99;
                return;
            }
            var next = path.next(server, exit);
            // At a dead end, the train reverses on the same rail and may harvest it again on the
            // way back.
            if (next == null) {
                entry = exit;
                progress = 0;
                harvestedRail = null;
            } else {
                rail = next.pos();
                entry = exit.method_10153();
                // Carries the overshoot into the next rail in blocks: 1.05 on a flat rail entering
                // a curve gives 0.05 × 1 / (π/4) ≈ 0.064.
                progress = (progress - 1) * path.length() / next.length();
                path = next;
                lastPassedStation = null;
            }
        }
        var next = path.point(entry, progress);
        method_33574(next);
        face(path);
    }

    /** Snaps the rendered yaw to the rail axis while the train is on a straight rail. */
    public float visualYaw(float partial) {
        float yaw = class_3532.method_17821(partial, field_5982, method_36454());
        var pos = new class_243(
            class_3532.method_16436(partial, field_6014, method_23317()),
            class_3532.method_16436(partial, field_6036, method_23318()),
            class_3532.method_16436(partial, field_5969, method_23321()));
        var path = RailPath.at(method_37908(), class_2338.method_49638(pos));
        if (path == null) path = RailPath.at(method_37908(), class_2338.method_49638(pos).method_10074());
        return path != null && path.a().method_10166() == path.b().method_10166()
            ? alignedYaw(yaw, path.a().method_10166()) : yaw;
    }

    /**
     * Rounds the yaw to the nearest half-turn around the axis base, which is 90 for axis
     * field_11048 and 0 otherwise. With base 90, a yaw of 260 gives 90 + 180 × round(0.944) = 270.
     */
    public static float alignedYaw(float yaw, class_2350.class_2351 axis) {
        float axisYaw = axis == class_2350.class_2351.field_11048 ? 90 : 0;
        return axisYaw + 180 * Math.round((yaw - axisYaw) / 180);
    }

    private void face(RailPath path) {
        // Takes the heading from two points 0.001 on either side of progress, clamped to the rail,
        // so it also follows curves.
        var ahead = path.point(entry, Math.min(1, progress + 0.001));
        var behind = path.point(entry, Math.max(0, progress - 0.001));
        var step = ahead.method_1020(behind);
        // The yaw is atan2(-dx, dz) in degrees, and pitch is always reset to 0.
        method_36456((float) Math.toDegrees(Math.atan2(-step.method_10216(), step.method_10215())));
        method_36457(0);
    }

    private TrainUnloaderBlockEntity station(class_3218 level) {
        // Returns the first unloader found on any horizontal side of the current rail, looking
        // only in loaded blocks.
        for (var dir : class_2350.class_2353.field_11062) {
            var pos = rail.method_10093(dir);
            var be = level.method_22340(pos) ? level.method_8321(pos) : null;
            if (be instanceof TrainUnloaderBlockEntity station) return station;
        }
        return null;
    }

    /**
     * Tries slots in order and stops after the first slot that loses any items, so each call moves
     * at most one slot's worth.
     */
    private void unload(TrainUnloaderBlockEntity station) {
        for (int i = 0; i < items.size(); i++) {
            var stack = items.get(i);
            if (stack.method_7960()) continue;
            int count = stack.method_7947();
            insert(station, stack);
            if (stack.method_7947() < count) {
                station.method_5431();
                method_5431();
                return;
            }
        }
    }

    /**
     * Moves as much of stack into inventory as fits and shrinks stack by that amount, leaving only
     * the remainder with the caller. Pass 0 only tops up non-empty matching slots, and pass 1 also
     * fills empty ones, so existing stacks are merged first.
     */
    public static void insert(class_1263 inventory, class_1799 stack) {
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int i = 0; i < inventory.method_5439() && !stack.method_7960(); i++) {
                var old = inventory.method_5438(i);
                if (!inventory.method_5437(i, stack) || pass == 0 && old.method_7960()) continue;
                if (!old.method_7960() && !class_1799.method_31577(old, stack)) continue;
                // The room is the smaller of the items left and the free space under the slot
                // limit; for example, 40 items onto a slot holding 50 of a 64 limit gives min(40,
                // 14) = 14.
                int room = Math.min(stack.method_7947(), Math.min(stack.method_7914(), inventory.method_58350(stack)) - old.method_7947());
                if (room <= 0) continue;
                if (old.method_7960()) inventory.method_5447(i, stack.method_46651(room));
                else old.method_7933(room);
                stack.method_7934(room);
            }
        }
    }

    private void harvest(class_3218 level, RailPath path) {
        if (path.a().method_10166() != path.b().method_10166()) return; // only straight rails harvest
        // Crops are cut at offsets -2, -1, 1 and 2 along this direction, which skips the rail's
        // own column.
        var side = path.a().method_10170();
        for (int offset : new int[]{-2, -1, 1, 2}) harvestCrop(level, rail.method_10079(side, offset));
    }

    /** Harvests a ripe crop only if all drops fit; the inventory is staged on a copy before the crop is replanted. */
    public boolean harvestCrop(class_3218 level, class_2338 pos) {
        if (energy < 10 || !level.method_22340(pos)) return false;
        var state = level.method_8320(pos);
        if (!(state.method_26204() instanceof class_2302 crop) || !crop.method_9825(state)) return false;
        var drops = class_2248.method_9609(state, level, pos, null, this, class_1799.field_8037);
        var seed = crop.method_9574(level, pos, state).method_7909();
        for (var drop : drops) {
            if (drop.method_31574(seed)) {
                drop.method_7934(1);
                break;
            }
        }
        var staged = new class_1277(27);
        for (int i = 0; i < 27; i++) staged.method_5447(i, items.get(i).method_7972());
        for (var drop : drops) {
            insert(staged, drop);
            // When any drop does not fit, the method returns before the block or inventory
            // changes, so the crop stays in place and nothing is lost.
            if (!drop.method_7960()) return false;
        }
        // The crop is reset to age 0 before the staged inventory replaces the real one, so a
        // failed block update leaves the inventory as it was.
        if (!level.method_8652(pos, crop.method_9828(0), 3)) return false;
        for (int i = 0; i < 27; i++) items.set(i, staged.method_5438(i));
        energy -= 10;
        method_5431();
        return true;
    }

    @Override protected void method_5652(class_2487 tag) {
        class_1262.method_5426(tag, items, method_56673());
        tag.method_10544("Rail", rail.method_10063());
        tag.method_10569("Entry", entry.method_10146());
        tag.method_10549("Progress", progress);
        tag.method_10569("Energy", energy);
        if (lastPassedStation != null) tag.method_10544("PassedStation", lastPassedStation.method_10063());
    }

    @Override protected void method_5749(class_2487 tag) {
        items.clear();
        class_1262.method_5429(tag, items, method_56673());
        rail = class_2338.method_10092(tag.method_10537("Rail"));
        entry = class_2350.method_10143(tag.method_10550("Entry"));
        // Loaded values are clamped to their normal ranges, so a damaged tag cannot put progress
        // past an end or energy above 200.
        progress = Math.clamp(tag.method_10574("Progress"), 0.0, 1.0);
        energy = Math.clamp(tag.method_10550("Energy"), 0, 200);
        lastPassedStation = tag.method_10545("PassedStation")
            ? class_2338.method_10092(tag.method_10537("PassedStation")) : null;
    }

    @Override public boolean method_5863() { return true; }

    @Override public boolean method_5810() { return false; }

    @Override protected double method_7490() { return 0; }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Only a live train on the server breaks, and only from sources it is not invulnerable to:
        // it spills its contents, clears them, drops the train item and is removed.
        if (!method_37908().method_8608() && method_5805() && !method_5679(source)) {
            class_1264.method_5452(method_37908(), this, this);
            method_5448();
            method_5706(ObdezaContent.HARVEST_TRAIN);
            method_31472();
        }
        // Returns true for every source, even when nothing happens.
        return true;
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // The menu opens on the server only, and the return value differs between client and
        // server.
        if (!method_37908().method_8608() && method_5805()) player.method_17355(this);
        return class_1269.method_29236(method_37908().method_8608());
    }

    @Override public class_2561 method_5476() {
        return class_2561.method_43471("item.obdeza.harvest_train");
    }

    @Override public class_1703 createMenu(int id, class_1661 inventory, class_1657 player) {
        return class_1707.method_19245(id, inventory, this);
    }

    @Override public int method_5439() { return 27; }
    @Override public boolean method_5442() { return items.stream().allMatch(class_1799::method_7960); }
    @Override public class_1799 method_5438(int slot) { return items.get(slot); }
    @Override public class_1799 method_5434(int slot, int amount) {
        return class_1262.method_5430(items, slot, amount);
    }
    @Override public class_1799 method_5441(int slot) { return class_1262.method_5428(items, slot); }
    @Override public void method_5447(int slot, class_1799 stack) {
        items.set(slot, stack);
        // Each stored stack is trimmed to the per-slot limit given by method_58350.
        stack.method_58408(method_58350(stack));
    }
    @Override public void method_5431() {}
    /**
     * Players can use the inventory only while the train is alive and within a squared distance of
     * 64, which is 8 blocks.
     */
    @Override public boolean method_5443(class_1657 player) { return method_5805() && player.method_5858(this) < 64; }
    @Override public void method_5448() { items.clear(); }
}
