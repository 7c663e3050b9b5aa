/*
 * Turns a vanilla fishing result into this mod's fish. replaceVanillaFish receives a cast's loot
 * list. replaceFish may swap that list for a Chest Hook treasure or an extra find; otherwise it
 * removes the vanilla fish and adds one custom catch per vanilla fish, plus bonus rolls.
 * createCatch picks a species by habitat, weighted rarity, hook and shoal, then rolls weight and
 * value and stamps them into the item's custom data. It then reports the catch to the journal,
 * contest, challenges, pets, mastery and XP. Contestants skip treasure, finds and shoal effects.
 */
package se.obdeza.fishing;

import java.time.LocalDate;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1536;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3489;
import net.minecraft.class_5819;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import se.obdeza.gameplay.ServerEvents;
import se.obdeza.pet.PetProgress;
import se.obdeza.progression.Mastery;
import se.obdeza.progression.Skill;
import se.obdeza.quest.WeeklyChallenges;
import se.obdeza.util.CoinFormat;

public final class FishingSystem {
    private FishingSystem() {
    }

    /**
     * Any item that is not an ObdezaFishingRodItem is treated as a tier 0 "Vanilla Rod" with no
     * extra-fish rolls.
     */
    public static ObdezaFishingRodItem.Tier tier(class_1799 stack) {
        // Any rod that is not a mod rod gets a fresh fallback Tier on each call.
        return stack.method_7909() instanceof ObdezaFishingRodItem rod
                ? rod.tier()
                : new ObdezaFishingRodItem.Tier(0, "Vanilla Rod", 1, 0, 0, 0, 64);
    }

    public static void replaceVanillaFish(List<class_1799> loot, class_1536 hook, class_3222 player, class_1799 rod) {
        // Only casts that brought up any loot count against the shoal.
        boolean caught = !loot.isEmpty();
        // Emptiness is captured before this call because replaceFish rewrites the list.
        replaceFish(loot, hook, player, rod);
        if (caught && !FishingContest.isContestant(player)) {
            FishShoals.consumeCatch(player.method_51469(), hook.method_24515());
        }
    }

    private static void replaceFish(List<class_1799> loot, class_1536 hook, class_3222 player, class_1799 rod) {
        // If no loot item carries the fish tag checked here, the list is left untouched.
        if (loot.stream().noneMatch(s -> s.method_31573(class_3489.field_15527))) return;
        FishingHooks.Type hookType = FishingHooks.selected(rod);
        // Outside contests, a Chest Hook has an 18% chance to replace every fish with one treasure
        // item, with the fish count set to 1.
        if (!FishingContest.isContestant(player)
                && hookType == FishingHooks.Type.CHEST
                && player.method_59922().method_43057() < 0.18f) {
            loot.removeIf(s -> s.method_31573(class_3489.field_15527));
            loot.add(FishingHooks.treasure(player.method_59922()));
            ((FloatHookAccess) hook).obdeza$setFishCount(1);
            player.method_7353(class_2561.method_43470("Chest Hook found a sunken treasure!")
                    .method_27692(class_124.field_1065), true);
            return;
        }
        if (!FishingContest.isContestant(player)) {
            // A non-empty find replaces the whole loot list, including any items that were not
            // fish.
            class_1799 find = FishingExtras.rollFind(
                    player.method_59922(), Mastery.rank(player, Skill.FISHING, 1));
            if (!find.method_7960()) {
                loot.clear();
                loot.add(find);
                return;
            }
        }
        // Stack counts are summed, so a vanilla stack of 2 fish gives a base of two catches.
        int vanillaCount = loot.stream().filter(s -> s.method_31573(class_3489.field_15527))
                .mapToInt(class_1799::method_7947).sum();
        loot.removeIf(s -> s.method_31573(class_3489.field_15527));
        ObdezaFishingRodItem.Tier tier = tier(rod);
        int level = ObdezaInterop.level(player);
        int count = vanillaCount;
        // Each of maxExtra rolls adds one fish with chance tier × 0.045 + level × 0.004. For
        // example, tier 5 at level 50 gives 0.225 + 0.2 = 0.425 per roll.
        for (int i = 0; i < tier.maxExtra(); i++) {
            if (player.method_59922().method_43057() < tier.number() * 0.045f + level * 0.004f) count++;
        }
        // The Twin hook adds one fish 20% of the time, float 4 adds one 10% of the time, and a
        // shoal at the hook adds one every time for non-contestants.
        if (hookType == FishingHooks.Type.TWIN && player.method_59922().method_43057() < 0.2f) count++;
        if (((FloatHookAccess) hook).obdeza$getFloat() == 4 && player.method_59922().method_43057() < 0.1f) count++;
        if (!FishingContest.isContestant(player)
                && FishShoals.at(player.method_51469(), hook.method_24515()) != null) count++;
        ((FloatHookAccess) hook).obdeza$setFishCount(count);
        // Each catch is created separately, so every fish gets its own species, weight and value
        // rolls and its own journal and reward updates.
        for (int i = 0; i < count; i++) loot.add(createCatch(player, hook, tier));
    }

