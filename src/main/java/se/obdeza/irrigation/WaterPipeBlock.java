/*
 * Water pipe block, built as a surface conduit from the given properties and 0.
 */
package se.obdeza.irrigation;

import net.minecraft.class_4970;

import se.obdeza.conduit.SurfaceConduitBlock;

public final class WaterPipeBlock extends SurfaceConduitBlock {
    public WaterPipeBlock(class_4970.class_2251 properties) {
        super(properties, 0);
    }
}
