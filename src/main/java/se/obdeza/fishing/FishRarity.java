/*
 * Six rarity tiers, each tied to a display color. Declaration order doubles as rank, and shoals
 * keep species whose ordinal is at most RARE.
 */
package se.obdeza.fishing;

import net.minecraft.class_124;

public enum FishRarity {
    COMMON(class_124.field_1068), UNCOMMON(class_124.field_1060), RARE(class_124.field_1075),
    EPIC(class_124.field_1076), LEGENDARY(class_124.field_1065), MYTHIC(class_124.field_1061);

    public final class_124 color;

    FishRarity(class_124 color) {
        this.color = color;
    }

    /**
     * Title-cases the constant name, so LEGENDARY becomes "Legendary".
     */
    public String label() {
        String n = name().toLowerCase();
        return Character.toUpperCase(n.charAt(0)) + n.substring(1);
    }
}
