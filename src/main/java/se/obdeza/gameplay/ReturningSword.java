/*
 * Lets a server player with combat level 25 or more send out a held class_1829 item on use. An
 * item entity built from held.method_46651(1) stands in for the blade, and the held stack is not
 * shrunk here. FLIGHTS holds at most one Flight per owner UUID. The end-of-server-tick handler
 * moves each visual, strikes living entities and retires finished flights. Disconnect, server stop
 * and a per-world sweep every 100 ticks discard visuals that are left behind.
 */
package se.obdeza.gameplay;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

import se.obdeza.progression.Progression;
import se.obdeza.progression.Skill;

public final class ReturningSword {
    /**
     * Marks visual entities so the periodic sweep can find the ones that no live Flight owns and
     * discard them.
     */
    private static final String VISUAL_TAG = "obdeza:returning_sword_visual";
    /**
     * A per-tick snapshot: tick counts elapsed ticks and advances by replacing the map entry. The
     * hit set is one mutable set carried across those replacements, so each target is struck at
     * most once per flight, on the way out or back.
     */
    private record Flight(class_3222 owner, class_1542 visual, class_243 direction,
                          int tick, Set<UUID> hit) {}
    /**
     * Keyed by owner UUID, which is how the use handler refuses a second flight and how disconnect
     * finds the flight to cancel.
     */
    private static final Map<UUID, Flight> FLIGHTS = new HashMap<>();

    private ReturningSword() {
    }

    public static void register() {
        UseItemCallback.EVENT.register((player, level, hand) -> {
            class_1799 held = player.method_5998(hand);
            // Every failed guard, including an item still on cooldown or a flight already running
            // for this player, returns method_22430(held).
            if (!(player instanceof class_3222 owner)
                    || !(level instanceof class_3218 world)
                    || !(held.method_7909() instanceof class_1829)
                    || levelFor(owner) < 25
                    || owner.method_7357().method_7904(held.method_7909())
                    || FLIGHTS.containsKey(owner.method_5667())) {
                return class_1271.method_22430(held);
            }
            // The launch point is 0.8 along method_5720() from owner.method_33571(). The direction
            // stored below is taken once at launch and never updated, so turning after the throw
            // does not bend the outward path.
            class_243 start = owner.method_33571().method_1019(owner.method_5720().method_1021(0.8));
            class_1542 visual = new class_1542(world, start.field_1352, start.field_1351, start.field_1350,
                    held.method_46651(1));
            visual.method_5780(VISUAL_TAG);
            visual.method_6989();
            visual.method_5875(true);
            visual.method_5684(true);
            // The flight is registered before spawning and withdrawn if method_8649 reports
            // failure, so a failed spawn leaves no entry and sets no cooldown.
            FLIGHTS.put(owner.method_5667(), new Flight(owner, visual, owner.method_5720().method_1029(),
                    0, new HashSet<>()));
            if (!world.method_8649(visual)) {
                FLIGHTS.remove(owner.method_5667());
                return class_1271.method_22430(held);
            }
            // This 60-tick cooldown matches the 60-tick flight cap in the tick handler.
            owner.method_7357().method_7906(held.method_7909(), 60);
            return class_1271.method_22427(held);
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // An explicit iterator lets finished flights be removed mid-loop; setValue on the
            // current entry is also allowed while iterating.
            Iterator<Map.Entry<UUID, Flight>> iterator = FLIGHTS.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<UUID, Flight> entry = iterator.next();
                Flight flight = entry.getValue();
                class_3222 owner = flight.owner();
                class_1542 visual = flight.visual();
                // If the owner is removed, dead or in another world than the visual, or the visual
                // is gone, the flight ends and the visual is discarded.
                if (owner.method_31481() || !owner.method_5805() || visual.method_31481()
                        || owner.method_51469() != visual.method_37908()) {
                    finishVisual(flight);
                    iterator.remove();
                    continue;
                }
                int next = flight.tick() + 1;
                // The target is 0.25 below owner.method_33571() and is recomputed every tick, so
                // both phases follow the owner as they move.
                class_243 target = owner.method_33571().method_1031(0.0, -0.25, 0.0);
                // A flight ends past tick 11 once it is within 1.65 (squared distance against
                // 2.7225), or at tick 60. During ticks 1 to 11 it never ends by distance.
                if (next > 11 && (visual.method_19538().method_1025(target) <= 1.65 * 1.65 || next >= 60)) {
                    finishVisual(flight);
                    iterator.remove();
                    continue;
                }
                // Flies outward for 11 ticks, then homes back towards the owner.
                class_243 position = next <= 11
                        ? target.method_1019(flight.direction().method_1021(next * 1.15))
                        : visual.method_19538().method_1019(target.method_1020(visual.method_19538()).method_1029().method_1021(1.65));
                // Outward, the offset grows by 1.15 per tick, reaching 12.65 at tick 11. Homing
                // steps 1.65 per tick, so against a still owner the visual reaches 1.1 after 7
                // steps and the flight ends at tick 19.
                visual.method_33574(position);
                // Velocity is zeroed every tick so that only the positioning above moves the
                // visual.
                visual.method_18799(class_243.field_1353);
                class_238 hitbox = visual.method_5829().method_1014(0.8);
                for (class_1309 entity : owner.method_51469().method_8390(class_1309.class,
                        hitbox, e -> e != owner && e.method_5805() && !flight.hit().contains(e.method_5667()))) {
                    flight.hit().add(entity.method_5667());
                    // Damage is the owner's field_23721 attribute value with a floor of 4.0, so a
                    // value of 2.5 still deals 4.0.
                    entity.method_5643(owner.method_48923().method_48802(owner),
                            (float) Math.max(4.0, owner.method_45325(class_5134.field_23721)));
                }
                // Writes back the advanced tick; the direction and the shared hit set carry over
                // unchanged.
                entry.setValue(new Flight(owner, visual, flight.direction(), next, flight.hit()));
            }
        });

