/*
 * A router block with a FACING property that creates a WirelessRouterBlockEntity and, only on the
 * server, ticks it through WirelessRouterBlockEntity.tick. Its shape is built once as a
 * north-facing base with an upright panel, then turned in quarter steps to match FACING. The
 * router always drops exactly one of itself.
 */
package se.obdeza.storage;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_8567;

import se.obdeza.content.ObdezaContent;

public final class WirelessRouterBlock extends class_2237 {
	public static final class_2753 FACING = class_2741.field_12481;

	public WirelessRouterBlock(class_4970.class_2251 settings) {
		super(settings);
		method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
	}

	@Override protected MapCodec<? extends class_2237> method_53969() { return method_54094(WirelessRouterBlock::new); }
	@Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(FACING); }
	@Override public class_2680 method_9605(class_1750 context) { return method_9564().method_11657(FACING, context.method_8042().method_10153()); }
	@Override protected class_2680 method_9598(class_2680 state, class_2470 rotation) { return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING))); }
	@Override protected class_2680 method_9569(class_2680 state, class_2415 mirror) { return state.method_26186(mirror.method_10345(state.method_11654(FACING))); }
	@Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

	@Override protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		// The base is 8 by 3 by 8 in method_9541 units. The upright panel is 7 wide, 5 tall and 2
		// deep, sitting at 9..11 on the third coordinate.
		class_265 shape = class_259.method_1084(
			method_9541(4, 0, 4, 12, 3, 12),
			method_9541(4.5, 3, 9, 11.5, 8, 11)
		);
		// quarter turns needed to rotate the north-facing shape to the block's facing
		int turns = switch (state.method_11654(FACING)) {
			case field_11034 -> 1;
			case field_11035 -> 2;
			case field_11039 -> 3;
			// field_11043 and any other value need no turn.
			default -> 0;
		};
		// Each pass turns every box once, so field_11039 runs three passes over the result of the
		// previous one.
		for (int i = 0; i < turns; i++) {
			class_265 rotated = class_259.method_1073();
			for (class_238 box : shape.method_1090()) {
				// Each box is rebuilt with two bounds taken as 1 minus a bound and the horizontal
				// axes exchanged. The turned boxes are joined with method_1084, starting from
				// method_1073().
				rotated = class_259.method_1084(rotated, class_259.method_1081(1 - box.field_1324, box.field_1322, box.field_1323, 1 - box.field_1321, box.field_1325, box.field_1320));
			}
			shape = rotated;
		}
		return shape;
	}

	@Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new WirelessRouterBlockEntity(pos, state); }

	public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
		// On the client, null means no ticker. On the server, method_31618 hands out the ticker
		// only when the requested type matches WIRELESS_ROUTER_ENTITY.
		return level.method_8608() ? null : method_31618(type, ObdezaContent.WIRELESS_ROUTER_ENTITY, (levelIn, posIn, stateIn, entity) -> WirelessRouterBlockEntity.tick(levelIn, posIn, stateIn, entity));
	}

	@Override protected java.util.List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) { return java.util.List.of(new class_1799(this)); }
}
