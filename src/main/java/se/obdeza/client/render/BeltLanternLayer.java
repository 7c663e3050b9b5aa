/*
 * A render layer that draws the stack from LanternSystems.get at the player's waist, but only when
 * LanternSystems.isLantern accepts it. It pushes a pose, follows the parent model's body part,
 * then offsets, rotates and scales. It renders the item and pops the pose so later layers are
 * unaffected.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_7833;
import net.minecraft.class_811;

import se.obdeza.gameplay.LanternSystems;

@Environment(EnvType.CLIENT)
public final class BeltLanternLayer extends class_3887<class_742, class_591<class_742>> {
	public BeltLanternLayer(class_3883<class_742, class_591<class_742>> parent) {
		super(parent);
	}

	@Override
	public void method_4199(class_4587 pose, class_4597 buffers, int light, class_742 player,
			float limbSwing, float limbAmount, float partial, float age, float yaw, float pitch) {
		class_1799 stack = LanternSystems.get(player);
		if (!LanternSystems.isLantern(stack)) {
			return;
		}
		pose.method_22903();
		// Following the body part makes the lantern move with the torso.
		method_17165().field_3391.method_22703(pose);
		// Offset from the body pivot down to the waist.
		pose.method_22904(-0.34D, 0.62D, 0.03D);
		// An 8 degree tilt, then a 180 degree turn, then scaling to 0.46. Order matters because
		// each step applies in the frame left by the previous one.
		pose.method_22907(class_7833.field_40718.rotationDegrees(8.0F));
		pose.method_22907(class_7833.field_40714.rotationDegrees(180.0F));
		pose.method_22905(0.46F, 0.46F, 0.46F);
		class_310.method_1551().method_1480().method_23177(
				player, stack, class_811.field_4319, false, pose, buffers,
				player.method_37908(), light, class_4608.field_21444, player.method_5628());
		// Pairs with the push above; without it the transform would carry into later layers.
		pose.method_22909();
	}
}
