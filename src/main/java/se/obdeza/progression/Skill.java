/*
 * Lists the seven tracked skills, each with a lowercase id such as "horse_riding" and a readable
 * display name.
 */
package se.obdeza.progression;

import java.util.Locale;

public enum Skill {
	WOODCUTTING,
	MINING,
	COMBAT,
	FARMING,
	FISHING,
	EXPLORATION,
	HORSE_RIDING;

	public String id() {
		return name().toLowerCase(Locale.ROOT);
	}

	public String displayName() {
		return switch (this) {
			case WOODCUTTING -> "Woodcutting";
			case MINING -> "Mining";
			case COMBAT -> "Combat";
			case FARMING -> "Farming";
			case FISHING -> "Fishing";
			case EXPLORATION -> "Exploration";
			case HORSE_RIDING -> "Horse Riding";
		};
	}
}
