/*
 * Holds one player's coin balance and per-skill XP as an immutable value. It can be written to the
 * network in a fixed layout or read from disk through a codec that fills in missing fields. add
 * returns a new instance and never lets a value drop below zero.
 */
package se.obdeza.progression;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record PlayerProgress(long coins, List<SkillEntry> skills) {
    /**
     * The network layout is coins, then one long for each Skill in enum order. Both sides must
     * have the same Skill list, and every skill is written even if it has no entry.
     */
    public static final class_9139<class_9129, PlayerProgress> PACKET_CODEC = new class_9139<>() {
        @Override
        public PlayerProgress decode(class_9129 buffer) {
            long coins = buffer.readLong();
            List<SkillEntry> entries = new ArrayList<>();
            for (Skill skill : Skill.values()) entries.add(new SkillEntry(skill.id(), buffer.readLong()));
            return new PlayerProgress(coins, List.copyOf(entries));
        }

        @Override
        public void encode(class_9129 buffer, PlayerProgress progress) {
            buffer.method_52974(progress.coins());
            for (Skill skill : Skill.values()) buffer.method_52974(progress.xp(skill));
        }
    };

    /**
     * On disk, a missing coins field reads as 0 and a missing skills list reads as empty.
     */
    public static final Codec<PlayerProgress> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.LONG.optionalFieldOf("coins", 0L).forGetter(PlayerProgress::coins),
                    SkillEntry.CODEC.listOf().optionalFieldOf("skills", List.of()).forGetter(PlayerProgress::skills)
            ).apply(instance, PlayerProgress::new));

    /**
     * Unknown players start from this value, so it has zero coins and no skill entries.
     */
    public static PlayerProgress empty() { return new PlayerProgress(0, List.of()); }

    /**
     * A skill with no entry reads as 0 XP.
     */
    public long xp(Skill skill) {
        return this.skills.stream().filter(entry -> entry.skill().equals(skill.id()))
                .mapToLong(SkillEntry::xp).findFirst().orElse(0);
    }

    /**
     * Deltas may be negative, and both XP and coins are clamped at zero. For example, 10 XP plus
     * -25 gives 0. A missing skill gets a new entry.
     */
    public PlayerProgress add(Skill skill, long xp, long coins) {
        List<SkillEntry> updated = new ArrayList<>();
        boolean found = false;
        for (SkillEntry entry : this.skills) {
            if (entry.skill().equals(skill.id())) { updated.add(new SkillEntry(entry.skill(), Math.max(0, entry.xp() + xp))); found = true; }
            else updated.add(entry);
        }
        if (!found) updated.add(new SkillEntry(skill.id(), Math.max(0, xp)));
        return new PlayerProgress(Math.max(0, this.coins + coins), List.copyOf(updated));
    }
}
