/*
 * Builds the mod's fish species, fish items, ten tiered rods, worm bait and a creative tab in one
 * guarded pass, then hands off to hooks and commands. register() turns the NAMES table into
 * numbered species, appends those from AdditionalFishSpecies.ALL, and gives each a FishItem with
 * stack size one under the id "fish_<id>". The public lists keep the results in creation order for
 * other code to read. The tab's entries callback reads these lists along with the FishingHooks,
 * FishingFloats, FishingXpPotion and FishingExtras items.
 */
package se.obdeza.fishing;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_7923;

/** Species, fish items, rods, and the creative tab. */
public final class FishingContent {
	/**
	 * The first 60 entries come from NAMES and carry numbers 1 to 60; entries from
	 * AdditionalFishSpecies.ALL follow.
	 */
	public static final List<FishSpecies> SPECIES = new ArrayList<>();
	/**
	 * Each loop adds to SPECIES and FISH together, so index i of FISH is the item for index i of
	 * SPECIES.
	 */
	public static final List<FishItem> FISH = new ArrayList<>();
	public static final List<ObdezaFishingRodItem> RODS = new ArrayList<>();
	/**
	 * Stays null until register() runs.
	 */
	public static class_1792 WORM_BAIT;

	// Swedish id | English name
	private static final String[][] NAMES = {
		{"mosskake", "Mossjaw"}, {"rotfena", "Rootfin"}, {"stenbuk", "Stonebelly"},
		{"torvsvans", "Peattail"}, {"barkbett", "Barkbite"}, {"grottglimt", "Caveglimmer"},
		{"kopparkaft", "Copperjaw"}, {"jarnrygg", "Ironback"}, {"guldglugg", "Goldgape"},
		{"rostfena", "Rustfin"}, {"malmknack", "Orecrunch"}, {"bronssvans", "Bronzetail"},
		{"rodstensbett", "Redstonebite"}, {"kretsfena", "Circuitfin"}, {"gnistsvans", "Sparktail"},
		{"pulsoga", "Pulseeye"}, {"spolkaft", "Coiljaw"}, {"strombuk", "Currentbelly"},
		{"lavakaft", "Lavajaw"}, {"glodfena", "Emberfin"}, {"asksvans", "Ashtail"},
		{"slaggpansar", "Slagback"}, {"kologa", "Coaleye"}, {"magmatand", "Magmatooth"},
		{"frostbett", "Frostbite"}, {"snofena", "Snowfin"}, {"isblock", "Iceback"},
		{"rimsvans", "Rimetail"}, {"koldoga", "Coldeye"}, {"hagelrygg", "Hailback"},
		{"kristallkaft", "Crystaljaw"}, {"ametistsvans", "Amethysttail"}, {"prismabuk", "Prismbelly"},
		{"kvartsfena", "Quartzfin"}, {"skarvrygg", "Shardback"}, {"smaragdoga", "Emeraldeye"},
		{"skuggkaft", "Shadowjaw"}, {"ekomun", "Echomouth"}, {"sjalsfena", "Soulfin"},
		{"avgrundsoga", "Abysseye"}, {"nattglugg", "Nightgape"}, {"morkersvans", "Darktail"},
		{"svampbett", "Mushroombite"}, {"sporflack", "Sporepatch"}, {"slembuk", "Slimebelly"},
		{"mycelrygg", "Mycelback"}, {"giftglugg", "Venomgape"}, {"roksvans", "Smoketail"},
		{"parlkaft", "Pearljaw"}, {"runfena", "Runefin"}, {"portalsvans", "Portaltail"},
		{"stjarnbuk", "Starbelly"}, {"manglugg", "Moongape"}, {"solbett", "Sunbite"},
		{"drakpansar", "Dragonscale"}, {"askkake", "Thunderjaw"}, {"tomrumsfena", "Voidfin"},
		{"urberg", "Ancientstone"}, {"kronrygg", "Crownback"}, {"onskeglimt", "Wishglimmer"},
	};

