/*
 * Turns skill XP earned past the base progression cap into mastery levels, and each level into two
 * points that players spend on three branches per skill, a one-time Grandmaster rank and three
 * one-time crate rewards. Client requests arrive as MasteryActionPayload, run on the server
 * thread, pass an expected-rank check in actExpected, and are validated again by act before the
 * MasteryState attachment is replaced. No point balance is stored: points recomputes it from
 * levels, migrated legacy levels and the ranks already bought. Fishing contestants see fishing
 * ranks as zero and cannot act on any skill.
 */
package se.obdeza.progression;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import se.obdeza.Obdeza;
import se.obdeza.crate.CrateRarity;
import se.obdeza.crate.Crates;
import se.obdeza.fishing.FishingContest;

/** Server-authoritative post-cap skill mastery and themed one-time rewards. */
public final class Mastery {
    /**
     * Caps the level returned by level(skill, total); reaching it is also required for the
     * Grandmaster action.
     */
    public static final int MAX_LEVEL = 85;

    /**
     * Saved with MasteryState.CODEC, kept across death, and synced only to the player it belongs
     * to.
     */
    public static final AttachmentType<MasteryState> STATE = AttachmentRegistry.create(Obdeza.id("mastery"), B -> B
            .initializer(MasteryState::empty).persistent(MasteryState.CODEC).copyOnDeath()
            .syncWith(MasteryState.PACKET_CODEC, AttachmentSyncPredicate.targetOnly()));
    public record Branch(String name, String benefit) {}
    /**
     * Rows are indexed by Skill ordinal and columns by branch 0–2, so the row order must follow
     * Skill's declaration order; Grandmaster (branch 3) has no entry, and branch only accepts 0–2.
     */
    private static final Branch[][] BRANCHES = {{new Branch("Lumberjack", "+3% axe chopping speed per rank"), new Branch("Forest Collector", "+5% woodcutting crate chance per rank"), new Branch("Gem Seeker", "+5% woodcutting gem chance per rank")},
            {new Branch("Excavator", "+3% mining speed per rank"), new Branch("Deep Reach", "+0.1 block mining reach per rank"), new Branch("Prospector", "+5% mining gem chance per rank")},
            {new Branch("Duelist", "+2% attack damage per rank"), new Branch("Survivor", "+0.5 heart per rank"), new Branch("Guardian", "+0.4 armor per rank")},
            {new Branch("Grower", "+5% chance of one extra crop per rank"), new Branch("Harvester", "+5% farming crate chance per rank"), new Branch("Breeder", "+2% chance of twins per rank")},
            {new Branch("Collector", "+1 fish rarity luck per rank"), new Branch("Treasure Hunter", "+5% treasure chance per rank"), new Branch("Big Game Angler", "Weight roll +2% toward maximum per rank")},
            {new Branch("Pathfinder", "+1% movement speed per rank"), new Branch("Sure Footed", "+0.2 safe fall blocks per rank"), new Branch("Trail Collector", "+5% exploration crate chance per rank")},
            {new Branch("Racer", "+1% ridden horse speed per rank"), new Branch("Jumper", "+1% ridden horse jump per rank"), new Branch("Trainer", "+5% horse training XP per rank")}};
    public static Branch branch(Skill skill, int branch) { return BRANCHES[skill.ordinal()][branch]; }

    public static void register() {
        // The payload type is registered before its receiver is added.
        PayloadTypeRegistry.playC2S().register(MasteryActionPayload.TYPE, MasteryActionPayload.CODEC);
        // The action is run on the server thread, and the skill index is range-checked before it
        // is used to index Skill.values().
        ServerPlayNetworking.registerGlobalReceiver(MasteryActionPayload.TYPE, (payload, context) -> context.server().execute(() -> {
            if (payload.skill() >= 0 && payload.skill() < Skill.values().length)
                actExpected(context.player(), Skill.values()[payload.skill()], payload.action(), payload.expectedRank());
        }));
    }
    /**
     * Runs the conversion once: any non-empty legacy list, even seven zeros, makes later calls
     * return early. Each skill's post-cap XP is replayed through the old curve, up to 50 levels.
     */
    public static void migrate(class_3222 player) {
        MasteryState old = state(player);
        if (!old.legacyLevels().isEmpty()) return;
        java.util.ArrayList<Integer> earned = new java.util.ArrayList<>();
        for (Skill skill : Skill.values()) {
            long available = xp(skill, Progression.get(player).xp(skill));
            int lv;
            // Example for Mining with 3,000 post-cap XP: level 0 costs 1,500, leaving 1,500; level
            // 1 costs 1,680, so the loop stops at 1.
            for (lv = 0; lv < 50; lv++) { long cost = legacyCost(skill, lv); if (available < cost) break; available -= cost; }
            earned.add(lv);
        }
        player.setAttached(STATE, new MasteryState(old.ranks(), old.rewards(), old.discoveries(), earned));
    }
    /** Level cost under the older post-50 curve, used by migrate. */
    private static long legacyCost(Skill skill, int lv) {
        long old = 1500L + 150L * lv + 30L * lv * lv;
        // Exploration and horse riding pay a twentieth of the cost, with a floor of 1.
        return skill == Skill.EXPLORATION || skill == Skill.HORSE_RIDING ? Math.max(1L, old / 20) : old;
    }

