/*
 * A client-to-server request carrying a wanted pet name under the pet_rename id. The string codec
 * limits it to 32 on decode, and PetProgress.rename checks the length again after stripping.
 */
package se.obdeza.pet;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record PetRenamePayload(String name) implements class_8710 {
	public static final class_8710.class_9154<PetRenamePayload> TYPE=new class_8710.class_9154<>(Obdeza.id("pet_rename")); public static final class_9139<class_9129,PetRenamePayload> CODEC=class_9139.method_56434(class_9135.method_56364(32),PetRenamePayload::name,PetRenamePayload::new); public class_8710.class_9154<?extends class_8710> method_56479(){return TYPE;}
}
