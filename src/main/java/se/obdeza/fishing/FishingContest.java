/*
 * Runs one server-wide fishing contest at a time through three stages held in a single static
 * Session: invitations (WAITING), a 10-second COUNTDOWN and a timed RUNNING phase. startConfigured
 * creates the session and invites every other online player. The answer handler, disconnects and
 * the invite timeout all lead to beginCountdown, which charges optional stakes, builds the arena
 * and snapshots and teleports the participants. The tick handler drives timers, boss bars and
 * arena confinement, onCatch records scores, and finish ranks the best catches, pays prizeShares,
 * refunds where needed and restores each player from the persistent snapshot. Block break and
 * block use handlers guard the arena volume.
 */
package se.obdeza.fishing;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1269;
import net.minecraft.class_1787;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_5321;
import net.minecraft.class_5904;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import se.obdeza.Obdeza;
import se.obdeza.progression.Progression;
import se.obdeza.util.CoinFormat;

/**
 * Holds only static state and is not instantiable, so every caller sees the same current session.
 */
public final class FishingContest {
    /**
     * X, Y and Z are the arena's anchor in block coordinates. At 20 ticks a second, INVITE_TICKS
     * gives the 30-second answer window and COUNTDOWN_TICKS gives the 10-second countdown.
     */
    private static final int X = 2_000_000, Z = 2_000_000, Y = 200, INVITE_TICKS = 600,
            COUNTDOWN_TICKS = 200, WINNER_COINS = 10_000;
    /**
     * Persistent and copied on death, so a captured snapshot survives respawns and restarts until
     * restore removes it, for example in onJoin.
     */
    public static final AttachmentType<FishingContestSnapshot> SNAPSHOT =
            AttachmentRegistry.create(Obdeza.id("fishing_contest_return"), b -> b.persistent(FishingContestSnapshot.CODEC).copyOnDeath());
    /**
     * The single active session, or null when no contest exists. Every entry point checks it
     * first, and finish or the everyone-left path clears it.
     */
    private static Session current;
    /**
     * Records an entry fee still owed back to the player. refund pays it and removes it, and
     * finish removes it without paying once the fee has gone into a prize pool.
     */
    public static final AttachmentType<Long> ENTRY_FEE = AttachmentRegistry.create(Obdeza.id("contest_entry_refund"),
            b -> b.persistent(Codec.LONG).copyOnDeath());
    private FishingContest() {}

    /**
     * Must run once at mod initialisation so that the command, the tick loop and both arena
     * protection hooks are in place.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((d, r, s) -> registerCommands(d));
        ServerTickEvents.END_SERVER_TICK.register(FishingContest::tick);
        // Returning false from the BEFORE callback cancels the break, so no block inside
        // arenaBlock's box can be broken in that world.
        PlayerBlockBreakEvents.BEFORE.register((w, p, pos, state, e) -> !arenaBlock(w, pos));
        // Using a block inside the arena gets class_1269.field_5814 unless the held item is a
        // class_1787, and every other use gets field_5811.
        UseBlockCallback.EVENT.register((p, w, h, hit) -> arenaBlock(w, hit.method_17777()) && !(p.method_5998(h).method_7909() instanceof class_1787)
                ? class_1269.field_5814 : class_1269.field_5811);
    }

    /**
     * Registers /fishingcontest with start, join, decline and cancel. Each subcommand resolves the
     * source to its player and returns the handler's 1 or 0 as the command result.
     */
    private static void registerCommands(CommandDispatcher<class_2168> d) {
        d.register(class_2170.method_9247("fishingcontest")
                .then(class_2170.method_9247("start").executes(c -> start(c.getSource().method_9207())))
                .then(class_2170.method_9247("join").executes(c -> answer(c.getSource().method_9207(), true)))
                .then(class_2170.method_9247("decline").executes(c -> answer(c.getSource().method_9207(), false)))
                .then(class_2170.method_9247("cancel").executes(c -> cancel(c.getSource().method_9207()))));
    }

    /**
     * Public route into answer for callers outside the command tree. It follows the same checks.
     */
    public static void reply(class_3222 p, boolean join) { answer(p, join); }

