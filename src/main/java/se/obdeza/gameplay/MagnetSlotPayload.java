/*
 * Network payload holding a single item stack under the magnet_slot id. Its codec sends and
 * rebuilds only that stack, using the record accessor and constructor.
 */
package se.obdeza.gameplay;

import net.minecraft.class_1799;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record MagnetSlotPayload(class_1799 stack) implements class_8710 {
	public static final class_8710.class_9154<MagnetSlotPayload> TYPE = new class_8710.class_9154<>(Obdeza.id("magnet_slot"));
	public static final class_9139<class_9129, MagnetSlotPayload> CODEC = class_9139.method_56434(
			class_1799.field_49268,
			MagnetSlotPayload::stack,
			MagnetSlotPayload::new
	);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
