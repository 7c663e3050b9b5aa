/*
 * Draws RitualBoss entities with the part tree registered under RitualBossModel.LAYER and one
 * fixed texture, and passes 1.15 as the shadow radius.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_927;

import se.obdeza.Obdeza;
import se.obdeza.boss.RitualBoss;

@Environment(EnvType.CLIENT)
public final class RitualBossRenderer extends class_927<RitualBoss, RitualBossModel<RitualBoss>> {
	private static final class_2960 TEXTURE = Obdeza.id("textures/entity/hollow_king.png");

	public RitualBossRenderer(class_5617.class_5618 context) {
		super(context, new RitualBossModel<>(context.method_32167(RitualBossModel.LAYER)), 1.15F);
	}

	@Override
	public class_2960 method_3931(RitualBoss boss) {
		return TEXTURE;
	}
}