    /**
     * Creates no session. It only sends the host a FishingContestConfigPayload built with 0, 5 and
     * false, and the session is made later in startConfigured.
     */
    private static int start(class_3222 host) {
        if (current != null) { host.method_43496(class_2561.method_43470("A fishing contest is already in progress.")); return 0; }
        ServerPlayNetworking.send(host, new FishingContestConfigPayload(0, 5, false));
        return 1;
    }

    /**
     * Rejects invalid configs and a second concurrent contest. With stakes on, the host must hold
     * at least 5 000 Coins, although nothing is charged until beginCountdown.
     */
    public static int startConfigured(class_3222 host, FishingContestConfigPayload config) {
        if (!config.valid()) return 0;
        if (current != null) { host.method_43496(class_2561.method_43470("A fishing contest is already in progress.").method_27692(class_124.field_1061)); return 0; }
        if (config.stakes() && Progression.get(host).coins() < 5_000L) {
            host.method_43496(class_2561.method_43470("You need 5 000 Coins to enter.")); return 0;
        }
        // The host is a participant from the start and is never added to invited, so the host is
        // never asked to answer.
        Session session = new Session(host.field_13995, host.method_5667(), config);
        current = session;
        session.participants.add(host.method_5667());
        // Invites every other online player, and each invite is recorded in invited so that
        // answers can be counted against it.
        for (class_3222 p : host.field_13995.method_3760().method_14571()) {
            if (p == host) continue;
            session.invited.add(p.method_5667());
            ServerPlayNetworking.send(p, new FishingContestInvitePayload(host.method_7334().getName(),
                    config.kind(), config.minutes(), config.stakes()));
            p.method_43496(class_2561.method_43470(host.method_7334().getName() + " started a fishing contest. Join or decline within 30 seconds.")
                    .method_27692(class_124.field_1075));
        }
        host.method_43496(class_2561.method_43470("Fishing contest started. Waiting for players to answer...")
                .method_27692(class_124.field_1075));
        // When the host is alone, no answers will arrive, so the countdown starts at once instead
        // of after the 30-second wait.
        if (session.invited.isEmpty()) beginCountdown(session);
        return 1;
    }

    /**
     * Records one answer per invited player during WAITING only. Repeated or uninvited answers
     * return 0.
     */
    private static int answer(class_3222 player, boolean join) {
        Session s = current;
        if (s == null || s.stage != Stage.WAITING || !s.invited.contains(player.method_5667()) || s.answers.containsKey(player.method_5667())) return 0;
        boolean accepted = join;
        // A join with stakes is turned into a decline when the player holds under 5 000 Coins. It
        // still counts as an answer.
        if (accepted && s.config.stakes() && Progression.get(player).coins() < 5_000L) {
            player.method_43496(class_2561.method_43470("You need 5 000 Coins to enter.")); accepted = false;
        }
        s.answers.put(player.method_5667(), accepted);
        if (accepted) s.participants.add(player.method_5667());
        player.method_43496(class_2561.method_43470(accepted ? "You joined the fishing contest." : "You declined the fishing contest."));
        // Once every invited player has answered, the countdown starts without waiting for the
        // timeout.
        if (s.answers.size() == s.invited.size()) beginCountdown(s);
        return 1;
    }

    /**
     * Allowed for the host, or for anyone passing method_5687(2). Cancelling goes through finish,
     * so inventories are restored and fees refunded.
     */
    private static int cancel(class_3222 player) {
        Session s = current;
        if (s == null || !s.host.equals(player.method_5667()) && !player.method_5687(2)) return 0;
        finish(s, true); return 1;
    }

    /**
     * Only true after WAITING and on the same server, so invited players who have joined are not
     * treated as contestants before the countdown.
     */
    public static boolean isContestant(class_3222 p) { Session s = current; return s != null && s.server == p.field_13995 && s.stage != Stage.WAITING && s.participants.contains(p.method_5667()); }
    public static boolean isRunning(class_3222 p) { return isContestant(p) && current.stage == Stage.RUNNING; }

