/*
 * Draws the mod's own armor and shoulder pads on players, as a feature layer added on top of the
 * player renderer. The constructor bakes three model layers from the static definitions. Each
 * frame, one armor model is drawn per equipped Obdeza piece, with the parent model's pose copied
 * in and only that slot's parts shown. The shoulder model is drawn separately when the shoulder
 * system reports it as equipped. Both paths take their light from the world at the player's block
 * position.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_1944;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5599;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;
import net.minecraft.class_765;
import net.minecraft.class_8136;

import se.obdeza.Obdeza;
import se.obdeza.content.ObdezaContent;
import se.obdeza.gameplay.ArmorVisibility;
import se.obdeza.gameplay.ShoulderSystems;

@Environment(EnvType.CLIENT)
public final class ObdezaArmorLayer extends class_3887<class_742, class_591<class_742>> {
	/**
	 * These three layer ids must be registered with the matching definition methods so that the
	 * constructor can bake them.
	 */
	public static final class_5601 OUTER = new class_5601(Obdeza.id("obdeza_armor"), "outer");
	public static final class_5601 INNER = new class_5601(Obdeza.id("obdeza_armor"), "inner");
	public static final class_5601 SHOULDER_LAYER = new class_5601(Obdeza.id("obdeza_shoulders"), "main");
	private static final class_2960 TEX = Obdeza.id("textures/models/armor/obdeza_layer_1.png");
	private static final class_2960 LEGS = Obdeza.id("textures/models/armor/obdeza_layer_2.png");
	private static final class_2960 SHOULDERS = Obdeza.id("textures/models/armor/obdeza_shoulders.png");
	/**
	 * The outer model serves helmet, chestplate and boots, and the inner model serves leggings
	 * only.
	 */
	private final class_8136<class_742> outer, inner;
	private final class_630 shoulderRoot, leftShoulder, rightShoulder;

	public ObdezaArmorLayer(class_3883<class_742, class_591<class_742>> parent, class_5599 set) {
		super(parent);
		// The shoulder root must contain children named exactly left_shoulder and right_shoulder,
		// or the lookups below fail.
		outer = new class_8136(set.method_32072(OUTER));
		inner = new class_8136(set.method_32072(INNER));
		shoulderRoot = set.method_32072(SHOULDER_LAYER);
		leftShoulder = shoulderRoot.method_32086("left_shoulder");
		rightShoulder = shoulderRoot.method_32086("right_shoulder");
	}

	/**
	 * Adds two horns to the head of a 1.0-dilated armor mesh. The left box spans x 3.7 to 5.7 and
	 * the right, with mirrored UVs, spans x -5.7 to -3.7, tilted by plus and minus 0.35 radians
	 * about z.
	 */
	public static class_5607 outerDefinition() {
		class_5609 data = class_8136.method_49032(new class_5605(1.0F));
		class_5610 root = data.method_32111();
		class_5610 head = root.method_32116("head");
		head.method_32117("left_horn", class_5606.method_32108().method_32101(48,0).method_32097(3.7F,-10.5F,-1.5F,2.0F,6.0F,2.0F), class_5603.method_32092(0.0F,0.0F,-0.35F));
		head.method_32117("right_horn", class_5606.method_32108().method_32101(48,0).method_32096().method_32097(-5.7F,-10.5F,-1.5F,2.0F,6.0F,2.0F), class_5603.method_32092(0.0F,0.0F,0.35F));
		return class_5607.method_32110(data, 64, 32);
	}

	public static class_5607 shoulderDefinition() {
		class_5609 data = new class_5609(); class_5610 root = data.method_32111();
		buildShoulder(root, "left_shoulder", true); buildShoulder(root, "right_shoulder", false); return class_5607.method_32110(data, 64, 32);
	}

	/**
	 * The base pad is 4.5 by 4 by 8, pivoted at x plus or minus 5; the left box spans x 2.4 to 6.9
	 * and the right spans x -6.9 to -2.4, mirror images.
	 */
	private static void buildShoulder(class_5610 root, String name, boolean left) {
		class_5610 shoulder = root.method_32117(name, class_5606.method_32108().method_32101(0,16).method_32097(left ? 2.4F : -6.9F, -3.5F, -4.0F, 4.5F,4.0F,8.0F), class_5603.method_32090(left ? 5.0F : -5.0F, 2.0F, 0.0F));
		float sign = left ? 1.0F : -1.0F;
		// Three spikes at z -2.5, 0 and 2.5, each made of three centered boxes that shrink (2.5,
		// 2.0 and 1.5 wide) as they climb. The x tilt of (i-1)*0.05 gives -0.05, 0 and 0.05
		// radians, fanning the spikes apart.
		for (int i = 0; i < 3; i++) {
			float z = -2.5F + i * 2.5F;
			class_5606 spike = class_5606.method_32108()
				.method_32101(32,0).method_32097(left ? 5.4F : -7.9F,-5.0F,z - 1.25F,2.5F,2.5F,2.5F)
				.method_32101(48,0).method_32097(left ? 7.9F : -9.9F,-6.1F,z - 0.9F,2.0F,2.0F,1.8F)
				.method_32101(56,0).method_32097(left ? 9.9F : -11.4F,-7.0F,z - 0.55F,1.5F,1.5F,1.1F);
			shoulder.method_32117("spike" + i, spike, class_5603.method_32092((i - 1) * 0.05F, 0.0F, 0.0F));
		}
	}

	/**
	 * A smaller 0.5 dilation than the outer model keeps the leggings under the chestplate and
	 * boots.
	 */
	public static class_5607 innerDefinition() {
		return class_5607.method_32110(class_8136.method_49032(new class_5605(0.5F)), 64, 32);
	}

	@Override
	public void method_4199(class_4587 matrices, class_4597 buffers, int light, class_742 entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
		draw(matrices, buffers, entity, class_1304.field_6174, outer, TEX);
		draw(matrices, buffers, entity, class_1304.field_6172, inner, LEGS);
		draw(matrices, buffers, entity, class_1304.field_6166, outer, TEX);
		draw(matrices, buffers, entity, class_1304.field_6169, outer, TEX);
		if (ShoulderSystems.hasEquipped(entity)) drawShoulders(matrices, buffers, entity);
	}

	private void prepare(class_742 entity, class_8136<class_742> model) {
		// Copies the player's current pose into the armor model and then hides every part, so draw
		// only shows what it turns back on.
		method_17165().method_2818(model); model.method_2805(false);
	}

	private void drawShoulders(class_4587 matrices, class_4597 buffers, class_742 entity) {
		// The pads follow the parent model's two arm parts, so they move with the arms.
		leftShoulder.method_17138(method_17165().field_27433);
		rightShoulder.method_17138(method_17165().field_3401);
		shoulderRoot.method_22699(matrices, buffers.getBuffer(class_1921.method_23578(SHOULDERS)), lightFor(entity), class_4608.field_21444, -1);
	}

	/**
	 * Packs block light and sky light at the player's block position into one value; this value,
	 * not the light argument, is used for the armor.
	 */
	private static int lightFor(class_742 entity) {
		return class_765.method_23687(entity.method_37908().method_8314(class_1944.field_9282, entity.method_24515()), entity.method_37908().method_8314(class_1944.field_9284, entity.method_24515()));
	}

	private void draw(class_4587 matrices, class_4597 buffers, class_742 entity, class_1304 slot, class_8136<class_742> model, class_2960 tex) {
		if (ArmorVisibility.hidden(entity, slot)) return;
		class_1799 stack = entity.method_6118(slot);
		// Only the four Obdeza pieces are drawn here; any other armor is skipped.
		if (!isOurs(stack)) return;
		prepare(entity, model);
		// Turns on only the parts each slot covers. The chestplate and leggings both show
		// field_3391, each on its own model.
		switch (slot) {
			case field_6169 -> { model.field_3398.field_3665 = true; model.field_3394.field_3665 = true; }
			case field_6174 -> { model.field_27433.field_3665 = true; model.field_3401.field_3665 = true; model.field_3391.field_3665 = true; }
			case field_6172 -> { model.field_3397.field_3665 = true; model.field_3392.field_3665 = true; model.field_3391.field_3665 = true; }
			case field_6166 -> { model.field_3397.field_3665 = true; model.field_3392.field_3665 = true; }
		}
		model.method_2828(matrices, buffers.getBuffer(class_1921.method_23578(tex)), lightFor(entity), class_4608.field_21444, -1);
	}

	/**
	 * Matching is by item, so stack contents beyond the item type do not matter.
	 */
	private static boolean isOurs(class_1799 stack) {
		return stack.method_31574(ObdezaContent.OBDEZA_HELMET) || stack.method_31574(ObdezaContent.OBDEZA_CHESTPLATE) || stack.method_31574(ObdezaContent.OBDEZA_LEGGINGS) || stack.method_31574(ObdezaContent.OBDEZA_BOOTS);
	}
}
