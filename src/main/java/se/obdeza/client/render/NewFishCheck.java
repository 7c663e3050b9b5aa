/*
 * Runs one pass of checks on the fish content through the integrated server. It verifies the
 * species list and each additional species' weights, prices, item tag and name. It repaints small
 * biome cubes with fillbiome and checks the habitat FishingHabitats.at reports and its pool. It
 * places blocks to check the cave and amethyst habitats, round-trips the fish journal through its
 * save and private load, and sells one fish for a known coin total. Any failure throws
 * AssertionError.
 */
package se.obdeza.client.render;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1132;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3489;
import net.minecraft.class_7225;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import se.obdeza.fishing.AdditionalFishSpecies;
import se.obdeza.fishing.FishJournalData;
import se.obdeza.fishing.FishSpecies;
import se.obdeza.fishing.FishingCommands;
import se.obdeza.fishing.FishingContent;
import se.obdeza.fishing.FishingHabitats;
import se.obdeza.fishing.FishingScreenNetworking;
import se.obdeza.progression.Progression;

@Environment(EnvType.CLIENT)
public final class NewFishCheck {
    private NewFishCheck() {}

    public static void run(class_310 mc) {
        class_1132 server = mc.method_1576();
        class_3222 player = server.method_3760().method_14571().getFirst();
        class_3218 level = player.method_51469();
        // A size of 108 with onskeglimt at index 59 checks that existing entries keep their
        // positions while new ones are appended after them.
        if (FishingContent.SPECIES.size() != 108 || !FishingContent.SPECIES.get(59).id().equals("onskeglimt")) {
            throw new AssertionError("Old species IDs changed or new species missing");
        }
        for (FishSpecies s : AdditionalFishSpecies.ALL) {
            // Weights must be positive and rising, and value must be positive and grow from the
            // lightest to the heaviest weight.
            if (s.minGrams() <= 0 || s.maxGrams() <= s.minGrams() || s.valueForGrams(s.minGrams()) <= 0
                    || s.valueForGrams(s.maxGrams()) <= s.valueForGrams(s.minGrams()))
                throw new AssertionError("Bad price/weight: " + s.id());
            // Species numbers start at 1, so number 1 maps to FISH index 0.
            class_1799 item = new class_1799(FishingContent.FISH.get(s.number() - 1));
            // A display name that still starts with "item." is a raw translation key.
            if (!item.method_31573(class_3489.field_15527)
                    || item.method_7964().getString().startsWith("item."))
                throw new AssertionError("Missing tag/name: " + s.id());
        }

        // The test spot is 12 blocks off the player on x and z, at height 80. Each fillbiome
        // repaints the same cube from pos minus 4 to pos plus 4 on every axis.
        class_2338 pos = new class_2338(player.method_31477() + 12, 80, player.method_31479() + 12);
        String[] biomes = {"river", "swamp", "ocean", "deep_ocean", "warm_ocean", "snowy_plains"};
        FishSpecies.Habitat[] expected = {
                FishSpecies.Habitat.RIVER, FishSpecies.Habitat.SWAMP, FishSpecies.Habitat.OCEAN,
                FishSpecies.Habitat.DEEP_OCEAN, FishSpecies.Habitat.TROPICAL, FishSpecies.Habitat.ICE };
        for (int i = 0; i < biomes.length; i++) {
            int x = pos.method_10263();
            int y = pos.method_10264();
            int z = pos.method_10260();
            // With pos (12,80,12) the first command reads fillbiome 8 76 8 16 84 16
            // minecraft:river; the source is built from the player with method_9206(4).
            server.method_3734().method_44252(player.method_5671().method_9206(4),
                    "fillbiome " + (x - 4) + " " + (y - 4) + " " + (z - 4) + " "
                            + (x + 4) + " " + (y + 4) + " " + (z + 4) + " minecraft:" + biomes[i]);
            FishSpecies.Habitat actual = FishingHabitats.at(level, pos, 1);
            if (actual != expected[i])
                throw new AssertionError("Biome habitat mismatch: " + biomes[i] + " -> " + actual);
            List<FishSpecies> pool = FishingHabitats.pool(actual, false);
            if (pool.isEmpty()) throw new AssertionError("Empty habitat: " + actual);
            // The river pool must hold no OCEAN species.
            if (actual == FishSpecies.Habitat.RIVER && pool.stream().anyMatch(s -> s.habitat()
                    == FishSpecies.Habitat.OCEAN)) throw new AssertionError("Ocean fish leaked into river");
        }
        // The cave spot is pos with method_33096(20) applied. The first block placed near it must
        // give CAVE. The field_27159 block beside it, added while the first is still in place,
        // must switch the result to CRYSTAL.
        class_2338 cave = pos.method_33096(20);
        level.method_8501(cave.method_10086(3), class_2246.field_10340.method_9564());
        if (FishingHabitats.at(level, cave, 1) != FishSpecies.Habitat.CAVE)
            throw new AssertionError("Cave habitat missing");
        level.method_8501(cave.method_10078(), class_2246.field_27159.method_9564());
        if (FishingHabitats.at(level, cave, 1) != FishSpecies.Habitat.CRYSTAL)
            throw new AssertionError("Amethyst habitat missing");

        // Records one catch at maximum weight for every additional species. The journal is then
        // saved with method_75 and loaded back through its private load method, found by
        // reflection.
        FishJournalData journal = FishJournalData.get(server);
        for (FishSpecies s : AdditionalFishSpecies.ALL)
            journal.recordCatch(server, player.method_5667(), player.method_7334().getName(), s.number(), s.maxGrams());
        try {
            var load = FishJournalData.class.getDeclaredMethod("load", class_2487.class,
                    class_7225.class_7874.class);
            load.setAccessible(true);
            var restored = (FishJournalData) load.invoke(null,
                    journal.method_75(new class_2487(), server.method_30611()),
                    server.method_30611());
            // Species 108 must show exactly one catch, so this expects the player to have no
            // earlier catch of it in this world; species 90 must appear on the leaderboard.
            if (restored.entry(player.method_5667(), 108).caught() != 1 || restored.leaderboard(server).stream()
                    .noneMatch(e -> e.species() == 90))
                throw new AssertionError("New species failed journal reload");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }

        // Emptying the inventory first means the coin change comes only from this one stack.
        player.method_31548().method_5448();
        class_1799 fish = new class_1799(FishingContent.FISH.get(107));
        // Stores FishValue 1400 in the item's custom data. The check below expects sell to pay
        // exactly that stored amount.
        class_9279.method_57452(class_9334.field_49628, fish, tag -> tag.method_10569("FishValue", 1400));
        player.method_31548().method_5447(9, fish);
        long coins = Progression.get(player).coins();
        FishingCommands.sell(player, true);
        if (Progression.get(player).coins() != coins + 1400) throw new AssertionError("New fish sale failed");
        FishingScreenNetworking.send(player);
        System.out.println("NEW_FISH_QA: 108 species, 48 names/tags/prices, six biome habitats, cave/amethyst, save reload and sale PASS");
    }
}