    /**
     * A catch counts only while RUNNING, for a participant standing inside the arena box in the
     * world returned by method_30002.
     */
    public static void onCatch(class_3222 player, FishSpecies species, int grams) {
        Session s = current;
        if (s == null || s.stage != Stage.RUNNING || !s.participants.contains(player.method_5667())
                || player.method_37908() != player.field_13995.method_30002() || !inside(player)) return;
        // sequence grows with each counted catch. finish uses it so that, on an equal score, the
        // earlier catch ranks higher.
        Catch record = new Catch(species.name(), grams, species.valueForGrams(grams),
                player.method_7334().getName(), s.sequence++);
        s.top.add(record);
        // Sorts the shared top list by score in descending order. List.sort is stable, so equal
        // scores keep their catch order.
        s.top.sort((a, b) -> Integer.compare(score(s, b), score(s, a)));
        // Keeps the shared list at 10 entries at most by dropping the lowest-ranked one.
        if (s.top.size() > 10) s.top.removeLast();
        Catch previous = s.best.get(player.method_5667());
        // A player's best changes only on a strictly higher score, so a tie keeps the earlier
        // catch. Only then are the bars refreshed and the message sent.
        if (previous == null || score(s, record) > score(s, previous)) {
            s.best.put(player.method_5667(), record); updateBars(s);
            player.method_43496(class_2561.method_43470("Contest best: " + species.name() + " • "
                    + String.format(Locale.ROOT, "%.2f kg", grams / 1000.0)).method_27692(class_124.field_1065));
        }
    }

    /**
     * A player who comes back with a snapshot still attached gets their state back, and any
     * outstanding entry fee is refunded.
     */
    public static void onJoin(class_3222 player) { if (player.getAttached(SNAPSHOT) != null) restore(player); refund(player); }

    /**
     * During WAITING, the host leaving cancels the contest and an unanswered invitee leaving
     * counts as a decline. In later stages, a leaving participant is sold out, refunded, dropped
     * from paid and restored.
     */
    public static void onDisconnect(class_3222 p) {
        Session s = current; if (s == null) return;
        if (s.stage == Stage.WAITING) {
            if (s.host.equals(p.method_5667())) finish(s, true);
            else if (s.invited.contains(p.method_5667()) && !s.answers.containsKey(p.method_5667())) {
                s.answers.put(p.method_5667(), false); if (s.answers.size() == s.invited.size()) beginCountdown(s);
            }
        } else if (s.participants.remove(p.method_5667())) {
            class_3213 bar = s.bars.remove(p.method_5667()); if (bar != null) bar.method_14094();
            FishingCommands.sell(p, true);
            refund(p);
            s.paid.remove(p.method_5667());
            restore(p);
            // When the last participant leaves, the session is dropped directly rather than
            // through finish, since nobody is left to restore or pay.
            if (s.participants.isEmpty()) { current = null; broadcast(s.server, "Fishing contest ended because everyone left."); }
        }
    }

    /**
     * Cancelling on shutdown restores online participants and refunds their fees before the server
     * stops.
     */
    public static void onServerStopping(MinecraftServer server) {
        Session s = current; if (s != null && s.server == server) finish(s, true);
    }

    /**
     * Ends the contest normally, not cancelled. It works only in a development environment with
     * the obdeza.fishingContestQA system property set.
     */
    public static void finishForQa(MinecraftServer server) {
        if (FabricLoader.getInstance().isDevelopmentEnvironment() && Boolean.getBoolean("obdeza.fishingContestQA")
                && current != null && current.server == server) finish(current, false);
    }

