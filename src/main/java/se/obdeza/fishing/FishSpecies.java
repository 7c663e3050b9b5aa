/*
 * Describes a fish species and turns a 1-based species number into its full stats. of() picks the
 * habitat from the number's range, the rarity from the number's place in a repeating run of six
 * plus a few fixed overrides, and the grams and coin base from the matching table row.
 * weightFraction shapes a random roll into a 0..1 share of the weight range, and valueForGrams
 * prices a caught weight against the species' own range.
 */
package se.obdeza.fishing;

public record FishSpecies(int number, String id, String name, FishRarity rarity, Habitat habitat,
        int minGrams, int maxGrams, int baseCoins) {
    public enum Habitat {
        FOREST, CAVE, LAVA, ICE, CRYSTAL, DARK, MAGIC, OCEAN, DEEP_OCEAN, RIVER, SWAMP, TROPICAL
    }

    /**
     * Row n-1 holds species n as {minGrams, maxGrams, baseCoins}, and its 60 rows set which
     * numbers of() accepts.
     */
    private static final int[][] ORIGINAL_BALANCE = {
            {180,1400,14}, {250,2200,18}, {450,3200,42}, {350,2800,45}, {650,5200,115}, {100,1200,260},
            {180,1600,20}, {800,5000,26}, {250,2200,54}, {200,2000,52}, {700,6500,130}, {600,4800,300},
            {100,900,24}, {80,750,28}, {100,1100,60}, {250,2100,66}, {350,3200,140}, {1000,8000,330},
            {350,3200,22}, {150,1400,24}, {220,1800,55}, {1000,8500,70}, {400,3700,150}, {1500,12000,380},
            {150,1500,22}, {80,850,26}, {700,6200,58}, {200,1800,62}, {500,4200,140}, {900,9000,350},
            {90,900,26}, {100,1200,30}, {200,1900,62}, {80,750,65}, {600,5200,155}, {250,2500,390},
            {100,1100,28}, {400,3800,33}, {80,750,75}, {1500,12000,750}, {350,3000,165}, {200,2200,420},
            {150,1600,31}, {60,700,36}, {500,5000,75}, {800,7500,80}, {400,3600,180}, {200,2500,850},
            {100,1000,38}, {80,850,40}, {200,2200,90}, {150,1500,95}, {450,3900,205}, {800,7000,490},
            {5000,45000,1300}, {1200,11000,480}, {90,1100,1100}, {2500,24000,520}, {4000,36000,1500}, {300,4500,1900}
    };

    public static FishSpecies of(int number, String id, String name) {
        if (number < 1 || number > ORIGINAL_BALANCE.length)
            throw new IllegalArgumentException("Unknown original fish: " + number);
        Habitat habitat = number <= 6 ? Habitat.FOREST : number <= 18 ? Habitat.CAVE :
                number <= 24 ? Habitat.LAVA : number <= 30 ? Habitat.ICE : number <= 36 ? Habitat.CRYSTAL :
                        number <= 48 ? Habitat.DARK : Habitat.MAGIC;
        // Position within each run of six: number 11 gives tier 4 (RARE) and number 12 gives tier
        // 5 (EPIC), while numbers 40, 48 and 55 to 60 are overridden below.
        int tier = (number - 1) % 6;
        FishRarity rarity = number == 60 ? FishRarity.MYTHIC : tier < 2 ? FishRarity.COMMON :
                tier < 4 ? FishRarity.UNCOMMON : tier == 4 ? FishRarity.RARE : FishRarity.EPIC;
        if (number == 40 || number == 48 || number == 55 || number == 57 || number == 59)
            rarity = FishRarity.LEGENDARY;
        if (number == 56 || number == 58) rarity = FishRarity.EPIC;
        int[] b = ORIGINAL_BALANCE[number - 1];
        return new FishSpecies(number, id, name, rarity, habitat, b[0], b[1], b[2]);
    }

    // Clamps the averaged roll to [0, 1]; the exponent biases results toward lighter weights.
    public static double weightFraction(double averageOfTwoRolls) {
        return Math.pow(Math.max(0.0, Math.min(1.0, averageOfTwoRolls)), 1.6);
    }

    public int valueForGrams(int grams) {
        // Example for species 1 (180..1400 g, 14 coins): 790 g gives a weight of 0.5, and 14 ×
        // 1.375 × 1.25 = 24.06, which rounds to 24. The ends of the range give 13 and 35 coins,
        // and at least 1 coin is always paid.
        double weight = Math.max(0.0, Math.min(1.0, (grams - minGrams) / (double) Math.max(1, maxGrams - minGrams)));
        return Math.max(1, (int) Math.round(baseCoins * (0.75 + weight * 1.25) * 1.25));
    }
}
