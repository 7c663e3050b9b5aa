/*
 * Checks mastery progression in two phases that share the static ticks counter and the volatile
 * passed flag. At tick 30 a server-thread task resets the first player's progress and mastery
 * attachments. It then exercises Mastery's migration, level curve, point costs, purchases,
 * challenges, rewards, stat bonuses, both MasteryState codecs, stale-purchase rejection and
 * fishing find rates, and leaves a fixed fishing state behind. Later client ticks confirm that
 * passed was set and that this state reached the client. They send a purchase over the network
 * three times, check it was applied once, and capture the mastery screen at two GUI scales. At
 * tick 95 the client is shut down.
 */
package se.obdeza.client.render;

import io.netty.buffer.Unpooled;

import java.lang.reflect.Method;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5819;
import net.minecraft.class_9129;

import se.obdeza.client.screen.MasteryScreen;
import se.obdeza.fishing.FishingExtras;
import se.obdeza.progression.Mastery;
import se.obdeza.progression.MasteryActionPayload;
import se.obdeza.progression.MasteryState;
import se.obdeza.progression.PlayerProgress;
import se.obdeza.progression.Progression;
import se.obdeza.progression.ProgressionEvents;
import se.obdeza.progression.Skill;

@Environment(EnvType.CLIENT)
public final class MasteryCheck {
    /**
     * Client tick counter; every later phase fires on an exact value, so each one runs once.
     */
    private static int ticks;
    /**
     * Written by the server-thread task and read on the client thread at tick 55; volatile makes
     * that write visible across the threads.
     */
    private static volatile boolean passed;

    /**
     * Throws AssertionError directly, so checks still run when JVM assertions are disabled.
     */
    private static void require(boolean value, String message) {
        if (!value) throw new AssertionError(message);
    }

