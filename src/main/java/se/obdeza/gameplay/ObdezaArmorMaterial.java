/*
 * Builds three armor-material holders as static constants when the class initializes. Each factory
 * fills an EnumMap of defense values keyed by class_1738.class_8051. It passes that map to the
 * class_1741 constructor together with an integer, the field_21866 sound, a repair-ingredient
 * supplier, one layer identifier and two floats. The result is then wrapped with
 * class_6880.method_40223.
 */
package se.obdeza.gameplay;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1856;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_6880;

import se.obdeza.content.ObdezaContent;

public final class ObdezaArmorMaterial {
	/**
	 * Holders are built in declaration order during class initialization. ObdezaContent is read
	 * only inside the repair-ingredient suppliers, so those items are looked up only when an
	 * ingredient is requested.
	 */
	public static final class_6880<class_1741> MATERIAL = create();
	/**
	 * MATERIAL sets five keys, but this holder and FROST_REVENANT set only the field_41934 key, so
	 * the other keys have no entry in their maps.
	 */
	public static final class_6880<class_1741> HOLLOW_KING = createHollowKing();
	public static final class_6880<class_1741> FROST_REVENANT = createFrostRevenant();

	private static class_6880<class_1741> create() {
		EnumMap<class_1738.class_8051, Integer> defense = new EnumMap<>(class_1738.class_8051.class);
		defense.put(class_1738.class_8051.field_41937, 3);
		defense.put(class_1738.class_8051.field_41936, 6);
		defense.put(class_1738.class_8051.field_41935, 8);
		defense.put(class_1738.class_8051.field_41934, 3);
		defense.put(class_1738.class_8051.field_48838, 11);

		class_1741 material = new class_1741(
				defense,
				15,
				class_3417.field_21866,
				() -> class_1856.method_8091(ObdezaContent.OBDEZA_INGOT),
				List.of(new class_1741.class_9196(class_2960.method_60655("obdeza", "obdeza"))),
				3.0F,
				0.1F
		);
		return class_6880.method_40223(material);
	}

	private static class_6880<class_1741> createHollowKing() {
		EnumMap<class_1738.class_8051, Integer> defense = new EnumMap<>(class_1738.class_8051.class);
		defense.put(class_1738.class_8051.field_41934, 4);

		class_1741 material = new class_1741(
				defense,
				20,
				class_3417.field_21866,
				() -> class_1856.method_8091(ObdezaContent.DARK_SUN_ALLOY),
				List.of(new class_1741.class_9196(class_2960.method_60655("obdeza", "hollow_king_crown"))),
				4.0F,
				0.15F
		);
		return class_6880.method_40223(material);
	}

	private static class_6880<class_1741> createFrostRevenant() {
		EnumMap<class_1738.class_8051, Integer> defense = new EnumMap<>(class_1738.class_8051.class);
		defense.put(class_1738.class_8051.field_41934, 8);

		// Uses the same DARK_SUN_ALLOY supplier and the same hollow_king_crown layer identifier as
		// HOLLOW_KING. Only the defense value (8 against 4), the integer (40 against 20) and the
		// two floats differ.
		class_1741 material = new class_1741(
				defense,
				40,
				class_3417.field_21866,
				() -> class_1856.method_8091(ObdezaContent.DARK_SUN_ALLOY),
				List.of(new class_1741.class_9196(class_2960.method_60655("obdeza", "hollow_king_crown"))),
				6.0F,
				0.25F
		);
		return class_6880.method_40223(material);
	}

	private ObdezaArmorMaterial() {
	}
}
