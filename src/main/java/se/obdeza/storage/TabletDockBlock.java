/*
 * A block that holds one storage tablet in a TabletDockBlockEntity, which method_10123 creates.
 * Using a tablet on it passes the held stack to the entity's insert on the server. An empty-handed
 * use either reports the docked tablet's charge or, when sneaking, hands the tablet back through
 * take. When the new state belongs to another block, the docked tablet is dropped before super
 * runs, and the block's own loot is always exactly one dock item.
 */
package se.obdeza.storage;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_8567;
import net.minecraft.class_9062;

import se.obdeza.content.ObdezaContent;

public final class TabletDockBlock extends class_2237 {
	public static final class_2753 FACING = class_2741.field_12481;

	public TabletDockBlock(class_4970.class_2251 settings) {
		super(settings);
		// The default state faces field_11043; placement replaces FACING with a value derived from
		// the context's direction.
		method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
	}

	@Override protected MapCodec<? extends class_2237> method_53969() { return method_54094(TabletDockBlock::new); }
	@Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(FACING); }
	@Override public class_2680 method_9605(class_1750 context) { return method_9564().method_11657(FACING, context.method_8042().method_10153()); }
	/**
	 * Rotation maps FACING through the given rotation. Mirroring delegates to method_26186 with
	 * the mirror's value for the current facing.
	 */
	@Override protected class_2680 method_9598(class_2680 state, class_2470 rotation) { return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING))); }
	@Override protected class_2680 method_9569(class_2680 state, class_2415 mirror) { return state.method_26186(mirror.method_10345(state.method_11654(FACING))); }
	@Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

	@Override protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		// Both boxes are 12 by 5 by 6 in method_9541 units. On the field_11051 axis the box spans
		// 2..14 on the first coordinate and 5..11 on the third. Any other facing swaps the two
		// ranges, which gives the same footprint turned a quarter turn.
		return state.method_11654(FACING).method_10166() == class_2350.class_2351.field_11051
			? method_9541(2, 0, 5, 14, 5, 11)
			: method_9541(5, 0, 2, 11, 5, 14);
	}

	@Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new TabletDockBlockEntity(pos, state); }

	@Override
	protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hitResult) {
		// Any item other than STORAGE_TABLET returns field_47731 and leaves the dock untouched.
		if (!stack.method_31574(ObdezaContent.STORAGE_TABLET)) return class_9062.field_47731;
		// Insertion happens only when method_8608 is false. insert refuses when a tablet is
		// already docked, but its boolean is ignored here, so the returned result depends only on
		// the side.
		if (!level.method_8608() && level.method_8321(pos) instanceof TabletDockBlockEntity dock) dock.insert(stack);
		return class_9062.method_55644(level.method_8608());
	}

	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
		if (!level.method_8608() && level.method_8321(pos) instanceof TabletDockBlockEntity dock) {
			// Sneaking empties the dock. With no tablet docked, take returns field_8037. If
			// method_7394 reports false, the stack goes to method_7328 instead.
			if (player.method_5715()) {
				class_1799 tablet = dock.take();
				if (!player.method_31548().method_7394(tablet)) player.method_7328(tablet, false);
			} else {
				// The status shows a prompt when the dock is empty. Otherwise it shows the clamped
				// energy against CAPACITY, e.g. "42000 / 100000 RF - sneak-use to take tablet".
				player.method_7353(net.minecraft.class_2561.method_43470(dock.tablet().method_7960() ? "Use a tablet to dock it" : WirelessTabletItem.energy(dock.tablet()) + " / " + WirelessTabletItem.CAPACITY + " RF - sneak-use to take tablet"), true);
			}
		}
		return class_1269.method_29236(level.method_8608());
	}

	@Override
	protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) {
		// Only a change to a different block, on the server, drops the tablet; a new state of the
		// same block keeps it docked. take also empties the entity, so the stack is not kept after
		// the drop.
		if (!state.method_27852(newState.method_26204()) && !level.method_8608() && level.method_8321(pos) instanceof TabletDockBlockEntity dock) class_2248.method_9577(level, pos, dock.take());
		super.method_9536(state, level, pos, newState, moved);
	}

	/**
	 * Loot ignores the builder and always yields one dock; the tablet is dropped separately above.
	 */
	@Override protected java.util.List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) { return java.util.List.of(new class_1799(this)); }
}
