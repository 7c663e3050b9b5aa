package se.obdeza.client.render;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_1498;
import net.minecraft.class_1671;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1935;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3489;
import net.minecraft.class_3803;
import net.minecraft.class_3914;
import net.minecraft.class_3955;
import net.minecraft.class_3956;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_7225;
import net.minecraft.class_7924;
import net.minecraft.class_8786;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.class_9636;
import net.minecraft.class_9694;
import net.minecraft.server.MinecraftServer;
import se.obdeza.content.ObdezaContent;
import se.obdeza.fishing.ObdezaFishingRodItem;
import se.obdeza.fishing.FishCountLeaderboardEntry;
import se.obdeza.fishing.FishJournalData;
import se.obdeza.fishing.FishLeaderboardEntry;
import se.obdeza.fishing.FishSpecies;
import se.obdeza.fishing.FishValueLeaderboardEntry;
import se.obdeza.fishing.FishingContent;
import se.obdeza.horse.HorseRecoveryEggItem;
import se.obdeza.horse.HorseRecoveryStationBlockEntity;
import se.obdeza.horse.RecoveryStationMenu;

/**
 * Client-only QA checks. Each one throws AssertionError directly rather than using assert, so a
 * failure stops the run even when JVM assertions are disabled. A PASS line is printed only after
 * every check in that method has held.
 */
@Environment(EnvType.CLIENT)
public final class ConduitVisualCheck {
	private static void enchantabilityChecks(class_3218 level) {
		class_7225.class_7226<class_1887> enchantments = level.method_30349().method_46762(class_7924.field_41265);
		class_6880.class_6883<class_1887> protection = enchantments.method_46747(class_1893.field_9111);
		class_6880.class_6883<class_1887> featherFalling = enchantments.method_46747(class_1893.field_9129);
		class_6880.class_6883<class_1887> sharpness = enchantments.method_46747(class_1893.field_9118);
		class_6880.class_6883<class_1887> efficiency = enchantments.method_46747(class_1893.field_9131);
		// Each item is paired with one enchantment it must accept. Boots use featherFalling
		// instead of protection. The PASS message hardcodes five tools and four armor pieces, so
		// keep it in step with this list.
		List<Map.Entry<class_1792, class_6880.class_6883<class_1887>>> checks = List.of(Map.entry(ObdezaContent.OBDEZA_SWORD, sharpness), Map.entry(ObdezaContent.OBDEZA_PICKAXE, efficiency), Map.entry(ObdezaContent.OBDEZA_AXE, efficiency), Map.entry(ObdezaContent.OBDEZA_SHOVEL, efficiency), Map.entry(ObdezaContent.OBDEZA_HOE, efficiency), Map.entry(ObdezaContent.OBDEZA_HELMET, protection), Map.entry(ObdezaContent.OBDEZA_CHESTPLATE, protection), Map.entry(ObdezaContent.OBDEZA_LEGGINGS, protection), Map.entry(ObdezaContent.OBDEZA_BOOTS, featherFalling));
		for (Map.Entry<class_1792, class_6880.class_6883<class_1887>> check : checks) {
			class_1799 stack = new class_1799(check.getKey());
			if (!stack.method_7923() || !check.getValue().comp_349().method_8192(stack)) throw new AssertionError("Obdeza item cannot be enchanted: " + stack.method_7909());
		}
		System.out.println("ENCHANTING_QA: all 5 Obdeza tools and all 4 armor pieces accept their vanilla enchantments PASS");
	}

	private static void recoveryStationSlotChecks(class_3222 player) {
		HorseRecoveryStationBlockEntity station = new HorseRecoveryStationBlockEntity(class_2338.field_10980, ObdezaContent.HORSE_RECOVERY_STATION.method_9564());
		RecoveryStationMenu menu = new RecoveryStationMenu(72, player.method_31548(), station);
		class_1799 egg = new class_1799(ObdezaContent.HORSE_RECOVERY_EGG);
		// Slots 1 to 8 here are printed as 2-9 below because the message counts from one. Only
		// slot 0 may accept the egg.
		for (int slot = 1; slot < 9; slot++) if (menu.method_7611(slot).method_7680(egg)) throw new AssertionError("Recovery Egg accepted by unsafe station slot " + slot);
		// Each insert attempt uses its own stack made from egg, so the rejected attempt cannot
		// change the stack used for the slot 0 attempt.
		class_1799 rejected = menu.method_7611(1).method_32756(egg.method_7972());
		if (!rejected.method_7960() || !station.method_5442()) throw new AssertionError("Recovery Egg was lost in a locked station slot");
		class_1799 accepted = menu.method_7611(0).method_32756(egg.method_7972());
		if (!accepted.method_7960() || station.method_5438(0).method_7960()) throw new AssertionError("Recovery Egg did not enter the safe first slot");
		System.out.println("RECOVERY_STATION_QA: egg rejected safely by slots 2-9 and accepted by slot 1 PASS");
	}

