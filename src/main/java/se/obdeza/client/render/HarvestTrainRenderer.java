/*
 * Draws the harvest train from block models: a body, an arm on each side and three wheels per
 * side, all turned about the vertical axis by the train's interpolated visual yaw. The outer
 * push/pop pair wraps every part so the final pop restores the caller's pose. The texture method
 * returns the block atlas, matching the block-model drawing. The constructor sets a shadow radius
 * of 0.55.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1059;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

import se.obdeza.content.ObdezaContent;
import se.obdeza.train.HarvestTrainEntity;

@Environment(EnvType.CLIENT)
public final class HarvestTrainRenderer extends class_897<HarvestTrainEntity> {
	public HarvestTrainRenderer(class_5617.class_5618 context) { super(context); field_4673 = .55f; }

	/**
	 * Renders the block's default state through the block render manager with the given light and
	 * the default overlay.
	 */
	private void model(class_2248 block, class_4587 pose, class_4597 buffer, int light) {
		class_310.method_1551().method_1541().method_3353(block.method_9564(), pose, buffer,
			light, class_4608.field_21444);
	}

	@Override
	public void method_3936(HarvestTrainEntity train, float yaw, float partialTicks, class_4587 pose,
		class_4597 buffer, int light) {
		pose.method_22903();
		pose.method_22907(class_7833.field_40716.rotationDegrees(180 - train.visualYaw(partialTicks)));
		pose.method_22903();
		// Block models span 0..1, so shifting by −0.5 centres the body on the entity position.
		pose.method_22904(-.5, 0, -.5);
		model(ObdezaContent.HARVEST_TRAIN_MODEL, pose, buffer, light);
		pose.method_22909();
		for (int side : new int[] {-1, 1}) {
			pose.method_22903();
			// The left arm reuses the same model, turned 180° so it mirrors the right one before
			// the shared 0.3 offset.
			if (side < 0) pose.method_22907(class_7833.field_40716.rotationDegrees(180));
			pose.method_22904(.3, 0, -.5);
			model(ObdezaContent.HARVEST_TRAIN_ARM_MODEL, pose, buffer, light);
			pose.method_22909();
			// Wheels are drawn after the arm's pop, so `side * .35` is in the body frame: x =
			// ±0.35, at z −0.32, 0 and 0.32.
			for (double z : new double[] {-.32, 0, .32}) {
				pose.method_22903();
				pose.method_22904(side * .35, .17, z);
				// Spin is (x + z) · 240 degrees about the X axis, so 1.5 blocks of travel make one
				// full turn. Shifting by −0.5 after rotating turns the wheel cube about its
				// centre.
				float spin = (float)((train.method_23317() + train.method_23321()) * 240);
				pose.method_22907(class_7833.field_40714.rotationDegrees(spin));
				pose.method_22904(-.5, -.5, -.5);
				model(ObdezaContent.HARVEST_TRAIN_WHEEL_MODEL, pose, buffer, light);
				pose.method_22909();
			}
		}
		pose.method_22909();
		// Called after the outer pop, so the base rendering sees the unrotated entity pose.
		super.method_3936(train, yaw, partialTicks, pose, buffer, light);
	}

	@Override public class_2960 method_3931(HarvestTrainEntity train) { return class_1059.field_5275; }
}
