/*
 * Declares a surface conduit block built with the value 2 passed to SurfaceConduitBlock.
 */
package se.obdeza.storage;

import net.minecraft.class_4970;

import se.obdeza.conduit.SurfaceConduitBlock;

public final class StorageCableBlock extends SurfaceConduitBlock {
    public StorageCableBlock(class_4970.class_2251 properties) { super(properties, 2); }
}
