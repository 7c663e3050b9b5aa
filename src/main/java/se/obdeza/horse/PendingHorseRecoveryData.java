/*
 * Saved data held once per server, keeping for each owner UUID a list of horse tags waiting to be
 * handed back. queue appends a copy and take removes and returns the owner's whole list, and each
 * calls method_80 only when the map changes. method_75 writes everything under "Owners" as
 * UUID-string keys with tag lists, and FACTORY reads that same shape back.
 */
package se.obdeza.horse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public final class PendingHorseRecoveryData extends class_18 {
    private final Map<UUID, List<class_2487>> horses = new HashMap<>();
    private static final class_18.class_8645<PendingHorseRecoveryData> FACTORY = new class_18.class_8645<>(PendingHorseRecoveryData::new, (tag, registries) -> {
        PendingHorseRecoveryData data = new PendingHorseRecoveryData(); class_2487 owners = tag.method_10562("Owners");
        // A key that is not a valid UUID throws IllegalArgumentException and is skipped; owners
        // whose list is empty are not restored.
        for (String key : owners.method_10541()) { try { UUID id = UUID.fromString(key); class_2499 list = owners.method_10554(key, 10); List<class_2487> saved = new ArrayList<>(); for (class_2520 entry : list) saved.add(((class_2487)entry).method_10553()); if (!saved.isEmpty()) data.horses.put(id, saved); } catch (IllegalArgumentException ignored) { } }
        return data;
    }, class_4284.field_19212);

    /**
     * One instance per server, stored as "obdeza_pending_horses" in the method_30002 level's
     * saved data.
     */
    public static PendingHorseRecoveryData get(MinecraftServer server) { return server.method_30002().method_17983().method_17924(FACTORY, "obdeza_pending_horses"); }
    /**
     * Stores a copy, so later changes to the caller's tag don't reach the queued entry.
     */
    public void queue(UUID owner, class_2487 horse) { horses.computeIfAbsent(owner, ignored -> new ArrayList<>()).add(horse.method_10553()); method_80(); }
    /**
     * Removing the list hands each queued horse out once; an owner with nothing queued gets the
     * immutable List.of() and no method_80 call.
     */
    public List<class_2487> take(UUID owner) { List<class_2487> result = horses.remove(owner); if (result == null) return List.of(); method_80(); return result; }

    /**
     * Keys are UUID strings, matching the UUID.fromString parse in FACTORY.
     */
    @Override public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) { class_2487 owners = new class_2487(); horses.forEach((owner, saved) -> { class_2499 list = new class_2499(); saved.forEach(horse -> list.add(horse.method_10553())); owners.method_10566(owner.toString(), list); }); tag.method_10566("Owners", owners); return tag; }
}
