// Stand-in for Minecraft 1.21.1 (structure/StructurePlacementData): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/**
 * Two chained placement flags; with neighbour updates off, template placement adds flag 16.
 */
public class class_3492 {
    private boolean updateNeighbors = true, ignoreEntities;
    public class_3492() {}
    public class_3492 method_15131(boolean p0) { updateNeighbors = p0; return this; } // setUpdateNeighbors
    public class_3492 method_15133(boolean p0) { ignoreEntities = p0; return this; } // setIgnoreEntities
    public boolean method_16444() { return updateNeighbors; } // shouldUpdateNeighbors
    public boolean method_15135() { return ignoreEntities; } // shouldIgnoreEntities
}
