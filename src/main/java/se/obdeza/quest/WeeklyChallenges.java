/*
 * Tracks per-player monthly challenge progress on the server and pays out once every goal of the
 * current cycle is met. Gameplay hooks (block, kill, fish, cropHarvest, travel) feed add, which
 * derives the cycle's four goals from its seed, loads or resets the stored map through state, and
 * sends each change to the client. open sends the whole state and handle processes claims. The
 * stored map is never edited in place: changes go into a copy that replaces the attachment.
 */
package se.obdeza.quest;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3481;

import se.obdeza.Obdeza;
import se.obdeza.content.ObdezaContent;
import se.obdeza.progression.Progression;

/** Server-authoritative monthly goals. */
public final class WeeklyChallenges {
    public static final int COINS = 150_000;
    public static final int GEMS = 2;
    /** Thirty Minecraft days in ticks. */
    public static final long MONTH_TICKS = 24_000L * 30L;

    public enum Goal {
        CROPS("Harvest 600 ripe crops", 600),
        LOGS("Chop 400 natural logs", 400),
        STONE("Mine 900 natural stone", 900),
        IRON("Mine 100 iron ore", 100),
        COPPER("Mine 160 copper ore", 160),
        FISH("Catch 60 fish", 60),
        BIG_FISH("Catch 25 fish", 25),
        MOBS("Defeat 150 hostile mobs", 150),
        SPRINT("Sprint 8,000 blocks", 8000),
        HORSE("Ride 5,000 blocks", 5000);
        public final String title;
        public final int target;
        Goal(String title, int target) { this.title = title; this.target = target; }
    }

    /**
     * Per-player map holding "schema", "cycle", "claimed" and progress counts keyed by Goal name;
     * it is saved with the player and kept through death.
     */
    private static final AttachmentType<Map<String, Integer>> DATA = AttachmentRegistry.create(Obdeza.id("weekly_challenges"), b -> b
            .initializer(HashMap::new).persistent(Codec.unboundedMap(Codec.STRING, Codec.INT)).copyOnDeath());

    private WeeklyChallenges() {}
    /**
     * Calling it initializes the class, which runs the DATA registration above.
     */
    public static void register() {}

    /** Schema revision for the player monthly attachment. */
    private static final int SCHEMA = 3;

    /**
     * Counts whole seven-day weeks of overworld time, clamped at 0; for example, 400000 / 168000
     * gives week 2.
     */
    public static int weekAt(long overworldDayTime) {
        return (int) Math.max(0, overworldDayTime / (24_000L * 7L));
    }

    private static MonthlyCycleData.Cycle cycle(class_3222 player) {
        return MonthlyCycleData.get(player.field_13995).current(player.field_13995);
    }

    /**
     * Picks one goal from each of four groups with a Random seeded from the cycle seed, so a given
     * seed always yields the same four goals. FISH and BIG_FISH share a group, so at most one of
     * them is active.
     */
    public static List<Goal> goals(int seed) {
        Goal[][] groups = {{Goal.CROPS, Goal.LOGS}, {Goal.STONE, Goal.IRON, Goal.COPPER}, {Goal.FISH, Goal.BIG_FISH}, {Goal.MOBS, Goal.SPRINT, Goal.HORSE}};
        Random rng = new Random(177371956L + seed);
        List<Goal> result = new ArrayList<>();
        for (Goal[] g : groups) result.add(g[rng.nextInt(g.length)]);
        return List.copyOf(result);
    }

    /**
     * Returns the stored map while its schema and cycle match the current ones. Otherwise it
     * replaces the map with a fresh one for this cycle, dropping the claimed flag and all progress
     * except what the migration below carries over.
     */
    private static Map<String, Integer> state(class_3222 player, MonthlyCycleData.Cycle cycle) {
        Map<String, Integer> current = player.getAttachedOrCreate(DATA);
        if (current.getOrDefault("schema", 0) == SCHEMA && current.getOrDefault("cycle", -1) == cycle.number()) return current;

        Map<String, Integer> reset = new HashMap<>();
        reset.put("schema", SCHEMA);
        reset.put("cycle", cycle.number());

        // Preserve the previous weekly calendar's cycle 0 when upgrading an active world.
        if (cycle.number() == 0 && current.getOrDefault("schema", 0) == 2
                && current.getOrDefault("week", -1) == weekAt(player.field_13995.method_30002().method_8532())) {
            for (Goal goal : goals(cycle.seed())) {
                int progress = current.getOrDefault(goal.name(), 0);
                if (progress > 0) reset.put(goal.name(), Math.min(goal.target, progress));
            }
        }
        player.setAttached(DATA, reset);
        return reset;
    }

