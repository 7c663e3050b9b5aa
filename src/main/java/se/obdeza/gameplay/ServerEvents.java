/*
 * Runs timed server-wide competitions from the end-of-tick hook. After a countdown, with at least
 * one player online, it picks a random Kind and gathers per-player scores from the public event
 * methods. At the end it pays the top scorer and announces the result. All state is static and
 * tied to one MinecraftServer; a tick from a different server, or stop for the current one, resets
 * it.
 */
package se.obdeza.gameplay;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import se.obdeza.fishing.FishingContest;
import se.obdeza.progression.EventWinsData;
import se.obdeza.progression.Progression;
import se.obdeza.util.CoinFormat;

public final class ServerEvents {
    /**
     * Durations are counted in ticks at 20 per second: INTERVAL is 36000 ticks (30 minutes) and
     * DURATION 6000 (5 minutes), matching the start message.
     */
    private static final int INTERVAL = 20 * 60 * 30;
    private static final int DURATION = 20 * 60 * 5;
    private static final long PRIZE = 10_000L;
    /**
     * Compared by reference in tick and stop to decide whether the static state belongs to the
     * given server.
     */
    private static MinecraftServer owner;

    public enum Kind {
        HARVEST("Most crops harvested", "crops"),
        FISH("Most fish caught", "fish"),
        STONE("Most natural stone mined", "blocks"),
        IRON("Most iron ore mined", "blocks"),
        COPPER("Most copper ore mined", "blocks"),
        RUN("Longest distance sprinted on foot", "m");

        final String title;
        final String unit;

        Kind(String title, String unit) {
            this.title = title;
            this.unit = unit;
        }
    }

    private static int untilNext = INTERVAL;
    private static int remaining;
    private static Kind active;
    private static Kind last;
    private static final Map<UUID, Score> scores = new HashMap<>();
    private static final Map<UUID, Position> positions = new HashMap<>();
    /**
     * Rises on each scored addition, so reachedAt orders players by when they last raised their
     * amount.
     */
    private static long scoredOrder;

    private record Score(String name, long amount, long reachedAt) {}
    private record Position(class_5321<class_1937> dimension, class_243 point) {}

