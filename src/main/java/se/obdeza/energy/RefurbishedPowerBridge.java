/*
 * Lets an energy storage act as a power source for block entities whose class lies under one fixed
 * package prefix. It pays 5 RF and then switches the target's node flags on through reflection.
 * The target is skipped when it reports its own non-empty set of power sources and is already
 * powered. A shared map keyed by level and position limits each target to one successful charge
 * per game tick. Extraction and the flag writes share one outer transaction, so a failing or
 * throwing step rolls the energy back and the call returns 0.
 */
package se.obdeza.energy;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;

import team.reborn.energy.api.EnergyStorage;

final class RefurbishedPowerBridge {
    /**
     * Cost of one charge; extraction must return exactly this amount or nothing is done.
     */
    private static final long RF_PER_TICK = 5;
    /**
     * Last tick in which each level-and-position key was charged; shared by all callers and
     * overwritten on each new charge.
     */
    private static final Map<String, Long> POWERED_THIS_TICK = new ConcurrentHashMap<>();

    private RefurbishedPowerBridge() {
    }

    static long tryPower(class_1937 level, class_2338 pos, EnergyStorage source) {
        class_2586 target = level.method_8321(pos);
        if (target == null || !target.getClass().getName().startsWith("com.mrcrayfish.furniture.refurbished.")) {
            return 0;
        }
        try {
            Method getPowerSources = find(target.getClass(), "getPowerSources");
            boolean refurbishedSourcePresent = getPowerSources != null && getPowerSources.invoke(target) instanceof Set<?> sources && !sources.isEmpty();
            Method readPowered = find(target.getClass(), "isNodePowered");
            Method readReceivingPower = find(target.getClass(), "isNodeReceivingPower");
            boolean refurbishedPowerActive = (readPowered != null && Boolean.TRUE.equals(readPowered.invoke(target)))
                    || (readReceivingPower != null && Boolean.TRUE.equals(readReceivingPower.invoke(target)));
            // Leave nodes alone that are already fed by a native power source.
            if (refurbishedSourcePresent && refurbishedPowerActive) {
                return 0;
            }

            // Combines the level object's identity hash with the packed block position, so the
            // same position is tracked per level.
            String key = System.identityHashCode(level) + ":" + pos.method_10063();
            long tick = level.method_8510();
            // A second call for the same key in the same tick returns 0, so several sources around
            // one target pay only once.
            if (POWERED_THIS_TICK.getOrDefault(key, Long.MIN_VALUE) == tick) {
                return 0;
            }

            try (Transaction transaction = Transaction.openOuter()) {
                // If the storage cannot give all 5 RF, returning here closes the transaction
                // uncommitted, and any partial extraction is rolled back.
                if (source.extract(RF_PER_TICK, transaction) != RF_PER_TICK) {
                    return 0;
                }
                Method setPowered = find(target.getClass(), "setNodePowered", boolean.class);
                Method setReceivingPower = find(target.getClass(), "setNodeReceivingPower", boolean.class);
                if (setPowered == null && setReceivingPower == null) {
                    return 0;
                }
                if (setReceivingPower != null) {
                    setReceivingPower.invoke(target, true);
                }
                if (setPowered != null) {
                    setPowered.invoke(target, true);
                }
                // Commit comes only after both reflective writes, so an exception from either
                // invoke aborts the extraction.
                transaction.commit();
                POWERED_THIS_TICK.put(key, tick);
                return RF_PER_TICK;
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // Any reflection failure or runtime error thrown by the target becomes a plain 0.
            return 0;
        }
    }

    /**
     * Looks up a public method, including inherited ones, and returns null instead of throwing
     * when it is absent.
     */
    private static Method find(Class<?> type, String name, Class<?>... parameters) {
        try {
            return type.getMethod(name, parameters);
        } catch (NoSuchMethodException ignored) {
            return null;
        }
    }
}
