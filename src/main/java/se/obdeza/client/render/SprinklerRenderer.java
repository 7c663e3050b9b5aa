/*
 * Draws the sprinkler's arm block model each frame over the sprinkler block entity, spinning it
 * with world time. The pose stack is pushed and popped around the draw so the transforms stay
 * local to this block.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import se.obdeza.content.ObdezaContent;
import se.obdeza.irrigation.SprinklerBlock;
import se.obdeza.irrigation.SprinklerBlockEntity;

@Environment(EnvType.CLIENT)
public final class SprinklerRenderer implements class_827<SprinklerBlockEntity> {
	public SprinklerRenderer(class_5614.class_5615 context) {}

	@Override
	public void method_3569(SprinklerBlockEntity sprinkler, float partialTick, class_4587 poses,
			class_4597 buffers, int light, int overlay) {
		poses.method_22903();
		// Rotations turn about the block centre, so the pose moves there first and back after
		// rotating.
		poses.method_22904(0.5D, 0.5D, 0.5D);
		// Ceiling-mounted sprinklers are flipped 180 degrees so the arm is drawn upside down.
		if (sprinkler.method_11010().method_11654(SprinklerBlock.CEILING))
			poses.method_22907(class_7833.field_40714.rotationDegrees(180.0F));
		// Spin the arm about the vertical axis with world time.
		double time = sprinkler.method_10997() == null ? 0.0 : (double) sprinkler.method_10997().method_8510() + partialTick;
		// Two degrees per tick, one full turn every 180 ticks; partialTick smooths between ticks,
		// the modulo keeps the angle small, and with no level the arm stays at 0.
		poses.method_22907(class_7833.field_40716.rotationDegrees((float) (time * 2.0 % 360.0)));
		poses.method_22904(-0.5D, -0.5D, -0.5D);
		// The arm is drawn as the default state of the SPRINKLER_ARM block, using the passed light
		// and overlay.
		class_310.method_1551().method_1541().method_3353(ObdezaContent.SPRINKLER_ARM.method_9564(),
				poses, buffers, light, overlay);
		poses.method_22909();
	}
}
