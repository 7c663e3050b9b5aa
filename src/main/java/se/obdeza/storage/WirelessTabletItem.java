/*
 * A tablet that keeps its battery and router link in the stack's custom data compound. Sneak-using
 * it on a router, or on a chassis with one mounted, writes the router's dimension, packed position
 * and UUID into that compound. A normal use opens a StorageMonitorMenu on the server, through an
 * access object that resolves the stored link each time it runs. That access runs an operation
 * only when the dimension exists, the position is loaded and the entity there still reports the
 * same UUID. Energy is clamped to 0..CAPACITY on every read and write, and it drives the item's
 * bar.
 */
package se.obdeza.storage;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3914;
import net.minecraft.class_5321;
import net.minecraft.class_747;
import net.minecraft.class_7924;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class WirelessTabletItem extends class_1792 {
	public static final int CAPACITY = 100_000;

	public WirelessTabletItem(class_1792.class_1793 properties) { super(properties.method_7889(1)); }

	/**
	 * Reads the custom data component, with field_49302 as the fallback when the stack has none.
	 */
	public static class_2487 data(class_1799 stack) { return stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461(); }
	/**
	 * Clamped on read, e.g. a stored -5 reads as 0 and 150000 as 100000.
	 */
	public static int energy(class_1799 stack) { return Math.max(0, Math.min(CAPACITY, data(stack).method_10550("TabletEnergy"))); }
	/**
	 * Clamped on write too, so adding past the top stores exactly CAPACITY.
	 */
	public static void energy(class_1799 stack, int value) { class_9279.method_57452(class_9334.field_49628, stack, tag -> tag.method_10569("TabletEnergy", Math.max(0, Math.min(CAPACITY, value)))); }

	public static class_2338 routerRoot(class_1937 level, class_2338 pos) {
		class_2680 state = level.method_8320(pos);
		// The upper half of an AlloyChassisBlock is shifted by method_10074, so both halves
		// resolve to one router position.
		return state.method_26204() instanceof AlloyChassisBlock && state.method_11654(AlloyChassisBlock.UPPER) ? pos.method_10074() : pos;
	}

	public static java.util.UUID routerId(class_1937 level, class_2338 pos) {
		// An unloaded position returns null before any entity lookup.
		if (!level.method_22340(pos)) return null;
		class_2586 entity = level.method_8321(pos);
		if (entity instanceof WirelessRouterBlockEntity router) return router.id();
		// A chassis reports its mounted router's id, which is null when none is mounted.
		if (entity instanceof AlloyChassisBlockEntity chassis) return chassis.routerId();
		return null;
	}

	public static void bind(class_1799 stack, class_1937 level, class_2338 pos, java.util.UUID id) {
		class_9279.method_57452(class_9334.field_49628, stack, tag -> {
			// The dimension is stored as an identifier string and the position as a long from
			// method_10063. access decodes them with method_12829 and method_10092.
			tag.method_10582("RouterDimension", level.method_27983().method_29177().toString());
			tag.method_10544("RouterPos", pos.method_10063());
			tag.method_25927("RouterId", id);
		});
	}

	public static class_3914 access(class_3222 player, class_1799 tablet) {
		return new class_3914() {
			@Override
			public <T> java.util.Optional<T> method_17395(java.util.function.BiFunction<class_1937, class_2338, T> operation) {
				class_2487 data = data(tablet);
				if (!data.method_25928("RouterId")) return java.util.Optional.empty();
				var dimensionId = class_2960.method_12829(data.method_10558("RouterDimension"));
				if (dimensionId == null) return java.util.Optional.empty();
				class_3218 level = player.field_13995.method_3847(class_5321.method_29179(class_7924.field_41223, dimensionId));
				class_2338 pos = class_2338.method_10092(data.method_10537("RouterPos"));
				// Comparing the UUID rejects a router broken and replaced at the same spot,
				// because the new entity carries a fresh random id.
				if (level == null || !level.method_22340(pos) || !data.method_25926("RouterId").equals(routerId(level, pos))) return java.util.Optional.empty();
				// A null from the operation also comes back as empty.
				return java.util.Optional.ofNullable(operation.apply(level, pos));
			}
		};
	}

	@Override
	public class_1269 method_7884(class_1838 context) {
		// Without sneaking, the default item behaviour on blocks applies.
		if (!context.method_8036().method_5715()) return super.method_7884(context);
		class_1937 level = context.method_8045();
		class_2338 pos = routerRoot(level, context.method_8037());
		java.util.UUID id = routerId(level, pos);
		// Returns field_5811 without binding when nothing at that position reports a router id.
		if (id == null) return class_1269.field_5811;
		if (!level.method_8608()) {
			bind(context.method_8041(), level, pos, id);
			context.method_8036().method_7353(net.minecraft.class_2561.method_43470("Tablet linked to storage router"), true);
		}
		return class_1269.method_29236(level.method_8608());
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
		class_1799 stack = player.method_5998(hand);
		// The client returns at once; the battery check, link check and menu all run on the
		// server.
		if (level.method_8608()) return class_1271.method_22427(stack);
		// Only a fully empty battery blocks opening; no energy is spent in this method.
		if (energy(stack) == 0) {
			player.method_7353(net.minecraft.class_2561.method_43470("Tablet battery empty - charge it in a Charging Dock"), true);
			return class_1271.method_22431(stack);
		}
		class_3914 access = access((class_3222) player, stack);
		// With a default of false, an unresolved link (another dimension id, an unloaded chunk or
		// a different UUID) reads as offline, just like an unpowered network.
		if (!access.method_17396((world, pos) -> new se.obdeza.storage.StorageNetwork(world, pos).powered(), false)) {
			player.method_7353(net.minecraft.class_2561.method_43470("Router offline or unloaded. Keep the storage system loaded with a Chunk Loader."), true);
			return class_1271.method_22431(stack);
		}
		// The menu receives the same access object and the tablet stack.
		player.method_17355(new class_747((id, inventory, owner) -> new StorageMonitorMenu(id, inventory, access, stack), net.minecraft.class_2561.method_43470("Storage Tablet")));
		return class_1271.method_22428(stack);
	}

	@Override public boolean method_31567(class_1799 stack) { return true; }
	/**
	 * Bar length runs 0..13, e.g. 50000 RF gives round(13 × 0.5) = round(6.5) = 7. The product 13
	 * × 100000 fits in an int.
	 */
	@Override public int method_31569(class_1799 stack) { return Math.round(13 * energy(stack) / (float) CAPACITY); }
	/**
	 * One colour above 1000 RF, the other at 1000 or below.
	 */
	@Override public int method_31571(class_1799 stack) { return energy(stack) > 1000 ? 0x73DD34 : 0xDD4422; }

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context, java.util.List<class_2561> text, class_1836 type) {
		text.add(net.minecraft.class_2561.method_43470(energy(stack) + " / " + CAPACITY + " RF"));
		// The link text depends only on a stored RouterId, not on whether that router still
		// resolves.
		text.add(net.minecraft.class_2561.method_43470(data(stack).method_25928("RouterId") ? "Linked - unlimited range / all dimensions" : "Sneak-use on a router to link"));
		text.add(net.minecraft.class_2561.method_43470("1 RF per transfer or craft. Charge in a Charging Dock."));
	}
}
