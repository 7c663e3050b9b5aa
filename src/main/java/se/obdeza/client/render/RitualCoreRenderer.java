/*
 * Draws a rotating, bobbing item above a ritual core block. Nothing is drawn while the core has no
 * ritual key; otherwise it shows the crown if the core reports a hollow king skull, and the star
 * item if not. Motion is driven by world time plus the partial tick, so it stays smooth between
 * ticks.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;

import se.obdeza.boss.RitualCoreBlockEntity;
import se.obdeza.content.ObdezaContent;

@Environment(EnvType.CLIENT)
public final class RitualCoreRenderer implements class_827<RitualCoreBlockEntity> {
	private static final class_1799 STAR = new class_1799(class_1802.field_8137);
	private static final class_1799 CROWN = new class_1799(ObdezaContent.HOLLOW_KING_CROWN);

	public RitualCoreRenderer(class_5614.class_5615 context) {
	}

	@Override
	public boolean method_3563(RitualCoreBlockEntity core) {
		return true;
	}

	public int method_33893() {
		return 64;
	}

	@Override
	public void method_3569(RitualCoreBlockEntity core, float partialTick, class_4587 pose,
							class_4597 buffers, int packedLight, int packedOverlay) {
		// Returns before the matrix push, so the push/pop pair stays balanced on this path.
		if (core.ritualKey() == RitualCoreBlockEntity.NO_KEY) {
			return;
		}

		// Without a world, time is only the partial tick, so the item stays almost still.
		double time = core.method_10997() == null ? partialTick
				: (double) core.method_10997().method_8510() + partialTick;
		// The bob is ±0.015 blocks, with a period of about 140 ticks (2π / 0.045).
		float bob = (float) Math.sin(time * 0.045D) * 0.015F;
		pose.method_22903();
		pose.method_22904(0.5D, 1.68D + bob, 0.5D);
		// At 0.12 degrees per tick, one full turn takes 3000 ticks. The modulo keeps the angle
		// below 360 before the float cast, so precision holds as world time grows.
		pose.method_22907(class_7833.field_40716.rotationDegrees((float) ((time * 0.12D) % 360.0D)));
		pose.method_22907(class_7833.field_40714.rotationDegrees(82.0F));
		pose.method_22905(0.95F, 0.95F, 0.95F);
		class_1799 offering = core.hasHollowKingSkull() ? CROWN : STAR;
		class_310.method_1551().method_1480().method_23178(offering, class_811.field_4319,
				15728880, class_4608.field_21444, pose, buffers, core.method_10997(), 0);
		pose.method_22909();
	}
}
