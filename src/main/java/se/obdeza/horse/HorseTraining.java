/*
 * Holds a horse's training as an immutable record, so each change returns a new copy. Missing
 * fields in saved data decode to the same values as empty(): focus -1 means no focus is chosen,
 * and day -1 means no training day is recorded yet. train turns XP into points in the focused
 * discipline, capped by DAILY_LIMIT per day and by the horse's potential from HorseIdentity.
 */
package se.obdeza.horse;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Training progression stored on each horse: points in four disciplines, the active focus,
 * points earned today, XP toward the next point and energy.
 */
public record HorseTraining(int speed, int jump, int endurance, int dressage, int focus,
                            long day, int earnedToday, int progress, int energy) {
    /**
     * The index order here matches the 0 to 3 cases in points and potential.
     */
    public static final String[] FOCUSES = {"Speed", "Jump", "Endurance", "Dressage"};
    public static final int DAILY_LIMIT = 12;
    /** XP needed per training point. */
    public static final int XP_PER_POINT = 20;

    public static final Codec<HorseTraining> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.optionalFieldOf("speed", 0).forGetter(HorseTraining::speed),
            Codec.INT.optionalFieldOf("jump", 0).forGetter(HorseTraining::jump),
            Codec.INT.optionalFieldOf("endurance", 0).forGetter(HorseTraining::endurance),
            Codec.INT.optionalFieldOf("dressage", 0).forGetter(HorseTraining::dressage),
            Codec.INT.optionalFieldOf("focus", -1).forGetter(HorseTraining::focus),
            Codec.LONG.optionalFieldOf("day", -1L).forGetter(HorseTraining::day),
            Codec.INT.optionalFieldOf("earned_today", 0).forGetter(HorseTraining::earnedToday),
            Codec.INT.optionalFieldOf("progress", 0).forGetter(HorseTraining::progress),
            Codec.INT.optionalFieldOf("energy", 100).forGetter(HorseTraining::energy)
    ).apply(i, HorseTraining::new));

    public static HorseTraining empty() {
        return new HorseTraining(0, 0, 0, 0, -1, -1, 0, 0, 100);
    }

    /** Per-horse energy cap: 100 + current Endurance. */
    public int maxEnergy() {
        // For example, Endurance 15 gives a cap of 115.
        return 100 + endurance;
    }

    public HorseTraining energy(int value) {
        // The value is clamped to 0 through maxEnergy(). With Endurance 10, a value of 150 becomes
        // 110 and -5 becomes 0.
        return new HorseTraining(speed, jump, endurance, dressage, focus, day, earnedToday, progress,
                Math.max(0, Math.min(maxEnergy(), value)));
    }

    public int points(int focusIndex) {
        return switch (focusIndex) {
            case 0 -> speed;
            case 1 -> jump;
            case 2 -> endurance;
            // Index 3 and any other index fall through to dressage.
            default -> dressage;
        };
    }

    /** The horse's ceiling in this discipline. */
    public int potential(HorseIdentity identity, int focusIndex) {
        return switch (focusIndex) {
            case 0 -> identity.speedPotential();
            case 1 -> identity.jumpPotential();
            case 2 -> identity.endurancePotential();
            default -> identity.dressagePotential();
        };
    }

    public int dailyEarned(long dayCount) {
        // The daily count only holds while the stored day matches, so a new day reads as 0 without
        // any write.
        return day == dayCount ? earnedToday : 0;
    }

    public HorseTraining focus(int selected) {
        // Switching focus resets progress to 0, so partial XP doesn't carry over to another
        // discipline.
        return new HorseTraining(speed, jump, endurance, dressage, selected, day, earnedToday, 0, energy);
    }

    /** Adds {@code gainedXp} to the focus bar; each full {@link #XP_PER_POINT} is a point,
     * limited by the horse's {@code potential} and the {@link #DAILY_LIMIT}. */
    public HorseTraining train(HorseIdentity identity, long dayCount, int gainedXp) {
        int today = dailyEarned(dayCount);
        if (focus < 0 || focus >= FOCUSES.length || today >= DAILY_LIMIT
                || points(focus) >= potential(identity, focus)) {
            // When training is blocked, the same day returns this copy unchanged. A new day stamps
            // the day and resets both the daily count and progress, and gainedXp is discarded.
            return day == dayCount ? this
                    : new HorseTraining(speed, jump, endurance, dressage, focus, dayCount, 0, 0, energy);
        }
        int xp = progress + Math.max(0, gainedXp);
        int fromXp = xp / XP_PER_POINT;
        // For example, progress 15 plus 30 gives 45 XP, which is 2 points. With 11 already earned
        // today, the limit allows only 1, and a potential 5 above the current points allows 5, so
        // gained is 1 and the remainder is 45 % 20 = 5.
        int gained = Math.min(Math.min(fromXp, DAILY_LIMIT - today), potential(identity, focus) - points(focus));
        // Without a gained point the stored XP stays below one point's worth.
        int remainder = gained > 0 ? xp % XP_PER_POINT : Math.min(xp, XP_PER_POINT - 1);
        // Only the focused discipline grows, and the daily count adds the points just gained.
        return new HorseTraining(
                speed + (focus == 0 ? gained : 0),
                jump + (focus == 1 ? gained : 0),
                endurance + (focus == 2 ? gained : 0),
                dressage + (focus == 3 ? gained : 0),
                focus, dayCount, today + gained, remainder, energy);
    }
}
