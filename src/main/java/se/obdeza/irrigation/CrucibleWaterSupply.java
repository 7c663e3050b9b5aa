/*
 * Answers whether a machine is linked through connected water pipes to a waterlogged water pump.
 * The search starts from the six face neighbours of the machine and expands only from pipe blocks,
 * into all 26 surrounding positions.
 */
package se.obdeza.irrigation;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;

import se.obdeza.content.ObdezaContent;

public final class CrucibleWaterSupply {
    private CrucibleWaterSupply() {
    }

    // Breadth-first search through connected pipes (diagonals included) for a waterlogged pump,
    // giving up after 1024 visited positions.
    public static boolean hasPump(class_1937 level, class_2338 machine) {
        ArrayDeque<class_2338> open = new ArrayDeque<>();
        Set<class_2338> seen = new HashSet<>();
        for (class_2350 side : class_2350.values()) {
            open.add(machine.method_10093(side));
        }

        // The cap counts every inspected position, including non-pipe blocks that are only looked
        // at, so a large network can reach 1024 before finding a pump and then reports false.
        while (!open.isEmpty() && seen.size() < 1_024) {
            class_2338 pos = open.removeFirst();
            // Positions can be queued more than once, because the contains check runs when they
            // are queued; this add drops the repeats.
            if (!seen.add(pos)) {
                continue;
            }
            class_2680 state = level.method_8320(pos);
            // A pump that is not waterlogged is neither accepted nor expanded from, so it ends
            // that branch.
            if (state.method_27852(ObdezaContent.WATER_PUMP)
                    && state.method_28498(class_2741.field_12508)
                    && state.method_11654(class_2741.field_12508)) {
                return true;
            }
            if (!state.method_27852(ObdezaContent.WATER_PIPE)) {
                continue;
            }
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) {
                            continue;
                        }
                        class_2338 next = pos.method_10069(dx, dy, dz);
                        if (!seen.contains(next)) {
                            open.add(next);
                        }
                    }
                }
            }
        }
        return false;
    }
}
