/*
 * Network payload that carries one skill and an XP amount, registered under the id
 * "skill_xp_toast".
 */
package se.obdeza.progression;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record SkillXpToastPayload(Skill skill, long xp) implements class_8710 {
	public static final class_8710.class_9154<SkillXpToastPayload> TYPE =
			new class_8710.class_9154<>(Obdeza.id("skill_xp_toast"));

	public static final class_9139<class_9129, SkillXpToastPayload> CODEC = class_9139.method_56437(
			(buffer, payload) -> {
				// The reader below takes the skill first and then the XP, so the writes must stay
				// in this same order.
				buffer.method_10817(payload.skill);
				buffer.method_10791(payload.xp);
			},
			buffer -> new SkillXpToastPayload(buffer.method_10818(Skill.class), buffer.method_10792())
	);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
