/*
 * Carries a copy of a pet stack to the client under the pet_quest id, with the stack as its only
 * field, encoded by the item stack codec. PetProgress.open sends it.
 */
package se.obdeza.pet;

import net.minecraft.class_1799;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record PetQuestPayload(class_1799 stack) implements class_8710 {
	public static final class_8710.class_9154<PetQuestPayload> TYPE=new class_8710.class_9154<>(Obdeza.id("pet_quest")); public static final class_9139<class_9129,PetQuestPayload> CODEC=class_9139.method_56434(class_1799.field_48349,PetQuestPayload::stack,PetQuestPayload::new); public class_8710.class_9154<?extends class_8710> method_56479(){return TYPE;}
}
