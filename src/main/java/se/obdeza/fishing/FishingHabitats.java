/*
 * Works out which habitat a fishing position belongs to, then which species can be caught there.
 * at() runs its checks in a fixed order and returns the first one that matches: dimension, then
 * underground depth with an amethyst scan, then the biome's cold check, then specific biome keys,
 * and finally biome tags. pool() filters FishingContent.SPECIES down to that habitat plus some
 * neighbouring habitats. hint() gives the player-facing description for each habitat.
 */
package se.obdeza.fishing;

import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_6880;
import net.minecraft.class_6908;

public final class FishingHabitats {
    private FishingHabitats() {}

    public static FishSpecies.Habitat at(class_1937 level, class_2338 pos, int rodTier) {
        // LAVA needs both this dimension and a rod tier of at least 8. A lower tier here falls
        // through to the ordinary checks below.
        if (level.method_27983() == class_1937.field_25180 && rodTier >= 8) return FishSpecies.Habitat.LAVA;
        if (level.method_27983() == class_1937.field_25181) return FishSpecies.Habitat.MAGIC;
        // A position counts as underground only below Y 43 with the heightmap more than one block
        // above it. At Y 30, a surface height of 50 counts, but a surface height of 31 does not,
        // because 31 > 31 is false.
        boolean underground = pos.method_10264() < 43 && level.method_8624(class_2902.class_2903.field_13203,
                pos.method_10263(), pos.method_10260()) > pos.method_10264() + 1;
        if (underground) {
            // Scans a 13×7×13 box of 1183 positions. Any one of the three listed blocks inside it
            // makes the spot CRYSTAL; otherwise it is CAVE.
            for (class_2338 near : class_2338.method_10097(pos.method_10069(-6, -3, -6), pos.method_10069(6, 3, 6))) {
                class_2680 state = level.method_8320(near);
                if (state.method_27852(class_2246.field_27159) || state.method_27852(class_2246.field_27160) ||
                        state.method_27852(class_2246.field_27161)) return FishSpecies.Habitat.CRYSTAL;
            }
            return FishSpecies.Habitat.CAVE;
        }
        class_6880<class_1959> biome = level.method_23753(pos);
        // The cold check comes before the biome keys and tags, so any biome that passes it gives
        // ICE even if it would also match an ocean tag.
        if (biome.comp_349().method_33599(pos)) return FishSpecies.Habitat.ICE;
        // The specific biome keys are tested before the tag checks, so a biome that matches both
        // gets SWAMP or TROPICAL. DEEP_OCEAN is tested before OCEAN for the same reason.
        if (biome.method_40225(class_1972.field_9471) || biome.method_40225(class_1972.field_38748))
            return FishSpecies.Habitat.SWAMP;
        if (biome.method_40225(class_1972.field_9408) || biome.method_40225(class_1972.field_9441) ||
                biome.method_40225(class_1972.field_9439))
            return FishSpecies.Habitat.TROPICAL;
        if (biome.method_40220(class_6908.field_36508)) return FishSpecies.Habitat.DEEP_OCEAN;
        if (biome.method_40220(class_6908.field_36509)) return FishSpecies.Habitat.OCEAN;
        if (biome.method_40220(class_6908.field_36511)) return FishSpecies.Habitat.RIVER;
        // Any other surface water counts as FOREST.
        return FishSpecies.Habitat.FOREST;
    }

    public static List<FishSpecies> pool(FishSpecies.Habitat habitat, boolean night) {
        // && binds tighter than ||, so each clause adds one extra habitat. TROPICAL and DEEP_OCEAN
        // also pull in OCEAN species, RIVER and SWAMP also pull in FOREST species, and at night
        // FOREST, RIVER and SWAMP also pull in DARK species. For example, a river at night yields
        // RIVER, FOREST and DARK species. The extras do not chain, so DEEP_OCEAN never adds
        // TROPICAL. The list keeps the order of SPECIES and may be empty.
        return FishingContent.SPECIES.stream().filter(species -> species.habitat() == habitat ||
                (habitat == FishSpecies.Habitat.TROPICAL || habitat == FishSpecies.Habitat.DEEP_OCEAN) &&
                        species.habitat() == FishSpecies.Habitat.OCEAN ||
                (habitat == FishSpecies.Habitat.RIVER || habitat == FishSpecies.Habitat.SWAMP) &&
                        species.habitat() == FishSpecies.Habitat.FOREST ||
                night && (habitat == FishSpecies.Habitat.FOREST || habitat == FishSpecies.Habitat.RIVER ||
                        habitat == FishSpecies.Habitat.SWAMP) && species.habitat() == FishSpecies.Habitat.DARK).toList();
    }

    public static String hint(FishSpecies.Habitat habitat) {
        // This switch lists every Habitat constant and has no default, so adding a constant to the
        // enum will not compile until a case is added here.
        return switch (habitat) {
            case OCEAN -> "Oceans";
            case DEEP_OCEAN -> "Deep ocean biomes";
            case TROPICAL -> "Warm and lukewarm oceans";
            case RIVER -> "River biomes";
            case SWAMP -> "Swamps and mangrove swamps";
            case FOREST -> "Inland lakes";
            case DARK -> "Inland lakes, rivers and swamps at night";
            case CAVE -> "Underground water below Y 43";
            case CRYSTAL -> "Underground near amethyst";
            case ICE -> "Cold biomes";
            case MAGIC -> "The End or Crystal Rod and above";
            case LAVA -> "Nether \u2022 Magma Rod or better";
        };
    }
}
