/*
 * Static crate reward tables. pool returns a fresh array of Reward entries for every pair of Skill
 * and CrateRarity. roll picks one entry with equal weight through the player's random source, and
 * that Reward picks a count from the same source. Entries are validated when built, so a bad entry
 * throws IllegalArgumentException each time pool builds its table, not when the class loads.
 */
package se.obdeza.crate;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;

import se.obdeza.content.ObdezaContent;
import se.obdeza.fishing.FishingContent;
import se.obdeza.progression.Skill;

public final class CrateRewards {
    private CrateRewards() {
    }

    public record Reward(class_1792 item, int min, int max) {
        /**
         * These checks keep the bound max - min + 1 at least 1 and the largest count within the
         * item's method_7914. ObdezaContent and FishingContent fields must already hold items when
         * pool runs, since a null item throws here.
         */
        public Reward {
            if (item == null || item == class_1802.field_8162 || min < 1 || max < min || max > new class_1799(item).method_7914()) {
                throw new IllegalArgumentException("Invalid crate reward");
            }
        }

        public class_1799 roll(class_3222 player) {
            // The count is min plus method_43048 of the span max - min + 1, so a 16..32 entry
            // passes 17 as the bound.
            return new class_1799(item, min + player.method_59922().method_43048(max - min + 1));
        }
    }

    /**
     * Short factory used by every table entry so each one goes through the validating constructor.
     */
    private static Reward reward(class_1792 item, int min, int max) {
        return new Reward(item, min, max);
    }

