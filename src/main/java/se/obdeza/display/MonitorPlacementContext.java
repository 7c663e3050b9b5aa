/*
 * Copies an existing placement context and carries one extra edge flag, read back through edge().
 */
package se.obdeza.display;

import net.minecraft.class_1750;

final class MonitorPlacementContext extends class_1750 {
    private final boolean edge;

    MonitorPlacementContext(class_1750 shifted, boolean edge) {
        super(shifted); this.edge = edge;
    }

    boolean edge() { return edge; }
}
