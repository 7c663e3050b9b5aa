/*
 * Draws the client skills overview. Init centres a panel up to 550 wide and 310 tall and adds four
 * tab buttons above it. Render reads the local player's progress, or an empty progress when there
 * is no player. It draws the total level, a title box, coins, and one row per Skill value with its
 * level, XP bar and bonus text from bonusText. Clicks reuse render's geometry to open TitlesScreen
 * from the title box or SkillRewardsScreen for a row, so the layout numbers in render and in the
 * click handler must change together.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import se.obdeza.client.ScreenText;
import se.obdeza.gameplay.ObdezaGameplay;
import se.obdeza.progression.Mastery;
import se.obdeza.progression.PlayerProgress;
import se.obdeza.progression.Progression;
import se.obdeza.progression.Skill;
import se.obdeza.progression.TabListNetworking;
import se.obdeza.util.CoinFormat;

@Environment(EnvType.CLIENT)
public final class SkillsScreen extends class_437 {
	private final class_437 inventoryScreen;
	private int panelLeft;
	private int panelTop;

	public SkillsScreen(class_437 inventoryScreen) {
		super(class_2561.method_43470("Obdeza Skills"));
		this.inventoryScreen = inventoryScreen;
	}

	@Override
	protected void method_25426() {
		// A 500-wide window gives panel width 480 and panelLeft 10; a 350-tall window gives
		// panelTop 20, leaving 22 pixels above the panel for the buttons.
		this.panelLeft = (this.field_22789 - Math.min(550, this.field_22789 - 20)) / 2;
		this.panelTop = (this.field_22790 - 310) / 2;
		this.method_37063(class_4185.method_46430(class_2561.method_43470("Inventory"), button -> class_310.method_1551().method_1507(inventoryScreen))
			.method_46434(panelLeft, panelTop - 22, 84, 20)
			.method_46431());
		// The Skills button has an empty action because this screen is already the skills view.
		this.method_37063(class_4185.method_46430(class_2561.method_43470("Skills"), button -> {
		}).method_46434(panelLeft + 86, panelTop - 22, 84, 20).method_46431());
		this.method_37063(class_4185.method_46430(class_2561.method_43470("Shop"), button -> class_310.method_1551()
			.method_1507(new ShopScreen(this))).method_46434(panelLeft + 172, panelTop - 22, 76, 20).method_46431());
		// This Mastery button always opens the FISHING mastery, whatever row is hovered.
		this.method_37063(class_4185.method_46430(class_2561.method_43470("Mastery"), b -> class_310.method_1551()
			.method_1507(new MasteryScreen(this, Skill.FISHING))).method_46434(panelLeft + 250, panelTop - 22, 84, 20).method_46431());
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
		// Same formula as init, recomputed here because only panelLeft and panelTop are stored.
		int panelWidth = Math.min(550, this.field_22789 - 20);
		graphics.method_25296(0, 0, this.field_22789, this.field_22790, 0xd0221720, 0xe00d0a0f);
		graphics.method_25296(panelLeft, panelTop, panelLeft + panelWidth, panelTop + 310,
			0xfff9eff5, 0xffe7d1df);
		graphics.method_25294(panelLeft + 1, panelTop + 1, panelLeft + panelWidth - 1, panelTop + 64, 0xff63304f);
		graphics.method_49601(panelLeft, panelTop, panelWidth, 310, 0xffb94782);
		ScreenText.centered(graphics, this.field_22793, this.field_22785, this.field_22789 / 2, panelTop + 10, 0xffffe4f2);

		class_1657 player = class_310.method_1551().field_1724;
		PlayerProgress progress = player == null ? PlayerProgress.empty() : player.getAttachedOrElse(Progression.PLAYER_PROGRESS, PlayerProgress.empty());
		int totalLevel = TabListNetworking.totalLevels(progress);
		TabListNetworking.Title playerTitle = TabListNetworking.title(progress);
		// This hover rectangle is the same area the click handler uses to open the titles screen.
		boolean titleHover = mouseX >= panelLeft + 10 && mouseX < panelLeft + panelWidth - 10 && mouseY >= panelTop + 25 && mouseY < panelTop + 45;
		graphics.method_25294(panelLeft + 10, panelTop + 25, panelLeft + panelWidth - 10, panelTop + 45, titleHover ? 0xffffe1f1 : 0xfffffafc);
		graphics.method_49601(panelLeft + 10, panelTop + 25, panelWidth - 20, 20, titleHover ? 0xffb94782 : 0xffd8afc6);
		graphics.method_51433(this.field_22793, "Total Level " + totalLevel, panelLeft + 18, panelTop + 31, 0xff2e2029, false);
		ScreenText.centered(graphics, this.field_22793, playerTitle.name(), this.field_22789 / 2, panelTop + 31, 0xff49343f);
		graphics.method_51433(this.field_22793, "View titles ›", panelLeft + panelWidth - 76, panelTop + 31, titleHover ? 0xff8a285d : 0xff49343f, false);
		graphics.method_51433(this.field_22793, "Coins: " + CoinFormat.format(progress.coins()), panelLeft + 14, panelTop + 51, 0xffffd978, false);
		graphics.method_51433(this.field_22793, "Milestone crate every 10 levels", panelLeft + panelWidth - 172, panelTop + 51, 0xffffe4f2, false);
		int y = panelTop + 71;
		// Rows follow Skill.values() order, and the click handler maps a row index back through
		// the same array.
		for (Skill skill : Skill.values()) {
			long totalXp = progress.xp(skill);
			int level = Progression.levelForXp(skill, totalXp);
			long inLevel = Progression.xpIntoLevel(skill, totalXp);
			long needed = Progression.xpForNextLevel(skill, level);
			boolean hovered = mouseX >= panelLeft + 9 && mouseX < panelLeft + panelWidth - 9 && mouseY >= y - 2 && mouseY < y + 29;
			graphics.method_25294(panelLeft + 9, y - 2, panelLeft + panelWidth - 9, y + 29,
				hovered ? 0xffffe1f1 : 0xfffffafc);
			graphics.method_51433(this.field_22793, skill.displayName(), panelLeft + 14, y, hovered ? 0xff8a285d : 0xff2e2029, false);
			graphics.method_51433(this.field_22793, "Lv. " + level, panelLeft + panelWidth - 48, y, 0xff8a285d, false);
			int barX = panelLeft + 14;
			int barY = y + 12;
			int barWidth = panelWidth - 28;
			graphics.method_25294(barX, barY, barX + barWidth, barY + 6, 0xffe7d1df);
			// The bar fills completely at max level or when needed is not positive, which also
			// avoids dividing by zero. The product is computed as a long: a 494-pixel bar with 30
			// of 120 XP fills 123 pixels.
			int filled = level >= Progression.MAX_LEVEL || needed <= 0 ? barWidth : (int) Math.min(barWidth, barWidth * inLevel / needed);
			graphics.method_25294(barX, barY, barX + filled, barY + 6, 0xffb94782);
			// At max level the XP fraction is replaced by the mastery level out of 50.
			String xp = level >= Progression.MAX_LEVEL ? "Mastery " + Mastery.level(skill, totalXp) + " / 50" : inLevel + " / " + needed + " XP";
			ScreenText.centered(graphics, this.field_22793, xp, this.field_22789 / 2, barY - 1, 0xff30212b);
			graphics.method_51433(this.field_22793, bonusText(skill, level), panelLeft + 14, y + 21, 0xff49343f, false);
			y += 33;
		}
		super.method_25394(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		int panelWidth = Math.min(550, this.field_22789 - 20);
		if (button == 0 && mouseX >= panelLeft + 10 && mouseX < panelLeft + panelWidth - 10 && mouseY >= panelTop + 25 && mouseY < panelTop + 45) {
			class_310.method_1551().method_1507(new TitlesScreen(this));
			return true;
		}
		if (button == 0 && mouseX >= panelLeft + 9 && mouseX < panelLeft + panelWidth - 9) {
			// Offset 69 is the top of the first row box (row y 71 minus 2), and 33 is the row
			// pitch. For mouseY = panelTop+140, (140-69)/33 = 2.15 gives index 2 and rowY =
			// panelTop+137. The cast truncates toward zero, so slightly negative values also give
			// 0; the rowY check below rejects those and the 2-pixel gaps between rows.
			int index = (int) ((mouseY - (panelTop + 69)) / 33.0);
			if (index >= 0 && index < Skill.values().length) {
				int rowY = panelTop + 71 + index * 33;
				if (mouseY >= rowY - 2 && mouseY < rowY + 29) {
					class_310.method_1551().method_1507(new SkillRewardsScreen(this, Skill.values()[index]));
					return true;
				}
			}
		}
		// Clicks not handled above go to the base class, so the buttons still receive them.
		return super.method_25402(mouseX, mouseY, button);
	}

	@Override
	public void method_25419() {
		// Closing returns to the inventory screen passed in, not to the game.
		class_310.method_1551().method_1507(this.inventoryScreen);
	}

	@Override
	public boolean method_25421() {
		return false;
	}

	private static String bonusText(Skill skill, int level) {
		// Per-skill crate chance per event, as a fraction; the switch covers every Skill constant.
		double base = switch (skill) {
			case FISHING, COMBAT -> 0.008;
			case MINING -> 0.0015;
			case WOODCUTTING, FARMING -> 0.003;
			case EXPLORATION, HORSE_RIDING -> 0.002;
		};
		// The multiplier grows linearly from 1.0 at level 1 to 1.2 at level 50: Exploration at 50
		// gives 100 × 0.002 × 1.2 = 0.240%.
		double chance = 100.0 * base * (1.0 + (level - 1) * 0.004081632653061225);
		// Locale.ROOT keeps the decimal separator a dot; only Exploration's return uses this
		// string.
		String crate = String.format(java.util.Locale.ROOT, "Crate chance %.3f%%", chance);
		if (skill == Skill.MINING) {
			int fortune = level >= 45 ? 3 : level >= 30 ? 2 : level >= 15 ? 1 : 0;
			// Range uses integer division before ×0.5: level 37 gives 3, shown as "1.5".
			return "Speed +" + (level / 5 * 2) + "%  •  Fortune " + fortune + "  •  Range +" + String.format(java.util.Locale.ROOT, "%.1f", (level / 10) * 0.5) + (level >= 45 ? "  •  Gem drop" : "");
		}
		if (skill == Skill.COMBAT) {
			int looting = level >= 45 ? 3 : level >= 30 ? 2 : level >= 15 ? 1 : 0;
			return "HP +" + (level / 10) + " hearts  •  Attack +" + (level / 5 * 2) + "%  •  Armor +" + (level / 10) + "  •  Looting " + looting + (level >= 45 ? "  •  Gem drop" : "");
		}
		if (skill == Skill.FISHING) {
			// Lure steps at 10, 25 and 40, while Luck steps at 15, 30 and 45, matching the reward
			// table.
			int lure = level >= 40 ? 3 : level >= 25 ? 2 : level >= 10 ? 1 : 0;
			int luck = level >= 45 ? 3 : level >= 30 ? 2 : level >= 15 ? 1 : 0;
			return "Lure " + lure + "  •  Luck " + luck + "  •  Extra fish " + ((level / 10) * 10) + "%";
		}
		if (skill == Skill.FARMING) {
			int luck = ObdezaGameplay.farmingBonusRolls(level);
			// The farming crate figure goes from 0.3 at level 1 to 0.6 at level 50, printed as
			// "0.600%".
			double farmingChance = 0.3 * (1.0 + (level - 1) / 49.0);
			// Crate rewards grow by one every 15 levels and are capped at 3: level 45 gives 3.
			return "Crop bonus " + luck + "×50%  •  Crate " + String.format(java.util.Locale.ROOT, "%.3f%%", farmingChance) + "  •  Crate rewards +" + Math.min(3, level / 15) + (level >= 45 ? "  •  Gem drop" : "");
		}
		if (skill == Skill.EXPLORATION) return crate + "  •  Movement speed +" + (level / 5 * 2) + "%";
		// Horse XP and fall reduction use level/5*5, so level 27 shows 25%, and Swim appears from
		// 25.
		if (skill == Skill.HORSE_RIDING) return "Speed +" + (level / 5 * 2) + "% / jump +" + (level / 5) + "% • Horse XP +" + (level / 5 * 5) + "% • Fall -" + (level / 5 * 5) + "%" + (level >= 25 ? " • Swim" : "");
		if (skill == Skill.WOODCUTTING) {
			// Chop speed follows the same 2/8/16/25% steps as the Woodcutting reward rows at 5,
			// 20, 40 and 50.
			return "Chop speed +" + (level >= 50 ? 25 : level >= 40 ? 16 : level >= 20 ? 8 : level >= 5 ? 2 : 0) + "%" + (level >= 45 ? "  •  Gem drop" : "") + "  •  Rewards " + (level / 10) + "/5";
		}
		return crate + "  •  Level rewards earned " + (level / 10) + "/5";
	}
}
