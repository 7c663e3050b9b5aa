/*
 * Keeps each player's progress as an attachment that is saved with the player, copied across death
 * and synced only to that player, and mirrors it into a server-wide store keyed by UUID. Most
 * changes go through commit, which swaps the attachment, writes the store and refreshes the tab
 * list when coins or total levels change. award applies the per-skill XP rules, toasts, activity
 * crate rolls and milestone crates. The coin methods add, spend and transfer balances. Level maths
 * uses a piecewise-linear distance table for exploration and a quadratic per-level cost for every
 * other skill, both capped at MAX_LEVEL.
 */
package se.obdeza.progression;

import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import se.obdeza.Obdeza;
import se.obdeza.crate.CrateRarity;
import se.obdeza.crate.Crates;
import se.obdeza.fishing.FishingContest;
import se.obdeza.fishing.FishingXpPotion;

/**
 * Public progression rules kept in one facade: XP curves, coin changes,
 * attachment access, and level reward timing.
 */
public final class Progression {
    /**
     * Caps both XP curves and marks the level that earns the legendary milestone crate.
     */
    public static final int MAX_LEVEL = 50;
    public static final AttachmentType<PlayerProgress> PLAYER_PROGRESS = AttachmentRegistry.create(
            Obdeza.id("player_progress"),
            b -> b.initializer(PlayerProgress::empty)
                    .persistent(PlayerProgress.CODEC)
                    .copyOnDeath()
                    .syncWith(PlayerProgress.PACKET_CODEC, AttachmentSyncPredicate.targetOnly())
    );

    private Progression() {
    }

    public static void register() {
        Mastery.register();
    }

    public static PlayerProgress get(class_3222 player) {
        return player.getAttachedOrCreate(PLAYER_PROGRESS);
    }

    /**
     * When the store already has an entry, it replaces the attachment; otherwise the current or
     * freshly created attachment is written into the store. Either way the store is refreshed with
     * the player's current profile name. Returns true only when the store had no entry.
     */
    public static boolean loadOrMigrate(class_3222 player) {
        PlayerProgressData store = PlayerProgressData.get(player.method_5682());
        boolean firstLoad = !store.contains(player.method_5667());
        if (!firstLoad) player.setAttached(PLAYER_PROGRESS, store.get(player.method_5667()));
        store.put(player.method_5667(), player.method_7334().getName(), get(player));
        return firstLoad;
    }

    public static void save(class_3222 player) {
        PlayerProgressData.get(player.method_5682())
                .put(player.method_5667(), player.method_7334().getName(), get(player));
    }

    /**
     * Old coins and total levels are read before the attachment is overwritten, so the comparison
     * below can detect a change that needs a tab-list resync.
     */
    private static void commit(class_3222 player, PlayerProgress next) {
        PlayerProgress currentProgress = get(player);
        long oldCoins = currentProgress.coins();
        int oldLevels = TabListNetworking.totalLevels(currentProgress);
        player.setAttached(PLAYER_PROGRESS, next);
        PlayerProgressData.get(player.method_5682()).put(player.method_5667(), player.method_7334().getName(), next);

        if (oldCoins != next.coins() || oldLevels != TabListNetworking.totalLevels(next)) {
            TabListNetworking.syncAll(player.method_5682());
        }
    }

    public static void award(class_3222 player, Skill skill, long xp, long coins) {
        if (xp <= 0) return;
        if (skill == Skill.FISHING && FishingContest.isContestant(player)) return;
        // The potion bonus is applied before the toast, so the toast shows the boosted amount.
        if (skill == Skill.FISHING) xp = FishingXpPotion.bonus(player, xp);
        PlayerProgress current = get(player);
        // The old level is captured before commit so the level-up check can compare old and new
        // levels.
        int oldLevel = levelForXp(skill, current.xp(skill));
        PlayerProgress next = current.add(skill, xp, 0);
        commit(player, next);
        Mastery.onAward(player, skill, current.xp(skill), next.xp(skill));
        // Exploration XP shows no toast.
        if (skill != Skill.EXPLORATION) ServerPlayNetworking.send(player, new SkillXpToastPayload(skill, xp));
        Crates.rollActivityDrop(player, skill);
        int newLevel = levelForXp(skill, next.xp(skill));
        if (newLevel > oldLevel) {
            player.method_7353(class_2561.method_43470(skill.displayName() + " Level Up! Level " + newLevel), false);
            // The loop starts at the next multiple of ten above oldLevel. For example, going from
            // 9 to 21 awards 10 and 20, while going from 10 to 21 starts at 20 so level 10 is not
            // paid twice.
            for (int milestone = (oldLevel / 10 + 1) * 10; milestone <= newLevel; milestone += 10) {
                if (milestone <= MAX_LEVEL) giveMilestone(player, skill, milestone);
            }
        }
    }

