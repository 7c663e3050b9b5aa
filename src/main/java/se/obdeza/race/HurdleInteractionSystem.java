/*
 * Sends right-clicks to the riding hurdle the player looks at, found by casting the look ray
 * through hurdle outlines. The item and block callbacks both call aimedHurdle, then
 * RidingHurdleBlock.interact, or CourseLinkerItem.linkAt for linker items, so the ray search
 * decides which hurdle is used.
 */
package se.obdeza.race;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;

/** Makes riding hurdles respond to use when aimed at, even if another block is hit first. */
public final class HurdleInteractionSystem {
    private HurdleInteractionSystem() {}

    public static void register() {
        UseItemCallback.EVENT.register((player, level, hand) -> {
            // Only an empty hand reaches hurdles through item use; a held item passes the event on
            // unchanged.
            if (!player.method_5998(hand).method_7960()) return class_1271.method_22430(player.method_5998(hand));
            class_2338 hurdle = aimedHurdle(level, player);
            if (hurdle == null) return class_1271.method_22430(player.method_5998(hand));
            class_1269 result = RidingHurdleBlock.interact(level, hurdle, player);
            return new class_1271<>(result, player.method_5998(hand));
        });
        UseBlockCallback.EVENT.register((player, level, hand, hit) -> {
            var held = player.method_5998(hand).method_7909();
            // Linkers act on the aimed hurdle, not the clicked block, and pass when no hurdle is
            // aimed at.
            if (held instanceof CourseLinkerItem linker) {
                class_2338 hurdle = aimedHurdle(level, player);
                return hurdle == null ? class_1269.field_5811 : linker.linkAt(level, hurdle, player, player.method_5998(hand));
            }
            if (!player.method_5998(hand).method_7960()) return class_1269.field_5811;
            // A hurdle clicked directly is left to the block's own use handling.
            if (level.method_8320(hit.method_17777()).method_26204() instanceof RidingHurdleBlock) return class_1269.field_5811;
            class_2338 hurdle = aimedHurdle(level, player);
            if (hurdle == null) return class_1269.field_5811;
            return RidingHurdleBlock.interact(level, hurdle, player);
        });
    }

    /** Returns the nearest hurdle whose outline is crossed by the player's line of sight within reach. */
    static class_2338 aimedHurdle(class_1937 level, class_1657 player) {
        class_243 eye = player.method_33571();
        // The ray runs from the eye along the look direction for the player's reach length.
        class_243 end = eye.method_1019(player.method_5828(1.0F).method_1021(player.method_55754()));
        // Widens the ray's box by 2.25 blocks on each side; every block position inside it is
        // scanned.
        class_238 search = new class_238(eye, end).method_1014(2.25);
        class_2338 best = null;
        double bestDistance = Double.MAX_VALUE;
        for (class_2338 candidate : class_2338.method_10097(class_2338.method_49637(search.field_1323, search.field_1322, search.field_1321), class_2338.method_49637(search.field_1320, search.field_1325, search.field_1324))) {
            if (!(level.method_8320(candidate).method_26204() instanceof RidingHurdleBlock)) continue;
            for (class_238 part : level.method_8320(candidate).method_26218(level, candidate).method_1090()) {
                var hit = part.method_996(candidate).method_992(eye, end);
                if (hit.isEmpty()) continue;
                // Squared distances keep the same order as real ones; the nearest crossing over
                // all outline parts wins, and null is returned when none is crossed.
                double distance = eye.method_1025(hit.get());
                if (distance < bestDistance) { bestDistance = distance; best = candidate.method_10062(); }
            }
        }
        return best;
    }
}
