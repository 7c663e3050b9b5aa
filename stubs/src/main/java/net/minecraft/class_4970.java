// Stand-in for Minecraft 1.21.1 (block/AbstractBlock): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

public abstract class class_4970 {
    protected final class_4970.class_2251 field_23155; // settings
    protected class_4970(class_4970.class_2251 settings) { this.field_23155 = settings; }
    public class_4970.class_2251 method_54095() { return field_23155; } // getSettings
    protected abstract MapCodec<? extends class_2248> method_53969(); // getCodec
    /** A codec that makes the block from fresh settings (no data is read). */
    public static <B extends class_2248> MapCodec<B> method_54094(Function<class_4970.class_2251, B> factory) { // createCodec
        return new MapCodec<>() {
            public <T> DataResult<B> decode(DynamicOps<T> ops, Map<String, T> input) { return DataResult.success(factory.apply(class_2251.method_9637())); }
            public <T> DataResult<Map<String, T>> encode(B input, DynamicOps<T> ops, Map<String, T> prefix) { return DataResult.success(prefix); }
        };
    }
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) { return class_9062.field_47731; } // onUseWithItem
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) { return class_1269.field_5811; } // onUse
    public abstract class_1792 method_8389(); // asItem
    protected boolean method_9498(class_2680 state) { return false; } // hasComparatorOutput
    protected boolean method_9506(class_2680 state) { return false; } // emitsRedstonePower
    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) { method_9588(state, world, pos, random); } // randomTick
    protected int method_9524(class_2680 state, class_1922 level, class_2338 pos, class_2350 direction) { return 0; } // getWeakRedstonePower
    protected int method_9603(class_2680 state, class_1922 level, class_2338 pos, class_2350 direction) { return 0; } // getStrongRedstonePower
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) { return class_259.method_1077(); } // getOutlineShape
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) { return field_23155.collidable ? state.method_26218(level, pos) : class_259.method_1073(); } // getCollisionShape
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) { // onStateReplaced
        if (state.method_31709() && !state.method_27852(newState.method_26204())) world.method_8544(pos);
    }
    protected void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 old, boolean moved) {} // onBlockAdded
    protected class_3610 method_9545(class_2680 state) { return class_3612.field_15906.method_15785(); } // getFluidState
    protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {} // onEntityCollision
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) { return true; } // canPlaceAt
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level, class_2338 pos, class_2338 neighborPos) { return state; } // getStateForNeighborUpdate
    protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) { // getDroppedStacks: rolls the block's loot table, "<ns>:blocks/<path>"
        class_2960 id = class_7923.field_41175.method_10221((class_2248) this);
        class_52 table = class_52.byId(class_2960.method_60655(id.method_12836(), "blocks/" + id.method_12832()));
        // A vanilla block with no table here drops its own item, as most of the game's block tables do.
        class_1799 self = new class_1799(method_8389());
        if (table == class_52.field_948 && id.method_12836().equals("minecraft")) return self.method_7960() ? new ArrayList<>() : new ArrayList<>(List.of(self));
        return table.method_51878(builder.method_51874(class_181.field_1224, state).build());
    }
    protected class_2680 method_9569(class_2680 state, class_2415 mirror) { return state; } // mirror
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) { return state; } // rotate
    protected int method_9572(class_2680 state, class_1937 level, class_2338 pos) { return 0; } // getComparatorOutput
    protected void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {} // scheduledTick
    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; } // getRenderType
    protected boolean method_9542(class_2680 state) { return false; } // hasRandomTicks

    public static class class_2251 { // Settings
        public float hardness, resistance;
        public ToIntFunction<class_2680> luminance = s -> 0;
        public class_2498 soundGroup = class_2498.STONE; // the stone group unless set
        public class_3620 mapColor;
        public boolean opaque = true, toolRequired, collidable = true, dynamicBounds, ticksRandomly;
        protected class_2251() {}
        public static class_4970.class_2251 method_9637() { return new class_2251(); } // create
        public static class_4970.class_2251 method_9630(class_4970 block) { // copy
            class_2251 o = block.field_23155, s = new class_2251();
            s.hardness = o.hardness; s.resistance = o.resistance; s.luminance = o.luminance; s.soundGroup = o.soundGroup; s.mapColor = o.mapColor;
            s.opaque = o.opaque; s.toolRequired = o.toolRequired; s.collidable = o.collidable; s.dynamicBounds = o.dynamicBounds; s.ticksRandomly = o.ticksRandomly;
            return s;
        }
        public class_4970.class_2251 method_22488() { opaque = false; return this; } // nonOpaque
        public class_4970.class_2251 method_29292() { toolRequired = true; return this; } // requiresTool
        public class_4970.class_2251 method_31710(class_3620 c) { mapColor = c; return this; } // mapColor
        public class_4970.class_2251 method_9624() { dynamicBounds = true; return this; } // dynamicBounds
        public class_4970.class_2251 method_9626(class_2498 g) { soundGroup = g; return this; } // sounds
        public class_4970.class_2251 method_9629(float h, float r) { hardness = h; resistance = Math.max(0, r); return this; } // strength
        public class_4970.class_2251 method_9631(ToIntFunction<class_2680> f) { luminance = f; return this; } // luminance
        public class_4970.class_2251 method_9632(float s) { return method_9629(s, s); } // strength
        public class_4970.class_2251 method_9634() { collidable = false; opaque = false; return this; } // noCollision
        public class_4970.class_2251 method_9640() { ticksRandomly = true; return this; } // ticksRandomly
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> { // AbstractBlockState
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> entries, class_2689<class_2248, ?> manager) { super(block, entries, manager); }
        protected abstract class_2680 method_26233(); // asBlockState
        public class_2248 method_26204() { return field_24739; } // getBlock
        public boolean method_27852(class_2248 b) { return field_24739 == b; } // isOf
        public boolean method_26164(class_6862<class_2248> tag) { return class_7923.field_41175.isIn(field_24739, tag); } // isIn
        /**
         * Only field_10124 counts as air here; Minecraft reads an air flag from the block's
         * settings, which cave air and void air also set.
         */
        public boolean method_26215() { return field_24739 == class_2246.field_10124; } // isAir
        public float method_26214(class_1922 world, class_2338 pos) { return field_24739.field_23155.hardness; } // getHardness
        public float method_26165(class_1657 player, class_1922 world, class_2338 pos) { // calcBlockBreakingDelta
            float h = method_26214(world, pos);
            // Minecraft divides the player's mining speed by the hardness and by 30, or by 100
            // when the player cannot harvest the block. This stub ignores the player and always
            // uses speed 1 and 30, so hardness 1.5 gives 1 / 1.5 / 30, about 0.022, and any
            // negative hardness gives 0.
            return h < 0 ? 0 : 1.0F / h / 30.0F;
        }
        public int method_26213() { return field_24739.field_23155.luminance.applyAsInt(method_26233()); } // getLuminance
        /**
         * Ignores the context; Minecraft also refuses when the stack being placed is this block's
         * own item.
         */
        public boolean method_26166(class_1750 ctx) { return method_45474(); } // canReplace
        /**
         * Minecraft reads a replaceable flag from the block's settings; this stub counts only air
         * and states whose fluid state is not empty.
         */
        public boolean method_45474() { return method_26215() || method_26227().method_15769() == false; } // isReplaceable
        public boolean method_26184(class_4538 world, class_2338 pos) { return field_24739.method_9558(method_26233(), world, pos); } // canPlaceAt
        public class_2680 method_26186(class_2470 rotation) { return field_24739.method_9598(method_26233(), rotation); } // rotate
        public class_2680 method_26185(class_2415 mirror) { return field_24739.method_9569(method_26233(), mirror); } // mirror
        public int method_26195(class_1922 world, class_2338 pos, class_2350 dir) { return field_24739.method_9524(method_26233(), world, pos, dir); } // getWeakRedstonePower
        public boolean method_26219() { return field_24739.method_9506(method_26233()); } // emitsRedstonePower
        /**
         * Ignores dir; Minecraft tests only the shape's face on that side, while this stub needs
         * the whole outline shape to be one full cube.
         */
        public boolean method_26206(class_1922 world, class_2338 pos, class_2350 dir) { return method_26234(world, pos); } // isSideSolidFullSquare
        public boolean method_26216(class_1922 world, class_2338 pos) { return field_24739.field_23155.opaque && method_26234(world, pos); } // isOpaqueFullCube
        public boolean method_26234(class_1922 world, class_2338 pos) { // isFullCube
            List<class_238> b = method_26218(world, pos).method_1090();
            return b.size() == 1 && b.get(0).equals(new class_238(0, 0, 0, 1, 1, 1));
        }
        public class_265 method_26218(class_1922 world, class_2338 pos) { return method_26172(world, pos, class_3726.method_16194()); } // getOutlineShape
        public class_265 method_26172(class_1922 world, class_2338 pos, class_3726 ctx) { return field_24739.method_9530(method_26233(), world, pos, ctx); } // getOutlineShape
        public class_265 method_26220(class_1922 world, class_2338 pos) { return method_26194(world, pos, class_3726.method_16194()); } // getCollisionShape
        public class_265 method_26194(class_1922 world, class_2338 pos, class_3726 ctx) { return field_24739.method_9549(method_26233(), world, pos, ctx); } // getCollisionShape
        public class_3610 method_26227() { return field_24739.method_9545(method_26233()); } // getFluidState
        public class_2498 method_26231() { return field_24739.field_23155.soundGroup; } // getSoundGroup
        public boolean method_29291() { return field_24739.field_23155.toolRequired; } // isToolRequired
        public boolean method_31709() { return field_24739 instanceof class_2343; } // hasBlockEntity
        public class_2464 method_26217() { return field_24739.method_9604(method_26233()); } // getRenderType
        public class_9062 method_55780(class_1799 stack, class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) { return field_24739.method_55765(stack, method_26233(), world, hit.method_17777(), player, hand, hit); } // onUseWithItem
        public class_1269 method_55781(class_1937 world, class_1657 player, class_3965 hit) { return field_24739.method_55766(method_26233(), world, hit.method_17777(), player, hit); } // onUse
        public void method_26199(class_3218 world, class_2338 pos, class_5819 random) { field_24739.method_9514(method_26233(), world, pos, random); } // randomTick
        public void method_26178(class_1937 world, class_2338 pos, class_1297 entity) { field_24739.method_9548(method_26233(), world, pos, entity); } // onEntityCollision
        public boolean method_26229() { return field_24739.method_9542(method_26233()); } // hasRandomTicks
        public class_2680 method_26191(class_2350 dir, class_2680 neighbor, class_1936 world, class_2338 pos, class_2338 neighborPos) { return field_24739.method_9559(method_26233(), dir, neighbor, world, pos, neighborPos); } // getStateForNeighborUpdate
        public boolean method_26221() { return field_24739.method_9498(method_26233()); } // hasComparatorOutput
        public int method_26176(class_1937 world, class_2338 pos) { return field_24739.method_9572(method_26233(), world, pos); } // getComparatorOutput
    }
}
