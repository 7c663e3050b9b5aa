// Stand-in for Minecraft 1.21.1 (block/entity/BlockEntityType): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityType;

public class class_2591<T extends class_2586> implements FabricBlockEntityType {
    private final class_2591.class_5559<? extends T> factory;
    private final Set<class_2248> blocks;
    public class_2591(class_2591.class_5559<? extends T> factory, Set<class_2248> blocks) { this.factory = factory; this.blocks = new LinkedHashSet<>(blocks); }
    /**
     * This type is registered with no supported blocks, so supports is false for every state,
     * whereas Minecraft's bed type lists every bed block.
     */
    public static final class_2591<class_2586> field_11910 = class_2378.method_10230(class_7923.field_41181, class_2960.method_60656("bed"), // BED
            new class_2591<>((pos, state) -> new class_2586(class_2591.field_11910, pos, state), new LinkedHashSet<>()));
    public T method_11032(class_2338 pos, class_2680 state) { return factory.create(pos, state); } // instantiate
    public boolean method_20526(class_2680 state) { return blocks.contains(state.method_26204()); } // supports
    @Override public void addSupportedBlock(class_2248 block) { blocks.add(block); }
    @Override public String toString() { return "BlockEntityType{" + class_7923.field_41181.method_10221(this) + "}"; }
    public static class class_2592<T extends class_2586> { // Builder
        private final class_2591.class_5559<? extends T> factory;
        private final Set<class_2248> blocks;
        private class_2592(class_2591.class_5559<? extends T> factory, Set<class_2248> blocks) { this.factory = factory; this.blocks = blocks; }
        public class_2591<T> method_11034(com.mojang.datafixers.types.Type<?> type) { return new class_2591<>(factory, blocks); } // build
        public static <T extends class_2586> class_2591.class_2592<T> method_20528(class_2591.class_5559<? extends T> factory, class_2248... blocks) { return new class_2592<>(factory, new LinkedHashSet<>(Arrays.asList(blocks))); } // create
    }
    @FunctionalInterface
    public interface class_5559<T extends class_2586> { // BlockEntityFactory
        T create(class_2338 pos, class_2680 state);
    }
}