	/**
	 * Index i here and in ROD_NAMES is tier i+1, and the rod loop reads both arrays up to index 9.
	 */
	private static final String[] ROD_IDS =
		{"novice_rod", "birch_rod", "lake_rod", "river_rod", "deep_sea_rod", "storm_rod", "crystal_rod", "magma_rod", "star_rod", "obdeza_rod"};
	private static final String[] ROD_NAMES =
		{"Novice Rod", "Birch Rod", "Lake Rod", "River Rod", "Deep Sea Rod", "Storm Rod", "Crystal Rod", "Magma Rod", "Star Rod", "Obdeza Rod"};

	/**
	 * Makes register() run its body once; a second call returns early, so no id is registered
	 * twice.
	 */
	private static boolean registered;

	public static void register() {
		if (registered) return;
		registered = true;

		for (int i = 0; i < NAMES.length; i++) {
			// Numbering starts at 1, so mosskake is species 1 and onskeglimt, the 60th row, is
			// species 60.
			FishSpecies s = FishSpecies.of(i + 1, NAMES[i][0], NAMES[i][1]);
			SPECIES.add(s);
			FISH.add(class_2378.method_10230(class_7923.field_41178, ObdezaFishing.id("fish_" + s.id()),
				new FishItem(s, new class_1792.class_1793().method_7889(1))));
		}
		// These species keep the numbers they were built with and are only appended after the
		// table's 60.
		for (FishSpecies s : AdditionalFishSpecies.ALL) {
			SPECIES.add(s);
			FISH.add(class_2378.method_10230(class_7923.field_41178, ObdezaFishing.id("fish_" + s.id()),
				new FishItem(s, new class_1792.class_1793().method_7889(1))));
		}

		// Per-tier rod stats, indexed by tier
		int[] levels = {1, 5, 10, 15, 20, 25, 30, 35, 40, 50};
		// All stat arrays are indexed by tier minus one; for example, index 4 (Deep Sea Rod, tier
		// 5) gives level 20, lure 2, luck 2, extra 1 and durability 380.
		int[] lure =   {0, 0, 1, 1, 2, 2, 3, 3, 4, 5};
		int[] luck =   {0, 1, 1, 2, 2, 3, 3, 4, 5, 6};
		int[] extra =  {0, 0, 0, 1, 1, 1, 2, 2, 3, 4};
		int[] dur =    {64, 110, 180, 260, 380, 520, 700, 900, 1200, 2000};

		for (int i = 0; i < 10; i++) {
			// Tier takes luck before lure, the reverse of the order the arrays are declared in.
			ObdezaFishingRodItem.Tier tier = new ObdezaFishingRodItem.Tier(i + 1, ROD_NAMES[i], levels[i], luck[i], lure[i], extra[i], dur[i]);
			RODS.add(class_2378.method_10230(class_7923.field_41178, ObdezaFishing.id(ROD_IDS[i]), new ObdezaFishingRodItem(tier)));
		}

		WORM_BAIT = class_2378.method_10230(class_7923.field_41178, ObdezaFishing.id("worm_bait"), new class_1792(new class_1792.class_1793()));

		// The hooks are set up before the tab, whose entries list every hook item.
		FishingHooks.register();
		// RODS is never empty here, so the icon is the last, highest tier: obdeza_rod.
		class_2378.method_10230(class_7923.field_44687, ObdezaFishing.id("fishing"), FabricItemGroup.builder().method_47320(() -> new class_1799(RODS.getLast())).method_47321(class_2561.method_43471("itemGroup.obdeza_fishing")).method_47317((ctx, e) -> {
			// The tab shows rods in tier order, then bait, hooks, the potion, floats, bag, trophy
			// and finds, with all fish last.
			RODS.forEach(e::method_45421);
			e.method_45421(WORM_BAIT);
			FishingHooks.all().forEach(t -> e.method_45421(FishingHooks.item(t)));
			e.method_45421(FishingXpPotion.ITEM);
			FishingFloats.ITEMS.forEach(e::method_45421);
			e.method_45421(FishingExtras.BAG);
			e.method_45421(FishingExtras.TROPHY_ITEM);
			FishingExtras.FINDS.values().forEach(e::method_45421);
			FISH.forEach(e::method_45421);
		}).method_47324());

		// Commands are registered last, after every item above exists.
		FishingCommands.register();
	}
}