    public static void tick(class_310 client) {
        ticks++;
        if (ticks == 30) {
            client.method_1576().execute(() -> {
                // Nothing in this task catches failures. An assertion thrown here leaves passed
                // false, and the require at tick 55 then fails on the client.
                var player = client.method_1576().method_3760().method_14571().getFirst();
                player.method_7336(class_1934.field_9215);
                // The inventory is cleared and both attachments are reset so that state left over
                // from play cannot change point counts; with no progress, a fishing purchase must
                // be refused.
                player.method_31548().method_5448();
                player.setAttached(Progression.PLAYER_PROGRESS, PlayerProgress.empty());
                player.setAttached(Mastery.STATE, MasteryState.empty());
                require(!Mastery.act(player, Skill.FISHING, 0), "Locked skill purchase");

                // Builds an older-style save: farming rank 1 with XP 20400 above the threshold.
                // Migration must keep rank 1, record legacy 8 and leave 7 spendable points.
                MasteryState old = MasteryState.empty().upgrade(Skill.FARMING, 0);
                player.setAttached(Mastery.STATE, old);
                player.setAttached(Progression.PLAYER_PROGRESS,
                        PlayerProgress.empty().add(Skill.FARMING,
                                Mastery.threshold(Skill.FARMING) + 20400L, 0));
                Mastery.migrate(player);
                require(Mastery.state(player).rank(Skill.FARMING, 0) == 1
                        && Mastery.state(player).legacy(Skill.FARMING) == 8
                        && Mastery.points(player, Skill.FARMING) == 7,
                        "Old ranks and earned points migrated");
                // Migrating a second time must not add to the legacy value.
                Mastery.migrate(player);
                require(Mastery.state(player).legacy(Skill.FARMING) == 8,
                        "Migration idempotent");
                player.setAttached(Progression.PLAYER_PROGRESS, PlayerProgress.empty());
                player.setAttached(Mastery.STATE, MasteryState.empty());
                // After the reset, the same XP is checked under the current curve and must still
                // be mastery level 0.
                require(Mastery.level(Skill.FARMING,
                        Mastery.threshold(Skill.FARMING) + 20400L) == 0,
                        "A full old eight-point harvest is below the new first level");

                // For each skill, the threshold is the XP where normal progression turns level 49
                // into level 50, and mastery begins there at level 0. The loop walks 85 levels,
                // checking both the first XP of each level and the last XP before the next.
                // Example for step 0: threshold and threshold + cost(0) - 1 both give 0, while
                // threshold + cost(0) starts level 1.
                for (Skill skill : Skill.values()) {
                    long threshold = Mastery.threshold(skill);
                    require(Progression.levelForXp(skill, threshold - 1) == 49
                            && Progression.levelForXp(skill, threshold) == 50,
                            "Skill threshold " + skill);
                    require(Mastery.level(skill, threshold) == 0, "Mastery starts at zero");
                    long xp = threshold;
                    for (int step = 0; step < 85; step++) {
                        require(Mastery.level(skill, xp) == step, "Exact level " + step);
                        require(Mastery.level(skill, xp + Mastery.cost(skill, step) - 1) == step,
                                "Level boundary " + step);
                        xp += Mastery.cost(skill, step);
                    }
                    // XP covering all 85 levels must give level 85 and 170 points, which is two
                    // points per level.
                    player.setAttached(Progression.PLAYER_PROGRESS,
                            Progression.get(player).add(skill, xp, 0));
                    require(Mastery.level(player, skill) == 85
                            && Mastery.points(player, skill) == 170,
                            "Historical overflow migration");

                    // Ten ranks in each of three branches (30 purchases) must leave 5 points.
                    // After that another rank, and the action values -1 and 99, must all be
                    // refused.
                    for (int branch = 0; branch < 3; branch++) {
                        for (int rank = 0; rank < 10; rank++) {
                            require(Mastery.act(player, skill, branch), "Branch purchase");
                        }
                    }
                    require(Mastery.points(player, skill) == 5
                            && !Mastery.act(player, skill, 0)
                            && !Mastery.act(player, skill, -1)
                            && !Mastery.act(player, skill, 99),
                            "Max rank / invalid action");
                    // Action 3 is refused until challengeGoal distinct discoveries exist.
                    // Repeating the name qa_0 must not raise the count; the purchase then spends
                    // the last 5 points and cannot happen twice.
                    require(!Mastery.act(player, skill, 3), "Challenge required");
                    for (int challenge = 0; challenge < Mastery.challengeGoal(skill); challenge++) {
                        Mastery.discover(player, skill, "qa_" + challenge);
                    }
                    int discovered = Mastery.state(player).discovered(skill);
                    Mastery.discover(player, skill, "qa_0");
                    require(Mastery.state(player).discovered(skill) == discovered,
                            "Distinct challenge entries");
                    require(Mastery.act(player, skill, 3)
                            && Mastery.points(player, skill) == 0
                            && !Mastery.act(player, skill, 3),
                            "Capstone purchase and duplicate protection");

                    // Actions 4 to 6 must each succeed once and then be refused.
                    for (int action = 4; action < 7; action++) {
                        require(Mastery.act(player, skill, action)
                                && !Mastery.act(player, skill, action),
                                "One-time milestone rewards");
                    }
                    require(Mastery.crateMultiplier(player, skill) >= 1.1
                            && Mastery.crateMultiplier(player, skill) <= 1.61,
                            "Bounded crate bonus");
                }

                // The bonus appliers are private, so they are invoked reflectively.
                try {
                    Method mining = ProgressionEvents.class.getDeclaredMethod(
                            "applyMiningBonuses", class_3222.class);
                    mining.setAccessible(true);
                    mining.invoke(null, player);
                    Method combat = ProgressionEvents.class.getDeclaredMethod(
                            "applyCombatBonuses", class_3222.class);
                    combat.setAccessible(true);
                    combat.invoke(null, player);
                    Method exploration = ProgressionEvents.class.getDeclaredMethod(
                            "applyExplorationSpeed", class_3222.class);
                    exploration.setAccessible(true);
                    exploration.invoke(null, player);
                } catch (ReflectiveOperationException error) {
                    throw new AssertionError(error);
                }
                // With every skill's branches maxed by the loop, the appliers must set mining
                // speed to 1.5, max health to 40 and armor to 9.
                require(Math.abs(player.method_45325(
                        class_5134.field_49076) - 1.5) < 0.001,
                        "Actual mining speed attribute");
                require(Math.abs(player.method_6063() - 40.0f) < 0.001,
                        "Actual survivor health attribute");
                require(Math.abs(player.method_45325(
                        class_5134.field_23724) - 9.0) < 0.001,
                        "Actual guardian armor attribute");

                MasteryState state = Mastery.state(player);
                // The state is encoded to a tag and parsed back, and the result must equal the
                // original.
                class_2520 saved = MasteryState.CODEC.encodeStart(
                        class_2509.field_11560, state).getOrThrow();
                require(MasteryState.CODEC.parse(class_2509.field_11560,
                        saved).getOrThrow().equals(state), "Save/reload codec");
                // The packet codec round trip uses a buffer bound to the player's registries. The
                // finally block releases the Netty buffer even if decode or the check throws.
                class_9129 buffer = new class_9129(
                        Unpooled.buffer(), player.method_56673());
                try {
                    MasteryState.PACKET_CODEC.encode(buffer, state);
                    require(MasteryState.PACKET_CODEC.decode(buffer).equals(state),
                            "Network codec");
                } finally {
                    buffer.release();
                }

                // Clearing the mastery state while keeping the XP removes the discoveries, so
                // action 3 must be refused.
                player.setAttached(Mastery.STATE, MasteryState.empty());
                require(!Mastery.act(player, Skill.FISHING, 3),
                        "No challenge after data reset");

                // XP of exactly threshold + cost(0) gives level 1. That allows one rank in branch
                // 0 and one in branch 1 but not a second in either, and the check after it shows
                // that purchases leave skill XP untouched.
                PlayerProgress amount = PlayerProgress.empty().add(Skill.FISHING,
                        Mastery.threshold(Skill.FISHING) + Mastery.cost(Skill.FISHING, 0), 0);
                player.setAttached(Progression.PLAYER_PROGRESS, amount);
                require(Mastery.act(player, Skill.FISHING, 0)
                        && !Mastery.act(player, Skill.FISHING, 0)
                        && Mastery.act(player, Skill.FISHING, 1)
                        && !Mastery.act(player, Skill.FISHING, 1),
                        "Insufficient points");
                require(Progression.get(player).xp(Skill.FISHING) == amount.xp(Skill.FISHING),
                        "Purchases preserve skill XP");

                // Fixture: three farming ranks in branch 0, a fourth list with 21 at index 3, and
                // XP exactly at the threshold, giving 15 points.
                MasteryState displayed = MasteryState.empty();
                for (int i = 0; i < 3; i++) displayed = displayed.upgrade(Skill.FARMING, 0);
                displayed = new MasteryState(displayed.ranks(), displayed.rewards(),
                        displayed.discoveries(), List.of(0, 0, 0, 21, 0, 0, 0));
                player.setAttached(Mastery.STATE, displayed);
                player.setAttached(Progression.PLAYER_PROGRESS,
                        PlayerProgress.empty().add(Skill.FARMING,
                                Mastery.threshold(Skill.FARMING), 0));
                require(Mastery.points(player, Skill.FARMING) == 15,
                        "15-point purchase fixture");
                // The last argument to actExpected is the rank the caller expects to find. Trace:
                // expecting 3 costs 4 and leaves 11. Two more calls that still expect 3 are
                // refused and leave 11. Expecting 4 costs 5 and leaves 6.
                require(Mastery.actExpected(player, Skill.FARMING, 0, 3)
                        && Mastery.points(player, Skill.FARMING) == 11,
                        "Displayed 4-point purchase costs exactly 4");
                require(!Mastery.actExpected(player, Skill.FARMING, 0, 3)
                        && !Mastery.actExpected(player, Skill.FARMING, 0, 3)
                        && Mastery.points(player, Skill.FARMING) == 11,
                        "Duplicate clicks cannot spend 4+5+6");
                require(Mastery.actExpected(player, Skill.FARMING, 0, 4)
                        && Mastery.points(player, Skill.FARMING) == 6,
                        "Fresh next-rank purchase costs 5");
                System.out.println("MASTERY_QA: 15 points -> 11, stale duplicate purchase rejection, fresh purchase PASS");

                // This fishing state (ranks 5, 3, 2) and the XP of 27 mastery levels for every
                // skill are left attached on purpose; the client checks at ticks 55 and 64 read
                // them after sync.
                MasteryState full = MasteryState.empty();
                for (int i = 0; i < 5; i++) full = full.upgrade(Skill.FISHING, 0);
                for (int i = 0; i < 3; i++) full = full.upgrade(Skill.FISHING, 1);
                for (int i = 0; i < 2; i++) full = full.upgrade(Skill.FISHING, 2);
                player.setAttached(Mastery.STATE, full);
                PlayerProgress fullXp = PlayerProgress.empty();
                for (Skill skill : Skill.values()) {
                    long levelTwentySeven = Mastery.threshold(skill);
                    for (int step = 0; step < 27; step++) {
                        levelTwentySeven += Mastery.cost(skill, step);
                    }
                    fullXp = fullXp.add(skill, levelTwentySeven, 0);
                }
                player.setAttached(Progression.PLAYER_PROGRESS, fullXp);
                int treasureBase = 0;
                int treasureBoost = 0;
                int junkBase = 0;
                int junkBoost = 0;
                // Both generators use the same seed, so the base and boosted streams differ only
                // by the bonus argument. Over 100000 rolls, treasure finds must rise by between
                // 18% and 32% while junk finds shift by fewer than 200.
                class_5819 baseRandom = class_5819.method_43049(736L);
                class_5819 boostRandom = class_5819.method_43049(736L);
                for (int i = 0; i < 100_000; i++) {
                    class_1799 base = FishingExtras.rollFind(baseRandom, 0);
                    class_1799 boosted = FishingExtras.rollFind(boostRandom, 5);
                    if (!base.method_7960()) {
                        if (((FishingExtras.FishingFindItem) base.method_7909()).value > 0) {
                            treasureBase++;
                        } else {
                            junkBase++;
                        }
                    }
                    if (!boosted.method_7960()) {
                        if (((FishingExtras.FishingFindItem) boosted.method_7909()).value > 0) {
                            treasureBoost++;
                        } else {
                            junkBoost++;
                        }
                    }
                }
                require(treasureBoost > treasureBase * 1.18
                        && treasureBoost < treasureBase * 1.32
                        && Math.abs(junkBoost - junkBase) < 200,
                        "Treasure bonus preserves junk rates");
                System.out.println("MASTERY_QA: all 7 thresholds, 85-level boundaries, historical overflow, 21 branches, point limits, challenges, duplicate rewards, persistence/network and treasure probabilities PASS");
                passed = true;
            });
        }
        if (ticks == 55) {
            require(passed, "Server mastery checks completed");
            // Rank 5 in fishing branch 0 matches the fixture above, which shows that the server
            // attachment has been synchronized to the client player.
            require(Mastery.state(client.field_1724).rank(Skill.FISHING, 0) == 5,
                    "Attachment synchronized");
            client.method_1507(new MasteryScreen(null, Skill.FISHING));
        }
        if (ticks == 57) {
            // The same branch-2 purchase, with expected rank 2, is sent three times to imitate
            // repeated clicks.
            for (int repeat = 0; repeat < 3; repeat++) {
                ClientPlayNetworking.send(new MasteryActionPayload(
                        Skill.FISHING.ordinal(), 2, 2));
            }
        }
        // Seven ticks later branch 2 must be at rank 3 with 27 points left, so the server applied
        // only one of the three packets.
        if (ticks == 64) {
            require(Mastery.state(client.field_1724).rank(Skill.FISHING, 2) == 3
                    && Mastery.points(client.field_1724, Skill.FISHING) == 27,
                    "Actual server-validated purchase and sync");
        }
        if (ticks == 65) {
            // Saves a screenshot of the open screen; the callback ignores the result message.
            class_318.method_22690(
                    client.field_1697, "mastery-menu-qa.png", client.method_1522(), image -> {});
        }
        if (ticks == 75) {
            // The GUI scale option is set to 3 and method_15993 is run before the screen is
            // reopened on a different skill, so the second screenshot shows the layout at that
            // scale.
            client.field_1690.method_42474().method_41748(3);
            client.method_15993();
            client.method_1507(new MasteryScreen(null, Skill.EXPLORATION));
        }
        if (ticks == 85) {
            class_318.method_22690(client.field_1697,
                    "mastery-menu-compact-qa.png", client.method_1522(), image -> {});
        }
        // Ten ticks after the second screenshot, the final pass line is printed and the client is
        // shut down.
        if (ticks == 95) {
            System.out.println("MASTERY_QA: client attachment sync and responsive menus PASS");
            client.method_1592();
        }
    }
}
