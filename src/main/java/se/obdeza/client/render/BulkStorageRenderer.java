/*
 * Renders a bulk storage block's stored item and its count on the block's front face, and draws
 * nothing when the count is zero or less or the displayed item is empty. The pose is centred,
 * turned by the FACING value, and moved 0.51 along z, just past the face at 0.5. The item and the
 * label each get their own nested push and pop inside that outer one.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;

import org.joml.Matrix4f;

import se.obdeza.storage.BulkStorageBlock;
import se.obdeza.storage.BulkStorageBlockEntity;

@Environment(EnvType.CLIENT)
public final class BulkStorageRenderer implements class_827<BulkStorageBlockEntity> {
	public BulkStorageRenderer(class_5614.class_5615 context) {}

	@Override
	public void method_3569(BulkStorageBlockEntity storage, float partialTick, class_4587 pose,
	                   class_4597 buffers, int light, int overlay) {
		if (storage.count() <= 0 || storage.displayedItem().method_7960()) {
			return;
		}
		pose.method_22903();
		pose.method_22904(0.5D, 0.5D, 0.5D);
		pose.method_22907(class_7833.field_40716.rotationDegrees(180.0F
			- storage.method_11010().method_11654(BulkStorageBlock.FACING).method_10144()));
		pose.method_22904(0.0D, 0.0D, -0.51D);
		pose.method_22903();
		pose.method_22904(0.0D, 0.16D, 0.035D);
		pose.method_22907(class_7833.field_40716.rotationDegrees(180.0F));
		// A depth scale of 0.04 flattens the item model into a thin icon against the face.
		pose.method_22905(0.42F, 0.42F, 0.04F);
		class_1937 level = storage.method_10997();
		class_310.method_1551().method_1480().method_23178(storage.displayedItem(), class_811.field_4317,
			15728880, overlay, pose, buffers, level, 0);
		pose.method_22909();

		// The grouping separator depends on the default locale: 12345 formats as ×12,345 in an
		// English locale.
		String count = "×" + String.format("%,d", storage.count());
		class_327 font = class_310.method_1551().field_1772;
		// The label width is capped at half a block. A 50-unit-wide string gives 0.5 / 50 = 0.01,
		// while narrower strings keep the 0.013 ceiling. Math.max avoids dividing by zero for a
		// zero-width string.
		float scale = Math.min(0.013F, 0.5F / Math.max(1, font.method_1727(count)));
		pose.method_22903();
		pose.method_22904(0.0D, -0.08D, 0.035D);
		pose.method_22907(class_7833.field_40716.rotationDegrees(180.0F));
		// The negative y scale flips the font's downward y axis so the text reads upright. An x
		// offset of minus half the width centres it.
		pose.method_22905(scale, -scale, scale);
		Matrix4f pose2d = pose.method_23760().method_23761();
		font.method_27521(count, -font.method_1727(count) / 2.0F, 0.0F, 0xFFFFFFFF, false,
			pose2d, buffers, class_327.class_6415.field_33993, 0, 15728880);
		pose.method_22909();
		// Pops the outer pose pushed at the start, after the item and label have popped their own.
		pose.method_22909();
	}
}