        // A leaving owner's flight is dropped and its visual discarded at once, without waiting
        // for the tick handler's checks.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                cancel(handler.field_14140.method_5667()));
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            for (Flight flight : FLIGHTS.values()) finishVisual(flight);
            FLIGHTS.clear();
        });

        // Every 100 ticks, clean up leftover visuals and release stranded swords near players.
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            if (world.method_8510() % 100L != 0L) return;
            // These are the UUIDs of visuals still in flight, so the sweep never discards a live
            // one.
            Set<UUID> active = new HashSet<>();
            for (Flight flight : FLIGHTS.values()) active.add(flight.visual().method_5667());
            for (class_3222 player : world.method_18456()) {
                // Only item entities within 3 of a player's box are checked, so items elsewhere
                // are left until a player comes near.
                for (class_1542 item : world.method_18467(class_1542.class,
                        player.method_5829().method_1014(3.0))) {
                    if (active.contains(item.method_5667())) continue;
                    if (item.method_5752().contains(VISUAL_TAG)) {
                        item.method_31472();
                    } else if (item.method_5740() && item.method_5655()
                            && item.method_6983().method_7909() instanceof class_1829
                            && item.method_19538().method_1025(player.method_33571()) < 4.0) {
                        // The three calls undo the launch, which calls the same two setters with
                        // true, and then the player is told.
                        item.method_5875(false);
                        item.method_5684(false);
                        item.method_6975();
                        player.method_43496(class_2561.method_43470(
                                "A stranded returning sword can now be picked up."));
                    }
                }
            }
        });
    }

    /**
     * Removes the entry first and then discards the visual, so the tick handler never sees this
     * flight again.
     */
    private static void cancel(UUID owner) {
        Flight flight = FLIGHTS.remove(owner);
        if (flight != null) finishVisual(flight);
    }

    private static void finishVisual(Flight flight) {
        // Visuals for which method_31481 is already true are skipped, so finishing a flight twice
        // has no further effect.
        if (!flight.visual().method_31481()) flight.visual().method_31472();
    }

    private static int levelFor(class_3222 player) {
        // The combat level is derived from stored combat XP; the use handler requires 25.
        return Progression.levelForXp(Skill.COMBAT, Progression.get(player).xp(Skill.COMBAT));
    }
}
