/*
 * A placeable router item. Used on an AlloyChassisBlockEntity, with the position resolved by
 * routerRoot so either half works, it mounts the router into the chassis instead of placing a
 * block. Otherwise normal placement runs. The tooltip always adds the same two instruction lines.
 */
package se.obdeza.storage;

import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;

public final class WirelessRouterItem extends class_1747 {
	public WirelessRouterItem(class_2248 block, class_1792.class_1793 settings) { super(block, settings); }

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context, java.util.List<class_2561> text, class_1836 type) {
		text.add(net.minecraft.class_2561.method_43470("Place on an Alloy Chassis, or connect a green cable"));
		text.add(net.minecraft.class_2561.method_43470("Sneak-use a tablet to link. Sneak-use chassis empty-handed to remove router."));
	}

	@Override
	public class_1269 method_7884(class_1838 context) {
		class_1937 level = context.method_8045();
		class_2338 pos = WirelessTabletItem.routerRoot(level, context.method_8037());
		if (level.method_8321(pos) instanceof AlloyChassisBlockEntity chassis) {
			// A chassis that already reports a router id is refused with field_5814 on both sides,
			// and nothing is consumed.
			if (chassis.routerId() != null) return class_1269.field_5814;
			if (!level.method_8608()) {
				chassis.mountRouter();
				// One item is consumed on the server, unless method_7337 is true for the player.
				if (!context.method_8036().method_7337()) context.method_8041().method_7934(1);
			}
			return class_1269.method_29236(level.method_8608());
		}
		return super.method_7884(context);
	}
}
