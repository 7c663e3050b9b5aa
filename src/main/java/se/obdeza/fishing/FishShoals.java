/*
 * Keeps active shoals and resting spots per world in two weak maps. register hooks tick to each
 * world's end-of-tick and empties both maps when the server stops. Every 10 ticks, tick drops dead
 * shoals and expired rests; every 600 ticks it may seed a shoal near players; and it draws
 * particles around each shoal. Fishing code finds a shoal with at and spends one of its five
 * catches with consumeCatch. An exhausted shoal becomes resting water for 6000 ticks, which blocks
 * new shoals within 64 blocks.
 */
package se.obdeza.fishing;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3486;

/**
 * Lower-tier fish gather in temporary hotspots. Fishing a shoal until it is
 * exhausted leaves that water resting for a few minutes.
 */
public final class FishShoals {
    /**
     * Immutable record: a catch is spent by replacing the record in the list, not by mutating it.
     */
    public record Shoal(class_2338 pos, int species, int catchesLeft) {
    }

    private record RestingWater(class_2338 pos, long until) {
    }

    /**
     * Keyed weakly by world, so an entry can be dropped once its world is no longer referenced
     * elsewhere.
     */
    private static final Map<class_3218, List<RestingWater>> RESTING = new WeakHashMap<>();
    private static final Map<class_3218, List<Shoal>> ACTIVE = new WeakHashMap<>();

