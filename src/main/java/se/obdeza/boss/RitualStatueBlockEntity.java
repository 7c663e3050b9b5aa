/*
 * Each statue holds an energy buffer and ritual state, and eight statues at the RING offsets
 * around a core form a ritual. startRitual checks the core, the ring, free statues, that no boss
 * is nearby, and that every statue holds enough charge, then takes REQUIRED_ENERGY from each and
 * marks the statue at RING[0] as leader. Every server tick, each statue first runs
 * balanceRingPower, but only a ring's RING[0] statue actually spreads energy evenly. The leader
 * then advances the ritual: beams are added one per 40 ticks, then comes a summon phase, and at
 * TOTAL_TICKS a boss spawns and cancel resets the core and all statues.
 */
package se.obdeza.boss;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1588;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;

import se.obdeza.content.ObdezaContent;

import team.reborn.energy.api.EnergyStorage;
import team.reborn.energy.api.base.SimpleEnergyStorage;

public final class RitualStatueBlockEntity extends class_2586 {
    public static final long CAPACITY = 25_000L;
    public static final long REQUIRED_ENERGY = 5_000L;
    private static final int BEAM_TICKS = 40;
    private static final int SUMMON_TICKS = 80;
    /**
     * 40 * 8 + 80 gives 400 ticks: one 40-tick stage per beam, then 80 ticks of summon effects.
     */
    private static final int TOTAL_TICKS = BEAM_TICKS * 8 + SUMMON_TICKS;
    /**
     * Eight offsets in the x and z plane about four blocks from the core. Their order matters:
     * index 0 at {4, 0} becomes the leader, is the statue that runs balancing, and its beam
     * appears first.
     */
    private static final int[][] RING = {{4, 0}, {3, 3}, {0, 4}, {-3, 3}, {-4, 0}, {-3, -3}, {0, -4}, {3, -3}};

    /**
     * Capacity 25,000, up to 640 inserted per operation, and nothing can be extracted. Committed
     * transfers mark the entity dirty so the amount is saved.
     */
    private final SimpleEnergyStorage energy = new SimpleEnergyStorage(CAPACITY, 640L, 0L) {
        @Override
        protected void onFinalCommit() {
            RitualStatueBlockEntity.this.method_5431();
        }
    };
    /**
     * Null while idle. During a ritual every statue in the ring holds the same center, but only
     * the leader's ritualTicks advances.
     */
    private class_2338 ritualCenter;
    private int ritualTicks;
    private boolean ritualLeader;
    private int ritualKey;

    public RitualStatueBlockEntity(class_2338 pos, class_2680 state) {
        super(ObdezaContent.RITUAL_STATUE_ENTITY, pos, state);
    }

    public EnergyStorage energyStorage() { return energy; }

