/*
 * Implements an installable item that lets the server feed a hungry owner from the pet pack. Using
 * the item writes a PackFeeding flag into the companion's custom data and takes one item from the
 * hand unless the player's abilities flag is set. toggle flips a separate PackFeedingDisabled
 * flag, and enabled needs PackFeeding set and PackFeedingDisabled unset. tick does the feeding and
 * eats at most one item per check.
 */
package se.obdeza.pet;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * Pet feeding module. Once installed on the companion, food from the pet backpack feeds the
 * hungry owner.
 */
public final class PetFeeding extends class_1792 {
	public PetFeeding() {
		super(new class_1792.class_1793());
	}

	public static boolean installed(class_1799 pet) {
		return pet.method_57825(class_9334.field_49628, class_9279.field_49302)
				.method_57461().method_10577("PackFeeding");
	}

	public static boolean enabled(class_1799 pet) {
		return installed(pet) && !pet.method_57825(class_9334.field_49628, class_9279.field_49302)
				.method_57461().method_10577("PackFeedingDisabled");
	}

	public static void toggle(class_3222 p) {
		if (!installed(CompanionSystems.get(p))) return;
		// The change is stored by attaching the edited companion stack back to the player with
		// setAttached.
		var pet = CompanionSystems.get(p).method_7972();
		// disable takes the current enabled state, so an enabled module becomes disabled and a
		// disabled one becomes enabled again.
		boolean disable = enabled(pet);
		class_9279.method_57452(class_9334.field_49628, pet, t -> t.method_10556("PackFeedingDisabled", disable));
		p.setAttached(CompanionSystems.ITEM, pet);
	}

	public static void tick(class_3222 p) {
		// Checked once a second, and only while the owner can eat.
		if (p.field_6012 % 20 != 0 || !p.method_5805() || p.method_7325() || p.method_31549().field_7477
				|| !p.method_7344().method_7587() || !enabled(CompanionSystems.get(p)))
			return;
		var food = PetBackpack.inventory(p, 2);
		if (food == null) return;
		// missing counts how far the food level is below 20; at a food level of 14, missing is 6.
		int missing = 20 - p.method_7344().method_7586();
		for (int i = 0; i < 54; ++i) {
			var stack = food.method_5438(i);
			// With 6 missing and a food level of 14, an item worth 8 is skipped; once the food
			// level is 6 or less, any item with positive nutrition is eaten.
			var nutrition = stack.method_57824(class_9334.field_50075);
			// Eat only what fits the missing hunger, unless the owner is low on food.
			if (stack.method_7960() || nutrition == null || nutrition.comp_2491() <= 0
					|| nutrition.comp_2491() > missing
					&& p.method_7344().method_7586() > 6) continue;
			// Take one item out of the pack, then finish using it as the owner.
			var eaten = food.method_5434(i, 1);
			// Whatever stack the finished use returns goes into the inventory, or is dropped when
			// it does not fit.
			var remainder = eaten.method_7910(p.method_51469(), p);
			if (!remainder.method_7960() && !p.method_31548().method_7394(remainder))
				p.method_7328(remainder, false);
			// If the backpack menu is open, it gets a sync call after the slot shrank.
			if (p.field_7512 instanceof PetBackpack.Menu menu) menu.method_7623();
			// The return after the first eaten item caps feeding at one item per check.
			return;
		}
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
		var held = player.method_5998(hand);
		if (player instanceof class_3222 p) {
			var pet = CompanionSystems.get(p);
			// Installing needs the backpack unlocked; if the module is already installed, the held
			// stack is left as it is.
			if (!PetBackpack.unlocked(pet))
				p.method_7353(class_2561.method_43471("message.obdeza.pet_backpack.locked"), true);
			else if (!installed(pet)) {
				var updated = pet.method_7972();
				class_9279.method_57452(class_9334.field_49628, updated, t -> t.method_10556("PackFeeding", true));
				p.setAttached(CompanionSystems.ITEM, updated);
				if (!p.method_31549().field_7477) held.method_7934(1);
				p.method_7353(class_2561.method_43471("message.obdeza.pet_feeding.installed"), true);
			}
		}
		return class_1271.method_29237(held, level.method_8608());
	}

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> lines,
			class_1836 flag) {
		lines.add(class_2561.method_43471("tooltip.obdeza.pet_feeding"));
		lines.add(class_2561.method_43471("tooltip.obdeza.pet_shop"));
		lines.add(class_2561.method_43471("tooltip.obdeza.pet_stack.use"));
		lines.add(class_2561.method_43471("tooltip.obdeza.pet_stack.equipped"));
	}
}
