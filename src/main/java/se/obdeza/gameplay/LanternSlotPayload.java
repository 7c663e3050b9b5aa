/*
 * Network payload carrying one item stack under the lantern_slot id. Its codec maps that single
 * stack to and from the wire through the record's accessor and constructor.
 */
package se.obdeza.gameplay;

import net.minecraft.class_1799;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record LanternSlotPayload(class_1799 stack) implements class_8710 {
	public static final class_8710.class_9154<LanternSlotPayload> TYPE = new class_8710.class_9154<>(Obdeza.id("lantern_slot"));
	public static final class_9139<class_9129, LanternSlotPayload> CODEC = class_9139.method_56434(
			class_1799.field_49268,
			LanternSlotPayload::stack,
			LanternSlotPayload::new
	);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
