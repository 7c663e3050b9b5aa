/*
 * Renders the client-side reward table for one skill. Init lays out a centred panel of at most
 * 430×300 pixels and adds Back and Mastery buttons. Render reads the local player's attached
 * progress, or an empty progress when there is no player, and turns that skill's XP into a level.
 * It then draws the title, an optional level-25 unique-unlock banner, column headers and one row
 * per entry from rewards(skill). The layout fields set in init are read by every draw helper, so
 * init must run before render.
 */
package se.obdeza.client.screen;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import se.obdeza.client.ScreenText;
import se.obdeza.progression.PlayerProgress;
import se.obdeza.progression.Progression;
import se.obdeza.progression.Skill;

@Environment(EnvType.CLIENT)
public final class SkillRewardsScreen extends class_437 {
	/**
	 * Screen reopened by the Back button and by closing, so navigation returns to whichever screen
	 * opened this one.
	 */
	private final class_437 parent;
	private final Skill skill;
	/**
	 * Recomputed on every init, so the panel re-centres after the window is resized.
	 */
	private int left;
	private int top;
	private int panelWidth;
	private int panelHeight;
	private int rowHeight;
	private static final int MAX_WIDTH = 430;

	public SkillRewardsScreen(class_437 parent, Skill skill) {
		super(class_2561.method_43470(skill.displayName() + " Rewards"));
		this.parent = parent;
		this.skill = skill;
	}

	@Override
	protected void method_25426() {
		// The 8-pixel margin leaves 4 pixels on each side of small windows: a 300-wide window
		// gives panelWidth 292 and left 4, while a 1000-wide window caps at 430 with left 285.
		panelWidth = Math.min(MAX_WIDTH, field_22789 - 8);
		panelHeight = Math.min(300, field_22790 - 8);
		// Below 270 pixels of panel height, rows shrink from 16 to 12, so ten rows take 120 pixels
		// instead of 160; the same threshold hides the footer hint in render.
		rowHeight = panelHeight < 270 ? 12 : 16;
		left = (field_22789 - panelWidth) / 2;
		top = (field_22790 - panelHeight) / 2;
		// The Back button sits at a fixed offset from the left edge, while Mastery is anchored to
		// the right edge of the panel.
		method_37063(class_4185.method_46430(class_2561.method_43470("Back to Skills"), b -> method_25419())
			.method_46434(left + 155, top + panelHeight - 24, 120, 20)
			.method_46431());
		// Passing this screen as the parent makes leaving the mastery screen come back to this
		// table.
		method_37063(class_4185.method_46430(class_2561.method_43470("Mastery"), b -> class_310.method_1551()
			.method_1507(new MasteryScreen(this, skill)))
			.method_46434(left + panelWidth - 92, top + panelHeight - 24, 84, 20).method_46431());
	}

	@Override
	public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
		// Paint order matters: backdrop, panel gradient, header bar and border first, then text,
		// with the buttons drawn last by the super call so they stay on top.
		g.method_25296(0, 0, field_22789, field_22790, 0xd0221720, 0xe00d0a0f);
		g.method_25296(left, top, left + panelWidth, top + panelHeight, 0xfff9eff5, 0xffe7d1df);
		g.method_25294(left + 1, top + 1, left + panelWidth - 1, top + 33, 0xff63304f);
		g.method_49601(left, top, panelWidth, panelHeight, 0xffb94782);
		ScreenText.centered(g, field_22793, skill.displayName() + " Rewards", field_22789 / 2, top + 7, 0xffffe4f2);
		class_1657 player = class_310.method_1551().field_1724;
		PlayerProgress progress = player == null ? PlayerProgress.empty() : player.getAttachedOrElse(Progression.PLAYER_PROGRESS, PlayerProgress.empty());
		int current = Progression.levelForXp(skill, progress.xp(skill));
		ScreenText.centered(g, field_22793, "Current level: " + current, field_22789 / 2, top + 20, 0xffffd978);
		int tableTop = top + 35;
		// The banner is 27 pixels tall plus a 5-pixel gap, so the table moves down 32 pixels; for
		// a skill without an unlock, the headers sit directly under the title.
		UniqueUnlock unlock = uniqueUnlock(skill);
		if (unlock != null) {
			drawUniqueUnlock(g, current, tableTop, unlock);
			tableTop += 32;
		}
		drawHeaders(g, tableTop);
		// The header strip is 13 pixels tall, so starting rows 15 below it leaves a 2-pixel gap;
		// with a 300-high panel and a banner, rows start at top+82 and ten rows end at top+242.
		int y = tableTop + 15;
		for (Reward reward : rewards(skill)) {
			drawReward(g, reward, current, y);
			y += rowHeight;
		}
		if (panelHeight >= 270) {
			ScreenText.centered(g, field_22793, "Crate chance improves slightly with every level", field_22789 / 2, top + panelHeight - 45, 0xff725967);
		}
		super.method_25394(g, mouseX, mouseY, partialTick);
	}
