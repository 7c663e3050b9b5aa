/*
 * An item that fits one kind of horse gear, fixed by its Slot, onto a tamed horse it is used on.
 * On the server it puts one unit of the held stack into the horse's equipment attachment, gives
 * back or drops the piece that was in that slot, then has HorseSystems reapply bonuses. The
 * tooltip describes what the slot gives.
 */
package se.obdeza.horse;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public final class HorseGearItem extends class_1792 {
	/**
	 * Set when the item is created; it decides both which equipment slot the item fills and which
	 * tooltip line it shows.
	 */
	private final Slot slot;

	public HorseGearItem(Slot slot, class_1792.class_1793 s) {
		super(s);
		this.slot = slot;
	}

	@Override
	public class_1269 method_7847(class_1799 held, class_1657 player, class_1309 target, class_1268 hand) {
		// Anything that is not a tamed horse gets the pass result, leaving the interaction to
		// other handlers.
		if (!(target instanceof class_1496 horse) || !horse.method_6727())
			return class_1269.field_5811;
		// The equipment change runs only on the server side; the return below gives a result on
		// both sides.
		if (!target.method_37908().method_8608()) {
			HorseEquipment gear = horse.getAttachedOrCreate(HorseSystems.EQUIPMENT);
			class_1799 old = gear.get(slot);
			// Only a count of one from the held stack is fitted, so a slot holds a single piece
			// however many the player carries.
			horse.setAttached(HorseSystems.EQUIPMENT, gear.with(slot, held.method_46651(1)));
			if (!player.method_31549().field_7477)
				held.method_7934(1);
			// The previously fitted piece goes back to the player, or is dropped if the inventory is full
			if (!old.method_7960() && !player.method_31548().method_7394(old))
				player.method_7328(old, false);
			// Bonuses are recomputed after the attachment is replaced, so they follow the new
			// piece rather than the old one.
			HorseSystems.applyBonuses(horse);
		}
		return class_1269.method_29236(target.method_37908().method_8608());
	}

	public void method_7851(class_1799 stack, class_1792.class_9635 ctx, List<class_2561> tooltip, class_1836 type) {
		// The switch expression has no default, so adding a Slot constant needs a new case here or
		// the class will not compile.
		String desc = switch (slot) {
			case BRIDLE -> "+5% horse speed";
			case SADDLE_PAD -> "+2 hearts maximum health";
			case LEG_GUARDS -> "+4 armor and 50% less fall damage";
			case HORSE_SHOES -> "Visible protection around all four hooves";
		};
		tooltip.add(class_2561.method_43470(desc).method_27692(class_124.field_1075));
		tooltip.add(class_2561.method_43470("Dyeable — equip from the horse menu").method_27692(class_124.field_1080));
	}

	public enum Slot {BRIDLE, SADDLE_PAD, LEG_GUARDS, HORSE_SHOES}
}
