/*
 * Defines the client-to-server message for the companion backpack, under the pet_backpack id and
 * carrying one boolean, screen, written with a boolean codec; the record holds no handling logic.
 */
package se.obdeza.pet;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

/** C2S request for the companion backpack. */
public record PetBackpackPayload(boolean screen) implements class_8710 {
	public static final class_8710.class_9154<PetBackpackPayload> TYPE =
			new class_8710.class_9154<>(Obdeza.id("pet_backpack"));
	public static final class_9139<class_9129, PetBackpackPayload> CODEC =
			class_9139.method_56434(class_9135.field_48547, PetBackpackPayload::screen, PetBackpackPayload::new);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
