/*
 * Ring item whose only added behaviour is method_7851, which appends two fixed text lines, styled
 * with field_1076 and field_1080, to the list it receives.
 */
package se.obdeza.gameplay;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public final class FlightRingItem extends class_1792 {
	public FlightRingItem(class_1792.class_1793 properties) {
		super(properties);
	}

	/**
	 * The stack, context and flag are ignored, so every ring shows the same two lines.
	 */
	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> lines,
			class_1836 tooltipFlag) {
		lines.add(class_2561.method_43470("Equip in the ring slot to fly in Survival.").method_27692(class_124.field_1076));
		lines.add(class_2561.method_43470("Flight only \u2014 no Creative mode powers.").method_27692(class_124.field_1080));
	}
}
