/*
 * Draws FrostRevenant with RitualBossModel baked from FROST_LAYER and a shadow size of 2.3, using
 * the hollow_king texture for every instance.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_927;

import se.obdeza.Obdeza;
import se.obdeza.boss.FrostRevenant;

@Environment(EnvType.CLIENT)
public final class FrostRevenantRenderer extends class_927<FrostRevenant, RitualBossModel<FrostRevenant>> {
	private static final class_2960 TEXTURE = Obdeza.id("textures/entity/hollow_king.png");

	public FrostRevenantRenderer(class_5617.class_5618 context) {
		super(context, new RitualBossModel<>(context.method_32167(RitualBossModel.FROST_LAYER)), 2.3F);
	}

	@Override
	public class_2960 method_3931(FrostRevenant boss) { return TEXTURE; }
}
