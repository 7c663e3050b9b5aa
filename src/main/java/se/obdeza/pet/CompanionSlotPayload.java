/*
 * Network payload carrying one item stack for the companion slot, identified by the companion_slot
 * id and encoded with the same item stack codec the ITEM attachment syncs with.
 */
package se.obdeza.pet;

import net.minecraft.class_1799;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record CompanionSlotPayload(class_1799 stack) implements class_8710 {
	public static final class_8710.class_9154<CompanionSlotPayload> TYPE =
			new class_8710.class_9154<>(Obdeza.id("companion_slot"));
	public static final class_9139<class_9129, CompanionSlotPayload> CODEC =
			class_9139.method_56434(class_1799.field_49268, CompanionSlotPayload::stack, CompanionSlotPayload::new);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
