/*
 * Adds the crown to player rendering when the head slot holds the crown or the frost skull and
 * armour visibility does not hide that slot. The pose is first rotated by the model's head part so
 * the crown follows head turns. The skull passes two fixed ARGB colours to the crown model; the
 * crown passes −1 for both.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;

import se.obdeza.content.ObdezaContent;
import se.obdeza.gameplay.ArmorVisibility;

@Environment(EnvType.CLIENT)
public final class HollowKingCrownLayer extends class_3887<class_742, class_591<class_742>> {
	private final HollowKingCrownModel crown;
	public HollowKingCrownLayer(class_3883<class_742, class_591<class_742>> parent, class_630 baked) {
		super(parent);
		crown = new HollowKingCrownModel(baked);
	}

	@Override
	public void method_4199(class_4587 pose, class_4597 buffer, int light, class_742 player,
		float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
		float netHeadYaw, float headPitch) {
		class_1799 helmet = player.method_6118(class_1304.field_6169);
		boolean hollowKingCrown = helmet.method_31574(ObdezaContent.HOLLOW_KING_CROWN);
		boolean frostRevenantSkull = helmet.method_31574(ObdezaContent.FROST_REVENANT_SKULL);
		if (!hollowKingCrown && !frostRevenantSkull) return;
		if (ArmorVisibility.hidden(player, class_1304.field_6169)) return;
		pose.method_22903();
		// Applies the head part's transform to the pose, so the crown moves and rotates with the
		// head.
		method_17165().field_3398.method_22703(pose);
		crown.render(pose, buffer, light, class_4608.field_21444, frostRevenantSkull ? 0xff95cfff : -1,
			frostRevenantSkull ? 0xff70e8ff : -1);
		pose.method_22909();
	}
}
