// Stand-in for Minecraft 1.21.1 (entity/Entity): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import org.jetbrains.annotations.Nullable;

public class class_1297 implements AttachmentTarget, class_2165 {
    private static int nextId = 1;
    public boolean field_5960; // noClip
    public double field_5969; // prevZ
    public class_5819 field_5974; // random
    public float field_5982; // prevYaw
    public float field_6004; // prevPitch
    public int field_6008; // timeUntilRegen
    public class_2945 field_6011; // dataTracker
    public int field_6012; // age
    public double field_6014; // prevX
    public float field_6017; // fallDistance
    public double field_6036; // prevY
    public boolean field_6037; // velocityModified
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private final int id = nextId++;
    protected class_1299<?> type;
    protected class_1937 world;
    private class_243 pos = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;
    private UUID uuid = UUID.randomUUID();
    private float yaw, pitch;
    private boolean removed, onGround, sneaking, sprinting, invulnerable, silent, noGravity, invisible;
    private int fireTicks, frozenTicks, air = 300;
    private class_2561 customName;
    private final Set<String> commandTags = new HashSet<>();
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();

    public class_1297() { this(null, null); }
    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.field_5974 = class_5819.method_43047();
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.method_56914();
    }
    @Override public Map<AttachmentType<?>, Object> obdeza$attachments() { return attachments; }
    public void method_43496(class_2561 message) {  } // sendMessage
    public int method_5628() { return id; } // getId
    public UUID method_5667() { return uuid; } // getUuid
    public void method_5826(UUID uuid) { this.uuid = uuid; } // setUuid
    public String method_5845() { return uuid.toString(); } // getUuidAsString
    public class_2338 method_24515() { return class_2338.method_49637(pos.field_1352, pos.field_1351, pos.field_1350); } // getBlockPos
    /**
     * Any removal stops saving here, and riding is not checked; the game also refuses to save an
     * entity that rides a vehicle or carries a player, but still saves some removed ones.
     */
    public boolean method_31746() { return !removed; } // shouldSave
    public class_238 method_5829() { class_4048 d = type == null ? class_4048.method_18385(0.6f, 1.8f) : type.method_18386(); return d.method_30231(pos.field_1352, pos.field_1351, pos.field_1350); } // getBoundingBox
    public float method_17681() { return type == null ? 0.6f : type.method_18386().comp_2185(); } // getWidth
    public float method_17682() { return type == null ? 1.8f : type.method_18386().comp_2186(); } // getHeight
    public boolean method_16914() { return customName != null; } // hasCustomName
    public class_2561 method_5797() { return customName; } // getCustomName
    /**
     * The game decorates the display name with team formatting and a hover event; here it is the
     * plain name.
     */
    public class_2561 method_5476() { return method_5477(); } // getDisplayName
    public class_2561 method_5477() { return customName != null ? customName : type != null ? type.method_5897() : class_2561.method_43470("entity"); } // getName
    public void method_5665(class_2561 name) { customName = name; } // setCustomName
    public boolean method_18276() { return sneaking; } // isInSneakingPose
    public class_4050 method_18376() { return sneaking ? class_4050.CROUCHING : class_4050.STANDING; } // getPose
    public class_4048 method_18377(class_4050 pose) { return type == null ? class_4048.method_18385(0.6f, 1.8f) : type.method_18386(); } // getDimensions
    public class_243 method_18798() { return velocity; } // getVelocity
    public void method_18799(class_243 v) { velocity = v; } // setVelocity
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); } // setVelocity
    public void method_5762(double x, double y, double z) { velocity = velocity.method_1031(x, y, z); } // addVelocity
    public class_243 method_19538() { return pos; } // getPos
    public void method_20803(int ticks) { fireTicks = ticks; } // setFireTicks
    public double method_23317() { return pos.field_1352; } // getX
    public double method_23318() { return pos.field_1351; } // getY
    public double method_23321() { return pos.field_1350; } // getZ
    public void method_24203(double x, double y, double z) { method_5814(x, y, z); } // refreshPositionAfterTeleport
    public void method_29495(class_243 p) { method_33574(p); } // refreshPositionAfterTeleport
    public boolean method_24828() { return onGround; } // isOnGround
    public void method_24830(boolean v) { onGround = v; } // setOnGround
    /**
     * Only the removed flag and the riding links change here; the game also has the world's entity
     * storage drop it.
     */
    public void method_31472() { removed = true; for (class_1297 p : new ArrayList<>(passengers)) p.method_5848(); method_5848(); } // discard
    public void method_5768() { method_31472(); } // kill
    public int method_31477() { return method_24515().method_10263(); } // getBlockX
    public int method_31478() { return method_24515().method_10264(); } // getBlockY
    public int method_31479() { return method_24515().method_10260(); } // getBlockZ
    public boolean method_31481() { return removed; } // isRemoved
    public boolean method_5805() { return !removed; } // isAlive
    public int method_32312() { return frozenTicks; } // getFrozenTicks
    public int method_32315() { return 140; } // getMinFreezeDamageTicks
    public void method_32317(int t) { frozenTicks = t; } // setFrozenTicks
    public float method_5751() { return method_17682() * 0.85f; } // getStandingEyeHeight
    public class_243 method_33571() { return pos.method_1031(0, method_5751(), 0); } // getEyePos
    public void method_33574(class_243 p) { method_5814(p.field_1352, p.field_1351, p.field_1350); } // setPosition
    public void method_5814(double x, double y, double z) { pos = new class_243(x, y, z); } // setPosition
    public void method_5808(double x, double y, double z, float yaw, float pitch) { method_5814(x, y, z); field_6014 = x; field_6036 = y; field_5969 = z; method_36456(yaw); method_36457(pitch); } // refreshPositionAndAngles
    public void method_5759(double x, double y, double z, float yaw, float pitch, int steps) { method_5814(x, y, z); method_36456(yaw); method_36457(pitch); } // updateTrackedPositionAndAngles
    public void method_5859(double x, double y, double z) { method_5814(x, y, z); } // requestTeleport
    public float method_36454() { return yaw; } // getYaw
    public float method_36455() { return pitch; } // getPitch
    public void method_36456(float v) { yaw = v; } // setYaw
    public void method_36457(float v) { pitch = v; } // setPitch
    public class_1937 method_37908() { return world; } // getWorld
    public void method_51502(class_1937 w) { world = w; } // setWorld
    public class_243 method_45321(float delta) { return new class_243(0, method_5751(), method_17681() * 0.4); } // getLeashOffset
    public class_8109 method_48923() { return new class_8109(); } // getDamageSources
    public boolean method_49693() { return true; } // shouldDismountUnderwater
    public boolean method_5624() { return sprinting; } // isSprinting
    public void method_5728(boolean v) { sprinting = v; } // setSprinting
    public boolean method_5715() { return sneaking; } // isSneaking
    public void method_5660(boolean v) { sneaking = v; } // setSneaking
    public class_3419 method_5634() { return class_3419.field_15251; } // getSoundCategory
    public boolean method_5640(double distance) { return true; } // shouldRender
    public class_1309 method_5642() { return null; } // getControllingPassenger
    /**
     * This returns true for any source the entity is not invulnerable to, while the game's base
     * entity takes no damage and returns false.
     */
    public boolean method_5643(class_1282 source, float amount) { return !method_5679(source); } // damage
    public void method_5646() { fireTicks = 0; } // extinguish
    public boolean method_5655() { return invulnerable; } // isInvulnerable
    public void method_5684(boolean v) { invulnerable = v; } // setInvulnerable
    /**
     * This ignores the source; the game lets some sources bypass invulnerability and adds fire and
     * fall immunities.
     */
    public boolean method_5679(class_1282 source) { return removed || invulnerable; } // isInvulnerableTo
    /**
     * The position is saved under PosX, PosY and PosZ here, and velocity and angles are not saved;
     * the game writes Pos, Motion and Rotation lists.
     */
    public class_2487 method_5647(class_2487 nbt) { // writeNbt
        nbt.method_25927("UUID", uuid);
        nbt.method_10549("PosX", pos.field_1352); nbt.method_10549("PosY", pos.field_1351); nbt.method_10549("PosZ", pos.field_1350);
        // This stores the name's plain string, so formatting is lost; the game stores it as
        // serialized text.
        if (customName != null) nbt.method_10582("CustomName", customName.getString());
        method_5652(nbt);
        return nbt;
    }
    public void method_5651(class_2487 nbt) { // readNbt
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        if (nbt.method_10545("PosX")) method_5814(nbt.method_10574("PosX"), nbt.method_10574("PosY"), nbt.method_10574("PosZ"));
        if (nbt.method_10545("CustomName")) customName = class_2561.method_43470(nbt.method_10558("CustomName"));
        method_5749(nbt);
    }
    public boolean method_5662(class_2487 nbt) { if (removed) return false; if (type != null) nbt.method_10582("id", String.valueOf(class_7923.field_41177.method_10221(type))); method_5647(nbt); return true; } // saveNbt
    protected void method_5652(class_2487 tag) {  } // writeCustomDataToNbt
    protected void method_5749(class_2487 tag) {  } // readCustomDataFromNbt
    public double method_5649(double x, double y, double z) { return pos.method_1028(x, y, z); } // squaredDistanceTo
    public double method_5707(class_243 p) { return pos.method_1025(p); } // squaredDistanceTo
    public double method_5858(class_1297 e) { return pos.method_1025(e.pos); } // squaredDistanceTo
    public float method_5739(class_1297 e) { return (float) Math.sqrt(method_5858(e)); } // distanceTo
    public class_5455 method_56673() { return world == null ? null : world.method_30349(); } // getRegistryManager
    /**
     * This gives permission level 4; the game's base entity gives its command source level 0.
     */
    public class_2168 method_5671() { return new class_2168(this, pos, world instanceof class_3218 sw ? sw : null, method_5682(), 4); } // getCommandSource
    public net.minecraft.server.MinecraftServer method_5682() { return world == null ? null : world.method_8503(); } // getServer
    public boolean method_5687(int level) { return false; } // hasPermissionLevel
    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; } // interact
    protected void method_5693(class_2945.class_9222 builder) {  } // initDataTracker
    public void method_5694(class_1657 p0) {  } // onPlayerCollision
    public void method_5697(class_1297 p0) {  } // pushAwayFrom
    public class_1542 method_5699(class_1799 stack, float yOffset) { // dropStack
        if (stack.method_7960() || world == null || world.field_9236) return null;
        class_1542 item = new class_1542(world, pos.field_1352, pos.field_1351 + yOffset, pos.field_1350, stack);
        item.method_6975();
        world.method_8649(item);
        return item;
    }
    public class_1542 method_5775(class_1799 stack) { return method_5699(stack, 0); } // dropStack
    public class_1542 method_5706(class_1935 item) { return method_5699(new class_1799(item), 0); } // dropItem
    public class_243 method_5720() { return method_5828(1); } // getRotationVector
    /**
     * The delta is ignored; the game interpolates from the previous pitch and yaw when it is not
     * 1.
     */
    public class_243 method_5828(float delta) { // getRotationVec
        double p = Math.toRadians(pitch), y = Math.toRadians(-yaw);
        return new class_243(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }
    /**
     * The entity stays put and returns itself; the game moves it to the target and may return a
     * new entity or null.
     */
    public class_1297 method_5731(class_5454 target) { return this; } // teleportTo
    public class_2350 method_5735() { int i = (int) Math.floor(yaw / 90.0 + 0.5) & 3; return i == 0 ? class_2350.field_11035 : i == 1 ? class_2350.field_11039 : i == 2 ? class_2350.field_11043 : class_2350.field_11034; } // getHorizontalFacing
    public boolean method_5740() { return noGravity; } // hasNoGravity
    public void method_5875(boolean v) { noGravity = v; } // setNoGravity
    public void method_5742(class_3222 player) {  } // onStoppedTrackingBy
    public void method_5837(class_3222 player) {  } // onStartedTrackingBy
    /**
     * This ignores includeFluids and block shapes, so any non-air cell stops the ray; the game
     * traces the blocks' shapes and, when asked, fluids.
     */
    public class_239 method_5745(double maxDistance, float delta, boolean includeFluids) { // raycast: steps along the look vector to the first non-air block
        class_243 from = method_33571(), dir = method_5828(delta), at = from;
        class_2338 last = class_2338.method_49638(from);
        for (double d = 0; d <= maxDistance; d += 0.005) {
            at = from.method_1019(dir.method_1021(d));
            class_2338 cell = class_2338.method_49638(at);
            if (cell.equals(last)) continue;
            class_2350 side = cell.method_10263() != last.method_10263() ? (dir.field_1352 > 0 ? class_2350.field_11039 : class_2350.field_11034)
                    : cell.method_10264() != last.method_10264() ? (dir.field_1351 > 0 ? class_2350.field_11033 : class_2350.field_11036)
                    : (dir.field_1350 > 0 ? class_2350.field_11043 : class_2350.field_11035);
            last = cell;
            if (world != null && !world.method_8320(cell).method_26215()) return new class_3965(at, side, cell, false);
        }
        // A miss here always faces up; the game takes the side from the ray's direction.
        return class_3965.method_17778(at, class_2350.field_11036, class_2338.method_49638(at));
    }
    public boolean method_5747(float fallDistance, float multiplier, class_1282 source) { return false; } // handleFallDamage
    public int method_5748() { return 300; } // getMaxAir
    public void method_5855(int v) { air = v; } // setAir
    public int method_5669() { return air; } // getAir
    public Set<String> method_5752() { return commandTags; } // getCommandTags
    public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); } // addCommandTag
    public boolean method_5738(String tag) { return commandTags.remove(tag); } // removeCommandTag
    public boolean method_5767() { return invisible; } // isInvisible
    public void method_5648(boolean v) { invisible = v; } // setInvisible
    /**
     * Only the previous values, age and fire countdown advance here; the game's base tick also
     * handles fluids, portals and fire damage.
     */
    public void method_5773() { field_6014 = pos.field_1352; field_6036 = pos.field_1351; field_5969 = pos.field_1350; field_5982 = yaw; field_6004 = pitch; field_6012++; if (fireTicks > 0) fireTicks--; if (world != null && pos.field_1351 < world.method_31607() - 64) method_31472(); } // tick; gone when fallen 64 below the world
    /**
     * With a player in control this is false here, while the game returns true on that player's
     * own client.
     */
    public boolean method_5787() { return !(method_5642() instanceof class_1657) && (world == null || !world.field_9236); } // isLogicalSideForUpdatingMovement: a player's client moves what it rides
    /** Host: the step an entity climbs when blocked sideways (0 but for living entities). */
    protected double stepHeight() { return 0; }
    /**
     * Host: the game's entity move in plain form. Block collision shapes stop the movement (y, then x, then z; an entity
     * on the ground climbs a step up to stepHeight); it stands on the ground when a block holds it from below; landing
     * after a fall calls the landed-on block's onLandedUpon; every block its box touches gets onEntityCollision; its
     * passengers move with it.
     */
    public void move(class_243 movement) {
        if (world == null) { method_33574(pos.method_1019(movement)); return; }
        class_238 box = method_5829();
        double reach = movement.method_1033() + stepHeight() + 0.01;
        List<class_238> solids = new ArrayList<>();
        for (class_2338 p : class_2338.method_10097(class_2338.method_49637(box.field_1323 - reach, box.field_1322 - reach, box.field_1321 - reach), class_2338.method_49637(box.field_1320 + reach, box.field_1325 + reach, box.field_1324 + reach))) {
            class_2680 s = world.method_8320(p);
            // noClip only empties the solids, so landing, block collisions and passengers still
            // run; the game's move with noClip just shifts the position and returns.
            if (!field_5960 && !s.method_26215()) for (class_238 b : s.method_26220(world, p).method_1090()) solids.add(b.method_996(p));
        }
        class_243 done = clip(box, movement, solids);
        if (stepHeight() > 0 && (onGround || movement.field_1351 < 0 && done.field_1351 != movement.field_1351)
                && (done.field_1352 != movement.field_1352 || done.field_1350 != movement.field_1350)) {
            class_243 up = clip(box, new class_243(movement.field_1352, stepHeight(), movement.field_1350), solids);
            class_243 stepped = up.method_1019(clip(box.method_989(up.field_1352, up.field_1351, up.field_1350), new class_243(0, -up.field_1351 + Math.min(0, movement.field_1351), 0), solids));
            if (stepped.field_1352 * stepped.field_1352 + stepped.field_1350 * stepped.field_1350 > done.field_1352 * done.field_1352 + done.field_1350 * done.field_1350) done = stepped;
        }
        method_33574(pos.method_1019(done));
        if (done.field_1352 != movement.field_1352) velocity = new class_243(0, velocity.field_1351, velocity.field_1350);
        // The y velocity is zeroed here; the game calls the block's onEntityLand, so a slime block
        // can bounce the entity instead.
        if (done.field_1351 != movement.field_1351) velocity = new class_243(velocity.field_1352, 0, velocity.field_1350);
        if (done.field_1350 != movement.field_1350) velocity = new class_243(velocity.field_1352, velocity.field_1351, 0);
        // Here the entity is on the ground whenever a solid lies within 0.001 below and the move
        // was not upward; the game sets this only when a downward move was stopped.
        onGround = movement.field_1351 <= 0 && clip(method_5829(), new class_243(0, -1e-3, 0), solids).field_1351 > -1e-3;
        if (onGround && field_6017 > 0) {
            class_2338 landed = class_2338.method_49637(pos.field_1352, pos.field_1351 - 0.2, pos.field_1350);
            class_2680 s = world.method_8320(landed);
            s.method_26204().method_9554(world, s, landed, this, field_6017);
            field_6017 = 0;
        } else if (!onGround && done.field_1351 < 0) field_6017 -= (float) done.field_1351;
        class_238 touched = method_5829().method_1011(1e-5);
        for (class_2338 p : class_2338.method_10097(class_2338.method_49637(touched.field_1323, touched.field_1322, touched.field_1321), class_2338.method_49637(touched.field_1320, touched.field_1325, touched.field_1324))) {
            class_2680 s = world.method_8320(p);
            if (!s.method_26215()) s.method_26178(world, p.method_10062(), this);
        }
        for (class_1297 passenger : new ArrayList<>(passengers)) method_5865(passenger, class_1297::method_5814);
    }
    /** Host: movement shortened so the box moved along y, then x, then z enters none of the solid boxes. */
    private static class_243 clip(class_238 box, class_243 movement, List<class_238> solids) {
        double[] d = {movement.field_1352, movement.field_1351, movement.field_1350};
        // Here the order is always y, x, z; the game clips y first, then z before x when the z
        // movement is larger in size.
        for (int axis : new int[] {1, 0, 2}) {
            for (class_238 s : solids) {
                double[] bMin = {box.field_1323, box.field_1322, box.field_1321}, bMax = {box.field_1320, box.field_1325, box.field_1324};
                double[] sMin = {s.field_1323, s.field_1322, s.field_1321}, sMax = {s.field_1320, s.field_1325, s.field_1324};
                boolean across = true;
                for (int o = 0; o < 3; o++) if (o != axis && (sMax[o] <= bMin[o] + 1e-7 || sMin[o] >= bMax[o] - 1e-7)) across = false;
                if (!across) continue;
                if (d[axis] > 0 && sMin[axis] >= bMax[axis] - 1e-7) d[axis] = Math.min(d[axis], sMin[axis] - bMax[axis]);
                else if (d[axis] < 0 && sMax[axis] <= bMin[axis] + 1e-7) d[axis] = Math.max(d[axis], sMax[axis] - bMin[axis]);
            }
            box = box.method_989(axis == 0 ? d[0] : 0, axis == 1 ? d[1] : 0, axis == 2 ? d[2] : 0);
        }
        return new class_243(d[0], d[1], d[2]);
    }
    public boolean method_5799() { return false; } // isTouchingWater
    public boolean method_5816() { return false; } // isInsideWaterOrBubbleColumn
    public double method_5861(class_6862 fluid) { return 0; } // getFluidHeight
    public boolean method_5701() { return silent; } // isSilent
    public void method_5803(boolean v) { silent = v; } // setSilent
    public boolean method_5810() { return false; } // isPushable
    public double method_5824() { return 1; } // getRenderDistanceMultiplier
    public class_2945 method_5841() { return field_6011; } // getDataTracker
    public boolean method_5765() { return vehicle != null; } // hasVehicle
    public class_1297 method_5854() { return vehicle; } // getVehicle
    public boolean method_5626(class_1297 e) { return passengers.contains(e); } // hasPassenger
    public List<class_1297> method_5685() { return Collections.unmodifiableList(passengers); } // getPassengerList
    public boolean method_5804(class_1297 e) { return method_5873(e, false); } // startRiding
    public boolean method_5873(class_1297 e, boolean force) { // startRiding
        // The game also refuses a vehicle that rides this entity, directly or through others; here
        // only the entity itself and its current vehicle are refused.
        if (e == this || e == vehicle) return false;
        if (!force && !e.method_5818(this)) return false;
        method_5848();
        vehicle = e;
        e.passengers.add(this);
        e.method_5865(this, class_1297::method_5814);
        return true;
    }
    public void method_5848() { if (vehicle != null) { vehicle.passengers.remove(this); vehicle = null; } } // stopRiding
    protected boolean method_5818(class_1297 passenger) { return passengers.isEmpty(); } // canAddPassenger
    protected void method_5865(class_1297 passenger, class_1297.class_4738 move) { move.accept(passenger, pos.field_1352, pos.field_1351 + method_17682(), pos.field_1350); } // updatePassengerPosition
    public boolean method_5863() { return !removed; } // canHit
    public class_1299<?> method_5864() { return type; } // getType
    public class_5819 method_59922() { return field_5974; } // getRandom
    public boolean method_7325() { return false; } // isSpectator
    protected double method_7490() { return 0; } // getGravity
    @FunctionalInterface
    public interface class_4738 {
        void accept(class_1297 entity, double x, double y, double z);
    }
}