    /**
     * Called at the end of every server tick. s.ticks counts down the current stage's remaining
     * time.
     */
    private static void tick(MinecraftServer server) {
        Session s = current; if (s == null || s.server != server) return;
        // After 600 ticks without every answer, the countdown starts with whoever has joined.
        if (s.stage == Stage.WAITING) { if (--s.ticks <= 0) beginCountdown(s); return; }
        // Iterates over a copy of participants. For each online participant, anyone outside the
        // box is sent back to the shore slot given by their current position in participants, and
        // method_7344().method_7580(20) is applied.
        for (UUID id : new ArrayList<>(s.participants)) {
            class_3222 p = server.method_3760().method_14602(id);
            if (p == null) continue;
            if (!inside(p)) teleportToArena(p, s.participants.size(), new ArrayList<>(s.participants).indexOf(id));
            p.method_7344().method_7580(20);
        }
        if (s.stage == Stage.COUNTDOWN) {
            // Refreshes once a second, when ticks is a multiple of 20.
            if (s.ticks % 20 == 0) updateBars(s);
            // Sends the seconds left as a class_5904 packet: at ticks 200 it shows 10, and at
            // ticks 20 it shows 1.
            if (s.ticks % 20 == 0) { int sec = s.ticks / 20; for (UUID id : s.participants) { class_3222 p = server.method_3760().method_14602(id); if (p != null) p.field_13987.method_14364(new class_5904(class_2561.method_43470("" + sec).method_27692(class_124.field_1065))); } }
            // When ticks reaches 0, the contest switches to RUNNING with minutes × 1200 ticks. For
            // 5 minutes that is 6000 ticks.
            if (--s.ticks <= 0) { s.stage = Stage.RUNNING; s.ticks = s.config.minutes() * 60 * 20; updateBars(s); announce(s, "GO! " + s.config.typeLabel() + " wins • " + s.config.minutes() + " minutes."); for (UUID id : s.participants) { class_3222 p = server.method_3760().method_14602(id); if (p != null) p.field_13987.method_14364(new class_5904(class_2561.method_43470("FISH!").method_27692(class_124.field_1075))); } }
            return;
        }
        if (s.ticks % 20 == 0) updateBars(s);
        // Skips the first tick of the stage. For 5 minutes, the 6000 mark is skipped and
        // announcements follow at 4800 through 1200, giving 4 down to 1 minute(s) left.
        if (s.ticks % 1200 == 0 && s.ticks < s.config.minutes() * 1200) announce(s, (s.ticks / 1200) + " minute(s) left!");
        // Ends the contest normally, not cancelled, when the timer runs out.
        if (--s.ticks <= 0) finish(s, false);
    }

    /**
     * Moves a session from WAITING to COUNTDOWN. It can be reached from several triggers, so the
     * guard makes it act once.
     */
    private static void beginCountdown(Session s) {
        if (current != s || s.stage != Stage.WAITING) return;
        // Drops participants who went offline while the contest was waiting.
        s.participants.removeIf(id -> s.server.method_3760().method_14602(id) == null);
        // With stakes on, each participant is charged 5 000 Coins. Anyone who can't pay is
        // dropped, and anyone who pays is marked in ENTRY_FEE and in paid.
        if (s.config.stakes()) {
            s.participants.removeIf(id -> {
                class_3222 p = s.server.method_3760().method_14602(id);
                if (!Progression.trySpendCoins(p, 5_000L)) { p.method_43496(class_2561.method_43470("Not enough Coins to enter.")); return true; }
                // Recorded right after the charge, so a later cancel, disconnect or rejoin can
                // refund exactly this amount.
                p.setAttached(ENTRY_FEE, 5_000L);
                s.paid.add(id); return false;
            });
            // A staked contest needs at least two payers. Otherwise finish cancels it and refunds
            // those who paid.
            if (s.participants.size() < 2) { finish(s, true); return; }
        }
        // Without stakes, an empty list simply drops the session.
        if (s.participants.isEmpty()) { current = null; return; }
        buildArena(s.server.method_30002());
        // slot counts only online participants, so teleport spots are handed out in LinkedHashSet
        // order.
        s.stage = Stage.COUNTDOWN; s.ticks = COUNTDOWN_TICKS; int slot = 0;
        for (UUID id : s.participants) {
            class_3222 p = s.server.method_3760().method_14602(id); if (p == null) continue;
            // The snapshot is attached before clearForContest empties the player, so restore can
            // bring back what was cleared.
            FishingContestSnapshot snap = FishingContestSnapshot.capture(p); p.setAttached(SNAPSHOT, snap);
            snap.clearForContest(p); p.method_7336(class_1934.field_9216); p.method_5684(true); p.method_31549().field_7478 = false;
            p.method_31549().field_7479 = false; p.method_7355(); p.method_5848();
            teleportToArena(p, s.participants.size(), slot++);
        }
        announce(s, "Fishing contest begins in 10 seconds. Everyone gets Lake Rod with Lure III and temporary Fishing level 1, with no rod level requirement.");
        updateBars(s);
    }

