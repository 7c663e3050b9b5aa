/*
 * Immutable set of four extra horse gear stacks, with a network codec and a save codec. get and
 * with map HorseGearItem.Slot values to fields. with returns a new record, so callers must store
 * the result themselves.
 */
package se.obdeza.horse;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_1799;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record HorseEquipment(class_1799 bridle, class_1799 saddlePad, class_1799 legGuards, class_1799 horseShoes) {
	public static final class_9139<class_9129, HorseEquipment> PACKET_CODEC = class_9139.method_56905(
		class_1799.field_49268, HorseEquipment::bridle,
		class_1799.field_49268, HorseEquipment::saddlePad,
		class_1799.field_49268, HorseEquipment::legGuards,
		class_1799.field_49268, HorseEquipment::horseShoes,
		HorseEquipment::new
	);

	/**
	 * horse_shoes is optional and defaults to empty, so saved data without that field still loads.
	 * The other three fields are required.
	 */
	public static final Codec<HorseEquipment> CODEC = RecordCodecBuilder.create(instance -> instance.group(
		class_1799.field_49266.fieldOf("bridle").forGetter(HorseEquipment::bridle),
		class_1799.field_49266.fieldOf("saddle_pad").forGetter(HorseEquipment::saddlePad),
		class_1799.field_49266.fieldOf("leg_guards").forGetter(HorseEquipment::legGuards),
		class_1799.field_49266.optionalFieldOf("horse_shoes", class_1799.field_8037).forGetter(HorseEquipment::horseShoes)
	).apply(instance, HorseEquipment::new));

	public static HorseEquipment empty() {
		return new HorseEquipment(class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037);
	}

	public class_1799 get(HorseGearItem.Slot slot) {
		return switch (slot) {
			case BRIDLE -> bridle;
			case SADDLE_PAD -> saddlePad;
			case LEG_GUARDS -> legGuards;
			case HORSE_SHOES -> horseShoes;
		};
	}

	/**
	 * Leaves this record unchanged; e.g. with(BRIDLE, s) copies the other three fields into a new
	 * record beside s.
	 */
	public HorseEquipment with(HorseGearItem.Slot slot, class_1799 stack) {
		return switch (slot) {
			case BRIDLE -> new HorseEquipment(stack, saddlePad, legGuards, horseShoes);
			case SADDLE_PAD -> new HorseEquipment(bridle, stack, legGuards, horseShoes);
			case LEG_GUARDS -> new HorseEquipment(bridle, saddlePad, stack, horseShoes);
			case HORSE_SHOES -> new HorseEquipment(bridle, saddlePad, legGuards, stack);
		};
	}
}
