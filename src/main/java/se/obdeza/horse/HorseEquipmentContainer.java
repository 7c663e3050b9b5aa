/*
 * Presents one horse as a 12-slot inventory for HorseEquipmentMenu. Slot 0 is vanilla inventory
 * slot 0, slot 1 is the horse's method_56680 inventory, slots 2-5 are the HorseEquipment
 * attachment, and slots 6-11 are read-only status icons rebuilt on every read. Writes to gear
 * slots replace the attachment and reapply HorseSystems bonuses, so changes always pass through
 * method_5447.
 */
package se.obdeza.horse;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_9334;

import se.obdeza.content.ObdezaContent;
import se.obdeza.mixin.HorseInventoryAccessor;

final class HorseEquipmentContainer implements class_1263 {
	private final class_1496 horse;

	HorseEquipmentContainer(class_1496 horse) {
		this.horse = horse;
	}

	class_1496 horse() {
		return horse;
	}

	private class_1277 vanilla() {
		return ((HorseInventoryAccessor) horse).obdeza$getHorseInventory();
	}

	private HorseEquipment gear() {
		return horse.getAttachedOrCreate(HorseSystems.EQUIPMENT);
	}

	@Override
	public int method_5439() {
		// Six real slots plus six display slots.
		return 12;
	}

	@Override
	public boolean method_5442() {
		// Checks the vanilla inventory and the four gear stacks; slot 1 and the display slots are
		// not counted.
		return vanilla().method_5442()
			&& gear().bridle().method_7960()
			&& gear().saddlePad().method_7960()
			&& gear().legGuards().method_7960()
			&& gear().horseShoes().method_7960();
	}

	@Override
	public class_1799 method_5438(int slot) {
		if (slot == 0) return vanilla().method_5438(0);
		if (slot == 1) return horse.method_56680().method_5438(0);
		if (slot == 2) return gear().bridle();
		if (slot == 3) return gear().saddlePad();
		if (slot == 4) return gear().legGuards();
		if (slot == 5) return gear().horseShoes();
		// Slots 6-11 are generated fresh each call, so changes made to them never persist.
		var progress = horse.getAttachedOrCreate(HorseSystems.PROGRESS);
		if (slot == 6) return info(class_1802.field_8287, "Horse Level " + progress.level());
		// XP shows MAX from level 50 up.
		if (slot == 7) return info(class_1802.field_8407, progress.level() >= 50 ? "Horse XP: MAX" : "Horse XP: " + progress.xpIntoLevel() + " / " + progress.xpForNextLevel());
		// Hunger defaults to 24000 and is shown as a share of it: 12000 becomes 50%.
		if (slot == 8) return info(class_1802.field_8861, String.format("Hunger: %d%%  Health: %.1f / %.1f", Math.round(horse.getAttachedOrElse(HorseSystems.HUNGER, 24000) * 100.0f / 24000.0f), horse.method_6032(), horse.method_6063()));
		if (slot == 9) return info(class_1802.field_17511, "Wellbeing: " + HorseSystems.wellbeing(horse));
		if (slot == 10) return info(class_1802.field_8557, "Comfort today: " + HorseSystems.comfortPercent(horse) + "%");
		// Slot 11 and anything past it show the environment, using a different icon when the block
		// below the horse is bedding.
		return info(horse.method_37908().method_8320(horse.method_24515().method_10074()).method_27852(ObdezaContent.BEDDING) ? class_1802.field_17528 : class_1802.field_8270, "Environment: " + HorseSystems.environment(horse));
	}

	private class_1799 info(class_1792 item, String name) {
		class_1799 s = new class_1799(item);
		s.method_57379(class_9334.field_49631, class_2561.method_43470(name));
		return s;
	}

	@Override
	public class_1799 method_5434(int slot, int amount) {
		if (slot >= 6) return class_1799.field_8037;
		class_1799 current = method_5438(slot);
		if (current.method_7960()) return class_1799.field_8037;
		// Splits the current stack and writes the remainder back through method_5447. This matters
		// because gear stacks live in an immutable record, so only a write-back updates the
		// attachment and bonuses.
		class_1799 out = current.method_7971(amount);
		method_5447(slot, current);
		return out;
	}

	@Override
	public class_1799 method_5441(int slot) {
		if (slot >= 6) return class_1799.field_8037;
		class_1799 out = method_5438(slot);
		method_5447(slot, class_1799.field_8037);
		return out;
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		// Caps every stored stack at one item.
		stack.method_58408(1);
		if (slot == 0) vanilla().method_5447(0, stack);
		else if (slot == 1) horse.method_56680().method_5447(0, stack);
		else if (slot <= 5) {
			HorseGearItem.Slot type = slot == 2 ? HorseGearItem.Slot.BRIDLE : slot == 3 ? HorseGearItem.Slot.SADDLE_PAD : slot == 4 ? HorseGearItem.Slot.LEG_GUARDS : HorseGearItem.Slot.HORSE_SHOES;
			// The attachment is replaced, not mutated, and bonuses are recomputed after each gear
			// change, including clearing.
			horse.setAttached(HorseSystems.EQUIPMENT, gear().with(type, stack));
			HorseSystems.applyBonuses(horse);
		}
	}

	@Override
	public boolean method_5437(int slot, class_1799 stack) {
		// Slots 0 and 2-5 each take one specific item; slot 1 defers to the horse's own check;
		// display slots accept nothing.
		return slot == 0 && stack.method_31574(class_1802.field_8175)
			|| slot == 1 && horse.method_6773(stack)
			|| slot == 2 && stack.method_31574(ObdezaContent.BRIDLE)
			|| slot == 3 && stack.method_31574(ObdezaContent.SADDLE_PAD)
			|| slot == 4 && stack.method_31574(ObdezaContent.LEG_GUARDS)
			|| slot == 5 && stack.method_31574(ObdezaContent.HORSE_SHOES);
	}

	@Override
	public boolean method_5443(class_1657 player) {
		// Usable while the horse is alive and closer than 8 blocks (squared distance under 64).
		return horse.method_5805() && player.method_5858(horse) < 64.0;
	}

	@Override
	public void method_5431() {
		vanilla().method_5431();
	}

	@Override
	public void method_5448() {
		// Clears only the six real slots; display slots are derived.
		for (int i = 0; i < 6; i++) method_5447(i, class_1799.field_8037);
	}
}