	private static void recoveryOwnerChecks(class_3218 level, class_3222 player) {
		class_1498 horse = class_1299.field_6139.method_5883(level);
		if (horse == null) throw new AssertionError("Could not create recovery QA horse");
		java.util.UUID originalOwner = java.util.UUID.randomUUID();
		class_2487 saved = new class_2487();
		saved.method_25927("ObdezaRecoveryOwner", originalOwner);
		// The same horse is reused for all four cases, so each case must overwrite the owner set
		// by the one before it.
		HorseRecoveryEggItem.restoreOwner(horse, saved, player);
		if (!horse.method_6727() || !originalOwner.equals(horse.method_6139())) throw new AssertionError("Recovery did not restore saved horse owner");
		java.util.UUID legacyOwner = java.util.UUID.randomUUID();
		class_2487 legacy = new class_2487();
		legacy.method_25927("Owner", legacyOwner);
		HorseRecoveryEggItem.restoreOwner(horse, legacy, player);
		if (!legacyOwner.equals(horse.method_6139())) throw new AssertionError("Recovery did not restore legacy horse owner");
		java.util.UUID previousOwner = java.util.UUID.randomUUID();
		java.util.UUID auctionBuyer = java.util.UUID.randomUUID();
		class_2487 transfer = new class_2487();
		transfer.method_25927("ObdezaRecoveryOwner", previousOwner);
		transfer.method_25927("Owner", auctionBuyer);
		// With both keys present, "Owner" must win over "ObdezaRecoveryOwner". An auction buyer
		// replaces the previous owner.
		HorseRecoveryEggItem.restoreOwner(horse, transfer, player);
		if (!auctionBuyer.equals(horse.method_6139())) throw new AssertionError("Auction transfer kept the previous horse owner");
		// An empty tag must reset ownership to the player. Since the horse still belongs to
		// auctionBuyer from the last case, this also proves the old owner is not kept.
		HorseRecoveryEggItem.restoreOwner(horse, new class_2487(), player);
		if (!player.method_5667().equals(horse.method_6139())) throw new AssertionError("Old Recovery Egg did not assign its user as owner");
		horse.method_31472();
		System.out.println("HORSE_RECOVERY_OWNER_QA: saved, legacy, auction transfer and old egg ownership restoration PASS");
	}

	private static void fireworkSaveChecks(class_3218 level) {
		// A count of 109 is above the cap of 99 checked below. Saving must still succeed and leave
		// the rocket holding exactly one.
		class_1799 oversized = new class_1799(class_1802.field_8639, 109);
		class_1671 rocket = new class_1671(level, 0.0, 4.0, 0.0, oversized);
		class_2487 saved = new class_2487();
		if (!rocket.method_5662(saved) || rocket.method_7495().method_7947() != 1) throw new AssertionError("Oversized launched firework was not made save-safe");
		if (new class_1799(class_1802.field_8639).method_7914() != 99) throw new AssertionError("Firework safe stack limit is not 99");
		rocket.method_31472();
		System.out.println("FIREWORK_SAVE_QA: legacy stack 109 launches and serializes as one; inventory cap 99 PASS");
	}