    /**
     * Checks run in order and the first failure returns false, most with a chat message. A core
     * that already holds a key, or a ring with fewer than eight statues, fails silently. Energy is
     * taken only after every check passes, so a failed start leaves all statues unchanged.
     */
    public static boolean startRitual(class_3218 server, class_2338 center, class_3222 player, int ritualKey) {
        if (!server.method_8320(center).method_27852(ObdezaContent.RITUAL_CORE)) {
            player.method_43496(class_2561.method_43471("message.obdeza.ritual.core_required"));
            return false;
        }
        if (!(server.method_8321(center) instanceof RitualCoreBlockEntity core) || core.ritualKey() != RitualCoreBlockEntity.NO_KEY) return false;
        if (!hasRing(server, center)) {
            player.method_43496(class_2561.method_43471("message.obdeza.ritual.ring_required"));
            return false;
        }
        List<RitualStatueBlockEntity> statues = statues(server, center);
        if (statues.size() != 8) return false;
        if (statues.stream().anyMatch(s -> s.ritualCenter != null)) {
            player.method_7353(class_2561.method_43471("message.obdeza.ritual.already_started"), true);
            return false;
        }
        // Looks for a living RitualBoss, and below for a FrostRevenant, in a box 128 by 64 by 128
        // blocks around the core's center. Any match blocks the start.
        if (!server.method_8390(RitualBoss.class, class_238.method_30048(class_243.method_24953(center), 128.0D, 64.0D, 128.0D), boss -> boss.method_5805()).isEmpty()) {
            player.method_43496(class_2561.method_43471("message.obdeza.ritual.boss_nearby"));
            return false;
        }
        if (!server.method_8390(FrostRevenant.class, class_238.method_30048(class_243.method_24953(center), 128.0D, 64.0D, 128.0D), boss -> boss.method_5805()).isEmpty()) {
            player.method_43496(class_2561.method_43471("message.obdeza.ritual.boss_nearby"));
            return false;
        }
        // All-or-nothing: if one statue is below 5,000, no energy is taken from any statue.
        if (statues.stream().anyMatch(s -> s.energy.amount < REQUIRED_ENERGY)) {
            player.method_43496(class_2561.method_43471("message.obdeza.ritual.not_charged"));
            return false;
        }

        // statues() returns entries in RING order, so the leader is the statue at {4, 0}.
        RitualStatueBlockEntity leader = statues.get(0);
        for (int i = 0; i < statues.size(); i++) {
            RitualStatueBlockEntity statue = statues.get(i);
            statue.energy.amount -= REQUIRED_ENERGY;
            statue.ritualCenter = center.method_10062();
            statue.ritualLeader = statue == leader;
            statue.ritualTicks = 0;
            statue.ritualKey = ritualKey;
            statue.setLit(server, true);
            statue.method_5431();
        }
        // Storing the key on the core makes a second click fail the NO_KEY check above until
        // cancel clears it.
        core.setRitualKey(ritualKey);
        player.method_43496(class_2561.method_43471(ritualKey == RitualCoreBlockEntity.HOLLOW_KING_SKULL_KEY
                ? "message.obdeza.ritual.frost_started"
                : "message.obdeza.ritual.started"));
        return true;
    }

    /**
     * Every offset must be loaded according to method_22340, hold the RITUAL_STATUE block and
     * carry a RitualStatueBlockEntity, or the ring is rejected.
     */
    private static boolean hasRing(class_3218 level, class_2338 center) {
        for (int[] offset : RING) {
            class_2338 p = center.method_10069(offset[0], 0, offset[1]);
            if (!level.method_22340(p) || !level.method_8320(p).method_27852(ObdezaContent.RITUAL_STATUE) || !(level.method_8321(p) instanceof RitualStatueBlockEntity)) return false;
        }
        return true;
    }

    /**
     * Returns statues in RING order. The list can be shorter than eight when some positions lack a
     * statue entity, which callers either check or rule out first with hasRing.
     */
    private static List<RitualStatueBlockEntity> statues(class_3218 level, class_2338 center) {
        List<RitualStatueBlockEntity> result = new ArrayList<>(8);
        for (int[] offset : RING) {
            if (level.method_8321(center.method_10069(offset[0], 0, offset[1])) instanceof RitualStatueBlockEntity statue) result.add(statue);
        }
        return result;
    }