    /**
     * Creates each participant's boss bar on first use. It then sets the bar's text to the
     * countdown or the time plus the player's best, and its fill to the fraction of the stage
     * left.
     */
    private static void updateBars(Session s) {
        // Rounds ticks up to whole seconds: 21 ticks show 0:02 and 20 ticks show 0:01.
        int seconds = (s.ticks + 19) / 20; String time = String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
        for (UUID id : s.participants) {
            class_3222 p = s.server.method_3760().method_14602(id); if (p == null) continue;
            Catch best = s.best.get(id);
            // Kind 0 shows the best weight in kilograms. Other kinds show the coin value.
            String line = best == null ? "no fish yet" : s.config.kind()==0 ? String.format(Locale.ROOT, "%.2f kg", best.grams/1000.0) : CoinFormat.format(best.coins)+" Coins";
            class_3213 bar = s.bars.computeIfAbsent(id, u -> { class_3213 b = new class_3213(class_2561.method_43473(), class_1259.class_1260.field_5780, class_1259.class_1261.field_5795); b.method_14088(p); return b; });
            bar.method_5413(class_2561.method_43470(s.stage == Stage.COUNTDOWN ? "Fishing contest • Starting in "+seconds : "Fishing contest  " + time + "  •  Your best: " + line).method_27692(class_124.field_1075));
            // Fill is ticks over the stage's full length, clamped to 0..1. For example, 3000 of
            // 6000 ticks gives 0.5.
            bar.method_5408(Math.max(0, Math.min(1, (float) s.ticks / (s.stage == Stage.COUNTDOWN ? COUNTDOWN_TICKS : s.config.minutes() * 1200))));
        }
    }

    /**
     * Only acts if s is still current, which makes repeated calls harmless.
     */
    private static void finish(Session s, boolean cancelled) {
        if (current != s) return;
        s.bars.values().forEach(class_3213::method_14094); s.bars.clear();
        // Ranks players who caught anything by best score, highest first. On an equal score the
        // lower sequence ranks higher, and only the top three are kept. A cancel ranks nobody.
        List<UUID> ranked = cancelled ? List.of() : s.participants.stream().filter(s.best::containsKey)
                .sorted((a,b) -> { int r = Integer.compare(score(s,s.best.get(b)), score(s,s.best.get(a))); return r != 0 ? r : Long.compare(s.best.get(a).sequence, s.best.get(b).sequence); })
                .limit(3).toList();
        // A staked pool is 5 000 per payer still in paid. An unstaked pool is a fixed 10 000.
        UUID winner = ranked.isEmpty() ? null : ranked.getFirst(); long prizePool = s.config.stakes() ? s.paid.size()*5_000L : 10_000L;
        long[] shares = prizeShares(prizePool, ranked.size());
        ArrayList<FishingContestResultsPayload.Place> podium = new ArrayList<>();
        // Podium names come from method_3793().method_14512 for each ranked UUID, with "Player" as
        // the fallback.
        for (int i=0;i<ranked.size();i++) podium.add(new FishingContestResultsPayload.Place(s.server.method_3793().method_14512(ranked.get(i)).map(p->p.getName()).orElse("Player"), shares[i]));
        for (UUID id : new ArrayList<>(s.participants)) {
            class_3222 p = s.server.method_3760().method_14602(id);
            if (p != null) {
                // Selling happens only for players who still carry a snapshot, that is, players
                // who were taken into the contest.
                if (p.getAttached(SNAPSHOT) != null) FishingCommands.sell(p, true);
                // Fees are refunded when the contest is cancelled or nobody caught anything.
                // Otherwise the fee stays in the pool and only its marker is removed.
                if (cancelled || winner == null) refund(p); else p.removeAttached(ENTRY_FEE);
                restore(p);
                // Results reach online participants only, and only when the contest was not
                // cancelled.
                if (!cancelled) ServerPlayNetworking.send(p, new FishingContestResultsPayload(winner==null?"No winner":s.server.method_3793().method_14512(winner).map(x->x.getName()).orElse("Winner"),winner==null?0L:prizePool,s.config.kind(),s.top.stream().map(c->new FishingContestResultsPayload.Row(c.player,c.species,c.grams,c.coins)).toList(),podium));
            }
        }
        // Clears the session before announcing and paying.
        current = null;
        if (cancelled) broadcast(s.server, "Fishing contest cancelled. Everyone's inventory was restored.");
        else if (winner == null) broadcast(s.server, "Fishing contest ended. No fish were caught.");
        else { for (int i=0;i<ranked.size();i++){ broadcast(s.server,(i+1)+". "+podium.get(i).player()+" - "+CoinFormat.format(shares[i])+" Coins!"); Progression.addCoins(s.server,ranked.get(i),shares[i]);} }
    }

