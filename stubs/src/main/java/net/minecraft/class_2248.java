// Stand-in for Minecraft 1.21.1 (block/Block): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import com.mojang.serialization.MapCodec;

public class class_2248 extends class_4970 implements class_1935 {
    public static final MapCodec<class_2248> CODEC = method_54094(class_2248::new);
    /** Block -> its BlockItem; BlockItem's constructor puts itself here. */
    public static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();
    protected final class_2689<class_2248, class_2680> field_10647; // stateManager
    private class_2680 defaultState;
    private String translationKey;
    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        field_10647 = builder.method_11668(class_2680::new);
        method_9590(field_10647.method_11664());
    }
    @Override protected MapCodec<? extends class_2248> method_53969() { return CODEC; } // getCodec
    /**
     * Minecraft reads only the block-to-item map, so there a block without a BlockItem gives air.
     */
    @Override public class_1792 method_8389() { // asItem: its BlockItem, else the (plain) vanilla item under the block's id
        class_1792 item = BLOCK_ITEMS.get(this);
        class_2960 id = item == null ? class_7923.field_41175.method_10221(this) : null;
        if (id != null && class_7923.field_41178.method_10250(id)) item = class_7923.field_41178.method_10223(id);
        return item == null ? class_1802.field_8162 : item;
    }
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {} // randomDisplayTick
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {} // appendProperties
    public class_5250 method_9518() { return class_2561.method_43471(method_9539()); } // getName
    public String method_9539() { // getTranslationKey
        if (translationKey == null) {
            class_2960 id = class_7923.field_41175.method_10221(this);
            translationKey = "block." + (id == null ? "unregistered" : id.method_12836() + "." + id.method_12832().replace('/', '.'));
        }
        return translationKey;
    }
    public static class_265 method_9541(double x0, double y0, double z0, double x1, double y1, double z1) { return class_259.method_1081(x0 / 16, y0 / 16, z0 / 16, x1 / 16, y1 / 16, z1 / 16); } // createCuboidShape
    public void method_9554(class_1937 world, class_2680 state, class_2338 pos, class_1297 entity, float fallDistance) { entity.method_5747(fallDistance, 1.0f, entity.method_48923().method_48827()); } // onLandedUpon: the entity takes its fall
    public final class_2680 method_9564() { return defaultState; } // getDefaultState
    protected final void method_9590(class_2680 state) { defaultState = state; } // setDefaultState
    public class_2689<class_2248, class_2680> method_9595() { return field_10647; } // getStateManager
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {} // onPlaced
    public class_1799 method_9574(class_4538 world, class_2338 pos, class_2680 state) { return new class_1799(this); } // getPickStack
    /**
     * Minecraft also spawns break particles and emits a block-destroy event here.
     */
    public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) { return state; } // onBreak
    public class_2680 method_9605(class_1750 context) { return method_9564(); } // getPlacementState
    /** Drops a stack as an item entity at the block's centre, spawned into the world. */
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) { // dropStack
        // Minecraft also skips drops when the doTileDrops game rule is off, and jitters the spawn
        // point around the centre.
        if (world.method_8608() || stack.method_7960()) return;
        world.method_8649(new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack));
    }
    /**
     * Nothing is moved here; Minecraft first lifts entities out of the new state's collision
     * shape.
     */
    public static class_2680 method_9582(class_2680 from, class_2680 to, class_1936 world, class_2338 pos) { return to; } // pushEntitiesUpBeforeBlockChange
    public static List<class_1799> method_9609(class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity, class_1297 entity, class_1799 tool) { // getDroppedStacks
        class_8567.class_8568 builder = new class_8567.class_8568(world)
                .method_51874(class_181.field_24424, class_243.method_24953(pos))
                .method_51874(class_181.field_1229, tool)
                .method_51877(class_181.field_1226, entity)
                .method_51877(class_181.field_1228, blockEntity)
                .method_51874(class_181.field_1224, state);
        return state.method_26204().method_9560(state, builder);
    }
    public static void method_9610(class_2680 state, class_1936 world, class_2338 pos, class_2586 blockEntity) { // dropStacks
        // Minecraft then calls the state's stacks-dropped hook, where ores drop experience;
        // nothing follows the drops here.
        if (world instanceof class_3218 sw) for (class_1799 s : method_9609(state, sw, pos, blockEntity, null, class_1799.field_8037)) method_9577(sw, pos, s);
    }
    @Override public String toString() { class_2960 id = class_7923.field_41175.method_10221(this); return "Block{" + id + "}"; }
}
