/*
 * Holds a fixed list of 48 more FishSpecies entries, with ids 61 to 108 in order and no gaps. Each
 * entry gives a numeric id, a lowercase key, a display name, a FishRarity, a FishSpecies.Habitat
 * and three integers. By rarity there are 8 COMMON, 12 UNCOMMON, 16 RARE, 8 EPIC, 3 LEGENDARY and
 * 1 MYTHIC entries. The habitats used are RIVER, FOREST, SWAMP, DARK, TROPICAL, OCEAN, CAVE,
 * DEEP_OCEAN and MAGIC.
 */
package se.obdeza.fishing;

import java.util.List;

/**
 * Holds only the ALL constant. Callers read the list as a whole; no lookup by id or key is defined
 * here.
 */
public final class AdditionalFishSpecies {
    /**
     * Private so the class cannot be instantiated.
     */
    private AdditionalFishSpecies() {
    }

    /**
     * List.of makes ALL unmodifiable and rejects null entries, so new species are added as new
     * lines here, with the next id after this list being 109. Every key is its display name in
     * lower case with spaces turned into underscores, such as "Redtail Shark" to redtail_shark. In
     * every entry the first of the three trailing integers is smaller than the second. The third
     * integer ranges from 20 to 40 for COMMON, 35 to 100 for UNCOMMON, 105 to 320 for RARE, 330 to
     * 550 for EPIC, 900 to 2600 for LEGENDARY and is 2000 for the one MYTHIC entry.
     */
    public static final List<FishSpecies> ALL = List.of(
            new FishSpecies(61, "brown_perch", "Brown Perch", FishRarity.COMMON, FishSpecies.Habitat.RIVER, 150, 2200, 20),
            new FishSpecies(62, "moss_bass", "Moss Bass", FishRarity.COMMON, FishSpecies.Habitat.FOREST, 300, 6500, 28),
            new FishSpecies(63, "sapphire_perch", "Sapphire Perch", FishRarity.RARE, FishSpecies.Habitat.RIVER, 150, 2400, 120),
            new FishSpecies(64, "ember_carp", "Ember Carp", FishRarity.UNCOMMON, FishSpecies.Habitat.SWAMP, 500, 8000, 52),
            new FishSpecies(65, "dusk_bass", "Dusk Bass", FishRarity.UNCOMMON, FishSpecies.Habitat.DARK, 400, 6500, 65),
            new FishSpecies(66, "golden_perch", "Golden Perch", FishRarity.RARE, FishSpecies.Habitat.RIVER, 200, 3200, 125),
            new FishSpecies(67, "neon_tetra", "Neon Tetra", FishRarity.UNCOMMON, FishSpecies.Habitat.TROPICAL, 2, 15, 35),
            new FishSpecies(68, "red_snapper", "Red Snapper", FishRarity.COMMON, FishSpecies.Habitat.OCEAN, 500, 12000, 40),
            new FishSpecies(69, "regal_angelfish", "Regal Angelfish", FishRarity.RARE, FishSpecies.Habitat.TROPICAL, 30, 650, 110),
            new FishSpecies(70, "clownfish", "Clownfish", FishRarity.COMMON, FishSpecies.Habitat.TROPICAL, 10, 250, 24),
            new FishSpecies(71, "blue_tang", "Blue Tang", FishRarity.UNCOMMON, FishSpecies.Habitat.TROPICAL, 50, 600, 45),
            new FishSpecies(72, "golden_carp", "Golden Carp", FishRarity.RARE, FishSpecies.Habitat.FOREST, 500, 15000, 135),
            new FishSpecies(73, "silver_koi", "Silver Koi", FishRarity.UNCOMMON, FishSpecies.Habitat.RIVER, 300, 8500, 70),
            new FishSpecies(74, "scarlet_koi", "Scarlet Koi", FishRarity.RARE, FishSpecies.Habitat.RIVER, 400, 10000, 120),
            new FishSpecies(75, "redtail_shark", "Redtail Shark", FishRarity.RARE, FishSpecies.Habitat.SWAMP, 50, 900, 105),
            new FishSpecies(76, "emerald_cichlid", "Emerald Cichlid", FishRarity.UNCOMMON, FishSpecies.Habitat.SWAMP, 80, 1800, 55),
            new FishSpecies(77, "thorn_puffer", "Thorn Puffer", FishRarity.RARE, FishSpecies.Habitat.TROPICAL, 100, 3000, 130),
            new FishSpecies(78, "lionfish", "Lionfish", FishRarity.RARE, FishSpecies.Habitat.TROPICAL, 200, 3000, 145),
            new FishSpecies(79, "lantern_angler", "Lantern Angler", FishRarity.EPIC, FishSpecies.Habitat.CAVE, 150, 3500, 330),
            new FishSpecies(80, "midnight_moray", "Midnight Moray", FishRarity.RARE, FishSpecies.Habitat.DEEP_OCEAN, 500, 20000, 180),
            new FishSpecies(81, "golden_eel", "Golden Eel", FishRarity.UNCOMMON, FishSpecies.Habitat.SWAMP, 200, 6500, 75),
            new FishSpecies(82, "pearl_axolotl", "Pearl Axolotl", FishRarity.EPIC, FishSpecies.Habitat.CAVE, 50, 350, 350),
            new FishSpecies(83, "shadow_axolotl", "Shadow Axolotl", FishRarity.LEGENDARY, FishSpecies.Habitat.DARK, 80, 650, 900),
            new FishSpecies(84, "sun_seahorse", "Sun Seahorse", FishRarity.RARE, FishSpecies.Habitat.TROPICAL, 5, 60, 145),
            new FishSpecies(85, "swordfish", "Swordfish", FishRarity.EPIC, FishSpecies.Habitat.OCEAN, 10_000, 250_000, 500),
            new FishSpecies(86, "bluefin_tuna", "Bluefin Tuna", FishRarity.RARE, FishSpecies.Habitat.OCEAN, 5000, 180_000, 300),
            new FishSpecies(87, "mahi_mahi", "Mahi Mahi", FishRarity.UNCOMMON, FishSpecies.Habitat.OCEAN, 1000, 35_000, 100),
            new FishSpecies(88, "reef_shark", "Reef Shark", FishRarity.EPIC, FishSpecies.Habitat.TROPICAL, 3000, 80_000, 480),
            new FishSpecies(89, "hammerhead", "Hammerhead", FishRarity.EPIC, FishSpecies.Habitat.DEEP_OCEAN, 15_000, 180_000, 550),
            new FishSpecies(90, "whale_shark", "Whale Shark", FishRarity.LEGENDARY, FishSpecies.Habitat.DEEP_OCEAN, 250_000, 2_000_000, 2600),
            new FishSpecies(91, "manta_ray", "Manta Ray", FishRarity.RARE, FishSpecies.Habitat.OCEAN, 25_000, 350_000, 320),
            new FishSpecies(92, "stingray", "Stingray", FishRarity.UNCOMMON, FishSpecies.Habitat.OCEAN, 1000, 20_000, 85),
            new FishSpecies(93, "ruby_carp", "Ruby Carp", FishRarity.RARE, FishSpecies.Habitat.FOREST, 300, 8000, 150),
            new FishSpecies(94, "flounder", "Flounder", FishRarity.COMMON, FishSpecies.Habitat.OCEAN, 150, 3500, 30),
            new FishSpecies(95, "mud_sole", "Mud Sole", FishRarity.COMMON, FishSpecies.Habitat.SWAMP, 100, 2200, 26),
            new FishSpecies(96, "amber_bream", "Amber Bream", FishRarity.UNCOMMON, FishSpecies.Habitat.RIVER, 200, 5000, 65),
            new FishSpecies(97, "cardinal_tetra", "Cardinal Tetra", FishRarity.COMMON, FishSpecies.Habitat.TROPICAL, 2, 12, 20),
            new FishSpecies(98, "redfin_roach", "Redfin Roach", FishRarity.COMMON, FishSpecies.Habitat.RIVER, 80, 1800, 22),
            new FishSpecies(99, "violet_neon", "Violet Neon", FishRarity.EPIC, FishSpecies.Habitat.TROPICAL, 3, 25, 360),
            new FishSpecies(100, "zebra_angelfish", "Zebra Angelfish", FishRarity.UNCOMMON, FishSpecies.Habitat.TROPICAL, 30, 500, 55),
            new FishSpecies(101, "emerald_octopus", "Emerald Octopus", FishRarity.RARE, FishSpecies.Habitat.OCEAN, 300, 16_000, 180),
            new FishSpecies(102, "crimson_octopus", "Crimson Octopus", FishRarity.EPIC, FishSpecies.Habitat.DEEP_OCEAN, 1000, 40_000, 420),
            new FishSpecies(103, "azure_jellyfish", "Azure Jellyfish", FishRarity.UNCOMMON, FishSpecies.Habitat.OCEAN, 20, 2500, 65),
            new FishSpecies(104, "amethyst_jellyfish", "Amethyst Jellyfish", FishRarity.RARE, FishSpecies.Habitat.MAGIC, 30, 4500, 190),
            new FishSpecies(105, "abyss_squid", "Abyss Squid", FishRarity.LEGENDARY, FishSpecies.Habitat.DEEP_OCEAN, 5000, 180_000, 1100),
            new FishSpecies(106, "nautilus", "Nautilus", FishRarity.RARE, FishSpecies.Habitat.DEEP_OCEAN, 100, 2200, 210),
            new FishSpecies(107, "royal_cuttlefish", "Royal Cuttlefish", FishRarity.EPIC, FishSpecies.Habitat.TROPICAL, 150, 6500, 390),
            new FishSpecies(108, "ghost_piranha", "Ghost Piranha", FishRarity.MYTHIC, FishSpecies.Habitat.DARK, 300, 8000, 2000)
    );
}
