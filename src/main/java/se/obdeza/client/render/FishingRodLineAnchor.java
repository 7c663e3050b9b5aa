/*
 * Records where the tip of the first-person rod model lands on screen, separately for each hand,
 * and later turns that screen point back into a world position in front of the camera. capture has
 * to run while the hand is drawn, before worldPosition is asked for; until then worldPosition
 * returns null.
 */
package se.obdeza.client.render;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_4184;
import net.minecraft.class_4587;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/** Uses the exact first-person rod model matrix so item position/scale never has to be duplicated. */
@Environment(EnvType.CLIENT)
public final class FishingRodLineAnchor {
	/**
	 * Tip point in the rod model's own space; w is 1 so the pose translation applies.
	 */
	private static final Vector4f MODEL_TIP = new Vector4f(0.8105469F, 0.96875F, 0.5F, 1.0F);
	/**
	 * Index 0 holds the right hand and index 1 the left; once set, a value is kept until the next
	 * successful capture.
	 */
	private static final float[] screenX = new float[2], screenY = new float[2];
	private static final boolean[] available = new boolean[2];

	private FishingRodLineAnchor() {
	}

	public static void capture(class_4587 poseStack, boolean rightHand) {
		Vector4f clip = new Vector4f(MODEL_TIP);
		poseStack.method_23760().method_23761().transform(clip);
		RenderSystem.getModelViewMatrix().transform(clip);
		RenderSystem.getProjectionMatrix().transform(clip);
		// A w of zero or below means the tip is at or behind the camera plane, so the previous
		// capture is kept.
		if (clip.w <= 0.0F || !Float.isFinite(clip.w)) return;
		float x = clip.x / clip.w, y = clip.y / clip.w;
		if (!Float.isFinite(x) || !Float.isFinite(y)) return;
		int hand = rightHand ? 0 : 1;
		screenX[hand] = x;
		screenY[hand] = y;
		available[hand] = true;
	}

	public static class_243 worldPosition(class_4184 camera, boolean rightHand) {
		int hand = rightHand ? 0 : 1;
		if (!available[hand]) return null;
		Matrix4f inverse = new Matrix4f(RenderSystem.getProjectionMatrix()).invert();
		// Unprojects the stored screen point with the inverse projection only, at depth 0, giving
		// a camera-space point.
		Vector4f point = inverse.transform(new Vector4f(screenX[hand], screenY[hand], 0.0F, 1.0F));
		if (point.w == 0.0F || !Float.isFinite(point.w)) return null;
		point.div(point.w);
		// Only points in front of the camera (z below -0.001) are used; the margin keeps the
		// division below away from zero.
		if (point.z >= -0.001F || !Float.isFinite(point.z)) return null;
		// Scales the point so z becomes -1, one unit ahead of the camera, then turns it by the
		// camera rotation before adding the camera position.
		Vector3f offset = new Vector3f(point.x, point.y, point.z).mul(-1.0F / point.z).rotate(camera.method_23767());
		return camera.method_19326().method_1031(offset.x, offset.y, offset.z);
	}
}
