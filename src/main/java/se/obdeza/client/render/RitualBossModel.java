/*
 * Defines and animates a humanoid boss model: a horned head, an armoured torso, clawed arms and a
 * greatsword group hanging from the right arm. createBodyLayer builds the part tree, and the
 * constructor looks the parts up by the same names, so a renamed child must change in both places.
 * Each frame, method_2819 resets the parts, poses them from the walk cycle, head look and age, and
 * adds FrostRevenant attack poses and a bluish tint. method_2828 then applies that stored tint to
 * the incoming color, so it depends on method_2819 having run first for the same boss.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1588;
import net.minecraft.class_1921;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5597;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

import se.obdeza.Obdeza;
import se.obdeza.boss.FrostRevenant;

@Environment(EnvType.CLIENT)
public final class RitualBossModel<T extends class_1588> extends class_5597<T> {
	public static final class_5601 LAYER = new class_5601(Obdeza.id("hollow_king"), "main");
	public static final class_5601 FROST_LAYER = new class_5601(Obdeza.id("frost_revenant"), "main");

	private final class_630 root;
	private final class_630 head;
	private final class_630 torso;
	private final class_630 leftArm;
	private final class_630 rightArm;
	private final class_630 leftLeg;
	private final class_630 rightLeg;
	private final class_630 greatsword;
	/**
	 * Per-channel multipliers that method_2819 writes and method_2828 reads. They live on the
	 * model instance, so they reflect whichever boss was posed last.
	 */
	private float tintRed = 1.0F, tintGreen = 1.0F, tintBlue = 1.0F;

	/**
	 * The root must come from a layer built by createBodyLayer. greatsword is fetched from
	 * rightArm rather than from root because it is declared as a child of the right arm.
	 */
	public RitualBossModel(class_630 root) {
		super(class_1921::method_23578);
		this.root = root;
		this.head = root.method_32086("head");
		this.torso = root.method_32086("torso");
		this.leftArm = root.method_32086("left_arm");
		this.rightArm = root.method_32086("right_arm");
		this.leftLeg = root.method_32086("left_leg");
		this.rightLeg = root.method_32086("right_leg");
		this.greatsword = rightArm.method_32086("greatsword");
	}

	/**
	 * Texture offsets index a 128 by 128 sheet, and some pieces reuse a region: 72,0 serves both
	 * the left shoulder and the left arm, and 48,44 serves both the core and the grip. Right-side
	 * pieces call method_32096 so that they mirror their left counterparts.
	 */
	public static class_5607 createBodyLayer() {
		class_5609 mesh = new class_5609();
		class_5610 root = mesh.method_32111();

		class_5610 head = root.method_32117("head", class_5606.method_32108()
				.method_32101(0, 0).method_32097(-8.0F, -18.0F, -3.0F, 16, 18, 6), class_5603.method_32090(0.0F, -10.0F, 0.0F));
		head.method_32117("left_prong", class_5606.method_32108().method_32101(72, 64)
				.method_32097(-9.0F, -25.0F, -2.0F, 5, 15, 4), class_5603.method_32092(0.0F, 0.0F, -0.16F));
		head.method_32117("right_prong", class_5606.method_32108().method_32101(96, 64).method_32096()
				.method_32097(4.0F, -27.0F, -2.0F, 5, 17, 4), class_5603.method_32092(0.0F, 0.0F, 0.20F));
		head.method_32117("lower_mask", class_5606.method_32108().method_32101(44, 0)
				.method_32097(-5.0F, -3.0F, -6.0F, 10, 5, 2), class_5603.field_27701);

		class_5610 torso = root.method_32117("torso", class_5606.method_32108()
				.method_32101(0, 32).method_32097(-8.0F, -10.0F, -4.0F, 16, 21, 8)
				.method_32101(44, 32).method_32097(-10.0F, -9.0F, -3.0F, 20, 8, 6), class_5603.field_27701);
		torso.method_32117("left_shoulder", class_5606.method_32108().method_32101(72, 0)
				.method_32097(-14.0F, -10.0F, -5.0F, 8, 9, 10), class_5603.field_27701);
		torso.method_32117("right_shoulder", class_5606.method_32108().method_32101(96, 0).method_32096()
				.method_32097(6.0F, -10.0F, -5.0F, 8, 9, 10), class_5603.field_27701);
		torso.method_32117("core", class_5606.method_32108().method_32101(48, 44)
				.method_32097(-3.0F, -1.0F, -5.0F, 6, 9, 2), class_5603.field_27701);
		torso.method_32117("spine", class_5606.method_32108().method_32101(80, 67)
				.method_32097(-2.0F, -4.0F, 4.0F, 4, 16, 4), class_5603.field_27701);

		class_5610 leftArm = root.method_32117("left_arm", class_5606.method_32108().method_32101(72, 0)
				.method_32097(-4.0F, -2.0F, -4.0F, 8, 20, 8), class_5603.method_32090(-13.0F, -7.0F, 0.0F));
		leftArm.method_32117("forearm", class_5606.method_32108().method_32101(72, 39)
				.method_32097(-5.0F, 15.0F, -5.0F, 10, 12, 10), class_5603.field_27701);
		addClaws(leftArm, "claws", 72, 84);

		class_5610 rightArm = root.method_32117("right_arm", class_5606.method_32108().method_32101(96, 0).method_32096()
				.method_32097(-4.0F, -2.0F, -4.0F, 8, 20, 8), class_5603.method_32090(13.0F, -7.0F, 0.0F));
		rightArm.method_32117("forearm", class_5606.method_32108().method_32101(96, 39).method_32096()
				.method_32097(-5.0F, 15.0F, -5.0F, 10, 12, 10), class_5603.field_27701);
		addClaws(rightArm, "claws", 96, 84);
		// The greatsword is an empty group that holds the six blade pieces, so the single
		// visibility flag set in method_2819 shows or hides the whole sword. Its boxes run from y
		// 29 to y 93 below the arm pivot, past the claws.
		class_5610 sword = rightArm.method_32117("greatsword", class_5606.method_32108(), class_5603.field_27701);
		sword.method_32117("grip", class_5606.method_32108().method_32101(48, 44)
				.method_32097(-1.5F, 29.0F, -3.0F, 3, 20, 6), class_5603.field_27701);
		sword.method_32117("guard", class_5606.method_32108().method_32101(44, 32)
				.method_32097(-10.0F, 43.0F, -4.0F, 20, 5, 8), class_5603.field_27701);
		sword.method_32117("blade", class_5606.method_32108().method_32101(44, 45)
				.method_32097(-7.0F, 47.0F, -2.5F, 14, 39, 5), class_5603.field_27701);
		sword.method_32117("blade_edge_left", class_5606.method_32108().method_32101(72, 67)
				.method_32097(-9.0F, 48.0F, -2.0F, 2, 34, 4), class_5603.field_27701);
		sword.method_32117("blade_edge_right", class_5606.method_32108().method_32101(72, 67).method_32096()
				.method_32097(7.0F, 48.0F, -2.0F, 2, 34, 4), class_5603.field_27701);
		sword.method_32117("tip", class_5606.method_32108().method_32101(96, 64)
				.method_32097(-5.0F, 84.0F, -2.0F, 10, 9, 4), class_5603.field_27701);

		root.method_32117("left_leg", class_5606.method_32108().method_32101(0, 70)
				.method_32097(-5.0F, 0.0F, -4.0F, 10, 20, 8).method_32101(66, 101)
				.method_32097(-5.0F, 16.0F, -6.0F, 10, 6, 10), class_5603.method_32090(-5.0F, 10.0F, 0.0F));
		root.method_32117("right_leg", class_5606.method_32108().method_32101(34, 70).method_32096()
				.method_32097(-5.0F, 0.0F, -4.0F, 10, 20, 8).method_32101(66, 101).method_32096()
				.method_32097(-5.0F, 16.0F, -6.0F, 10, 6, 10), class_5603.method_32090(5.0F, 10.0F, 0.0F));
		return class_5607.method_32110(mesh, 128, 128);
	}

	/**
	 * Adds three talons under one group. For i of -1, 0 and 1 this gives names talon_0 to talon_2,
	 * x origins of -5, -1 and 3 (each talon 2 wide, spaced 4 apart) and rolls of 0.035, 0 and
	 * -0.035, so the outer talons splay. Both arms use the group name claws, which works because
	 * each sits under a different parent.
	 */
	private static void addClaws(class_5610 arm, String name, int texX, int texY) {
		class_5610 claws = arm.method_32117(name, class_5606.method_32108(), class_5603.field_27701);
		for (int i = -1; i <= 1; i++) {
			claws.method_32117("talon_" + (i + 1), class_5606.method_32108().method_32101(texX, texY)
					.method_32097(i * 4 - 1, 24.0F, -6.0F, 2, 9, 3), class_5603.method_32092(-0.12F, 0.0F, i * -0.035F));
		}
	}

	@Override
	public void method_2819(T boss, float limbSwing, float limbSwingAmount, float ageInTicks,
							float netHeadYaw, float headPitch) {
		// Resets every part first because the later lines assign only some rotations. Without it,
		// the root yaw set during a spin attack would stay in place after the attack ends.
		root.method_32088().forEach(class_630::method_41923);
		float walk = limbSwing * 0.48F;
		// stride caps the swing amplitude at 1, so fast movement cannot push a leg beyond 0.62
		// radians.
		float stride = Math.min(1.0F, limbSwingAmount);
		// 0.017453292 converts degrees to radians. The head follows 65% of the yaw and 55% of the
		// pitch, and a slow age-based sine adds up to 0.035 of roll.
		head.field_3675 = netHeadYaw * 0.017453292F * 0.65F;
		head.field_3654 = headPitch * 0.017453292F * 0.55F;
		head.field_3674 = class_3532.method_15374(ageInTicks * 0.045F) * 0.035F;
		torso.field_3654 = 0.025F + class_3532.method_15362(walk * 0.5F) * 0.035F * stride;
		// Adding pi puts opposite limbs out of phase. At walk 0 with full stride, the left arm
		// pitch is -0.28 - 0.32 = -0.60, the right arm is -0.38 + 0.32 = -0.06, the left leg is
		// 0.62 and the right leg is -0.62.
		leftArm.field_3654 = -0.28F + class_3532.method_15362(walk + 3.1415927F) * 0.32F * stride;
		rightArm.field_3654 = -0.38F + class_3532.method_15362(walk) * 0.32F * stride;
		leftArm.field_3674 = 0.10F + class_3532.method_15374(ageInTicks * 0.035F) * 0.045F;
		rightArm.field_3674 = -0.10F - class_3532.method_15374(ageInTicks * 0.035F) * 0.045F;
		leftLeg.field_3654 = class_3532.method_15362(walk) * 0.62F * stride;
		rightLeg.field_3654 = class_3532.method_15362(walk + 3.1415927F) * 0.62F * stride;
		// Only a FrostRevenant shows the sword and gets the 0.70, 0.86, 1.0 tint. Every other boss
		// is set back to 1.0 on all channels, so an earlier frost tint does not carry over.
		greatsword.field_3665 = boss instanceof FrostRevenant;
		tintRed = boss instanceof FrostRevenant ? 0.70F : 1.0F;
		tintGreen = boss instanceof FrostRevenant ? 0.86F : 1.0F;
		tintBlue = 1.0F;

		if (boss instanceof FrostRevenant revenant) {
			// Snowball spin sets the root yaw to attackTick times 0.48, so one full turn takes
			// about 13 ticks (13 × 0.48 = 6.24). The sword-spin and teleport-warning checks that
			// follow form a separate chain.
			if (revenant.attackState() == FrostRevenant.SNOWBALL_SPIN) {
				root.field_3675 = revenant.attackTick() * 0.48F;
			} if (revenant.attackState() == FrostRevenant.SWORD_SPIN) {
				// Sword spin turns faster, about one turn per 9 ticks (9 × 0.72 = 6.48). It
				// replaces the walking right-arm values with a roll around -1.12 ± 0.20 and a
				// pitch around -0.12 ± 0.18, oscillating in step with the spin.
				root.field_3675 = revenant.attackTick() * 0.72F;
				rightArm.field_3674 = -1.12F - class_3532.method_15374(revenant.attackTick() * 0.72F) * 0.20F;
				rightArm.field_3654 = -0.12F - class_3532.method_15362(revenant.attackTick() * 0.72F) * 0.18F;
			} else if (revenant.attackState() == FrostRevenant.TELEPORT_WARNING) {
				// The warning is added to the existing arm roll rather than replacing it, and it
				// moves the two arms in opposite directions by up to 0.12.
				float warning = class_3532.method_15374(revenant.attackTick() * 0.70F) * 0.12F;
				leftArm.field_3674 -= warning;
				rightArm.field_3674 += warning;
			}
		}
	}

	/**
	 * The color is packed ARGB. Alpha stays in place, while each color channel is extracted,
	 * scaled by its tint, rounded and repacked. Under the frost tint, a red channel of 200 becomes
	 * 140 and a green channel of 200 becomes 172. Results stay within 0 to 255 because no tint
	 * exceeds 1.
	 */
	public void method_2828(class_4587 pose, class_4588 consumer, int light, int overlay, int color) {
		int alpha = color & 0xFF000000;
		int red = Math.round(((color >> 16) & 255) * tintRed);
		int green = Math.round(((color >> 8) & 255) * tintGreen);
		int blue = Math.round((color & 255) * tintBlue);
		root.method_22699(pose, consumer, light, overlay, alpha | (red << 16) | (green << 8) | blue);
	}

	/**
	 * Returns the same root that method_2828 draws and method_2819 poses.
	 */
	public class_630 method_32008() {
		return root;
	}
}
