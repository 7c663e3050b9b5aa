/*
 * Defines a block with a FACING property. FACING defaults to field_11043, is set on placement to
 * the opposite of the context's method_8042 direction, and follows rotation and mirroring. The
 * outline is three boxes built for the default facing, then turned a quarter turn per step to
 * match the other facings. Each position gets a StorageMonitorBlockEntity. Using the block where
 * method_8608 is false opens a StorageMonitorMenu bound to the level and position.
 */
package se.obdeza.storage;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3726;
import net.minecraft.class_3914;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_747;

public final class StorageMonitorBlock extends class_2237 {
	public static final class_2753 FACING = class_2741.field_12481;
	public StorageMonitorBlock(class_4970.class_2251 properties) {
		super(properties);
		// Starts every state at field_11043, so a state made without placement context still has a
		// direction for the shape, rotation and mirror code to read.
		method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
	}
	@Override
	protected MapCodec<? extends class_2237> method_53969() {
		return method_54094(StorageMonitorBlock::new);
	}

	@Override
	protected class_2464 method_9604(class_2680 state) {
		return class_2464.field_11458;
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new StorageMonitorBlockEntity(pos, state);
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(FACING);
	}

	@Override
	public class_2680 method_9605(class_1750 context) {
		// Stores the opposite of the context direction, so a method_8042 result of east gives a
		// block facing west.
		return method_9564().method_11657(FACING, context.method_8042().method_10153());
	}

	@Override
	protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
		return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
	}

	@Override
	protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
		return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
	}

	@Override
	protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		// Boxes are in sixteenths of a block and describe the default field_11043 facing: a base,
		// a full-width panel across z 8 to 12, and a thin plate toward low z.
		var shape = class_259.method_17786(
			method_9541(3, 0, 6, 13, 2, 14),
			method_9541(0, 2, 8, 16, 16, 12),
			method_9541(1.8D, 0, 0.7D, 15.6D, 1.3D, 5.6D));
		// Counts quarter turns away from the default facing; any facing not listed, field_11043
		// included, leaves the shape as built.
		int turns = switch (state.method_11654(FACING)) {
			case field_11034 -> 1;
			case field_11035 -> 2;
			case field_11039 -> 3;
			default -> 0;
		};
		// Turn the north-facing shape a quarter turn per step around the vertical axis
		for (int index = 0; index < turns; index += 1) {
			// Boxes are unioned into a fresh empty shape rather than the one being read, so each
			// pass turns every box exactly once.
			var rotated = class_259.method_1073();
			// Each box's new x range is one minus its old z range, with the ends swapped so the
			// minimum stays below the maximum, and its new z range is the old x range. For
			// example, the panel at x 0 to 1 and z 0.5 to 0.75 becomes x 0.25 to 0.5 and z 0 to 1.
			for (var part : shape.method_1090()) rotated = class_259.method_1084(rotated, class_259.method_1081(1.0D - part.field_1324, part.field_1322, part.field_1323, 1.0D - part.field_1321, part.field_1325, part.field_1320));
			shape = rotated;
		}
		return shape;
	}

	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
		if (!level.method_8608()) {
			// The menu is only created where method_8608 is false. The factory passes a context
			// tied to this level and position, so the menu is bound to this block.
			player.method_17355(new class_747((id, inventory, opener) -> new StorageMonitorMenu(id, inventory, class_3914.method_17392(level, pos)), class_2561.method_43471("block.obdeza.storage_monitor")));
		}
		// Both sides return a result chosen by the same flag, even though only one of them opens
		// anything.
		return class_1269.method_29236(level.method_8608());
	}
}