    public static class_1799 createCatch(class_3222 player, class_1536 hook, ObdezaFishingRodItem.Tier tier) {
        FloatHookAccess access = (FloatHookAccess) hook;
        // The hook is marked before any roll, so it counts as having made a fish catch even when
        // the species is later overridden.
        access.obdeza$setMadeFishCatch(true);
        int selected = access.obdeza$getFloat();
        class_1799 rod = access.obdeza$getRod();
        FishSpecies.Habitat habitat = habitat(player, hook, tier);
        List<FishSpecies> pool = FishingHabitats.pool(habitat, player.method_37908().method_23886());
        // Luck is rod luck plus one point per 10 levels plus fishing mastery rank 0, and bait adds
        // one only when it is actually consumed. For example, rod luck 2 at level 35 gives 2 + 3 =
        // 5.
        int luck = tier.luck() + ObdezaInterop.level(player) / 10 + Mastery.rank(player, Skill.FISHING, 0);
        if (FishingRodInventory.consumeBait(player, rod, selected)) luck++;
        // Day time modulo 24000 below 2500 counts as dawn. For example, time 26000 gives 2000,
        // which is dawn.
        boolean dawn = player.method_37908().method_8532() % 24000L < 2500L;
        FishSpecies species = pick(pool, player.method_59922(), luck, player.method_37908().method_8419(),
                player.method_37908().method_23886(), dawn, selected);
        // At night, the Spooky hook forces list index 107 in 10% of catches. A shoal check below
        // can still override it.
        if (access.obdeza$getHookType() == FishingHooks.Type.SPOOKY && player.method_37908().method_23886()
                && player.method_59922().method_43057() < 0.1f) {
            species = FishingContent.SPECIES.get(107);
        }
        FishShoals.Shoal shoal = FishingContest.isContestant(player)
                ? null : FishShoals.at(player.method_51469(), hook.method_24515());
        // A shoal replaces the species 65% of the time. Its species number starts at 1, hence the
        // -1 when indexing.
        if (shoal != null && player.method_59922().method_43057() < 0.65f) {
            species = FishingContent.SPECIES.get(shoal.species() - 1);
        }
        // Averaging two uniform draws centres the roll near 0.5 before weightFraction shapes it.
        double roll = FishSpecies.weightFraction((player.method_59922().method_43058()
                + player.method_59922().method_43058()) / 2.0);
        roll = FishingFloats.weightRoll(selected, roll);
        // Each mastery rank 2 point closes 2% of the gap to 1.0. For example, roll 0.5 with rank 3
        // becomes 0.5 + 0.5 × 0.06 = 0.53.
        roll += (1.0 - roll) * Mastery.rank(player, Skill.FISHING, 2) * 0.02;
        // Grams are interpolated linearly between the species minimum and maximum. With min 200,
        // max 1200 and roll 0.53, this gives 730.
        int grams = (int) Math.round(species.minGrams()
                + (species.maxGrams() - species.minGrams()) * roll);
        int value = FishingFloats.saleValue(selected, species.valueForGrams(grams));
        boolean partyCatch = access.obdeza$getHookType() == FishingHooks.Type.PARTY
                && player.method_59922().method_43057() < 0.05f;
        // multiplyExact throws instead of wrapping if multiplying the value by five overflows an
        // int.
        if (partyCatch) value = Math.multiplyExact(value, 5);
        // The value is copied into an effectively final local so the tag lambda below can capture
        // it.
        int savedValue = value;
        class_1799 stack = new class_1799(FishingContent.FISH.get(species.number() - 1));
        // The location text is the dimension id path plus the hook's block X and Z.
        String place = player.method_37908().method_27983().method_29177().method_12832() + " @ "
                + hook.method_24515().method_10263() + ", " + hook.method_24515().method_10260();
        class_9279.method_57452(class_9334.field_49628, stack, tag -> {
            tag.method_10569("FishWeight", grams);
            tag.method_10569("FishValue", savedValue);
            if (partyCatch) tag.method_10556("PartyCatch", true);
            tag.method_10582("CaughtBy", player.method_7334().getName());
            tag.method_10582("CaughtAt", LocalDate.now() + " • " + place);
            tag.method_10582("Rod", tier.name());
        });
        if (partyCatch) {
            player.method_7353(class_2561.method_43470("🎉 PARTY FISH! Worth 5× when sold!")
                    .method_27692(class_124.field_1076), true);
            player.method_17356(class_3417.field_14709, class_3419.field_15248, 0.65f, 1.45f);
            player.method_51469().method_14199(class_2398.field_11211, hook.method_23317(), hook.method_23318() + 0.4,
                    hook.method_23321(), 18, 0.35, 0.25, 0.35, 0.08);
        }
        FishJournalData data = FishJournalData.get(player.field_13995);
        // This is read before recordCatch, so it reflects the journal as it stood before this
        // catch.
        boolean first = data.entry(player.method_5667(), species.number()).caught() == 0;
        boolean record = data.recordCatch(player.field_13995, player.method_5667(), player.method_7334().getName(),
                species.number(), grams, value);
        FishingContest.onCatch(player, species, grams);
        WeeklyChallenges.fish(player, grams);
        PetProgress.fish(player);
        ServerEvents.fishCaught(player);
        Mastery.discover(player, Skill.FISHING, Integer.toString(species.number()));
        // The base XP is 90 for a new species, 24 for a record and otherwise 0, and it is then
        // adjusted for the selected float.
        ObdezaInterop.award(player, FishingFloats.xp(selected, first ? 90L : record ? 24L : 0L));
        player.method_7353(class_2561.method_43470("Caught " + species.name() + " • "
                        + String.format("%.2f kg", grams / 1000.0) + " • " + CoinFormat.format(value)
                        + " Coins" + (first ? " • NEW SPECIES" : record ? " • NEW RECORD" : ""))
                .method_27692(species.rarity().color), true);
        return stack;
    }

