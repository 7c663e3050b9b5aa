/*
 * Keeps a horse inside an item as saved text in the HORSE_DATA component, where a leading
 * "healed|" marks it healed and anything else counts as injured. refreshAppearance turns that
 * prefix into a 0 or 1 appearance value, and the per-slot hook, the tooltip, the use handler and
 * the recovery station all call it so the look follows the data. On use, only a healed egg on the
 * server is released: the text after the prefix is parsed into a tag, and the horse is rebuilt
 * from it, given an owner, placed at the player, restored to full health and spawned.
 */
package se.obdeza.horse;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2522;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_9280;
import net.minecraft.class_9334;

import se.obdeza.content.ObdezaContent;

/** A capsule holding a horse until it is healed and released again. */
public final class HorseRecoveryEggItem extends class_1792 {
    public HorseRecoveryEggItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /**
     * A missing HORSE_DATA value counts as injured, so an egg without data shows the injured look.
     */
    public static void refreshAppearance(class_1799 stack) {
        String data = stack.method_57824(ObdezaContent.HORSE_DATA);
        boolean healed = data != null && data.startsWith("healed|");
        // Selects the healed (1) or injured (0) appearance.
        stack.method_57379(class_9334.field_49637, new class_9280(healed ? 1 : 0));
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 level, class_1297 entity, int slot, boolean selected) {
        // Refreshing here keeps the look current after the data changes elsewhere, such as when
        // the station rewrites the prefix during a heal.
        refreshAppearance(stack);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> lines, class_1836 flag) {
        String data = stack.method_57824(ObdezaContent.HORSE_DATA);
        // This is the same prefix test as refreshAppearance, so the tooltip and the look always
        // agree.
        boolean healed = data != null && data.startsWith("healed|");
        lines.add(class_2561.method_43470(healed ? "READY — Right-click to return your horse"
                : "INJURED — Heal in a Recovery Station").method_27692(healed ? class_124.field_1060 : class_124.field_1061));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        // This is the stack in the hand that was used, which is the one consumed on success.
        class_1799 stack = player.method_5998(hand);
        refreshAppearance(stack);
        String data = stack.method_57824(ObdezaContent.HORSE_DATA);
        if (data == null || !data.startsWith("healed|")) {
            return class_1271.method_22431(stack); // still injured — it must be healed in the station first
        }
        // Spawning happens only on the server, so the client side returns the same result as the
        // injured case.
        if (!(level instanceof class_3218 server)) {
            return class_1271.method_22431(stack);
        }
        try {
            // Only the text after the prefix is parsed. For example, "healed|{...}" is read as
            // "{...}". Malformed text throws and ends up in the catch below.
            class_2487 tag = class_2522.method_10718(data.substring("healed|".length()));
            tag.method_10551("UUID"); // the released horse gets a fresh UUID
            // The identity mapper leaves the created entity as it is. If it is not a class_1496,
            // nothing spawns and the method falls through to the failure result.
            class_1297 spawned = class_1299.method_17842(tag, server, entity -> entity);
            if (spawned instanceof class_1496 horse) {
                restoreOwner(horse, tag, player);
                horse.method_5808(player.method_23317(), player.method_23318(), player.method_23321(),
                        player.method_36454(), 0.0F);
                // Health is set to the entity's maximum, so the horse comes back fully healed
                // whatever health was saved.
                horse.method_6033(horse.method_6063());
                // The egg is only used up when the world accepts the entity. A rejected spawn
                // keeps the egg so the horse isn't lost.
                if (server.method_8649(horse)) {
                    // When the player's ability flag is set, the egg stays in the hand after a
                    // successful release.
                    if (!player.method_31549().field_7477) {
                        stack.method_7934(1);
                    }
                    return class_1271.method_22427(stack);
                }
            }
        } catch (Exception ignored) {
        }
        return class_1271.method_22431(stack);
    }

    /** Tames the horse for its saved owner, else the recovery owner, else the releasing player. */
    public static void restoreOwner(class_1496 horse, class_2487 tag, class_1657 player) {
        // Order matters: a saved "Owner" wins over "ObdezaRecoveryOwner", which wins over the
        // releasing player.
        UUID owner = tag.method_25928("Owner") ? tag.method_25926("Owner")
                : tag.method_25928("ObdezaRecoveryOwner") ? tag.method_25926("ObdezaRecoveryOwner")
                : player.method_5667();
        // For example, a tag holding only "ObdezaRecoveryOwner" tames the horse to that UUID even
        // when another player releases it.
        horse.method_6766(true);
        horse.method_6732(owner);
    }
}