    public static MasteryState state(class_1657 player) {
        return player.getAttachedOrElse(STATE, MasteryState.empty());
    }

    public static long threshold(Skill skill) {
        long total = 0;
        // Totals the XP needed for base levels 1 up to MAX_LEVEL-1, which is the XP at which
        // mastery starts; it is recomputed on every call.
        for (int i = 1; i < Progression.MAX_LEVEL; i++) total += Progression.xpForNextLevel(skill, i);
        return total;
    }

    public static long xp(Skill skill, long total) { return Math.max(0, total - threshold(skill)); }

    public static long cost(Skill skill, int level) {
        // Level 0 costs 60,000 and level 10 costs 70,000; for exploration, level 0 costs 3,000.
        long cost = 60_000L + 1_000L * level;
        return skill == Skill.EXPLORATION || skill == Skill.HORSE_RIDING ? Math.max(1L, cost / 20) : cost;
    }

    public static int level(Skill skill, long total) {
        long xp = xp(skill, total); int lv = 0;
        while (lv < MAX_LEVEL && xp >= cost(skill, lv)) xp -= cost(skill, lv++);
        return lv;
    }

    public static long intoLevel(Skill skill, long total) {
        long xp = xp(skill, total);
        // Subtracts the cost of each finished level, so the example above returns 9,000.
        for (int i = 0; i < level(skill, total); i++) xp -= cost(skill, i);
        return xp;
    }

    public static int level(class_1657 player, Skill skill) {
        return level(skill, player.getAttachedOrElse(Progression.PLAYER_PROGRESS, PlayerProgress.empty()).xp(skill));
    }

    public static boolean unlocked(class_1657 player, Skill skill) {
        int base = Progression.levelForXp(skill,
                player.getAttachedOrElse(Progression.PLAYER_PROGRESS, PlayerProgress.empty()).xp(skill));
        return base >= Progression.MAX_LEVEL;
    }

    public static int rank(class_1657 player, Skill skill, int branch) {
        // Zero when mastery is locked, or for fishing while a server player is a contestant;
        // otherwise the stored rank.
        return !unlocked(player, skill) || skill == Skill.FISHING && player instanceof class_3222 s
                && FishingContest.isContestant(s) ? 0 : state(player).rank(skill, branch);
    }

    /** Two points per mastery level (or the migrated legacy amount, if higher), minus points already spent. */
    public static int points(class_1657 player, Skill skill) {
        // Example: at mastery level 3 with a legacy level of 4, the base is max(4, 6) = 6, less
        // the spend that MasteryState.spent derives from ranks.
        return Math.max(0, Math.max(state(player).legacy(skill), level(player, skill) * 2) - state(player).spent(skill));
    }

    public static int challengeGoal(Skill skill) {
        // These goals must match the counts in the texts from challenge.
        return switch (skill) {
            case WOODCUTTING -> 8; case MINING -> 12; case COMBAT -> 10;
            case FARMING -> 4; case FISHING -> 30; case EXPLORATION -> 12; case HORSE_RIDING -> 5;
        };
    }

    public static String challenge(Skill skill) {
        return switch (skill) {
            case WOODCUTTING -> "Chop 8 different natural log types";
            case MINING -> "Mine 12 different natural block types";
            case COMBAT -> "Defeat 10 different hostile mob types";
            case FARMING -> "Harvest 4 different mature crop types";
            case FISHING -> "Catch 30 different fish species";
            case EXPLORATION -> "Travel through 12 different biomes";
            case HORSE_RIDING -> "Ride 5 different horses";
        };
    }