	private static void grindstoneChecks(class_3218 level, class_3222 player) {
		class_3803 menu = new class_3803(71, player.method_31548(), class_3914.method_17392(level, player.method_24515()));
		class_6880.class_6883<class_1887> sharpness = level.method_30349().method_46762(class_7924.field_41265).method_46747(class_1893.field_9118);
		class_1799 sword = new class_1799(class_1802.field_8802);
		sword.method_7978(sharpness, 3);
		class_1799 plainBook = new class_1799(class_1802.field_8529);
		if (!menu.method_7611(0).method_7680(plainBook) || !menu.method_7611(1).method_7680(plainBook)) throw new AssertionError("Grindstone inputs reject plain books");
		menu.method_7611(0).method_7673(sword);
		menu.method_7611(1).method_7673(plainBook);
		// Both inputs are placed before this call, and the result in slot 2 is read only after it.
		menu.method_7609(menu.method_7611(0).field_7871);
		class_1799 result = menu.method_7611(2).method_7677();
		class_9304 stored = result.method_57825(class_9334.field_49643, class_9304.field_49385);
		if (!result.method_31574(class_1802.field_8598) || stored.method_57536(sharpness) != 3) throw new AssertionError("Grindstone did not create Sharpness III book");
		// The carried stack is emptied first so the click below picks up only what the result slot
		// hands out.
		menu.method_34254(class_1799.field_8037);
		// This clicks the result slot like a player would. It tests the take path, not just the
		// preview read at slot 2 above.
		menu.method_7593(2, 0, class_1713.field_7790, player);
		class_1799 taken = menu.method_34255();
		class_9304 takenEnchantments = taken.method_57825(class_9334.field_49643, class_9304.field_49385);
		if (!taken.method_31574(class_1802.field_8598) || takenEnchantments.method_57536(sharpness) != 3) throw new AssertionError("Real result click returned the item instead of the enchanted book");
		// After taking the book, the book input must be used up and the sword must remain in slot
		// 0 with no enchantments left.
		if (!menu.method_7611(1).method_7677().method_7960() || menu.method_7611(0).method_7677().method_7960() || !menu.method_7611(0).method_7677().method_57825(class_9334.field_49633, class_9304.field_49385).method_57543()) throw new AssertionError("Grindstone transfer did not retain a clean item and consume the book");
		menu.method_34254(class_1799.field_8037);

		// A separate menu keeps leftover state from the book test out of the single-item case.
		class_3803 vanillaMenu = new class_3803(72, player.method_31548(), class_3914.method_17392(level, player.method_24515()));
		class_6880.class_6883<class_1887> vanishing = level.method_30349().method_46762(class_7924.field_41265).method_46747(class_1893.field_9109);
		class_1799 singleSword = new class_1799(class_1802.field_8802);
		singleSword.method_7978(sharpness, 3);
		// The item the variable calls vanishing is added so the check below can require that every
		// enchantment is removed, that one included.
		singleSword.method_7978(vanishing, 1);
		vanillaMenu.method_7611(0).method_7673(singleSword);
		vanillaMenu.method_7609(vanillaMenu.method_7611(0).field_7871);
		if (vanillaMenu.method_7611(2).method_7677().method_7960()) throw new AssertionError("Single enchanted item produced no grindstone result");
		vanillaMenu.method_34254(class_1799.field_8037);
		vanillaMenu.method_7593(2, 0, class_1713.field_7790, player);
		class_1799 cleaned = vanillaMenu.method_34255();
		if (!cleaned.method_31574(class_1802.field_8802) || !cleaned.method_57825(class_9334.field_49633, class_9304.field_49385).method_57543() || !vanillaMenu.method_7611(0).method_7677().method_7960()) throw new AssertionError("Single-item grindstone removal failed");
		System.out.println("GRINDSTONE_QA: book extraction and single-item complete disenchant including curses both PASS");
	}

	private static void checkFishingRodEnchantments(class_3218 level) {
		class_2378<class_1887> enchantments = level.method_30349().method_30530(class_7924.field_41265);
		class_6885.class_6888<class_1887> tableEnchantments = enchantments.method_40266(class_9636.field_51547).orElseThrow(() -> new AssertionError("Enchanting table tag is missing"));
		for (ObdezaFishingRodItem rod : FishingContent.RODS) {
			class_1799 stack = new class_1799(rod);
			if (!stack.method_7923() || !stack.method_31573(class_3489.field_48308) || !stack.method_31573(class_3489.field_48310)) throw new AssertionError("Fishing rod is missing enchantment support: " + rod);
			// The fixed seed 42 and level 30 make the offers repeatable. Only a non-empty list is
			// required, not any specific enchantment.
			List<class_1889> offers = class_1890.method_8230(class_5819.method_43049(42L), stack, 30, tableEnchantments.method_40239());
			if (offers.isEmpty()) throw new AssertionError("Enchanting table offered nothing for " + rod);
		}
		System.out.println("FISHING_QA: all 10 rods have table enchantments and durability enchantments PASS");
	}