/**
 * Overridden with an empty body so the base class paints no background; render draws its own
 * full-window gradient instead.
 */
@Override public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {}

	private void drawUniqueUnlock(class_332 g, int current, int y, UniqueUnlock unlock) {
		// The banner uses the same fixed level 25 that drawReward highlights as the unique row.
		boolean earned = current >= 25;
		int fill = earned ? 0xffdaf5f4 : 0xffe7eff1;
		int border = earned ? 0xff247982 : 0xff79a8ad;
		g.method_25294(left + 14, y, left + panelWidth - 14, y + 27, fill);
		g.method_49601(left + 14, y, panelWidth - 28, 27, border);
		// Both banner lines are shrunk by drawFit to panelWidth-54, the space between the 27-pixel
		// insets on each side.
		drawFit(g, "~  LEVEL 25  •  " + unlock.name() + "  ~", left + 27, y + 4, panelWidth - 54, earned ? 0xff176177 : 0xff375f68);
		drawFit(g, (earned ? "UNLOCKED • " : "UNIQUE UNLOCK • ") + unlock.description(), left + 27, y + 15, panelWidth - 54, earned ? 0xff176177 : 0xff375f68);
	}

	/**
	 * Column x offsets 20, 83, 202 and 340 must match the ones drawReward uses for the same
	 * columns.
	 */
	private void drawHeaders(class_332 g, int y) {
		g.method_25294(left + 14, y, left + panelWidth - 14, y + 13, 0xffedd7e5);
		g.method_51433(field_22793, "LEVEL", left + 20, y + 3, 0xff8a285d, false);
		g.method_51433(field_22793, "MAIN BONUS", left + 83, y + 3, 0xff8a285d, false);
		g.method_51433(field_22793, "SPECIAL", left + 202, y + 3, 0xff8a285d, false);
		g.method_51433(field_22793, "REWARD", left + 340, y + 3, 0xff8a285d, false);
	}

	private void drawReward(class_332 g, Reward reward, int current, int y) {
		boolean earned = current >= reward.level;
		// Only the level-25 row of a skill that has a unique unlock gets the teal highlight, so
		// the Exploration row at 25 stays plain.
		boolean unique = uniqueUnlock(skill) != null && reward.level == 25;
		// Stripes alternate by level/5 parity: level 5 gives 1 (pink tint), 10 gives 2
		// (near-white); Farming's 30 and 40 give 6 and 8, so those neighbours share a colour.
		int rowColor = unique ? 0xffdaf5f4 : (reward.level / 5) % 2 == 0 ? 0xfffffafc : 0xfffff4f9;
		// The row box starts 1 pixel above y, and text is drawn at y+2, so the text sits inside
		// the rowHeight band.
		g.method_25294(left + 14, y - 1, left + panelWidth - 14, y + rowHeight - 1, rowColor);
		if (unique) {
			g.method_25294(left + 14, y - 1, left + 17, y + rowHeight - 1, 0xff247982);
		}
		int levelColor = earned ? 0xff287147 : unique ? 0xff176177 : 0xff30212b;
		int textColor = earned ? 0xff287147 : 0xff49343f;
		g.method_51433(field_22793, (earned ? "✓ " : "○ ") + reward.level, left + 20, y + 2, levelColor, false);
		drawFit(g, reward.main, left + 83, y + 2, 108, textColor);
		drawFit(g, reward.special, left + 202, y + 2, 126, unique ? 0xff176177 : textColor);
		// Only levels divisible by 10 carry a crate name; for the others the string is empty and
		// drawFit draws nothing.
		drawFit(g, reward.crate, left + 340, y + 2, 72, crateColor(reward.crate, earned));
	}

	// Draws the text shrunk down when it is wider than maxWidth.
	private void drawFit(class_332 g, String text, int x, int y, int maxWidth, int color) {
		if (text.isEmpty()) {
			return;
		}
		// Scale is the column width over the text width, capped at 1: 144-pixel text in the
		// 72-pixel crate column gives 0.5. Max(1, …) avoids dividing by zero for zero-width text.
		float scale = Math.min(1f, maxWidth / (float) Math.max(1, field_22793.method_1727(text)));
		// Push and pop keep the translate and scale from affecting later draws; drawing at 0,0
		// after translating makes the text shrink toward its own top-left corner.
		g.method_51448().method_22903();
		g.method_51448().method_46416(x, y, 0f);
		g.method_51448().method_22905(scale, scale, 1f);
		g.method_51433(field_22793, text, 0, 0, color, false);
		g.method_51448().method_22909();
	}

	/**
	 * An empty crate gets a zero-alpha colour; an unearned crate is greyed out; earned Common
	 * crates fall to the teal default.
	 */
	private static int crateColor(String crate, boolean earned) {
		if (crate.isEmpty()) {
			return 0x00ffffff;
		}
		if (!earned) {
			return 0xff725967;
		}
		return switch (crate) {
			case "Rare" -> 0xffd879ff;
			case "Legendary" -> 0xffffc94a;
			default -> 0xff176177;
		};
	}

	@Override
	public void method_25419() {
		// The Back button also routes here, so both ways out reopen the parent screen.
		class_310.method_1551().method_1507(parent);
	}

	@Override
	public boolean method_25421() {
		// Returning false keeps a singleplayer game running while this screen is open.
		return false;
	}

	/**
	 * Mining, Combat, Exploration and Horse Riding get ten rows generated for levels 5 to 50.
	 * Woodcutting lists ten rows by hand, and Farming and Fishing list eight rows starting at 10.
	 * Rows are drawn in list order, so each list is in ascending level order.
	 */
	private static List<Reward> rewards(Skill skill) {
		List<Reward> rows = new ArrayList<>();
		switch (skill) {
			case MINING -> {
				for (int level = 5; level <= 50; level += 5) {
					String special = "";
					if (level == 25) {
						special = "ORE SENSE";
					}
					// Multiples of 10 overwrite the level-25 text, and the Fortune check then
					// appends to it: level 30 becomes "Reach +1.5 • Fortune II". Integer division
					// runs first, so 30/10 = 3, then ×0.5 gives 1.5.
					if (level % 10 == 0) {
						special = "Reach +" + (level / 10 * 0.5);
					}
					if (level == 15 || level == 30 || level == 45) {
						special = special + (special.isEmpty() ? "" : " • ") + "Fortune " + roman(level / 15);
					}
					if (level == 45) {
						special = special + " • Gem drop";
					}
					// Main bonus is 2% per five levels: level 35 gives 35/5 = 7, so "Speed +14%".
					rows.add(row(level, "Speed +" + (level / 5 * 2) + "%", special));
				}
			}
			case WOODCUTTING -> {
				rows.add(row(5, "Chop speed +2%", "Lumberjack I"));
				rows.add(row(10, "Extra log 5%", "Timber Luck I"));
				rows.add(row(15, "Faster leaf decay", "Leaf Sweeper"));
				rows.add(row(20, "Chop speed +8%", "Lumberjack II"));
				rows.add(row(25, "Direct log pickup", "FOREST MASTER"));
				rows.add(row(30, "Extra log 12%", "Timber Luck II"));
				rows.add(row(35, "Larger trees", "Strong Roots"));
				rows.add(row(40, "Chop speed +16%", "Lumberjack III"));
				rows.add(row(45, "Rare Gem drop", "Obdeza Gem"));
				rows.add(row(50, "Chop speed +25%", "Master Lumberjack"));
			}
			case COMBAT -> {
				for (int level = 5; level <= 50; level += 5) {
					String special = "";
					if (level == 25) {
						special = "RETURNING SWORD";
					}
					if (level % 10 == 0) {
						// Level 40 yields "HP +4♥ • Armor +4"; at 45 this is skipped, so the
						// special reads "Looting III • Gem drop".
						special = "HP +" + (level / 10) + "♥ • Armor +" + (level / 10);
					}
					if (level == 15 || level == 30 || level == 45) {
						special = special + (special.isEmpty() ? "" : " • ") + "Looting " + roman(level / 15);
					}
					if (level == 45) {
						special = special + " • Gem drop";
					}
					rows.add(row(level, "Attack +" + (level / 5 * 2) + "%", special));
				}
			}
			case FARMING -> {
				rows.add(row(10, "Crate chance +18%", "HARVEST COLLECTION"));
				rows.add(row(15, "Crop bonus 1×50%", "Crate +1 reward"));
				rows.add(row(20, "Crate chance +39%", ""));
				rows.add(row(25, "Breeding cooldown -50%", "20% Twins"));
				rows.add(row(30, "Crop bonus 2×50%", "Crate +2 rewards"));
				rows.add(row(40, "Crate chance +80%", ""));
				rows.add(row(45, "Crop bonus 3×50%", "Crate +3 • Gem drop"));
				rows.add(row(50, "Crate chance +100%", ""));
			}
			case FISHING -> {
				rows.add(row(10, "Extra fish +10%", "Lure I"));
				rows.add(row(15, "Better treasure", "Luck I"));
				rows.add(row(20, "Extra fish +20%", ""));
				rows.add(row(25, "Faster bites", "TREASURE SENSE"));
				rows.add(row(30, "Extra fish +30%", "Luck II"));
				rows.add(row(40, "Extra fish +40%", "Lure III"));
				rows.add(row(45, "Better treasure", "Luck III"));
				rows.add(row(50, "Extra fish +50%", ""));
			}
			case EXPLORATION -> {
				for (int level = 5; level <= 50; level += 5) {
					rows.add(row(level, "Move speed +" + (level / 5 * 2) + "%", ""));
				}
			}
			case HORSE_RIDING -> {
				for (int level = 5; level <= 50; level += 5) {
					// At 25 the special is replaced by "SWIM UNLOCK"; otherwise XP and fall
					// reduction equal the level, and the main text at 25 reads "Speed +10% / jump
					// +5%".
					rows.add(row(level, "Speed +" + (level / 5 * 2) + "% / jump +" + (level / 5) + "%", level == 25 ? "SWIM UNLOCK" : "XP +" + level + "% • Fall -" + level + "%"));
				}
			}
		}
		return rows;
	}

	private static Reward row(int level, String main, String special) {
		// The crate column comes from the level alone, so every skill follows the same crate
		// schedule.
		return new Reward(level, main, special, crateAt(level));
	}

	@Environment(EnvType.CLIENT)
	private record Reward(int level, String main, String special, String crate) {
	}

	@Environment(EnvType.CLIENT)
	private record UniqueUnlock(String name, String description) {
	}

	/**
	 * Exhaustive over Skill; Exploration's null is what render and drawReward check to skip the
	 * banner and the row highlight.
	 */
	private static UniqueUnlock uniqueUnlock(Skill skill) {
		return switch (skill) {
			case MINING -> new UniqueUnlock("ORE SENSE", "Breaking ore reveals nearby ore hidden inside the rock");
			case WOODCUTTING -> new UniqueUnlock("FOREST MASTER", "Logs and saplings go to inventory • fast leaves • beehive warning");
			case COMBAT -> new UniqueUnlock("RETURNING SWORD", "Right-click with a sword to throw it and call it back");
			case FARMING -> new UniqueUnlock("HARVEST COLLECTION + SKILLED BREEDER", "Level 10: crop drops go to inventory • Level 25: breeding cooldown -50% and 20% twins");
			case HORSE_RIDING -> new UniqueUnlock("WATER RIDING", "Swim at the surface with your horse");
			case FISHING -> new UniqueUnlock("TREASURE SENSE", "Your hook warns you when a treasure catch is coming");
			case EXPLORATION -> null;
		};
	}

	/**
	 * Callers pass level/15 for levels 15, 30 and 45, giving 1, 2 and 3; any other tier also maps
	 * to "III".
	 */
	private static String roman(int tier) {
		return switch (tier) {
			case 1 -> "I";
			case 2 -> "II";
			default -> "III";
		};
	}

	/**
	 * Crates appear at levels 10 and 20 (Common), 30 and 40 (Rare) and 50 (Legendary); every other
	 * level gets an empty string.
	 */
	private static String crateAt(int level) {
		return switch (level) {
			case 10, 20 -> "Common";
			case 30, 40 -> "Rare";
			case 50 -> "Legendary";
			default -> "";
		};
	}
}
