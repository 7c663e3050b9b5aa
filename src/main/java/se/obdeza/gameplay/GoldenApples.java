package se.obdeza.gameplay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3481;
import net.minecraft.class_5819;

/**
 * Converts apples dropped by leaves into golden apples, based on the upgrade
 * level of the axe used directly or on a log broken nearby.
 */
public final class GoldenApples {
	private record Mark(int chance, long expires) {
	}

	/**
	 * Marks are kept per level, then per leaf position. Weak keys let an unloaded level's marks
	 * go, and all marks are cleared when the server stops.
	 */
	private static final Map<class_3218, Map<class_2338, Mark>> LEAVES = new WeakHashMap<>();

	/**
	 * Five percentage points of conversion chance per axe upgrade level,
	 * capped at level 10.
	 */
	public static int chance(class_1799 axe) {
		// Upgrade level 3 gives 15, and level 12 is capped to 50.
		return axe.method_7909() instanceof class_1743 ? Math.clamp(ObdezaUpgrades.level(axe), 0, 10) * 5 : 0;
	}

	public static void mark(class_3218 level, class_2338 log, class_1799 axe) {
		int chance = chance(axe);
		if (chance == 0) {
			return;
		}
		Map<class_2338, Mark> marks = LEAVES.computeIfAbsent(level, ignored -> new HashMap<>());
		// Marks leaves in a 13 × 13 × 13 cube centred on the log, skipping unloaded positions. A
		// later break overwrites earlier marks.
		for (class_2338 pos : class_2338.method_10097(log.method_10069(-6, -6, -6), log.method_10069(6, 6, 6))) {
			if (!level.method_22340(pos)) {
				continue;
			}
			class_2680 state = level.method_8320(pos);
			// Only leaves whose field_11200 property is false are marked.
			if (state.method_26204() instanceof class_2397 && !state.method_11654(class_2397.field_11200)) {
				// Marks expire after 6000 ticks (five minutes).
				marks.put(pos.method_10062(), new Mark(chance, level.method_8510() + 6000L));
			}
		}
	}

	/** The tool's own chance applies first, otherwise an unexpired mark for the position. */
	public static int chance(class_3218 level, class_2338 pos, class_2680 state, class_1799 tool) {
		if (!(state.method_26204() instanceof class_2397) || state.method_11654(class_2397.field_11200)) {
			return 0;
		}
		int direct = chance(tool);
		if (direct > 0) {
			return direct;
		}
		Mark mark = LEAVES.getOrDefault(level, Map.of()).get(pos);
		// A mark still counts on its exact expiry tick.
		return mark != null && mark.expires() >= level.method_8510() ? mark.chance() : 0;
	}

	/**
	 * Converts each apple in the drops into a golden apple with the given
	 * percent chance.
	 */
	public static void replace(List<class_1799> drops, int chance, class_5819 random) {
		if (chance <= 0) {
			return;
		}
		int golden = 0;
		for (class_1799 drop : drops) {
			if (drop.method_31574(class_1802.field_8279)) {
				int converted = 0;
				// Each apple rolls on its own: with chance 15 and 4 apples, anywhere from 0 to 4
				// convert.
				for (int i = 0; i < drop.method_7947(); i++) {
					if (random.method_43048(100) < chance) {
						converted++;
					}
				}
				drop.method_7934(converted);
				golden += converted;
			}
		}
		// Apple stacks that converted fully are removed.
		drops.removeIf(class_1799::method_7960);
		// Golden apples are added back in stacks of at most 64, so 130 becomes 64, 64 and 2.
		while (golden > 0) {
			int count = Math.min(64, golden);
			drops.add(new class_1799(class_1802.field_8463, count));
			golden -= count;
		}
	}

	public static void register() {
		PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
			// Players for whom method_7337 is true never mark leaves.
			if (level instanceof class_3218 serverLevel && !player.method_7337() && state.method_26164(class_3481.field_15475)) {
				mark(serverLevel, pos, player.method_6047());
			}
		});
		ServerTickEvents.END_WORLD_TICK.register(level -> {
			// Expired marks are purged every 200 ticks. Until then, chance checks the expiry
			// itself.
			if (level.method_8510() % 200L == 0L) {
				Map<class_2338, Mark> marks = LEAVES.get(level);
				if (marks != null) {
					marks.entrySet().removeIf(entry -> entry.getValue().expires() < level.method_8510());
				}
			}
		});
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> LEAVES.clear());
	}
}
