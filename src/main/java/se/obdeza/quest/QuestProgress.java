/*
 * Keeps each player's claimed quest ids in a persistent player attachment that carries over death.
 */
package se.obdeza.quest;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_3222;

import se.obdeza.Obdeza;

public final class QuestProgress {
    /**
     * Starts as an empty list and is saved as a list of strings.
     */
    public static final AttachmentType<List<String>> CLAIMED = AttachmentRegistry.create(
            Obdeza.id("claimed_quests"),
            builder -> builder.initializer(ArrayList::new).persistent(Codec.STRING.listOf()).copyOnDeath());

    private QuestProgress() {}
    public static void register() { /* attachment type registration side effect */ }

    public static Set<String> claimed(class_3222 player) {
        // Returns a HashSet copy, so changes made by the caller never reach the stored list.
        return new HashSet<>(player.getAttachedOrCreate(CLAIMED));
    }

    public static void claim(class_3222 player, String id) {
        // Builds a new immutable list and stores it instead of adding to the attached one; an id
        // already present leaves the attachment untouched.
        ArrayList<String> list = new ArrayList<>(player.getAttachedOrCreate(CLAIMED));
        if (!list.contains(id)) {
            list.add(id);
            player.setAttached(CLAIMED, List.copyOf(list));
        }
    }
}
