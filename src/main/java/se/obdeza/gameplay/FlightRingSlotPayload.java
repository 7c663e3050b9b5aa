/*
 * Network payload of a single stack, identified by TYPE under the id flight_ring_slot and encoded
 * by CODEC through class_1799.field_49268 with the stack accessor and the constructor.
 */
package se.obdeza.gameplay;

import net.minecraft.class_1799;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

/** Carries the stack of the Flight Ring slot. */
public record FlightRingSlotPayload(class_1799 stack) implements class_8710 {
	public static final class_8710.class_9154<FlightRingSlotPayload> TYPE = new class_8710.class_9154<>(Obdeza.id("flight_ring_slot"));
	public static final class_9139<class_9129, FlightRingSlotPayload> CODEC =
			class_9139.method_56434(class_1799.field_49268, FlightRingSlotPayload::stack, FlightRingSlotPayload::new);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