    /**
     * The nested switch expressions over both enums have no default, so a new Skill or CrateRarity
     * constant will not compile until every table gets a case. Each call builds new arrays.
     */
    public static Reward[] pool(Skill skill, CrateRarity rarity) {
        return switch (skill) {
            case WOODCUTTING -> switch (rarity) {
                // Five entries give each a 1/5 pick chance in roll, and a 16..32 range then spans
                // 17 counts.
                case COMMON -> new Reward[]{reward(class_1802.field_8583, 16, 32), reward(class_1802.field_8684, 16, 32),
                        reward(class_1802.field_8170, 16, 32), reward(class_1802.field_8279, 8, 16), reward(class_1802.field_17535, 4, 8)};
                case RARE -> new Reward[]{reward(class_1802.field_42692, 24, 48), reward(class_1802.field_37512, 24, 48),
                        reward(class_1802.field_42688, 6, 12), reward(class_1802.field_37508, 6, 12), reward(class_1802.field_20414, 16, 32)};
                case EPIC -> new Reward[]{reward(class_1802.field_8463, 3, 6), reward(class_1802.field_20415, 1, 2),
                        reward(class_1802.field_42688, 16, 32), reward(class_1802.field_37508, 16, 32)};
                // The LEGENDARY pools of all skills hold three entries each, so every entry is
                // drawn with chance 1/3.
                case LEGENDARY -> new Reward[]{reward(class_1802.field_8367, 1, 1), reward(ObdezaContent.OBDEZA_GEM, 1, 1),
                        reward(class_1802.field_8463, 8, 12)};
            };
            case MINING -> switch (rarity) {
                case COMMON -> new Reward[]{reward(class_1802.field_33400, 16, 32), reward(class_1802.field_33401, 24, 48),
                        reward(class_1802.field_8713, 32, 64), reward(class_1802.field_8725, 24, 48), reward(class_1802.field_8759, 16, 32)};
                case RARE -> new Reward[]{reward(class_1802.field_33402, 16, 32), reward(class_1802.field_8477, 3, 6),
                        reward(class_1802.field_8687, 5, 10), reward(class_1802.field_27063, 24, 48), reward(ObdezaContent.RAW_OBDEZA, 2, 4)};
                case EPIC -> new Reward[]{reward(class_1802.field_8477, 8, 16), reward(ObdezaContent.RAW_OBDEZA, 6, 12),
                        reward(class_1802.field_22019, 1, 2), reward(class_1802.field_8687, 16, 32)};
                case LEGENDARY -> new Reward[]{reward(ObdezaContent.OBDEZA_GEM, 1, 1), reward(class_1802.field_22021, 3, 5),
                        reward(ObdezaContent.RAW_OBDEZA, 16, 24)};
            };
            case COMBAT -> switch (rarity) {
                case COMMON -> new Reward[]{reward(class_1802.field_8107, 32, 64), reward(class_1802.field_8054, 16, 32),
                        reward(class_1802.field_8276, 16, 32), reward(class_1802.field_8606, 24, 48), reward(class_1802.field_8634, 4, 8)};
                // Pools hold three to five entries, so four here gives each entry a 1/4 chance.
                case RARE -> new Reward[]{reward(class_1802.field_8894, 8, 16), reward(class_1802.field_8634, 12, 16),
                        reward(class_1802.field_8070, 2, 4), reward(class_1802.field_8463, 2, 4)};
                case EPIC -> new Reward[]{reward(class_1802.field_8288, 1, 1), reward(class_1802.field_22021, 1, 2),
                        reward(class_1802.field_8463, 5, 8), reward(class_1802.field_8070, 6, 10)};
                case LEGENDARY -> new Reward[]{reward(class_1802.field_8367, 1, 1), reward(class_1802.field_8288, 1, 1),
                        reward(class_1802.field_22021, 4, 6)};
            };
            // Farming crates get up to two extra rolls in CrateItem. Those rolls draw from the
            // table one tier below the crate's, or from the same table when the rarity has ordinal
            // 0.
            case FARMING -> switch (rarity) {
                case COMMON -> new Reward[]{reward(class_1802.field_8324, 32, 64), reward(class_1802.field_8179, 24, 48),
                        reward(class_1802.field_8567, 24, 48), reward(class_1802.field_8861, 32, 64), reward(ObdezaContent.LETTUCE_SEEDS, 8, 16)};
                case RARE -> new Reward[]{reward(class_1802.field_8071, 16, 32), reward(class_1802.field_8324, 48, 64),
                        reward(ObdezaContent.OBDEZA_TOMATO_SEEDS, 12, 24), reward(class_1802.field_8597, 16, 32)};
                case EPIC -> new Reward[]{reward(ObdezaContent.RARE_OBDEZA_TOMATO, 4, 8), reward(class_1802.field_8463, 3, 6),
                        reward(class_1802.field_8071, 32, 64), reward(class_1802.field_8242, 32, 64)};
                case LEGENDARY -> new Reward[]{reward(ObdezaContent.OBDEZA_GEM, 1, 1), reward(class_1802.field_8367, 1, 1),
                        reward(ObdezaContent.RARE_OBDEZA_TOMATO, 16, 32)};
            };
            case FISHING -> switch (rarity) {
                case COMMON -> new Reward[]{reward(FishingContent.WORM_BAIT, 24, 48), reward(class_1802.field_8662, 16, 32),
                        reward(class_1802.field_8794, 16, 32), reward(class_1802.field_8864, 2, 4)};
                case RARE -> new Reward[]{reward(FishingContent.WORM_BAIT, 48, 64), reward(class_1802.field_8864, 6, 12),
                        reward(class_1802.field_8207, 1, 1), reward(class_1802.field_8434, 24, 48)};
                // The fixed 64..64 entry passes the constructor only if WORM_BAIT's method_7914 is
                // at least 64; otherwise building this EPIC pool throws.
                case EPIC -> new Reward[]{reward(class_1802.field_8207, 2, 3), reward(class_1802.field_8864, 16, 32),
                        reward(class_1802.field_8547, 1, 1), reward(FishingContent.WORM_BAIT, 64, 64)};
                case LEGENDARY -> new Reward[]{reward(ObdezaContent.OBDEZA_GEM, 1, 1), reward(class_1802.field_8547, 1, 1),
                        reward(class_1802.field_8207, 4, 6)};
            };
            // Entries of 32..64 pass only for items whose method_7914 is at least 64, because the
            // constructor enforces that limit.
            case HORSE_RIDING -> switch (rarity) {
                case COMMON -> new Reward[]{reward(class_1802.field_17528, 16, 32), reward(class_1802.field_8279, 16, 32),
                        reward(class_1802.field_8861, 32, 64), reward(class_1802.field_8719, 4, 8), reward(class_1802.field_8071, 8, 16)};
                case RARE -> new Reward[]{reward(ObdezaContent.BRIDLE, 1, 1), reward(ObdezaContent.SADDLE_PAD, 1, 1),
                        reward(class_1802.field_8560, 1, 1), reward(class_1802.field_8071, 24, 48)};
                case EPIC -> new Reward[]{reward(class_1802.field_8807, 1, 1), reward(ObdezaContent.HORSE_SHOES, 1, 1),
                        reward(ObdezaContent.LEG_GUARDS, 1, 1), reward(class_1802.field_8463, 4, 8)};
                case LEGENDARY -> new Reward[]{reward(ObdezaContent.OBDEZA_GEM, 1, 1), reward(class_1802.field_8367, 1, 1),
                        reward(class_1802.field_8807, 1, 1)};
            };
            // EXPLORATION is the fallback skill in CrateItem.info, so crates with missing or
            // unreadable data draw from these tables at COMMON.
            case EXPLORATION -> switch (rarity) {
                case COMMON -> new Reward[]{reward(class_1802.field_8810, 32, 64), reward(class_1802.field_8634, 4, 8),
                        reward(class_1802.field_8287, 12, 24), reward(class_1802.field_8251, 1, 1), reward(class_1802.field_8639, 16, 32)};
                case RARE -> new Reward[]{reward(class_1802.field_8287, 32, 64), reward(class_1802.field_8634, 12, 16),
                        reward(class_1802.field_38746, 3, 6), reward(class_1802.field_8463, 2, 4)};
                case EPIC -> new Reward[]{reward(class_1802.field_38747, 1, 1), reward(class_1802.field_38746, 8, 16),
                        reward(class_1802.field_8288, 1, 1), reward(class_1802.field_8287, 48, 64)};
                case LEGENDARY -> new Reward[]{reward(class_1802.field_8833, 1, 1), reward(class_1802.field_8367, 1, 1),
                        reward(ObdezaContent.OBDEZA_GEM, 1, 1)};
            };
        };
    }

    public static class_1799 roll(Skill skill, CrateRarity rarity, class_3222 player) {
        Reward[] options = pool(skill, rarity);
        // Every pool has three to five entries, so options.length is never zero. The index bound
        // is, for example, 3 for any LEGENDARY pool.
        return options[player.method_59922().method_43048(options.length)].roll(player);
    }
}
