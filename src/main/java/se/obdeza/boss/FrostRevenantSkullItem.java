/*
 * An item built with class_1738 slot field_41934 whose method_7884 places skullBlock when used on
 * a block. It refuses unless the chosen spot passes method_45474 and the world's method_11952
 * check. Only when field_9236 is false does it set the facing opposite to method_8042, emit the
 * event and sound, and use up one item.
 */
package se.obdeza.boss;

import net.minecraft.class_1269;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2383;
import net.minecraft.class_2680;
import net.minecraft.class_3419;
import net.minecraft.class_5712;
import net.minecraft.class_6880;

public final class FrostRevenantSkullItem extends class_1738 {
	private final class_2248 skullBlock;

	public FrostRevenantSkullItem(class_6880<class_1741> material, class_1792.class_1793 properties, class_2248 skullBlock) {
		super(material, class_1738.class_8051.field_41934, properties);
		this.skullBlock = skullBlock;
	}

	public class_1269 method_7884(class_1838 context) {
		class_1937 level = context.method_8045();
		class_2338 clicked = context.method_8037();
		// Replaces the clicked block when it passes method_45474; otherwise it targets the
		// neighbour on the clicked side.
		class_2338 placeAt = level.method_8320(clicked).method_45474() ? clicked : clicked.method_10093(context.method_8038());
		if (!level.method_8320(placeAt).method_45474() || !level.method_8621().method_11952(placeAt)) return class_1269.field_5814;
		if (!level.field_9236) {
			class_2680 placed = this.skullBlock.method_9564().method_11657(class_2383.field_11177, context.method_8042().method_10153());
			if (!level.method_8652(placeAt, placed, 3)) return class_1269.field_5814;
			level.method_33596(context.method_8036(), class_5712.field_28164, placeAt);
			level.method_8396(null, placeAt, placed.method_26231().method_10598(), class_3419.field_15245, 1.0F, 0.9F);
			// A null player also uses up the item; only a player with the method_31549 field_7477
			// flag keeps it.
			if (context.method_8036() == null || !context.method_8036().method_31549().field_7477) {
				context.method_8041().method_7934(1);
			}
		}
		return class_1269.method_29236(level.field_9236);
	}
}
