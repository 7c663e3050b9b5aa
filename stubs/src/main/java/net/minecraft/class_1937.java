// Stand-in for Minecraft 1.21.1 (world/World): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.Predicate;
import org.jetbrains.annotations.Nullable;

/** Blocks, block entities and entities kept in maps and a list; no chunks, light or physics. */
public abstract class class_1937 implements class_1936, AutoCloseable {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld")); // OVERWORLD
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("the_nether")); // NETHER
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("the_end")); // END
    public final class_5819 field_9229 = class_5819.method_43047(); // random
    public final boolean field_9236; // isClient
    private final class_5321<class_1937> registryKey;
    protected final Properties properties;
    private final class_1928 gameRules = new class_1928();
    private final class_2784 border = new class_2784();
    protected final Map<class_2338, class_2680> blockStates = new HashMap<>();
    protected final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    protected final Map<class_2338, class_5558<class_2586>> tickers = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    private final Map<Long, class_2818> chunks = new HashMap<>();
    /** Host: positions whose block or block entity changed since the client last read them, as the server sends block updates. */
    public final Set<class_2338> changedBlocks = new LinkedHashSet<>();

    protected class_1937(class_5321<class_1937> registryKey, boolean isClient, Properties properties) {
        this.registryKey = registryKey; this.field_9236 = isClient; this.properties = properties;
    }
    protected class_1937(class_5321<class_1937> registryKey, boolean isClient) { this(registryKey, isClient, new Properties()); }

    // --- properties, time, weather
    public class_5321<class_1937> method_27983() { return registryKey; } // getRegistryKey
    @Override public boolean method_8608() { return field_9236; } // isClient
    @Override public class_5819 method_8409() { return field_9229; } // getRandom
    @Override public class_5217 method_8401() { return properties; } // getLevelProperties
    public class_1928 method_8450() { return gameRules; } // getGameRules
    @Override public class_2784 method_8621() { return border; } // getWorldBorder
    public long method_8510() { return properties.time; } // getTime
    public long method_8532() { return properties.timeOfDay; } // getTimeOfDay
    public boolean method_8419() { return properties.raining; } // isRaining
    public boolean method_23886() { long t = properties.timeOfDay % 24000L; return t >= 13000L && t < 23000L; } // isNight
    @Override public int method_31605() { return 384; } // getHeight
    @Override public int method_31607() { return -64; } // getBottomY
    public boolean method_24794(class_2338 pos) { return !method_31606(pos) && Math.abs(pos.method_10263()) < 30000000 && Math.abs(pos.method_10260()) < 30000000; } // isInBuildLimit
    public boolean method_8505(class_1657 player, class_2338 pos) { return border.method_11952(pos); } // canPlayerModifyAt
    @Override public class_6880<class_1959> method_23753(class_2338 pos) { return class_1959.PLAINS_ENTRY; } // getBiome (one biome everywhere)
    @Override public class_5455 method_30349() { net.minecraft.server.MinecraftServer s = method_8503(); return s == null ? null : s.method_30611(); } // getRegistryManager
    public class_1863 method_8433() { net.minecraft.server.MinecraftServer s = method_8503(); return s == null ? null : s.method_3772(); } // getRecipeManager
    @Override @Nullable public net.minecraft.server.MinecraftServer method_8503() { return null; } // getServer
    @Override public void close() {}

    // --- blocks
    @Override public class_2680 method_8320(class_2338 pos) { return blockStates.getOrDefault(pos, class_2246.field_10124.method_9564()); } // getBlockState
    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); } // setBlockState
    @Override public boolean method_8652(class_2338 pos, class_2680 state, int flags) { return setBlockState(pos, state, flags, 512); } // setBlockState
    /** Sets the state, runs the replaced/added hooks, keeps the block entity, then lets neighbours react (flags as in the game: 16 = no neighbour reaction, 32 = no drops, 64 = moved). */
    public boolean setBlockState(class_2338 pos, class_2680 state, int flags, int depth) {
        if (method_31606(pos)) return false;
        pos = pos.method_10062();
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        boolean moved = (flags & 64) != 0;
        if (state.method_26215()) blockStates.remove(pos); else blockStates.put(pos, state);
        if (!field_9236) changedBlocks.add(pos);
        if (!field_9236) old.method_26204().method_9536(old, this, pos, state, moved);
        else if (old.method_31709() && !old.method_27852(state.method_26204())) method_8544(pos);
        if (method_8320(pos) != state) return true; // replaced by a hook
        if (!field_9236) state.method_26204().method_9615(state, this, pos, old, moved);
        if (state.method_31709() && state.method_26204() instanceof class_2343 provider) {
            class_2586 be = method_8321(pos);
            if (be == null || !be.method_11017().method_20526(state) && be.method_11017() != class_2591.field_11910) {
                be = provider.method_10123(pos, state);
                if (be != null) method_8438(be);
            } else {
                be.method_31664(state);
                updateTicker(be);
            }
        }
        if ((flags & 16) == 0 && depth > 0) {
            for (class_2350 d : class_2350.values()) {
                class_2338 np = pos.method_10093(d);
                class_2680 ns = method_8320(np);
                if (ns.method_26215()) continue;
                class_2680 updated = ns.method_26191(d.method_10153(), state, this, np, pos);
                if (updated == ns) continue;
                if (updated.method_26215() && (flags & 32) == 0) method_22352(np, true);
                else setBlockState(np, updated, flags & ~32 & ~1, depth - 1);
            }
        }
        return true;
    }
    @Override public boolean method_8650(class_2338 pos, boolean move) { return method_8652(pos, class_2246.field_10124.method_9564(), 3 | (move ? 64 : 0)); } // removeBlock
    @Override public boolean method_22352(class_2338 pos, boolean drop) { // breakBlock
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        if (drop) class_2248.method_9610(state, this, pos, method_8321(pos));
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) { if (!field_9236) changedBlocks.add(pos.method_10062()); } // updateListeners: the client hears of it
    public void method_8452(class_2338 pos, class_2248 block) {} // updateNeighborsAlways (no block reacts to plain neighbour updates here)

    // --- block entities
    @Override @Nullable public class_2586 method_8321(class_2338 pos) { class_2586 be = blockEntities.get(pos); return be == null || be.method_11015() ? null : be; } // getBlockEntity
    public void method_8438(class_2586 be) { // addBlockEntity
        class_2338 pos = be.method_11016();
        class_2586 old = blockEntities.put(pos, be);
        if (old != null && old != be) old.method_11012();
        if (!field_9236) changedBlocks.add(pos);
        be.method_31662(this);
        be.method_10996();
        updateTicker(be);
    }
    public void method_8544(class_2338 pos) { class_2586 be = blockEntities.remove(pos); tickers.remove(pos); if (be != null) be.method_11012(); } // removeBlockEntity
    @SuppressWarnings("unchecked")
    private void updateTicker(class_2586 be) {
        class_2680 state = be.method_11010();
        class_5558<?> t = state.method_26204() instanceof class_2343 p ? p.method_31645(this, state, (class_2591<class_2586>) be.method_11017()) : null;
        if (t == null) tickers.remove(be.method_11016()); else tickers.put(be.method_11016(), (class_5558<class_2586>) t);
    }
    /** Runs every block entity ticker once. */
    protected void tickBlockEntities() {
        for (Map.Entry<class_2338, class_5558<class_2586>> e : new ArrayList<>(tickers.entrySet())) {
            class_2586 be = method_8321(e.getKey());
            if (be != null && tickers.get(e.getKey()) == e.getValue()) e.getValue().tick(this, e.getKey(), be.method_11010(), be);
        }
    }

    // --- chunks (thin views)
    public class_2818 method_8497(int x, int z) { // getChunk; a server chunk is generated as a flat grass floor at y 63 on first load
        return chunks.computeIfAbsent(class_1923.method_8331(x, z), k -> {
            if (!field_9236) for (int i = 0; i < 256; i++) { class_2338 p = new class_2338(x * 16 + i % 16, 63, z * 16 + i / 16); if (blockStates.putIfAbsent(p, class_2246.field_10219.method_9564()) == null) changedBlocks.add(p); }
            return new class_2818(this, new class_1923(x, z));
        });
    }
    public class_2818 method_8500(class_2338 pos) { return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4); } // getWorldChunk
    /** Every stored block entity (chunk views read this). */
    public Map<class_2338, class_2586> blockEntityMap() { return blockEntities; }
    /** Every stored non-air block state (chunk views read this). */
    public Map<class_2338, class_2680> blockStateMap() { return blockStates; }

    // --- entities
    @Override public boolean method_8649(class_1297 entity) { // spawnEntity
        if (entity.method_31481()) return false;
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }
    /** Live entities of this world, in spawn order. */
    public List<class_1297> entityList() { entities.removeIf(class_1297::method_31481); return entities; }
    @Override public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) { // getEntitiesByClass
        List<T> out = new ArrayList<>();
        for (class_1297 e : new ArrayList<>(entityList())) if (type.isInstance(e) && e.method_5829().method_994(box) && predicate.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    @Override public List<? extends class_1657> method_18456() { List<class_1657> l = new ArrayList<>(); for (class_1297 e : entityList()) if (e instanceof class_1657 p) l.add(p); return l; } // getPlayers
    @Nullable public class_1297 method_8469(int id) { for (class_1297 e : entityList()) if (e.method_5628() == id) return e; return null; } // getEntityById

    // --- scheduled ticks
    protected record ScheduledTick(class_2338 pos, Object type, long time) {}
    protected final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    /** A block tick already queued at this position is not queued again, as in the game. */
    @Override public void method_39279(class_2338 pos, class_2248 block, int delay) { // scheduleBlockTick
        if (scheduledTicks.stream().noneMatch(t -> t.pos().equals(pos) && t.type() == block)) scheduledTicks.add(new ScheduledTick(pos.method_10062(), block, method_8510() + delay));
    }
    @Override public void method_39281(class_2338 pos, class_3611 fluid, int delay) { scheduledTicks.add(new ScheduledTick(pos.method_10062(), fluid, method_8510() + delay)); } // scheduleFluidTick (fluids do not flow here)

    /** Level properties kept in memory: time, time of day, weather, hardcore. */
    public static class Properties implements class_5268 {
        public long time, timeOfDay;
        public boolean raining, hardcore;
        @Override public boolean method_152() { return hardcore; } // isHardcore
        @Override public void method_29034(long t) { time = t; } // setTime
        @Override public void method_29035(long t) { timeOfDay = t; } // setTimeOfDay
    }
}
