/*
 * Records farmland that irrigation keeps wet, as a per-level expiry for each position that callers
 * must keep renewing through keepWet.
 */
package se.obdeza.irrigation;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2338;
import net.minecraft.class_3218;

public final class IrrigationCoverage {
    // Per level: packed farmland position -> game time until which it stays wet.
    private static final Map<class_3218, Map<Long, Long>> COVERAGE = new WeakHashMap<>();

    private IrrigationCoverage() {
    }

    public static void keepWet(class_3218 level, class_2338 farmland) {
        // WeakHashMap is not thread-safe, so every access locks on it; the weak keys let an entry
        // go once its level is no longer referenced.
        synchronized (COVERAGE) {
            // Each call overwrites the expiry with the current game time plus 30, so coverage
            // lapses unless it is renewed.
            COVERAGE.computeIfAbsent(level, key -> new ConcurrentHashMap<>())
                    .put(farmland.method_10063(), level.method_8510() + 30L);
        }
    }

    public static boolean isPermanentlyWet(class_3218 level, class_2338 farmland) {
        synchronized (COVERAGE) {
            Map<Long, Long> map = COVERAGE.get(level);
            if (map == null) {
                return false;
            }
            Long until = map.get(farmland.method_10063());
            if (until == null) {
                return false;
            }
            // Stays wet through the expiry tick itself: a keepWet at 100 sets 130, which reads
            // true at 130 and reads false and is removed at 131.
            if (until < level.method_8510()) {
                map.remove(farmland.method_10063());
                return false;
            }
            return true;
        }
    }
}