    /** Records a distinct discovery toward the Grandmaster challenge. */
    public static void discover(class_3222 player, Skill skill, String key) {
        // Nothing is recorded while mastery is locked, when either of the two player flags checked
        // here is set, or for fishing during a contest.
        if (!unlocked(player, skill) || player.method_7325() || player.method_31549().field_7477
                || skill == Skill.FISHING && FishingContest.isContestant(player)) return;
        MasteryState old = state(player), updated = old.discover(skill, key);
        // discover returns the same instance when nothing changes, so the attachment is only
        // replaced on a new key.
        if (updated != old) player.setAttached(STATE, updated);
    }

    public static boolean actExpected(class_3222 player, Skill skill, int action, int expectedRank) {
        // For actions 0–3, the request fails if the rank the client saw has changed, so a request
        // sent twice with expectedRank 2 upgrades only once; actions 4–6 skip this check.
        if (action >= 0 && action <= 3 && state(player).rank(skill, action) != expectedRank) return false;
        return act(player, skill, action);
    }

    public static boolean act(class_3222 player, Skill skill, int action) {
        // A contestant is blocked here for every skill, not just fishing.
        if (!unlocked(player, skill) || FishingContest.isContestant(player)) return false;
        MasteryState s = state(player); int level = level(player, skill);
        if (action >= 0 && action < 3) {
            // Rank n+1 costs n+1 points, so a branch at rank 10 has cost 55 in total, the same
            // r(r+1)/2 that spent charges.
            int rank = s.rank(skill, action); int cost = rank + 1;
            if (rank >= 10 || points(player, skill) < cost) return false;
            player.setAttached(STATE, s.upgrade(skill, action)); return true;
        }
        if (action == 3) {
            // Grandmaster needs level 85, no earlier Grandmaster rank, 5 free points and enough
            // distinct discoveries.
            if (level < MAX_LEVEL || s.rank(skill, 3) > 0 || points(player, skill) < 5
                    || s.discovered(skill) < challengeGoal(skill)) return false;
            player.setAttached(STATE, s.upgrade(skill, 3));
            // The tab list is resynced for the whole server after a Grandmaster rank is bought.
            give(player, skill, CrateRarity.LEGENDARY); TabListNetworking.syncAll(player.method_5682());
            player.method_43496(class_2561.method_43470(skill.displayName() + " Grandmaster! +10% activity crate chance.")); return true;
        }
        if (action >= 4 && action <= 6) {
            // Actions 4, 5 and 6 map to bits 1, 2 and 4 and to levels 10, 25 and 50; action 5
            // gives idx 1, mask 2, level 25 and an epic crate.
            int idx = action - 4, mask = 1 << idx, req = new int[]{10, 25, 50}[idx];
            // A set bit means the reward was already claimed.
            if (level < req || (s.rewards().get(skill.ordinal()) & mask) != 0) return false;
            player.setAttached(STATE, s.claim(skill, mask)); give(player, skill, idx == 0 ? CrateRarity.RARE : idx == 1 ? CrateRarity.EPIC : CrateRarity.LEGENDARY); return true;
        }
        return false;
    }

    private static void give(class_3222 player, Skill skill, CrateRarity rarity) {
        class_1799 crate = Crates.create(skill, rarity);
        // If the inventory insert reports failure, the crate is dropped instead.
        if (!player.method_31548().method_7394(crate)) player.method_7328(crate, false);
    }

    public static double crateMultiplier(class_3222 player, Skill skill) {
        // Only woodcutting and farming (branch 1) and exploration (branch 2) have a crate branch.
        // For example, farming rank 4 with Grandmaster gives 1.0 + 0.20 + 0.10 = 1.30.
        int branch = skill == Skill.WOODCUTTING || skill == Skill.FARMING ? 1 : skill == Skill.EXPLORATION ? 2 : -1;
        return 1.0 + (branch < 0 ? 0 : rank(player, skill, branch) * 0.05) + rank(player, skill, 3) * 0.10;
    }

    public static void onAward(class_3222 player, Skill skill, long before, long after) {
        // Levels before and after the award are compared, and the message reports the unspent
        // points after it.
        int old = level(skill, before), now = level(skill, after);
        if (now > old) player.method_43496(class_2561.method_43470(skill.displayName() + " Mastery " + now + "! +2 points, "
                + points(player, skill) + " unspent points. Open Skills > Mastery."));
    }

    private Mastery() {}
}
