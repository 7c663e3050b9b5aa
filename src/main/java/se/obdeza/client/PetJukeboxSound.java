/*
 * Plays a disc sound for each player in the client world whose pet jukebox is running, keeping one
 * Music per player UUID. Each tick, a world change first stops every sound. Each qualifying player
 * then has a sound kept or started. Finally, sounds for players no longer qualifying are stopped
 * and removed. A sound restarts when its start time or its owner instance changes.
 */
package se.obdeza.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_638;
import net.minecraft.class_6880;
import net.minecraft.class_742;
import net.minecraft.class_9793;

import se.obdeza.pet.CompanionSystems;
import se.obdeza.pet.EmberMouse;
import se.obdeza.pet.PetBackpack;
import se.obdeza.pet.PetJukebox;

@Environment(EnvType.CLIENT)
public final class PetJukeboxSound {
    private static final Map<UUID, Music> music = new HashMap<>();
    private static class_638 world;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            // A switch to another world, or to none, stops every tracked sound before the map is
            // cleared.
            if (world != mc.field_1687) {
                music.values().forEach(mc.method_1483()::method_4870);
                music.clear();
                world = mc.field_1687;
            }
            if (mc.field_1687 == null) return;
            HashSet<UUID> present = new HashSet<>();
            for (class_742 p : mc.field_1687.method_18456()) {
                long start = PetJukebox.started(p);
                // A start of 0, a dead player, or a locked or missing jukebox skips the player.
                // Any sound already tracked for them is then stopped by the removeIf below.
                if (start == 0 || !p.method_5805() || !PetBackpack.unlocked(CompanionSystems.get(p)) || !PetJukebox.installed(CompanionSystems.get(p))) continue;
                present.add(p.method_5667());
                Music old = music.get(p.method_5667());
                // The same start on the same player instance keeps the running sound.
                if (old != null && old.start == start && old.owner == p) continue;
                if (old != null) mc.method_1483().method_4870(old);
                music.remove(p.method_5667());
                Optional<class_6880<class_9793>> song = class_9793.method_60753(p.method_56673(), PetJukebox.playingDisc(p));
                // The player stays in present even when no sound starts here, so a later tick can
                // still start one. The sound is skipped without a local player, when method_5858
                // to it exceeds 4096, when the disc is unknown, or when method_60751 is true for
                // the ticks since start.
                if (mc.field_1724 == null || p.method_5858(mc.field_1724) > 4096 || song.isEmpty() || song.get().comp_349().method_60751(p.method_37908().method_8510() - start)) continue;
                Music sound = new Music(song.get().comp_349(), p, start);
                music.put(p.method_5667(), sound);
                mc.method_1483().method_4873(sound);
            }
            music.entrySet().removeIf(e -> {
                if (present.contains(e.getKey())) return false;
                mc.method_1483().method_4870(e.getValue());
                return true;
            });
        });
    }

    @Environment(EnvType.CLIENT)
    private static final class Music extends class_1101 {
        private final class_1657 owner;
        private final long start;
        private EmberMouse pet;
        private int ticks;

        Music(class_9793 song, class_1657 owner, long start) {
            // The sound's position is set right away, so it is placed correctly from its first
            // frame.
            super(song.comp_2835().comp_349(), class_3419.field_15247, owner.method_59922());
            this.owner = owner;
            this.start = start;
            this.field_5442 = 4;
            this.field_18936 = false;
            this.field_5440 = class_1113.class_1114.field_5476;
            updatePosition();
        }

        // Plays from the owner's pet when one is nearby, otherwise from the owner
        private void updatePosition() {
            // The pet is looked up again when none is cached, when the cached one is removed, or
            // on every 20th counted tick. The search covers the owner's box grown by 16 for an
            // EmberMouse whose syncedOwner equals the owner's UUID, and the first match wins.
            if (pet == null || pet.method_31481() || ticks++ % 20 == 0) pet = owner.method_37908().method_8390(EmberMouse.class, owner.method_5829().method_1014(16), m -> owner.method_5667().equals(m.syncedOwner())).stream().findFirst().orElse(null);
            class_1309 source = pet == null ? owner : pet;
            field_5439 = source.method_23317();
            field_5450 = source.method_23318();
            field_5449 = source.method_23321();
        }

        public void method_16896() {
            // Each tick the sound follows its source while the owner is alive, not removed and in
            // the current client world. Otherwise method_24876 ends it.
            if (!this.owner.method_31481() && this.owner.method_5805() && this.owner.method_37908() == class_310.method_1551().field_1687) updatePosition();
            else method_24876();
        }
    }
}
