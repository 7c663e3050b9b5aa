/*
 * Moves energy out of a source storage, up to a limit for each call. Targets next to the source
 * are served first. After that a breadth-first walk follows POWER_CABLE blocks, reaching cables by
 * face, by any of the 26 surrounding positions and by SurfaceConduitBlock connection geometry.
 * Non-cable blocks found along the way receive energy through EnergyStorageUtil.move, or through
 * RefurbishedPowerBridge.tryPower when no separate storage is found. The total moved is returned,
 * and CombustionEngineBlockEntity.serverTick calls this with its output per tick.
 */
package se.obdeza.energy;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import se.obdeza.boss.RitualStatueBlockEntity;
import se.obdeza.conduit.ConnectionGeometry;
import se.obdeza.conduit.SurfaceConduitBlock;
import se.obdeza.content.ObdezaContent;

import team.reborn.energy.api.EnergyStorage;
import team.reborn.energy.api.EnergyStorageUtil;

public final class EnergyNetwork {
    private EnergyNetwork() {
    }

    public static long push(class_1937 level, class_2338 sourcePos, EnergyStorage source, long limit) {
        long moved = pushAdjacent(level, sourcePos, source, limit);
        // If the neighbours took the whole limit, the cable walk is skipped.
        if (moved >= limit) return moved;

        ArrayDeque<class_2338> open = new ArrayDeque<>();
        Set<class_2338> cables = new HashSet<>();
        // Only cables that share a face with the source start the walk. The cables set doubles as
        // the visited set, so no cable is queued twice.
        for (class_2350 direction : class_2350.values()) {
            class_2338 connected = sourcePos.method_10093(direction);
            if (level.method_8320(connected).method_27852(ObdezaContent.POWER_CABLE)
                    && cables.add(connected)) {
                open.add(connected);
            }
        }

        // The walk ends when the queue is empty, when enough has moved, or once more than 256
        // cables have been found. This bounds the work done per tick on large networks.
        while (!open.isEmpty() && cables.size() <= 256 && moved < limit) {
            class_2338 cable = open.removeFirst();
            for (class_2350 direction : class_2350.values()) {
                class_2338 connected = cable.method_10093(direction);
                // The source is skipped so it is never treated as its own target.
                if (connected.equals(sourcePos)) continue;
                if (level.method_8320(connected).method_27852(ObdezaContent.POWER_CABLE)) {
                    if (cables.add(connected)) open.add(connected);
                    continue;
                }

                EnergyStorage target = targetStorage(level, connected, direction.method_10153());
                // The identity check keeps the source from moving energy into itself when the
                // lookup returns the same storage.
                if (target != null && target != source) {
                    // Only the remaining budget, limit - moved, is offered. A machine reached from
                    // several cables may be offered energy more than once, but the total stays
                    // within limit.
                    moved += EnergyStorageUtil.move(source, target, limit - moved, null);
                } else {
                    moved += RefurbishedPowerBridge.tryPower(level, connected, source);
                }
                if (moved >= limit) return moved;
            }

            // This pass only finds more cables among the 26 surrounding positions. Machines are
            // reached through face or geometry neighbours, never diagonally.
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) continue;
                        class_2338 connected = cable.method_10069(dx, dy, dz);
                        if (level.method_8320(connected).method_27852(ObdezaContent.POWER_CABLE)
                                && cables.add(connected)) {
                            open.add(connected);
                        }
                    }
                }
            }

            ConnectionGeometry.Node node = SurfaceConduitBlock.node(level.method_8320(cable), cable);
            if (node == null) continue;
            for (ConnectionGeometry.Point point : ConnectionGeometry.neighbors(SurfaceConduitBlock.view(level), node)) {
                class_2338 connected = SurfaceConduitBlock.pos(point);
                if (connected.equals(sourcePos)) continue;
                if (level.method_8320(connected).method_27852(ObdezaContent.POWER_CABLE)) {
                    if (cables.add(connected)) {
                        open.add(connected);
                    }
                    continue;
                }

                // The direction is worked out from the offset between the geometry neighbour and
                // the current cable, and its method_10153 is used as the face for the storage
                // lookup.
                class_2350 direction = class_2350.method_10147(
                        connected.method_10263() - cable.method_10263(),
                        connected.method_10264() - cable.method_10264(),
                        connected.method_10260() - cable.method_10260()
                );
                EnergyStorage target = targetStorage(level, connected, direction.method_10153());
                if (target != null && target != source) {
                    moved += EnergyStorageUtil.move(source, target, limit - moved, null);
                } else {
                    moved += RefurbishedPowerBridge.tryPower(level, connected, source);
                }
                // Stopping here leaves moved at or above limit, so the while condition ends the
                // walk.
                if (moved >= limit) break;
            }
        }
        return moved;
    }

    private static long pushAdjacent(class_1937 level, class_2338 pos, EnergyStorage source, long limit) {
        long moved = 0L;
        for (class_2350 direction : class_2350.values()) {
            class_2338 target = pos.method_10093(direction);
            // Cables are skipped here because push reaches them and what lies beyond them through
            // the walk.
            if (level.method_8320(target).method_27852(ObdezaContent.POWER_CABLE)) {
                continue;
            }
            EnergyStorage storage = targetStorage(level, target, direction.method_10153());
            if (storage != null && storage != source) {
                moved += EnergyStorageUtil.move(source, storage, limit - moved, null);
            } else {
                moved += RefurbishedPowerBridge.tryPower(level, target, source);
            }
            if (moved >= limit) return moved;
        }
        return moved;
    }

    private static EnergyStorage targetStorage(class_1937 level, class_2338 pos, class_2350 face) {
        // A RitualStatueBlockEntity is given its own storage whatever face is asked for, ahead of
        // the sided lookup.
        if (level.method_8321(pos) instanceof RitualStatueBlockEntity statue) {
            return statue.energyStorage();
        }
        return EnergyStorage.SIDED.find(level, pos, face);
    }
}