    public static void register() {
        ServerTickEvents.END_WORLD_TICK.register(FishShoals::tick);
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            ACTIVE.clear();
            RESTING.clear();
        });
    }

    /**
     * Returns the first shoal in list order that still has catches, is within 3 blocks vertically
     * and within 4 blocks horizontally (squared distance ≤ 16, measured at the shoal's height),
     * with water at the hook or the block below it. Returns null when none matches.
     */
    public static Shoal at(class_3218 level, class_2338 hook) {
        for (Shoal shoal : ACTIVE.getOrDefault(level, List.of())) {
            if (shoal.catchesLeft() > 0
                    && Math.abs(hook.method_10264() - shoal.pos().method_10264()) <= 3
                    && shoal.pos().method_10262(
                    new class_2338(hook.method_10263(), shoal.pos().method_10264(), hook.method_10260())) <= 16
                    && (level.method_8316(hook).method_15767(class_3486.field_15517)
                    || level.method_8316(hook.method_10074()).method_15767(class_3486.field_15517))) {
                return shoal;
            }
        }
        return null;
    }

    /**
     * Rejects, in order: an unloaded or non-water position or an invalid species number, a
     * still-resting spot within 64 blocks, and another shoal within 12 blocks. Each accepted shoal
     * starts with 5 catches.
     */
    public static boolean spawn(class_3218 level, class_2338 pos, int species) {
        if (!level.method_22340(pos) || !level.method_8316(pos).method_15767(class_3486.field_15517)
                || species < 1 || species > FishingContent.SPECIES.size()) {
            return false;
        }
        List<Shoal> list = ACTIVE.computeIfAbsent(level, l -> new ArrayList<>());
        if (RESTING.getOrDefault(level, List.of()).stream()
                .anyMatch(r -> r.until() > level.method_8510() && r.pos().method_10262(pos) < 64 * 64)) {
            return false;
        }
        if (list.stream().anyMatch(s -> s.pos().method_10262(pos) < 12 * 12)) {
            return false;
        }
        list.add(new Shoal(pos.method_10062(), species, 5));
        return true;
    }

    public static void consumeCatch(class_3218 level, class_2338 hook) {
        Shoal shoal = at(level, hook);
        if (shoal == null) {
            return;
        }
        List<Shoal> list = ACTIVE.get(level);
        // Records compare by value, so indexOf finds this shoal's slot in the list.
        int index = list.indexOf(shoal);
        if (shoal.catchesLeft() > 1) {
            list.set(index, new Shoal(shoal.pos(), shoal.species(), shoal.catchesLeft() - 1));
        } else {
            list.remove(index);
            RESTING.computeIfAbsent(level, l -> new ArrayList<>())
                    .add(new RestingWater(shoal.pos(), level.method_8510() + 6_000L)); // 5 minutes
        }
    }

    /**
     * Runs only every 10th tick. A shoal is also removed here if its block is unloaded or no
     * longer water.
     */
    public static void tick(class_3218 level) {
        long time = level.method_8510();
        if (time % 10 != 0) {
            return;
        }
        List<Shoal> list = ACTIVE.computeIfAbsent(level, l -> new ArrayList<>());
        list.removeIf(s -> s.catchesLeft() <= 0 || !level.method_22340(s.pos())
                || !level.method_8316(s.pos()).method_15767(class_3486.field_15517));
        RESTING.computeIfAbsent(level, l -> new ArrayList<>())
                .removeIf(resting -> resting.until() <= time);

        if (time % 600 == 0) { // once every 30 seconds
            for (class_3222 player : level.method_18456()) {
                // A player is skipped if they are a contestant or method_7325 is true; otherwise
                // the random roll skips them about half the time. Any shoal within 80 blocks also
                // prevents a new one.
                if (FishingContest.isContestant(player) || player.method_7325()
                        || level.field_9229.method_43057() > 0.5F) {
                    continue;
                }
                long nearby = list.stream()
                        .filter(s -> s.pos().method_10262(player.method_24515()) < 80 * 80)
                        .count();
                if (nearby >= 1) {
                    continue;
                }
                // Makes up to 12 tries at offsets of -32 to 32 on x and z (nextInt(65) − 32). Each
                // try needs a loaded chunk (x >> 4) and water in the top block of the column
                // (heightmap height − 1). Trying stops at the first successful spawn.
                for (int attempt = 0; attempt < 12; attempt++) {
                    int x = player.method_31477() + level.field_9229.method_43048(65) - 32;
                    int z = player.method_31479() + level.field_9229.method_43048(65) - 32;
                    if (!level.method_8393(x >> 4, z >> 4)) {
                        continue;
                    }
                    class_2338 pos = new class_2338(x, level.method_8624(class_2902.class_2903.field_13203, x, z) - 1, z);
                    if (!level.method_8316(pos).method_15767(class_3486.field_15517)) {
                        continue;
                    }
                    // Only habitat species of rarity RARE or lower can form shoals.
                    List<FishSpecies> pool = FishingHabitats.pool(
                                    FishingHabitats.at(level, pos, 0), level.method_23886()).stream()
                            .filter(f -> f.rarity().ordinal() <= FishRarity.RARE.ordinal())
                            .toList();
                    if (!pool.isEmpty() && spawn(level, pos,
                            pool.get(level.field_9229.method_43048(pool.size())).number())) {
                        break;
                    }
                }
            }
        }

        // Draws 10 points spaced π/5 apart to make a full ring, which turns 0.09 radians per tick.
        // The radius cycles 1.5, 2.25, 3.0 with i % 3; for example, i = 4 gives 2.25. Points over
        // non-water are skipped, and the extra particle appears at i = 0, 3, 6 and 9.
        for (Shoal shoal : list) {
            double angle = time * 0.09;
            for (int i = 0; i < 10; i++) {
                double a = angle + i * Math.PI / 5;
                double r = 1.5 + (i % 3) * 0.75;
                double x = shoal.pos().method_10263() + 0.5 + Math.cos(a) * r;
                double z = shoal.pos().method_10260() + 0.5 + Math.sin(a) * r;
                class_2338 pos = class_2338.method_49637(x, shoal.pos().method_10264(), z);
                if (!level.method_8316(pos).method_15767(class_3486.field_15517)) {
                    continue;
                }
                double y = shoal.pos().method_10264() + 0.93;
                level.method_14199(class_2398.field_11241, x, y, z, 2, 0.12, 0.01, 0.12, 0.01);
                level.method_14199(class_2398.field_11244, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
                if (i % 3 == 0) {
                    level.method_14199(class_2398.field_11202, x, y, z, 1, 0.05, 0.0, 0.05, 0.01);
                }
            }
        }
    }
}
