/*
 * When a sneaking server player breaks a log with an axe near leaves, or a block whose id ends in
 * "_ore" with a pickaxe, the break spreads to connected blocks of the same block type. Those extra
 * breaks go through the player's own block-breaking logic, up to 127 more logs or 31 more ore
 * blocks. After a tree, it scans around the felled logs and queues non-persistent leaves in the
 * shared FAST_LEAVES list with a short delay. decayLeaves, hooked to the end of every world tick,
 * removes due entries and destroys leaves that are still cut off from logs.
 */
package se.obdeza.gameplay;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1743;
import net.minecraft.class_1810;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_7923;

public final class MassMining {
	/**
	 * Players currently inside a chain break; the extra breaks below can raise the same
	 * after-break event, and this set keeps those nested events from starting chains of their own.
	 */
	private static final Set<UUID> ACTIVE = new HashSet<>();
	/**
	 * Pending leaf removals for every level at once; an entry leaves the list only when its tick
	 * is reached while its own level ticks.
	 */
	private static final List<ScheduledLeaf> FAST_LEAVES = new ArrayList<>();

	private record ScheduledLeaf(class_3218 level, class_2338 pos, long tick) {
	}

	private MassMining() {
	}

	public static void register() {
		ServerTickEvents.END_WORLD_TICK.register(MassMining::decayLeaves);
		PlayerBlockBreakEvents.AFTER.register((level, player, origin, originalState, blockEntity) -> {
			if (!(player instanceof class_3222 serverPlayer)) {
				return;
			}
			if (!player.method_5715() || ACTIVE.contains(player.method_5667())) {
				return;
			}
			// Logs count only with an axe and with some leaves in the nearby box, so log blocks
			// far from any leaves break one at a time.
			boolean logs = originalState.method_26164(class_3481.field_15475)
					&& player.method_6047().method_7909() instanceof class_1743
					&& hasNearbyLeaves(level, origin);
			boolean ore = isOre(originalState)
					&& player.method_6047().method_7909() instanceof class_1810;
			if (!logs && !ore) {
				return;
			}
			ACTIVE.add(player.method_5667());
			try {
				// The limit includes the origin block, so 128 allows at most 127 further breaks
				// and 32 allows at most 31.
				breakConnected(level, serverPlayer, origin, originalState.method_26204(), logs ? 128 : 32, logs);
			} finally {
				// Runs in finally so the player is cleared from ACTIVE even if a break throws.
				ACTIVE.remove(player.method_5667());
			}
		});
	}

	private static void breakConnected(class_1937 level, class_3222 player, class_2338 origin, class_2248 target, int limit, boolean tree) {
		ArrayDeque<class_2338> open = new ArrayDeque<>();
		Set<class_2338> visited = new HashSet<>();
		Set<class_2338> felledLogs = new HashSet<>();
		open.add(origin);
		visited.add(origin);
		if (tree) {
			felledLogs.add(origin);
		}
		int broken = 0;
		// Only successful breaks count toward the cap, so failed breaks do not use it up.
		while (!open.isEmpty() && broken < limit - 1) {
			class_2338 current = open.removeFirst();
			if (tree) {
				// Trees search all 26 neighbours so diagonal branches connect, while ores use only
				// the 6 face neighbours below.
				for (int dx = -1; dx <= 1 && broken < limit - 1; dx++)
					for (int dy = -1; dy <= 1 && broken < limit - 1; dy++)
						for (int dz = -1; dz <= 1 && broken < limit - 1; dz++) {
							if (dx == 0 && dy == 0 && dz == 0) {
								continue;
							}
							class_2338 next = current.method_10069(dx, dy, dz);
							// Tree search stays inside a column around the origin: at most 6
							// blocks away on x and z, and from one below up to 32 above, so an
							// origin at y 64 allows y 63 to 96.
							if (Math.abs(next.method_10263() - origin.method_10263()) > 6
									|| Math.abs(next.method_10260() - origin.method_10260()) > 6
									|| next.method_10264() < origin.method_10264() - 1
									|| next.method_10264() > origin.method_10264() + 32) {
								continue;
							}
							// Positions are marked visited before the block check, so each one is
							// tested at most once even when it is not the target block.
							if (!visited.add(next) || level.method_8320(next).method_26204() != target) {
								continue;
							}
							// Queued even when the break fails, so the search still spreads from
							// that position.
							open.addLast(next);
							if (player.field_13974.method_14266(next)) {
								broken++;
								// Only logs that actually broke are passed on to the leaf scan.
								felledLogs.add(next);
							}
						}
			} else {
				for (class_2350 direction : class_2350.values()) {
					class_2338 next = current.method_10093(direction);
					if (!visited.add(next) || level.method_8320(next).method_26204() != target) {
						continue;
					}
					open.addLast(next);
					if (player.field_13974.method_14266(next)) {
						broken++;
					}
					// Stops the direction loop at once when the cap is hit, so no extra neighbour
					// is queued.
					if (broken >= limit - 1) {
						break;
					}
				}
			}
		}
		if (tree && level instanceof class_3218 serverLevel) {
			scheduleFastLeafDecay(serverLevel, felledLogs);
		}
	}