    /**
     * In the overworld with a rod of tier 7 or higher, 22% of catches use the MAGIC habitat.
     * Otherwise the habitat comes from the hook position.
     */
    private static FishSpecies.Habitat habitat(class_3222 player, class_1536 hook, ObdezaFishingRodItem.Tier tier) {
        if (player.method_37908().method_27983() == class_1937.field_25179
                && tier.number() >= 7 && player.method_59922().method_43057() < 0.22f) {
            return FishSpecies.Habitat.MAGIC;
        }
        return FishingHabitats.at(player.method_37908(), hook.method_24515(), tier.number());
    }

    /**
     * Weighted random choice. Each species gets a base weight by rarity, from 120 for common down
     * to 1 for the last case, plus a boost that grows with rarity ordinal times luck. The boost is
     * adjusted for rain, night and dawn, then the float reshapes the weight.
     */
    private static FishSpecies pick(List<FishSpecies> pool, class_5819 random, int luck,
                                    boolean rain, boolean night, boolean dawn, int selected) {
        int total = 0;
        int[] weights = new int[pool.size()];
        for (int i = 0; i < pool.size(); i++) {
            FishSpecies s = pool.get(i);
            int base = s.rarity() == FishRarity.COMMON ? 120 : s.rarity() == FishRarity.UNCOMMON ? 60
                    : s.rarity() == FishRarity.RARE ? 22 : s.rarity() == FishRarity.EPIC ? 7
                    : s.rarity() == FishRarity.LEGENDARY ? 2 : 1;
            // For a rarity with ordinal 2 and luck 5 in rain, the boost is 1 + 10 + 3 = 14, so a
            // base of 22 gives 36 before the float adjustment.
            int boost = 1 + s.rarity().ordinal() * luck;
            if (rain) boost += s.rarity().ordinal() + 1;
            if (night && s.habitat() == FishSpecies.Habitat.DARK) boost *= 2;
            if (dawn && s.habitat() == FishSpecies.Habitat.FOREST) boost += 12;
            weights[i] = FishingFloats.rarityWeight(selected, s.rarity(), Math.max(1, base + boost));
            total += weights[i];
        }
        // The roll is consumed by subtracting weights until it goes negative, so index i is chosen
        // with probability weights[i]/total. The Math.max keeps the bound positive.
        int roll = random.method_43048(Math.max(1, total));
        for (int i = 0; i < weights.length; i++) {
            if ((roll -= weights[i]) < 0) return pool.get(i);
        }
        // Reached only when no weight pushes the roll below zero, for example when every weight is
        // 0.
        return pool.getFirst();
    }
}