    /**
     * Splits a pool 60/25/15 over one to three finishers. Places after the first are rounded down,
     * and first place takes the remainder so the shares always add up to the pool.
     */
    public static long[] prizeShares(long prizePool, int finishers) {
        // Rejects more than three finishers because there are only three weights.
        if (finishers < 0 || finishers > 3 || prizePool < 0) throw new IllegalArgumentException("Invalid prize split");
        long[] result = new long[finishers]; if (finishers == 0) return result;
        int[] weight = {60, 25, 15}; int weightSum = 0;
        for (int place = 0; place < finishers; place++) weightSum += weight[place];
        long remaining = prizePool;
        for (int place = 1; place < finishers; place++) {
            // Splits the multiplication into quotient and remainder parts so the pool is never
            // multiplied by a weight directly. Pool 10000 with two finishers: 10000/85×25 +
            // 55×25/85 = 2925 + 16 = 2941.
            result[place] = prizePool / weightSum * weight[place] + prizePool % weightSum * weight[place] / weightSum;
            remaining -= result[place];
        }
        // Continuing that example, first place gets 10000 − 2941 = 7059. With three finishers it
        // gets 6000, 2500 and 1500.
        result[0] = remaining;
        return result;
    }
    /**
     * Kind 0 scores by grams. Any other kind scores by coin value.
     */
    private static int score(Session s, Catch c) { return s.config.kind()==0 ? c.grams : c.coins; }
    /**
     * Pays back a recorded fee once, since the marker is removed before the coins are added.
     */
    private static void refund(class_3222 p){Long f=p.getAttached(ENTRY_FEE);if(f!=null){p.removeAttached(ENTRY_FEE);Progression.addCoins(p,f.longValue());}}

    /**
     * Does nothing without a snapshot. Otherwise it restores the saved state and returns the
     * player to the saved point.
     */
    private static void restore(class_3222 p) {
        FishingContestSnapshot snap = p.getAttached(SNAPSHOT); if (snap == null) return;
        snap.restore(p); var point = snap.point();
        var id = class_2960.method_12829(point.dimension());
        // An unparsable dimension id or a missing world falls back to the world returned by
        // method_30002.
        var world = id == null ? null : p.field_13995.method_3847(class_5321.method_29179(class_7924.field_41223, id));
        if (world == null) world = p.field_13995.method_30002();
        // method_8378 maps the saved mode name, with class_1934.field_9215 as the fallback.
        p.method_7336(class_1934.method_8378(point.gameMode(), class_1934.field_9215));
        p.method_14251(world, point.x(), point.y(), point.z(), point.yaw(), point.pitch());
        // Removing the snapshot last makes a second restore a no-op.
        p.removeAttached(SNAPSHOT);
    }

    /**
     * The protected box spans X−22..X+27, Z−33..Z+18 and Y−3..Y+16, which is 197..216, inside the
     * class_1937.field_25179 world only.
     */
    private static boolean arenaBlock(class_1937 w, class_2338 p) { return w.method_27983()==class_1937.field_25179 && p.method_10263()>=X-22 && p.method_10263()<=X+27 && p.method_10260()>=Z-33 && p.method_10260()<=Z+18 && p.method_10264()>=Y-3 && p.method_10264()<=Y+16; }
    private static boolean inside(class_3222 p) { return arenaBlock(p.method_37908(), p.method_24515()); }
    /**
     * Shore spots as (x, z) offsets from the arena anchor. Spots repeat once there are more than
     * 18 players.
     */
    private static final int[][] SHORE={{-4,-19},{-4,-14},{-3,-9},{-7,-3},{-9,-1},{-2,3},{-3,5},{-4,7},{-10,10},{1,-24},{7,-23},{11,-22},{15,-16},{10,-8},{19,-3},{3,2},{14,4},{16,3}};
    /**
     * Uses slot i modulo 18 and ignores n. Yaw points toward offset (0, −4): for (−4, −19),
     * atan2(4, 15) ≈ 14.9°, giving a yaw of about −14.9.
     */
    private static void teleportToArena(class_3222 p, int n, int i) { int[] s=SHORE[i%SHORE.length]; float yaw=(float)Math.toDegrees(Math.atan2(-s[0],(-4-s[1])))*-1f; p.method_14251(p.field_13995.method_30002(), s[0]+.5 + X,201,s[1]+.5 + Z,yaw,12); }

