/*
 * Supplies the horse equipment screen: its title sums up the horse's name, sex, breed and level,
 * and each menu it opens wraps that horse in a new HorseEquipmentContainer.
 */
package se.obdeza.horse;

import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_3908;

public final class HorseMenuProvider implements class_3908 {
	private final class_1496 horse;

	public HorseMenuProvider(class_1496 horse) {
		this.horse = horse;
	}

	/**
	 * Unnamed horses are titled "Horse", and the rare marker is added only when RARE_OBDEZA is
	 * set.
	 */
	public class_2561 method_5476() {
		HorseProgress p = this.horse.getAttachedOrCreate(HorseSystems.PROGRESS);
		HorseIdentity i = HorseSystems.ensureIdentity(this.horse);
		String name = this.horse.method_16914() ? this.horse.method_5797().getString() : "Horse";
		String rare = this.horse.getAttachedOrElse(HorseSystems.RARE_OBDEZA, false) ? "  ✦ OBDEZA RARE" : "";
		// For a level 3 mare named Star of breed Arabian, this gives "Star  ♀ Mare • Arabian •
		// Level 3".
		return class_2561.method_43470(name + "  " + (i.mare() ? "♀" : "♂") + " " + i.sexName() + " • " + i.breed() + " • Level " + p.level() + rare);
	}

	/**
	 * Each opening builds a new container tied to the horse this provider was created for.
	 */
	public class_1703 createMenu(int id, class_1661 inv, class_1657 player) {
		return new HorseEquipmentMenu(id, inv, new HorseEquipmentContainer(this.horse));
	}
}
