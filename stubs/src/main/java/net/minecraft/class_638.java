// Stand-in for Minecraft 1.21.1 (client/world/ClientWorld): the client's world, kept apart from the server's. It
// holds what the game's chunk, block-update and entity packets bring: the server world's blocks, block entities
// and entities within the view distance of the player.
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

public class class_638 extends class_1937 {
    private int windowX, windowZ, radius = -1;
    /** The client copy of each server entity in view. */
    private final Map<class_1297, class_1297> copies = new IdentityHashMap<>();

    public class_638() { super(class_1937.field_25179, true); }
    @Override public List<class_742> method_18456() { // getPlayers
        List<class_742> players = new ArrayList<>();
        for (class_1297 e : entityList()) if (e instanceof class_742 p) players.add(p);
        return players;
    }
    @Override public class_5455 method_30349() { net.minecraft.server.MinecraftServer s = net.fabricmc.loader.impl.Host.server; return s == null ? null : s.method_30611(); } // getRegistryManager: the registries the server sent

    /** Host: takes the server world's state near the server player: the chunks in view (again once the player
     *  enters another chunk), the blocks and block entities the server reported changed, and the entities in view. */
    public void mirror(class_1937 server, class_3222 serverPlayer, class_746 own, int viewDistance) {
        int x = serverPlayer.method_24515().method_10263() >> 4, z = serverPlayer.method_24515().method_10260() >> 4;
        if (x != windowX || z != windowZ || viewDistance != radius) {
            windowX = x;
            windowZ = z;
            radius = viewDistance;
            for (class_2338 pos : new ArrayList<>(blockStates.keySet())) if (!inView(pos)) { blockStates.remove(pos); method_8544(pos); }
            for (class_2338 pos : new ArrayList<>(blockStates.keySet())) take(server, pos, true);
            for (class_2338 pos : new ArrayList<>(server.blockStateMap().keySet())) if (inView(pos)) take(server, pos, true);
        }
        for (class_2338 pos : new ArrayList<>(server.changedBlocks)) if (inView(pos)) take(server, pos, false);
        server.changedBlocks.clear();
        Map<class_1297, class_1297> seen = new IdentityHashMap<>();
        for (class_1297 e : new ArrayList<>(server.entityList())) {
            if (e instanceof class_1657 || !inView(e.method_24515())) continue;
            class_1297 copy = copies.get(e);
            if (copy == null) {
                copy = e.method_5864() == null ? null : e.method_5864().method_5883(this);
                if (copy == null) continue;
                copy.method_5826(e.method_5667());
                copies.put(e, copy);
                method_8649(copy);
            }
            seen.put(e, copy);
        }
        copies.entrySet().removeIf(entry -> { if (seen.containsKey(entry.getKey())) return false; entry.getValue().method_31472(); return true; });
        for (Map.Entry<class_1297, class_1297> entry : copies.entrySet()) follow(entry.getValue(), entry.getKey(), serverPlayer, own);
    }

    private boolean inView(class_2338 pos) {
        return Math.abs((pos.method_10263() >> 4) - windowX) <= radius && Math.abs((pos.method_10260() >> 4) - windowZ) <= radius;
    }

    /** The block at pos as the server has it; its block entity gets the chunk's data when new in view, else the update packet's. */
    private void take(class_1937 server, class_2338 pos, boolean chunkData) {
        class_2680 state = server.method_8320(pos);
        if (method_8320(pos) != state) setBlockState(pos, state, 16, 0);
        class_2586 source = server.method_8321(pos), own = method_8321(pos);
        if (source == null) return;
        if (own == null || own.method_11017() != source.method_11017()) {
            own = source.method_11017().method_11032(pos, state);
            if (own == null) return;
            method_8438(own);
        }
        class_2487 data = chunkData ? source.method_16887(server.method_30349()) : source.method_38235() instanceof class_2622 packet ? packet.method_11290() : null;
        if (data != null) own.method_58690(data, method_30349());
    }

    /** The copy takes the entity's place, look, tracked data, equipment, name, leash holder, owner and synced attachments. */
    private void follow(class_1297 copy, class_1297 e, class_3222 serverPlayer, class_746 own) {
        copy.method_5814(e.method_23317(), e.method_23318(), e.method_23321());
        copy.method_36456(e.method_36454());
        copy.method_36457(e.method_36455());
        copy.field_6011.copyFrom(e.field_6011);
        copy.method_5665(e.method_5797());
        if (copy instanceof class_1309 living && e instanceof class_1309 source) {
            living.field_6283 = source.field_6283;
            living.field_6241 = source.field_6241;
            for (class_1304 slot : class_1304.values())
                if (!class_1799.method_7973(living.method_6118(slot), source.method_6118(slot))) living.method_5673(slot, source.method_6118(slot).method_7972());
        }
        if (copy instanceof class_1308 mob && e instanceof class_1308 source) {
            class_1297 holder = counterpart(source.method_60952(), serverPlayer, own);
            if (holder != mob.method_60952()) { if (holder == null) mob.method_5932(false, false); else mob.method_60964(holder, false); }
        }
        if (copy instanceof class_1676 projectile && e instanceof class_1676 source) projectile.method_7432(counterpart(source.method_24921(), serverPlayer, own));
        for (AttachmentType<?> type : AttachmentRegistry.all())
            if (type.isSynced() && (type.syncPredicate() == null || type.syncPredicate().test(e, serverPlayer))) attach(type, e, copy);
    }
    private class_1297 counterpart(class_1297 e, class_3222 serverPlayer, class_746 own) { return e == null ? null : e == serverPlayer ? own : copies.get(e); }
    /** Host: a synced attachment goes from the server's target to the client's. */
    static <T> void attach(AttachmentType<T> type, class_1297 from, class_1297 to) { to.setAttached(type, from.getAttached(type)); }
}