    /**
     * Loads the fish_arena template, or throws. It then clears a box of ±34 on x and z over y
     * 197..216, which is wider than the protected box, and places the template.
     */
    private static void buildArena(class_3218 world) {
        class_3499 source = world.method_14183()
                .method_15094(Obdeza.id("fish_arena")).orElseThrow(() -> new IllegalStateException("Missing Fish arena template"));
        // Clear the whole arena volume before placing the template.
        for (int x=-34;x<=34;x++) for (int z=-34;z<=34;z++) for (int y=197;y<=216;y++)
            world.method_8652(new class_2338(X+x,y,Z+z), class_2246.field_10124.method_9564(), 2);
        // The template's origin is the protected box's minimum corner, so the placed blocks line
        // up with arenaBlock.
        class_2338 bounds = new class_2338(X - 22, Y - 3, Z - 33);
        class_3492 data = new class_3492().method_15133(true).method_15131(true);
        // A failed placement throws rather than letting players be teleported into an incomplete
        // arena.
        if (!source.method_15172(world, bounds, bounds, data, world.method_8409(), 2)) {
            throw new IllegalStateException("Could not place Fish arena");
        }
        // With the QA property set, each template block is re-read from the template's NBT and
        // checked against the world and against arenaBlock. Any mismatch throws.
        if (Boolean.getBoolean("obdeza.fishingContestQA")) {
            class_2487 nbt = source.method_15175(new class_2487());
            class_2499 palette = nbt.method_10554("palette", 10), blocks = nbt.method_10554("blocks", 10);
            for (int i=0;i<blocks.size();i++) {
                class_2487 entry = blocks.method_10602(i); class_2499 pos = entry.method_10554("pos", 3);
                class_2338 actual = bounds.method_10069(pos.method_10600(0), pos.method_10600(1), pos.method_10600(2));
                var expected = class_2512.method_10681(world.method_30349().method_46762(class_7924.field_41254),
                        palette.method_10602(entry.method_10550("state")));
                if (!world.method_8320(actual).equals(expected)) throw new AssertionError("Fish arena changed block at " + actual);
                if (!arenaBlock(world, actual)) throw new AssertionError("Arena block outside protection " + actual);
            }
            // Printed only after every block passes both checks.
            System.out.println("FISH_ARENA_QA: all " + blocks.size() + " block states match imported Fish world and are protected PASS");
        }
    }

    /**
     * Messages only online participants.
     */
    private static void announce(Session s, String message) { for (UUID id : s.participants) { class_3222 p=s.server.method_3760().method_14602(id); if(p!=null) p.method_43496(class_2561.method_43470(message).method_27692(class_124.field_1075)); } }
    /**
     * Sends the message to everyone on the server.
     */
    private static void broadcast(MinecraftServer server, String message) { server.method_3760().method_43514(class_2561.method_43470(message).method_27692(class_124.field_1065), false); }
    /**
     * Stages run in declared order, and none is ever re-entered.
     */
    private enum Stage { WAITING, COUNTDOWN, RUNNING }
    /**
     * A ranking entry. grams or coins is the score depending on the contest kind, and sequence
     * breaks ties.
     */
    private record Catch(String species, int grams, int coins, String player, long sequence) {}
    /**
     * All mutable state of one contest, touched only from the server tick thread and from event
     * and command callbacks.
     */
    private static final class Session {
        private final MinecraftServer server; private final UUID host; private final Set<UUID> invited = new HashSet<>(); private final Map<UUID, Boolean> answers = new HashMap<>();
        private final Set<UUID> participants = new LinkedHashSet<>(); private final Map<UUID, Catch> best = new HashMap<>(); private final FishingContestConfigPayload config;
        private final Set<UUID> paid = new HashSet<>(); private final ArrayList<Catch> top = new ArrayList<>();
        /**
         * ticks starts at INVITE_TICKS. Its meaning changes with stage: the invite window, then
         * the countdown, then the run length.
         */
        private final Map<UUID, class_3213> bars = new HashMap<>(); private long sequence; private Stage stage = Stage.WAITING; private int ticks = INVITE_TICKS;
        private Session(MinecraftServer s, UUID h, FishingContestConfigPayload c) { server=s; host=h; config=c; }
    }
}