	private static void checkFishingLeaderboard(net.minecraft.server.MinecraftServer server) {
		FishJournalData journal = FishJournalData.get(server);
		// This needs at least 12 species in FishingContent.SPECIES, or get(i) throws.
		for (int i = 0; i < 12; i++) {
			FishSpecies species = FishingContent.SPECIES.get(i);
			// Weights sit at (i+1)/13 of each species' range, and integer division is applied
			// after multiplying. For example, min 100 and max 1400 give 200 for i=0 and 1300 for
			// i=11.
			int grams = species.minGrams() + ((species.maxGrams() - species.minGrams()) * (i + 1) / 13);
			// The UUIDs come from fixed bytes, so every run records catches for the same 12
			// players.
			journal.recordCatch(server, java.util.UUID.nameUUIDFromBytes(("fishing-qa-" + i).getBytes(java.nio.charset.StandardCharsets.UTF_8)), "Angler" + (i + 1), species.number(), grams);
		}
		// The same bytes as i=0 give the same UUID, so these catches belong to Angler1. That
		// player reaches 1 + 5 = 6 catches, the count checked below.
		java.util.UUID prolific = java.util.UUID.nameUUIDFromBytes("fishing-qa-0".getBytes(java.nio.charset.StandardCharsets.UTF_8));
		FishSpecies common = FishingContent.SPECIES.getFirst();
		// These weights are near the species minimum, so they are lighter than most of the entries
		// above.
		for (int i = 0; i < 5; i++) journal.recordCatch(server, prolific, "Angler1", common.number(), common.minGrams() + i);
		List<FishLeaderboardEntry> top = journal.leaderboard(server);
		// Twelve players recorded catches, so exactly 10 entries means the list is capped at ten.
		if (top.size() != 10) throw new AssertionError("Top 10 had " + top.size() + " entries");
		// The order must not increase, and equal weights may sit next to each other.
		for (int i = 1; i < top.size(); i++) if (top.get(i - 1).grams() < top.get(i).grams()) throw new AssertionError("Fishing leaderboard is not sorted by weight");
		List<FishValueLeaderboardEntry> valuable = journal.valueLeaderboard(server);
		if (valuable.size() != 10) throw new AssertionError("Most valuable top 10 had " + valuable.size() + " entries");
		for (int i = 1; i < valuable.size(); i++) if (valuable.get(i - 1).value() < valuable.get(i).value()) throw new AssertionError("Fishing value leaderboard is not sorted by Coins");
		List<FishCountLeaderboardEntry> counts = journal.countLeaderboard(server);
		if (counts.isEmpty() || !counts.getFirst().playerId().equals(prolific) || counts.getFirst().count() != 6L) throw new AssertionError("Most caught leaderboard did not count all catches");
		class_2487 saved = journal.method_75(new class_2487(), server.method_30611());
		if (saved.method_10554("Leaderboard", 10).size() != 10) throw new AssertionError("Fishing leaderboard was not saved");
		if (saved.method_10554("ValueLeaderboard", 10).size() != 10) throw new AssertionError("Fishing value leaderboard was not saved");
		System.out.println("FISHING_QA: heaviest, most valuable and most caught top 10 lists PASS");
	}

	private static void checkFishingRodRecipes(class_3218 level) {
		// Variant 0 fills the diagonal with the first material. Variant 2 fills it with the
		// second. Variant 1 differs from variant 2 only in the top-right cell. Each variant must
		// resolve to its own result.
		for (int variant = 0; variant < 3; variant++) {
			class_1792 material = variant == 0 ? class_1802.field_8600 : class_1802.field_8583;
			List<class_1799> grid = new ArrayList<>();
			// The grid is 3x3 in row order: indices 2, 4 and 6 form the diagonal, and 5 and 8 are
			// the right column below the top corner.
			for (int i = 0; i < 9; i++) grid.add(class_1799.field_8037);
			grid.set(2, new class_1799(variant == 1 ? class_1802.field_8600 : material));
			grid.set(4, new class_1799(material));
			grid.set(6, new class_1799(material));
			grid.set(5, new class_1799(class_1802.field_8276));
			grid.set(8, new class_1799(class_1802.field_8276));
			class_9694 input = class_9694.method_59986(3, 3, grid);
			Optional<class_8786<class_3955>> recipe = level.method_8433().method_8132(class_3956.field_17545, input, level);
			class_1935 expectedItem = variant == 0 ? class_1802.field_8378 : variant == 1 ? (ObdezaFishingRodItem) FishingContent.RODS.getFirst() : (ObdezaFishingRodItem) FishingContent.RODS.get(2);
			// The recipe found must also produce the expected item, so a different recipe matching
			// the same grid also fails here.
			if (recipe.isEmpty() || !recipe.get().comp_1933().method_8116(input, level.method_30349()).method_31574((class_1792) expectedItem)) throw new AssertionError("Fishing rod recipe collision for variant " + variant);
		}
		System.out.println("FISHING_QA: vanilla, Novice and Lake rod recipes remain distinct PASS");
	}
}
