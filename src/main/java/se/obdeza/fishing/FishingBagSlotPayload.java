/*
 * Payload carrying one item stack under the id fishing_bag_slot. Its codec writes the stack with
 * class_1799.field_49268 and rebuilds the record from the decoded stack.
 */
package se.obdeza.fishing;

import net.minecraft.class_1799;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record FishingBagSlotPayload(class_1799 stack) implements class_8710 {
	public static final class_8710.class_9154<FishingBagSlotPayload> TYPE = new class_8710.class_9154(Obdeza.id("fishing_bag_slot"));
	public static final class_9139<class_9129, FishingBagSlotPayload> CODEC = class_9139.method_56434(class_1799.field_49268, FishingBagSlotPayload::stack, FishingBagSlotPayload::new);
	public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
