/*
 * Cable block that extends SurfaceConduitBlock, passing its properties and the constant 1 to the
 * parent.
 */
package se.obdeza.energy;

import net.minecraft.class_4970;

import se.obdeza.conduit.SurfaceConduitBlock;

public final class PowerCableBlock extends SurfaceConduitBlock {
    public PowerCableBlock(class_4970.class_2251 properties) {
        super(properties, 1);
    }
}
