/*
 * Stores one skill's XP as a record with a codec that writes the fields "skill" as a string and
 * "xp" as a long.
 */
package se.obdeza.progression;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record SkillEntry(String skill, long xp) {
	public static final Codec<SkillEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			Codec.STRING.fieldOf("skill").forGetter(SkillEntry::skill),
			Codec.LONG.fieldOf("xp").forGetter(SkillEntry::xp)
	).apply(instance, SkillEntry::new));
}
