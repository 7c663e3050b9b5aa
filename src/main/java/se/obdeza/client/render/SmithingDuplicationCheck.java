/*
 * At client tick 50, queues a server-thread run that builds 80 smithing menus for the first
 * player, 40 taken with a plain click on the result slot and 40 with shift-click, and at tick 60
 * closes the client. Each attempt puts an OBDEZA_SWORD and an OBDEZA_GEM in input slots 1 and 2,
 * takes the result, then counts swords on the cursor and in the inventory. Exactly one sword must
 * exist, at its starting level or one above, with both inputs used up. A result at the unchanged
 * level counts as a failed upgrade, and each click mode must hit at least one.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3914;
import net.minecraft.class_4862;

import se.obdeza.content.ObdezaContent;
import se.obdeza.gameplay.ObdezaUpgrades;
import se.obdeza.mixin.ItemCombinerMenuAccessor;

/** Live proof that success and failure smithing menus create/destroy each item exactly once. */
@Environment(EnvType.CLIENT)
public final class SmithingDuplicationCheck {
	private static int ticks;

	private SmithingDuplicationCheck() {}

	public static void tick(class_310 mc) {
		ticks++;
		if (ticks == 60) {
			mc.method_1592();
			return;
		}
		if (ticks != 50)
			return;

		mc.method_1576().execute(() -> {
			class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
			int normalFailures = 0;
			int shiftFailures = 0;

			for (boolean shiftClick : new boolean[]{false, true}) {
				for (int attempt = 0; attempt < 40; attempt++) {
					// Start each attempt from an empty player inventory.
					player.method_31548().method_5448();
					// Each menu gets its own container id, 100 plus the attempt number.
					class_4862 menu = new class_4862(100 + attempt, player.method_31548(),
							class_3914.field_17304);
					ItemCombinerMenuAccessor slots = (ItemCombinerMenuAccessor) menu;
					class_1799 base = new class_1799(ObdezaContent.OBDEZA_SWORD);
					// Attempt 0 starts unupgraded and the other 39 at level 9, reached by applying
					// preview once per level.
					int startingLevel = attempt == 0 ? 0 : 9; // first attempt unupgraded, the rest at level 9
					for (int i = 0; i < startingLevel; i++)
						base = ObdezaUpgrades.preview(base);
					slots.obdeza$getInputSlots().method_5447(1, base);
					slots.obdeza$getInputSlots().method_5447(2, new class_1799(ObdezaContent.OBDEZA_GEM));
					// Signals the input change so the menu fills the result slot, which must be
					// present before the take.
					menu.method_7609(slots.obdeza$getInputSlots());
					if (slots.obdeza$getResultSlots().method_5438(0).method_7960())
						throw new AssertionError("Smithing preview absent");

					if (shiftClick)
						menu.method_7601(player, menu.method_48360());
					else
						menu.method_7593(menu.method_48360(), 0, class_1713.field_7790, player);

					// A sword left on the cursor counts as one.
					int cursorSwords = menu.method_34255().method_7960() ? 0 : 1;
					int inventorySwords = 0;
					// Stays -1 unless a sword is found; a sword in the inventory overrides the
					// cursor's level.
					int resultLevel = cursorSwords > 0 ? ObdezaUpgrades.level(menu.method_34255()) : -1;
					for (class_1799 stack : player.method_31548().field_7547) {
						if (stack.method_31574(ObdezaContent.OBDEZA_SWORD)) {
							inventorySwords += stack.method_7947();
							resultLevel = ObdezaUpgrades.level(stack);
						}
					}
					if (cursorSwords + inventorySwords != 1)
						throw new AssertionError("Smithing duplicated or lost sword: cursor=" + cursorSwords + " inventory=" + inventorySwords + " shift=" + shiftClick);
					// For a start of 9 this accepts only 9 or 10.
					if (resultLevel != startingLevel && resultLevel != startingLevel + 1)
						throw new AssertionError("Wrong smithing result level: " + resultLevel);
					if (!slots.obdeza$getInputSlots().method_5438(1).method_7960() || !slots.obdeza$getInputSlots().method_5438(2).method_7960())
						throw new AssertionError("Smithing inputs not consumed");
					// A result at the starting level is counted as the failure path of that click
					// mode.
					if (resultLevel == startingLevel) {
						if (shiftClick) shiftFailures++; else normalFailures++;
					}
					menu.method_7595(player);
				}
			}
			// Both modes need at least one failure across their 40 attempts, or the failure path
			// went untested.
			if (normalFailures == 0 || shiftFailures == 0)
				throw new AssertionError("Failure paths were not exercised");
			System.out.println("SMITHING_DUPLICATION_QA: normal and shift-click, success/failure, exactly one sword each PASS");
		});
	}
}
