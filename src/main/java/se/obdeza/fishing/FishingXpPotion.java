/*
 * Consumable item that grants a 30-minute fishing XP boost. Using it stores an expiry tick, taken
 * from the overworld's game time, in a persistent attachment that is copied on death. bonus adds a
 * quarter of the XP while that expiry is still after the current overworld time. A second use
 * while the boost is active is refused and does not consume the item.
 */
package se.obdeza.fishing;

import com.mojang.serialization.Codec;

import java.util.List;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import se.obdeza.Obdeza;

/** Item that grants +25% fishing XP for 30 minutes. */
public final class FishingXpPotion extends class_1792 {
    /**
     * 20 ticks per second × 60 × 30 = 36000 ticks.
     */
    private static final long DURATION_TICKS = 20L * 60L * 30L;
    public static final AttachmentType<Long> EXPIRES_AT = AttachmentRegistry.create(
            Obdeza.id("fishing_xp_potion_expires_at"), builder -> builder
            .persistent(Codec.LONG)
            .copyOnDeath());

    /**
     * Assigned by register and null until then.
     */
    public static class_1792 ITEM;

    private FishingXpPotion() {
        super(new class_1792.class_1793().method_7889(16));
    }

    public static void register() {
        ITEM = class_2378.method_10230(class_7923.field_41178, ObdezaFishing.id("fishing_xp_potion"),
                new FishingXpPotion());
    }

    public static long bonus(class_3222 player, long xp) {
        if (xp <= 0L) return xp;
        // A missing attachment defaults to 0, which is not after the current time, so no bonus
        // applies.
        if (player.getAttachedOrElse(EXPIRES_AT, 0L) <= player.method_5682().method_30002().method_8510()) return xp;
        // Adds 25%, rounding halves up: 10 XP becomes 10 + 12/4 = 13, and 6 XP becomes 6 + 8/4 =
        // 8.
        return xp + (xp + 2L) / 4L;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user instanceof class_3222 player) {
            // Overworld time is used, so the expiry does not depend on which dimension the player
            // is in.
            long now = player.method_5682().method_30002().method_8510();
            long expires = player.getAttachedOrElse(EXPIRES_AT, 0L);
            if (expires > now) {
                // Remaining ticks are rounded up to whole 1200-tick minutes, so 1201 ticks left
                // shows as 2 min.
                long minutes = (expires - now + 1_199L) / 1_200L;
                player.method_7353(class_2561.method_43470(
                        "Fishing XP boost is already active ("
                                + minutes + " min left).").method_27692(class_124.field_1075), true);
                return class_1271.method_22431(stack);
            }
            player.setAttached(EXPIRES_AT, now + DURATION_TICKS);
            // Players with creative-mode abilities keep the item.
            if (!player.method_31549().field_7477) stack.method_7934(1);
            player.method_7353(class_2561.method_43470("Fishing XP +25% for 30 minutes!")
                    .method_27692(class_124.field_1075), false);
        }
        // On the client the server-only branch above is skipped and only this result is returned.
        return class_1271.method_29237(stack, level.method_8608());
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                            List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43470("+25% Fishing XP for 30 minutes").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43470("Right-click to use. Does not stack with itself.").method_27692(class_124.field_1080));
    }

}
