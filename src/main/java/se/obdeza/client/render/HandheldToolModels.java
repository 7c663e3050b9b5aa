/*
 * Swaps separate "_hand" models in for the five Obdeza tools in four display contexts. register
 * has to run at startup so the extra models are loaded; forDisplay is then called while an item is
 * drawn and picks the model. The names in NAMES and in forDisplay have to match, since both build
 * the same "item/obdeza_<name>_hand" ids.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.model.loading.v1.FabricBakedModelManager;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_811;

import se.obdeza.Obdeza;
import se.obdeza.content.ObdezaContent;

/**
 * Swaps in separate "_hand" models for the five Obdeza tools in four display contexts; anything
 * else keeps its model.
 */
@Environment(EnvType.CLIENT)
public final class HandheldToolModels {
	private static final String[] NAMES = {"sword", "pickaxe", "axe", "shovel", "hoe"};

	private HandheldToolModels() {
	}

	/**
	 * Adds one id per name to the model loading plugin so the models are baked with the rest.
	 */
	public static void register() {
		class_2960[] ids = new class_2960[NAMES.length];
		for (int i = 0; i < NAMES.length; i++) {
			ids[i] = Obdeza.id("item/obdeza_" + NAMES[i] + "_hand");
		}
		ModelLoadingPlugin.register(context -> context.addModels(ids));
	}

	public static class_1087 forDisplay(class_1799 stack, class_811 context, class_1087 original) {
		// Only these four contexts get the hand model; every other context keeps the original.
		if (context != class_811.field_4322
				&& context != class_811.field_4321
				&& context != class_811.field_4320
				&& context != class_811.field_4323) {
			return original;
		}
		String name;
		// Tested in order; a stack that is none of the five tools keeps its original model.
		if (stack.method_31574(ObdezaContent.OBDEZA_SWORD)) name = "sword";
		else if (stack.method_31574(ObdezaContent.OBDEZA_PICKAXE)) name = "pickaxe";
		else if (stack.method_31574(ObdezaContent.OBDEZA_AXE)) name = "axe";
		else if (stack.method_31574(ObdezaContent.OBDEZA_SHOVEL)) name = "shovel";
		else if (stack.method_31574(ObdezaContent.OBDEZA_HOE)) name = "hoe";
		else return original;
		// Looks up the baked model by the same id register added.
		class_1087 hand = ((FabricBakedModelManager) class_310.method_1551().method_1554())
				.getModel(Obdeza.id("item/obdeza_" + name + "_hand"));
		// Falls back to the original when the lookup returns null.
		return hand == null ? original : hand;
	}
}