	private static void scheduleFastLeafDecay(class_3218 level, Set<class_2338> logs) {
		if (logs.isEmpty()) {
			return;
		}
		Set<class_2338> leaves = new HashSet<>();
		// Builds the bounding box of all felled logs; the scan below widens it by 6 on every side.
		int minX = Integer.MAX_VALUE;
		int minY = Integer.MAX_VALUE;
		int minZ = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int maxY = Integer.MIN_VALUE;
		int maxZ = Integer.MIN_VALUE;
		for (class_2338 log : logs) {
			minX = Math.min(minX, log.method_10263());
			minY = Math.min(minY, log.method_10264());
			minZ = Math.min(minZ, log.method_10260());
			maxX = Math.max(maxX, log.method_10263());
			maxY = Math.max(maxY, log.method_10264());
			maxZ = Math.max(maxZ, log.method_10260());
		}
		for (class_2338 pos : class_2338.method_10094(
				minX - 6, minY - 6, minZ - 6,
				maxX + 6, maxY + 6, maxZ + 6
		)) {
			class_2680 state = level.method_8320(pos);
			// Skips blocks that are not leaves and leaves whose persistent flag is set.
			if (!(state.method_26204() instanceof class_2397) || state.method_11654(class_2397.field_11200)) {
				continue;
			}
			// The positions from the box iteration are reused, so an immutable copy is stored.
			leaves.add(pos.method_10062());
		}
		long now = level.method_8510();
		for (class_2338 leaf : leaves) {
			// Random delay of 4 to 12 ticks per leaf
			FAST_LEAVES.add(new ScheduledLeaf(level, leaf, now + 4L + level.method_8409().method_43048(9)));
		}
	}

	/**
	 * Entry point for other code: queues leaves within 6 blocks on every side of one log, a
	 * 13×13×13 box.
	 */
	public static void scheduleForestMasterDecay(class_3218 level, class_2338 log) {
		scheduleFastLeafDecay(level, Set.of(log));
	}

	private static void decayLeaves(class_3218 level) {
		long now = level.method_8510();
		Iterator<ScheduledLeaf> iterator = FAST_LEAVES.iterator();
		while (iterator.hasNext()) {
			ScheduledLeaf pending = iterator.next();
			// Entries for another level or with a future tick stay queued untouched.
			if (pending.level() != level || pending.tick() > now) {
				continue;
			}
			iterator.remove();
			class_2680 state = level.method_8320(pending.pos());
			// Checked again at removal time: the block must still be non-persistent leaves at
			// distance 7, the value leaves hold when no log is in reach, so leaves still fed by
			// another tree survive.
			if (state.method_26204() instanceof class_2397
					&& !state.method_11654(class_2397.field_11200)
					&& state.method_11654(class_2397.field_11199) >= 7) {
				// Destroys the block with drops enabled.
				level.method_22352(pending.pos(), true);
			}
		}
	}

	private static boolean isOre(class_2680 state) {
		// Any namespace qualifies, as long as the registry path ends in "_ore"; both iron_ore and
		// deepslate_iron_ore match.
		return class_7923.field_41175.method_10221(state.method_26204()).method_12832().endsWith("_ore");
	}

	private static boolean hasNearbyLeaves(class_1937 level, class_2338 origin) {
		// Scans 4 blocks out on x and z and from 2 below to 8 above the origin, at most 9×11×9 =
		// 891 positions, and stops at the first leaves block.
		for (class_2338 pos : class_2338.method_10097(origin.method_10069(-4, -2, -4), origin.method_10069(4, 8, 4))) {
			if (level.method_8320(pos).method_26204() instanceof class_2397) {
				return true;
			}
		}
		return false;
	}
}