    public static void tick(class_3218 level, class_2338 pos, RitualStatueBlockEntity statue) {
        balanceRingPower(level, pos);
        // Balancing runs for every statue, but only the leader of an active ritual goes on past
        // this point.
        if (!statue.ritualLeader || statue.ritualCenter == null) return;
        // If a statue or the core is broken mid-ritual, every statue is reset and no boss appears.
        if (!hasRing(level, statue.ritualCenter) || !level.method_8320(statue.ritualCenter).method_27852(ObdezaContent.RITUAL_CORE)) {
            cancel(level, statue.ritualCenter);
            return;
        }

        // tick is the value before the increment. Dividing by 40 picks the stage, capped at 7; for
        // example tick 125 gives stage 3, so statues 0 to 3 send beams on every fourth tick.
        int tick = statue.ritualTicks++;
        int beamIndex = Math.min(7, tick / BEAM_TICKS);
        // hasRing passed just above, so the list has all eight entries and get(i) stays in range.
        List<RitualStatueBlockEntity> ring = statues(level, statue.ritualCenter);
        if (tick % 4 == 0) {
            for (int i = 0; i <= beamIndex; i++) {
                sendBeam(level, ring.get(i).field_11867, statue.ritualCenter);
            }
        }
        if (tick % 3 == 0) {
            double x = statue.ritualCenter.method_10263() + 0.5D;
            double y = statue.ritualCenter.method_10264() + 1.28D;
            double z = statue.ritualCenter.method_10260() + 0.5D;
            level.method_14199(class_2398.field_11207, x, y, z, 2, 0.12D, 0.12D, 0.12D, 0.015D);
            level.method_14199(class_2398.field_29644, x, y, z, 3, 0.18D, 0.14D, 0.18D, 0.025D);
        }
        // Covers ticks 320 to 399, the summon phase after all eight beams are shown.
        if (tick >= BEAM_TICKS * 8 && tick < TOTAL_TICKS && tick % 3 == 0) {
            double x = statue.ritualCenter.method_10263() + 0.5D;
            double y = statue.ritualCenter.method_10264() + 1.28D;
            double z = statue.ritualCenter.method_10260() + 0.5D;
            level.method_14199(class_2398.field_11214, x, y, z, 18, 0.32D, 0.32D, 0.32D, 0.12D);
            level.method_14199(class_2398.field_29644, x, y, z, 8, 0.24D, 0.24D, 0.24D, 0.06D);
        }
        // At tick 400, a HOLLOW_KING_SKULL_KEY ritual spawns a FrostRevenant and any other key
        // spawns a RitualBoss. If method_5883 returns null, nothing spawns but the ritual is still
        // reset.
        if (tick >= TOTAL_TICKS) {
            class_1588 boss = statue.ritualKey == RitualCoreBlockEntity.HOLLOW_KING_SKULL_KEY
                    ? ObdezaContent.FROST_REVENANT_ENTITY.method_5883(level)
                    : ObdezaContent.RITUAL_BOSS_ENTITY.method_5883(level);
            if (boss != null) {
                class_2338 center = statue.ritualCenter;
                // Placed at the block center one block above the core, facing a random yaw from 0
                // to 360 degrees.
                boss.method_5808(center.method_10263() + 0.5D, center.method_10264() + 1.0D, center.method_10260() + 0.5D, level.field_9229.method_43057() * 360.0F, 0.0F);
                boss.method_5971();
                level.method_8649(boss);
                level.method_8396(null, center, class_3417.field_14671, class_3419.field_15251, 3.0F, 0.65F);
                level.method_14199(class_2398.field_11236, center.method_10263() + 0.5D, center.method_10264() + 1.3D, center.method_10260() + 0.5D, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
            cancel(level, statue.ritualCenter);
        }
        statue.method_5431();
    }

    /**
     * Treats the block four blocks toward negative x as a possible core, so only a statue sitting
     * at RING[0] of a complete ring does any work. Example: a total of 40,003 across eight statues
     * gives 5,000 each with remainder 3, so statues 0 to 2 hold 5,001. The total is kept and a
     * statue is marked dirty only when its amount changes.
     */
    private static void balanceRingPower(class_3218 level, class_2338 pos) {
        class_2338 center = pos.method_10069(-4, 0, 0);
        if (!pos.equals(center.method_10069(4, 0, 0)) || !hasRing(level, center)) return;
        List<RitualStatueBlockEntity> ring = statues(level, center);
        long total = ring.stream().mapToLong(statue -> statue.energy.amount).sum();
        long target = total / ring.size();
        long remainder = total % ring.size();
        for (int i = 0; i < ring.size(); i++) {
            RitualStatueBlockEntity statue = ring.get(i);
            long desired = target + (i < remainder ? 1L : 0L);
            if (statue.energy.amount != desired) {
                statue.energy.amount = desired;
                statue.method_5431();
            }
        }
    }

    /**
     * Draws 15 evenly spaced points from one block above the statue to the core's effect point at
     * height 1.28. The eight even-numbered points get a second particle.
     */
    private static void sendBeam(class_3218 level, class_2338 from, class_2338 center) {
        class_243 start = new class_243(from.method_10263() + 0.5D, from.method_10264() + 1.0D, from.method_10260() + 0.5D);
        class_243 end = new class_243(center.method_10263() + 0.5D, center.method_10264() + 1.28D, center.method_10260() + 0.5D);
        class_243 delta = end.method_1020(start);
        int steps = 14;
        for (int i = 0; i <= steps; i++) {
            class_243 point = start.method_1019(delta.method_1021((double) i / steps));
            level.method_14199(class_2398.field_29644, point.field_1352, point.field_1351, point.field_1350, 1, 0.035D, 0.035D, 0.035D, 0.015D);
            if ((i & 1) == 0) {
                level.method_14199(class_2398.field_11207, point.field_1352, point.field_1351, point.field_1350, 1, 0.015D, 0.015D, 0.015D, 0.005D);
            }
        }
    }

    /**
     * Clears the core's key, then resets and unlights only the statues still present; a statue
     * already removed keeps its old state.
     */
    private static void cancel(class_3218 level, class_2338 center) {
        if (level.method_8321(center) instanceof RitualCoreBlockEntity core) core.setRitualKey(RitualCoreBlockEntity.NO_KEY);
        for (RitualStatueBlockEntity statue : statues(level, center)) {
            statue.ritualCenter = null;
            statue.ritualLeader = false;
            statue.ritualTicks = 0;
            statue.ritualKey = RitualCoreBlockEntity.NO_KEY;
            statue.setLit(level, false);
            statue.method_5431();
        }
    }

    /**
     * Writes the block state only when the block is still a statue and CHARGED differs, which
     * avoids redundant updates.
     */
    private void setLit(class_3218 level, boolean lit) {
        class_2680 state = level.method_8320(this.field_11867);
        if (state.method_27852(ObdezaContent.RITUAL_STATUE) && state.method_11654(RitualStatueBlock.CHARGED) != lit) level.method_8652(this.field_11867, state.method_11657(RitualStatueBlock.CHARGED, lit), 3);
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        tag.method_10544("Energy", this.energy.amount);
        // The center is stored as a packed long only while a ritual runs. On load, a missing entry
        // means idle.
        if (this.ritualCenter != null) tag.method_10544("RitualCenter", this.ritualCenter.method_10063());
        tag.method_10569("RitualTicks", this.ritualTicks);
        tag.method_10556("RitualLeader", this.ritualLeader);
        tag.method_10569("RitualKey", this.ritualKey);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // Energy is clamped to 0 to CAPACITY and ticks to 0 to 400, so a bad tag cannot exceed the
        // buffer or skip past the spawn tick.
        this.energy.amount = Math.max(0L, Math.min(CAPACITY, tag.method_10537("Energy")));
        this.ritualCenter = tag.method_10545("RitualCenter") ? class_2338.method_10092(tag.method_10537("RitualCenter")) : null;
        this.ritualTicks = Math.max(0, Math.min(TOTAL_TICKS, tag.method_10550("RitualTicks")));
        this.ritualLeader = tag.method_10577("RitualLeader");
        // Data without RitualKey defaults to NETHER_STAR_KEY, so a ritual loaded that way summons
        // a RitualBoss.
        this.ritualKey = tag.method_10545("RitualKey") ? tag.method_10550("RitualKey") : RitualCoreBlockEntity.NETHER_STAR_KEY;
    }
}