    private ServerEvents() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(ServerEvents::tick);
    }

    /**
     * Does nothing unless the given server owns the state. last is kept, so the next server still
     * avoids that kind.
     */
    public static void stop(MinecraftServer server) {
        if (owner == server) {
            owner = null;
            active = null;
            scores.clear();
            positions.clear();
            untilNext = INTERVAL;
            remaining = 0;
        }
    }

    private static void tick(MinecraftServer server) {
        if (owner != server) {
            owner = server;
            untilNext = INTERVAL;
            remaining = 0;
            active = null;
            scores.clear();
            positions.clear();
        }
        if (active == null) {
            // The countdown keeps falling while nobody is online, so once it passes zero an event
            // starts on the first tick with a player present.
            if (--untilNext <= 0 && !server.method_3760().method_14571().isEmpty()) {
                start(server, randomKind(server));
            }
            return;
        }
        if (active == Kind.RUN) {
            for (var player : server.method_3760().method_14571()) {
                trackRun(player);
            }
        }
        // remaining drops by one per tick, so it equals 1200 on exactly one tick.
        if (--remaining == 20 * 60) {
            announce(server, "Server event: 1 minute left - " + active.title + "!");
        }
        if (remaining <= 0) {
            finish(server);
        }
    }

    // Avoids picking the same event kind twice in a row.
    private static Kind randomKind(MinecraftServer server) {
        Kind[] values = Kind.values();
        Kind choice = values[server.method_30002().field_9229.method_43048(values.length)];
        // On a repeat, the offset is 1 to n-1, so the result is never the same kind. From FISH
        // (ordinal 1) with a random 3, (1+1+3)%6 = 5 gives RUN.
        if (choice == last) {
            choice = values[(choice.ordinal() + 1 + server.method_30002().field_9229.method_43048(values.length - 1)) % values.length];
        }
        return choice;
    }

    private static void start(MinecraftServer server, Kind kind) {
        active = kind;
        last = kind;
        remaining = DURATION;
        untilNext = INTERVAL;
        scores.clear();
        positions.clear();
        scoredOrder = 0;
        announce(server, "Server event started: " + kind.title + "! You have 5 minutes. Winner gets " + CoinFormat.format(PRIZE) + " Coins.");
    }

    private static void finish(MinecraftServer server) {
        Kind kind = active;
        // Highest amount wins; ties go to whoever reached it first.
        Optional<Map.Entry<UUID, Score>> winner = scores.entrySet().stream()
            .filter(e -> e.getValue().amount() > 0)
            .sorted((a, b) -> {
                int amount = Long.compare(b.getValue().amount(), a.getValue().amount());
                return amount != 0 ? amount : Long.compare(a.getValue().reachedAt(), b.getValue().reachedAt());
            })
            .findFirst();
        active = null;
        scores.clear();
        positions.clear();
        // The next event comes sooner after one ends: 36000*5/6 = 30000 ticks, or 25 minutes,
        // counted from the finish.
        untilNext = INTERVAL * 5 / 6;
        if (winner.isEmpty()) {
            announce(server, "Server event ended: " + kind.title + ". No qualifying result, so no prize was awarded.");
            return;
        }
        var result = winner.get();
        EventWinsData.get(server).win(result.getKey(), result.getValue().name());
        Progression.addCoins(server, result.getKey(), PRIZE);
        // RUN amounts are millimetres, so 12345 is shown as 12.3 with unit m.
        String total = kind == Kind.RUN
            ? String.format(Locale.ROOT, "%.1f", result.getValue().amount() / 1000.0)
            : Long.toString(result.getValue().amount());
        announce(server, "Server event winner: " + result.getValue().name() + " - " + total + " " + kind.unit
            + " (" + kind.title + "). Prize: " + CoinFormat.format(PRIZE) + " Coins!");
    }

    private static void announce(MinecraftServer server, String message) {
        server.method_3760().method_43514(class_2561.method_43470(message).method_27692(class_124.field_1065), false);
    }

    private static void add(class_3222 player, Kind kind, long amount) {
        // Drops points for any kind other than the active one, non-positive amounts, and players
        // for whom method_7337 or method_7325 is true. The stored name and reachedAt are refreshed
        // on each addition.
        if (active != kind || amount <= 0 || player.method_7337() || player.method_7325()) {
            return;
        }
        scores.compute(player.method_5667(), (id, old) -> new Score(player.method_7334().getName(), (old == null ? 0 : old.amount()) + amount, ++scoredOrder));
    }

    public static void blockBroken(class_3222 player, class_2338 pos, class_2680 state) {
        if (active == null) {
            return;
        }
        // Only the branch for the active kind can match. HARVEST counts a class_2302 block passing
        // method_9825; the other kinds check a block tag.
        if (active == Kind.HARVEST && state.method_26204() instanceof class_2302 crop && crop.method_9825(state)) {
            add(player, Kind.HARVEST, 1);
        } else if (active == Kind.IRON && state.method_26164(class_3481.field_28988)) {
            add(player, Kind.IRON, 1);
        } else if (active == Kind.COPPER && state.method_26164(class_3481.field_29195)) {
            add(player, Kind.COPPER, 1);
        } else if (active == Kind.STONE && state.method_26164(class_3481.field_25806)) {
            add(player, Kind.STONE, 1);
        }
    }

    public static void fishCaught(class_3222 player) {
        // Catches by FishingContest contestants are not added to FISH.
        if (!FishingContest.isContestant(player)) {
            add(player, Kind.FISH, 1);
        }
    }

    /**
     * add still ignores this unless HARVEST is active.
     */
    public static void cropHarvest(class_3222 player) {
        add(player, Kind.HARVEST, 1);
    }

    // Scores horizontal distance in millimetres between ticks while sprinting on foot.
    private static void trackRun(class_3222 player) {
        UUID id = player.method_5667();
        Position now = new Position(player.method_37908().method_27983(), player.method_19538());
        // The new position is stored before any check, so the first tick, a dimension change, or a
        // skipped tick only resets the baseline and scores nothing for that step.
        Position old = positions.put(id, now);
        if (old == null || old.dimension() != now.dimension() || !player.method_5805() || !player.method_5624()
            || player.method_5765() || player.method_6128() || player.method_31549().field_7479 || player.method_5816()
            || player.method_7337() || player.method_7325()) {
            return;
        }
        class_243 delta = now.point().method_1020(old.point());
        double horizontal = Math.hypot(delta.field_1352, delta.field_1350);
        // A step counts only between 0.01 and 0.8 blocks horizontally, with at most 1.25 blocks of
        // vertical change; a 0.28 step adds 280.
        if (horizontal >= 0.01 && horizontal <= 0.8 && Math.abs(delta.field_1351) <= 1.25) {
            add(player, Kind.RUN, Math.round(horizontal * 1000));
        }
    }

    /**
     * Works only in a development environment with the system property obdeza.serverEventsQA set
     * to true.
     */
    public static void startForQa(MinecraftServer server, Kind kind) {
        if (FabricLoader.getInstance().isDevelopmentEnvironment()
            && Boolean.getBoolean("obdeza.serverEventsQA")) {
            start(server, kind);
        }
    }

    /**
     * Also requires an active event, because finish reads the title of active.
     */
    public static void finishForQa(MinecraftServer server) {
        if (FabricLoader.getInstance().isDevelopmentEnvironment()
            && Boolean.getBoolean("obdeza.serverEventsQA") && active != null) {
            finish(server);
        }
    }

    public static void trackRunForQa(class_3222 player) {
        if (FabricLoader.getInstance().isDevelopmentEnvironment()
            && Boolean.getBoolean("obdeza.serverEventsQA")) {
            trackRun(player);
        }
    }
}
