/*
 * Holds a player's shoulder guards in two persistent, synced attachments that are kept across
 * death: ITEM, the stored stack, and EQUIPPED, an older boolean flag. equip and unequip move one
 * item between the player and ITEM, and applyBonuses turns the stored item into armor, health and
 * knockback modifiers. applyBonuses removes its three modifiers by fixed id before re-adding them,
 * so repeated calls do not stack.
 */
package se.obdeza.gameplay;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_9135;

import se.obdeza.Obdeza;
import se.obdeza.content.ObdezaContent;

public final class ShoulderSystems {
    /**
     * The code here and ShoulderSlotContainer only ever write false to this flag; a true value
     * comes from saved data, and applyBonuses turns it into an ITEM stack.
     */
    public static final AttachmentType<Boolean> EQUIPPED = AttachmentRegistry.create(Obdeza.id("shoulder_guards"), b -> b
            .initializer(() -> false)
            .persistent(Codec.BOOL)
            .copyOnDeath()
            .syncWith(class_9135.field_48547, AttachmentSyncPredicate.all()));

    /**
     * Defaults to the empty stack; saved and synced through the stack codecs.
     */
    public static final AttachmentType<class_1799> ITEM = AttachmentRegistry.create(Obdeza.id("shoulder_guards_item"), b -> b
            .initializer(() -> class_1799.field_8037)
            .persistent(class_1799.field_49266)
            .copyOnDeath()
            .syncWith(class_1799.field_49268, AttachmentSyncPredicate.all()));

    private ShoulderSystems() {
    }

    /**
     * The body is empty; calling any static method initializes the class, which creates both
     * attachment types above.
     */
    public static void register() {
    }

    /**
     * True if the legacy flag is set or ITEM holds the shoulder guards item; any other stored
     * stack counts as not equipped.
     */
    public static boolean hasEquipped(class_1657 player) {
        return player.getAttachedOrElse(EQUIPPED, false) || player.getAttachedOrElse(ITEM, class_1799.field_8037).method_31574(ObdezaContent.OBDEZA_SHOULDER_GUARDS);
    }

    public static class_1799 get(class_1657 player) {
        return player.getAttachedOrElse(ITEM, class_1799.field_8037);
    }

    public static void equip(class_3222 player, class_1799 stack) {
        if (hasEquipped(player)) {
            return;
        }
        player.setAttached(ITEM, stack.method_46651(1));
        player.setAttached(EQUIPPED, false);
        player.method_7353(class_2561.method_43470("Obdeza Shoulder Guards equipped"), true);
    }

    public static void unequip(class_3222 player) {
        if (!hasEquipped(player)) {
            return;
        }
        class_1799 stack = player.getAttachedOrElse(ITEM, class_1799.field_8037);
        // A set legacy flag with no stored item still yields one fresh shoulder guards item, so
        // unequipping never comes back empty-handed.
        if (stack.method_7960()) {
            stack = new class_1799(ObdezaContent.OBDEZA_SHOULDER_GUARDS);
        }
        player.setAttached(ITEM, class_1799.field_8037);
        player.setAttached(EQUIPPED, false);
        // If the method_7394 call on the inventory reports false, the same stack goes to
        // method_7328 instead.
        if (!player.method_31548().method_7394(stack)) {
            player.method_7328(stack, false);
        }
        player.method_7353(class_2561.method_43470("Obdeza Shoulder Guards removed"), true);
    }

    public static void applyBonuses(class_3222 player) {
        // Convert the old boolean-only state into a stored item
        if (player.getAttachedOrElse(EQUIPPED, false) && player.getAttachedOrElse(ITEM, class_1799.field_8037).method_7960()) {
            player.setAttached(ITEM, new class_1799(ObdezaContent.OBDEZA_SHOULDER_GUARDS));
            // Clearing the flag after the conversion means it runs only once; from then on
            // hasEquipped depends on ITEM alone.
            player.setAttached(EQUIPPED, false);
        }
        class_1324 armor = player.method_5996(class_5134.field_23724);
        class_1324 health = player.method_5996(class_5134.field_23716);
        class_1324 kb = player.method_5996(class_5134.field_23718);
        // Each attribute may be absent and is null-checked; old modifiers are always removed
        // first, so unequipping leaves no bonus behind.
        if (armor != null) {
            armor.method_6200(Obdeza.id("shoulder_armor"));
        }
        if (health != null) {
            health.method_6200(Obdeza.id("shoulder_health"));
        }
        if (kb != null) {
            kb.method_6200(Obdeza.id("shoulder_knockback"));
        }
        if (!hasEquipped(player)) {
            return;
        }
        int upgrade = ObdezaUpgrades.level(player.getAttachedOrElse(ITEM, class_1799.field_8037));
        if (armor != null) {
            // Worked: upgrade level 4 gives 2.0 + 4 * 0.25 = 3.0 armor and 4 * 0.5 = 2.0 health;
            // level 0 gives 2.0 armor and a zero health modifier.
            armor.method_26835(new class_1322(Obdeza.id("shoulder_armor"), 2.0 + upgrade * 0.25, class_1322.class_1323.field_6328));
        }
        if (health != null) {
            health.method_26835(new class_1322(Obdeza.id("shoulder_health"), upgrade * 0.5, class_1322.class_1323.field_6328));
        }
        if (kb != null) {
            // Knockback resistance is a flat 0.10 and does not scale with the upgrade level.
            kb.method_26835(new class_1322(Obdeza.id("shoulder_knockback"), 0.10, class_1322.class_1323.field_6328));
        }
    }
}