    private static void giveMilestone(class_3222 player, Skill skill, int level) {
        // Level 50 gives legendary, 30 and 40 give rare, and 10 and 20 give common.
        CrateRarity rarity = level >= MAX_LEVEL ? CrateRarity.LEGENDARY : level >= 30 ? CrateRarity.RARE : CrateRarity.COMMON;
        class_1799 crate = Crates.create(skill, rarity);
        // If the crate does not fit in the inventory, it is dropped instead.
        if (!player.method_31548().method_7394(crate)) player.method_7328(crate, false);
        player.method_43496(class_2561.method_43470(skill.displayName() + " Level " + level + " Reward: " + rarity.displayName() + " Crate"));
    }

    public static void addCoins(class_3222 player, long amount) {
        if (amount <= 0) return;
        commit(player, get(player).add(Skill.EXPLORATION, 0, amount));
    }

    /**
     * Works for offline players by writing the store directly. The attachment is refreshed and the
     * tab list resynced only if the player is online; this path bypasses commit.
     */
    public static void addCoins(MinecraftServer server, UUID player, long amount) {
        if (amount <= 0) return;
        PlayerProgressData store = PlayerProgressData.get(server);
        store.put(player, store.get(player).add(Skill.EXPLORATION, 0, amount));
        class_3222 online = server.method_3760().method_14602(player);
        if (online != null) online.setAttached(PLAYER_PROGRESS, store.get(player));
        if (online != null) TabListNetworking.syncAll(server);
    }

    /** Coin-only balance change; fails on a negative amount or too low a balance. */
    public static boolean trySpendCoins(class_3222 player, long amount) {
        PlayerProgress current = get(player);
        if (amount < 0 || current.coins() < amount) return false;
        commit(player, current.add(Skill.EXPLORATION, 0, -amount));
        return true;
    }

    /**
     * Move coins between two players as one synchronized transaction,
     * keeping the withdraw and deposit in the same critical section.
     */
    public static synchronized boolean transferCoins(class_3222 payer, class_3222 receiver, long amount) {
        // Self-transfers are rejected, so the debit and credit never apply to the same progress
        // object.
        if (amount <= 0 || payer.method_5667().equals(receiver.method_5667())) return false;
        PlayerProgress currentPayer = get(payer);
        if (currentPayer.coins() < amount) return false;
        commit(payer, currentPayer.add(Skill.EXPLORATION, 0, -amount));
        commit(receiver, get(receiver).add(Skill.EXPLORATION, 0, amount));
        return true;
    }

    /**
     * Adds up per-level costs until the remaining XP can't pay the next one. For example, 300 XP
     * pays 130 for level 1 and 170 for level 2, then falls short of 220, giving level 3.
     */
    public static int levelForXp(long xp) {
        long level = 1;
        long acc = 0;
        while (level < MAX_LEVEL) {
            long needed = xpForNextLevel((int) level);
            if (xp - acc < needed) break;
            acc += needed;
            level++;
        }
        return (int) level;
    }

    public static int levelForXp(Skill skill, long xp) {
        if (skill != Skill.EXPLORATION) return levelForXp(xp);
        int level = 1;
        while (level < MAX_LEVEL && xp >= explorationThreshold(level + 1)) level++;
        return level;
    }

    public static long xpIntoLevel(Skill skill, long xp) {
        if (skill != Skill.EXPLORATION) return xpIntoLevel(xp);
        int level = levelForXp(skill, xp);
        return xp - explorationThreshold(level);
    }

    public static long xpForNextLevel(Skill skill, int level) {
        if (skill != Skill.EXPLORATION) return xpForNextLevel(level);
        if (level >= MAX_LEVEL) return 0;
        return explorationThreshold(level + 1) - explorationThreshold(level);
    }

    /**
     * Interpolates linearly between anchor levels. Level 5 gives round(1000 × 4/9) = 444, and
     * level 15 gives 1000 + 1500 × 0.5 = 1750.
     */
    private static long explorationThreshold(int level) {
        if (level <= 1) return 0;
        int[] levels = {1, 10, 20, 30, 40, 50};
        long[] distanceUnits = {0, 1_000, 2_500, 4_500, 7_000, 10_000};
        for (int i = 1; i < levels.length; i++) {
            if (level <= levels[i]) {
                double t = (double) (level - levels[i - 1]) / (levels[i] - levels[i - 1]);
                return Math.round(distanceUnits[i - 1] + ((distanceUnits[i] - distanceUnits[i - 1]) * t));
            }
        }
        // Reached only for levels above 50, which get the final threshold.
        return distanceUnits[distanceUnits.length - 1];
    }

    /**
     * Runs the same loop as levelForXp and returns the leftover instead of the level, so both must
     * stay in step. For example, 250 XP leaves 120 into level 2.
     */
    public static long xpIntoLevel(long xp) {
        long level = 1;
        long acc = 0;
        while (level < MAX_LEVEL) {
            long needed = xpForNextLevel((int) level);
            if (xp - acc < needed) break;
            acc += needed;
            level++;
        }
        return xp - acc;
    }

    public static long xpForNextLevel(int level) {
        if (level >= MAX_LEVEL) return 0;
        // Level 1 costs 100 + 25 + 5 = 130, and level 10 costs 100 + 250 + 500 = 850.
        return 100 + level * 25L + level * level * 5L;
    }
}
