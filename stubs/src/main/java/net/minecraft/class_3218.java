// Stand-in for Minecraft 1.21.1 (server/world/ServerWorld): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import org.jetbrains.annotations.Nullable;
import net.minecraft.server.MinecraftServer;

/** The server's world: the block/entity store of World plus server, persistent states, forced chunks and ticking. */
public class class_3218 extends class_1937 implements class_5425 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager = new class_26();
    private final LongSet forcedChunks = new LongOpenHashSet();
    private class_3485 structureTemplateManager;
    public class_3218(MinecraftServer server, class_5321<class_1937> key) { super(key, false); this.server = server; }

    @Override public MinecraftServer method_8503() { return server; } // getServer
    public class_26 method_17983() { return persistentStateManager; } // getPersistentStateManager
    public LongSet method_17984() { return forcedChunks; } // getForcedChunks
    /**
     * Only the chunk key is recorded; the game also adds or removes a ticket that keeps the chunk
     * loaded.
     */
    public boolean method_17988(int x, int z, boolean forced) { long k = class_1923.method_8331(x, z); return forced ? forcedChunks.add(k) : forcedChunks.remove(k); } // setChunkForced
    public class_3485 method_14183() { if (structureTemplateManager == null) structureTemplateManager = new class_3485(); return structureTemplateManager; } // getStructureTemplateManager
    @Override public List<class_3222> method_18456() { List<class_3222> l = new ArrayList<>(); for (class_1297 e : entityList()) if (e instanceof class_3222 p) l.add(p); return l; } // getPlayers
    @Override public boolean method_8649(class_1297 entity) { // spawnEntity: Fabric's ENTITY_LOAD fires for an entity newly added to this world
        boolean fresh = !entities.contains(entity);
        if (!super.method_8649(entity)) return false;
        if (fresh) net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }
    @Nullable public class_1297 method_14190(UUID uuid) { for (class_1297 e : entityList()) if (uuid.equals(e.method_5667())) return e; return null; } // getEntity
    public Iterable<class_1297> method_27909() { return new ArrayList<>(entityList()); } // iterateEntities
    /**
     * Only the raining flag is kept; the durations and thundering are ignored, whereas the game
     * stores them all.
     */
    public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) { properties.raining = raining; } // setWeather
    public void method_29199(long timeOfDay) { properties.timeOfDay = timeOfDay; } // setTimeOfDay
    /** Particles are not drawn; nothing is sent. */
    public <T extends class_2394> boolean method_14166(class_3222 viewer, T particle, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return false; } // spawnParticles
    /**
     * Sends nothing and returns 0, whereas the game returns how many players it sent the particles
     * to.
     */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; } // spawnParticles

    /** One game tick: time, due scheduled ticks, random ticks, block entity tickers, entities. */
    public void tick() {
        properties.time++;
        // The time of day advances on every tick here; the game leaves it unchanged while the
        // doDaylightCycle rule is off.
        properties.timeOfDay++;
        long now = method_8510();
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) { ScheduledTick t = it.next(); if (t.time() <= now) { due.add(t); it.remove(); } }
        for (ScheduledTick t : due) {
            class_2680 s = method_8320(t.pos());
            if (t.type() instanceof class_2248 b && s.method_27852(b)) b.method_9588(s, this, t.pos(), field_9229);
        }
        int speed = method_8450().method_8356(class_1928.field_19399);
        if (speed > 0) for (Map.Entry<class_2338, class_2680> e : new ArrayList<>(blockStates.entrySet()))
            if (e.getValue().method_26229() && field_9229.method_43048(4096) < speed && method_8320(e.getKey()) == e.getValue()) e.getValue().method_26199(this, e.getKey(), field_9229);
        tickBlockEntities();
        for (class_1297 e : new ArrayList<>(entityList())) if (!e.method_31481()) e.method_5773();
    }
}
