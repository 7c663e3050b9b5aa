/*
 * Keeps a world-saved map from rail positions to energy buffers of 200 each, exposed as energy
 * storage on four rail blocks so that energy can be fed in. Trains pull energy through take, which
 * searches breadth-first along connected rails. It drains buffers in order of discovery inside one
 * transaction. Changes mark the data dirty, and empty buffers are left out when saving.
 */
package se.obdeza.train;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_18;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

import team.reborn.energy.api.EnergyStorage;
import team.reborn.energy.api.base.SimpleEnergyStorage;

/** Per-world energy buffers of rail blocks; trains draw from buffers reachable through connected rails. */
public final class RailPower extends class_18 {
    private static final class_18.class_8645<RailPower> FACTORY = new class_18.class_8645<>(
        RailPower::new, (tag, registries) -> load(tag), null);

    private final Map<class_2338, SimpleEnergyStorage> feeds = new HashMap<>();

    public static RailPower get(class_3218 level) {
        // The data is loaded or created once per server world under the key obdeza_rail_power.
        return level.method_17983().method_17924(FACTORY, "obdeza_rail_power");
    }

    public static void register() {
        // Client worlds get no storage; on the server, each rail position gets its own buffer,
        // created on first lookup.
        EnergyStorage.SIDED.registerForBlocks((level, pos, state, blockEntity, side) ->
            level instanceof class_3218 server ? get(server).feed(pos) : null,
            class_2246.field_10167, class_2246.field_10425, class_2246.field_10025, class_2246.field_10546);
    }

    public SimpleEnergyStorage feed(class_2338 pos) {
        return feeds.computeIfAbsent(pos.method_10062(), key -> new SimpleEnergyStorage(200, 200, 200) {
            // Marking the data dirty on the final commit lets inserts and extracts made through
            // the storage API be saved.
            @Override protected void onFinalCommit() { method_80(); }
        });
    }

    public long take(class_3218 level, class_2338 start, long requested) {
        long taken = 0;
        var visited = new HashSet<class_2338>();
        var open = new ArrayDeque<class_2338>();
        open.add(start);
        visited.add(start);
        try (var tx = Transaction.openOuter()) {
            // The search stops when the request is met, when no rails remain, or after more than
            // 8192 visited positions, which bounds the cost on large networks.
            while (!open.isEmpty() && visited.size() <= 8192 && taken < requested) {
                var pos = open.removeFirst();
                var path = RailPath.at(level, pos);
                // Positions without a rail are skipped, which can only be the start, because only
                // positions from next are queued.
                if (path == null) continue;
                var feed = feeds.get(pos);
                if (feed != null) taken += feed.extract(requested - taken, tx);
                for (var side : new class_2350[]{path.a(), path.b()}) {
                    var next = path.next(level, side);
                    if (next != null && visited.add(next.pos())) open.add(next.pos());
                }
            }
            // All extractions are committed together once the search ends, and the total actually
            // drawn is returned.
            tx.commit();
        }
        return taken;
    }

    private static RailPower load(class_2487 tag) {
        var power = new RailPower();
        // Tag list type 10 holds compound entries. Saved amounts are clamped to the buffer
        // capacity of 200.
        for (var entry : tag.method_10554("Feeds", 10)) {
            var data = (class_2487) entry;
            var pos = class_2338.method_10092(data.method_10537("Pos"));
            power.feed(pos).amount = Math.clamp(data.method_10537("Energy"), 0, 200);
        }
        return power;
    }

    @Override public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
        var list = new class_2499();
        for (var entry : feeds.entrySet()) {
            // Empty buffers are not written; feed re-creates them empty when they are next needed.
            if (entry.getValue().amount <= 0) continue;
            var data = new class_2487();
            data.method_10544("Pos", entry.getKey().method_10063());
            data.method_10544("Energy", entry.getValue().amount);
            list.add(data);
        }
        tag.method_10566("Feeds", list);
        return tag;
    }
}