    private static void add(class_3222 player, Goal goal, int amount) {
        // Non-positive amounts change nothing; for example, a travel distance that rounds to 0.
        if (amount <= 0 || player.method_7337() || player.method_7325()) return;
        var cycle = cycle(player);
        // Goals outside this cycle's four are ignored, so fish() can feed both fish goals and only
        // the active one advances.
        if (!goals(cycle.seed()).contains(goal)) return;
        var current = state(player, cycle);
        int old = current.getOrDefault(goal.name(), 0);
        // A goal at its target is no longer stored or sent, so the completion message appears
        // once. Example: target 600, stored 598, amount 5 gives 600, one progress packet and the
        // message.
        if (old >= goal.target) return;
        int next = Math.min(goal.target, old + amount);
        if (next == old) return;
        var updated = new HashMap<>(current);
        updated.put(goal.name(), next);
        player.setAttached(DATA, updated);
        ServerPlayNetworking.send(player, new WeeklyProgressPayload(goal, next));
        if (next == goal.target) player.method_43496(class_2561.method_43470("Monthly goal complete: " + goal.title).method_27692(class_124.field_1076));
    }

    /**
     * Checks run in this order and the first match wins; crop blocks count only when the crop's
     * own check on this state passes.
     */
    public static void block(class_3222 p, class_2680 s) {
        if (s.method_26204() instanceof class_2302 crop && crop.method_9825(s)) add(p, Goal.CROPS, 1);
        else if (s.method_26164(class_3481.field_15475)) add(p, Goal.LOGS, 1);
        else if (s.method_26164(class_3481.field_28988)) add(p, Goal.IRON, 1);
        else if (s.method_26164(class_3481.field_29195)) add(p, Goal.COPPER, 1);
        else if (s.method_27852(class_2246.field_10340) || s.method_27852(class_2246.field_28888) || s.method_27852(class_2246.field_29031)) add(p, Goal.STONE, 1);
    }
    public static void kill(class_3222 p, class_1309 e) { if (e instanceof class_1569) add(p, Goal.MOBS, 1); }
    public static void fish(class_3222 p, int grams) { add(p, Goal.FISH, 1); add(p, Goal.BIG_FISH, 1); }
    public static void cropHarvest(class_3222 p) { add(p, Goal.CROPS, 1); }
    /**
     * Distance is rounded per call: 0.4 adds nothing, while 0.5 adds 1.
     */
    public static void travel(class_3222 p, double blocks, boolean horse) { add(p, horse ? Goal.HORSE : Goal.SPRINT, (int) Math.round(blocks)); }

    /**
     * Progress is capped at each target before sending, and the cycle number goes into the
     * payload's week field.
     */
    public static void open(class_3222 p) {
        var cycle = cycle(p);
        var state = state(p, cycle); var g = goals(cycle.seed());
        ServerPlayNetworking.send(p, new WeeklyStatePayload(cycle.number(), cycle.resetAtTick(), p.field_13995.method_30002().method_8532(), g.stream().map(x -> x.title).toList(),
                g.stream().map(x -> Math.min(x.target, state.getOrDefault(x.name(), 0))).toList(), g.stream().map(x -> x.target).toList(), state.getOrDefault("claimed", 0) != 0));
    }
    /**
     * A claim pays out only when nothing has been claimed yet and every goal has reached its
     * target. The claimed flag is stored before coins and gems are given, and gems that do not fit
     * in the inventory are dropped. State is resent either way.
     */
    public static void handle(WeeklyActionPayload action, class_3222 p) {
        if (!action.claim()) { open(p); return; }
        var cycle = cycle(p); var state = state(p, cycle); var g = goals(cycle.seed());
        if (state.getOrDefault("claimed", 0) == 0 && g.stream().allMatch(x -> state.getOrDefault(x.name(), 0) >= x.target)) {
            var updated = new HashMap<>(state); updated.put("claimed", 1); p.setAttached(DATA, updated);
            Progression.addCoins(p, COINS); class_1799 gems = new class_1799(ObdezaContent.OBDEZA_GEM, GEMS); if (!p.method_31548().method_7394(gems)) p.method_7328(gems, false);
            p.method_43496(class_2561.method_43470("Monthly challenge complete! 150 000 Coins + 2 Obdeza Gems").method_27692(class_124.field_1076));
        }
        open(p);
    }
}
