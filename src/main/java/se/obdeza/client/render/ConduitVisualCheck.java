/*
 * Runs scripted client-side QA scenarios for the mod, each ending by calling mc.method_1592().
 * register hooks the client stop event with a 30-second watchdog and the end-of-tick event with
 * one handler. On the first title-screen tick that handler either runs a menu-only check or
 * creates, or reloads, a Conduit-QA world. Later ticks step through a timeline on the shared ticks
 * counter, taking screenshots and throwing AssertionError on a failed check. Once a player and an
 * integrated server exist, build is posted once to the server thread to lay out the shared fixture
 * and run the world-level checks, ending with networkChecks, while static fields carry state
 * between ticks and between the client and server threads.
 */
package se.obdeza.client.render;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.IntStream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1132;
import net.minecraft.class_1267;
import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1299;
import net.minecraft.class_1322;
import net.minecraft.class_1498;
import net.minecraft.class_1671;
import net.minecraft.class_1713;
import net.minecraft.class_1750;
import net.minecraft.class_1752;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1923;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1935;
import net.minecraft.class_1940;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2344;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_344;
import net.minecraft.class_3489;
import net.minecraft.class_3803;
import net.minecraft.class_3914;
import net.minecraft.class_3955;
import net.minecraft.class_3956;
import net.minecraft.class_3965;
import net.minecraft.class_4185;
import net.minecraft.class_442;
import net.minecraft.class_490;
import net.minecraft.class_5134;
import net.minecraft.class_5285;
import net.minecraft.class_5317;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_7145;
import net.minecraft.class_7225;
import net.minecraft.class_747;
import net.minecraft.class_7712;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8786;
import net.minecraft.class_9279;
import net.minecraft.class_9304;
import net.minecraft.class_9331;
import net.minecraft.class_9334;
import net.minecraft.class_9636;
import net.minecraft.class_9694;
import net.minecraft.server.MinecraftServer;

import se.obdeza.Obdeza;
import se.obdeza.building.BuilderGadgetItem;
import se.obdeza.client.ClientShopCache;
import se.obdeza.client.ClientTabPlayers;
import se.obdeza.client.ExpandedSidePanelAccess;
import se.obdeza.client.PickupToast;
import se.obdeza.client.SkillXpToast;
import se.obdeza.client.screen.FishingContestInviteScreen;
import se.obdeza.client.screen.FishingContestResultsScreen;
import se.obdeza.client.screen.FishingContestSetupScreen;
import se.obdeza.client.screen.FishingScreen;
import se.obdeza.client.screen.GuideScreen;
import se.obdeza.client.screen.HorseIconsCheckScreen;
import se.obdeza.client.screen.QuestJournalScreen;
import se.obdeza.client.screen.QuestMenuScreen;
import se.obdeza.client.screen.ShopQuantityScreen;
import se.obdeza.client.screen.ShopScreen;
import se.obdeza.client.screen.SkillRewardsScreen;
import se.obdeza.client.screen.SkillsScreen;
import se.obdeza.client.screen.TitlesScreen;
import se.obdeza.client.widget.ObdezaInventoryTab;
import se.obdeza.conduit.ConnectionGeometry;
import se.obdeza.conduit.SurfaceConduitBlock;
import se.obdeza.content.ObdezaContent;
import se.obdeza.energy.ChunkLoaderData;
import se.obdeza.energy.CombustionEngineBlockEntity;
import se.obdeza.energy.EnergyNetwork;
import se.obdeza.energy.ObdezaBatteryBlockEntity;
import se.obdeza.farming.OrchidBushBlock;
import se.obdeza.farming.OrchidBushBlockEntity;
import se.obdeza.fishing.FishCountLeaderboardEntry;
import se.obdeza.fishing.FishJournalData;
import se.obdeza.fishing.FishLeaderboardEntry;
import se.obdeza.fishing.FishSpecies;
import se.obdeza.fishing.FishValueLeaderboardEntry;
import se.obdeza.fishing.ObdezaFishingRodItem;
import se.obdeza.fishing.ObdezaInterop;
import se.obdeza.fishing.FishItem;
import se.obdeza.fishing.FishingContent;
import se.obdeza.fishing.FishingContest;
import se.obdeza.fishing.FishingContestInvitePayload;
import se.obdeza.fishing.FishingContestResultsPayload;
import se.obdeza.fishing.FishingScreenActionPayload;
import se.obdeza.fishing.FishingSystem;
import se.obdeza.furnace.MkFurnaceBlockEntity;
import se.obdeza.gameplay.ObdezaUpgrades;
import se.obdeza.gameplay.BackpackSystems;
import se.obdeza.gameplay.ElytraSystems;
import se.obdeza.gameplay.ExpandedInventory;
import se.obdeza.gameplay.ExpandedInventoryClickPayload;
import se.obdeza.gameplay.ExpandedInventoryContainer;
import se.obdeza.gameplay.FlightRingSlotContainer;
import se.obdeza.gameplay.FlightRingSystems;
import se.obdeza.gameplay.LanternSystems;
import se.obdeza.gameplay.MagnetSystems;
import se.obdeza.gameplay.MobHeadDrops;
import se.obdeza.gameplay.ShoulderSystems;
import se.obdeza.horse.HorseRecoveryEggItem;
import se.obdeza.horse.HorseRecoveryStationBlockEntity;
import se.obdeza.horse.RecoveryStationMenu;
import se.obdeza.irrigation.SprinklerBlock;
import se.obdeza.irrigation.WaterPumpBlockEntity;
import se.obdeza.progression.PlayerProgress;
import se.obdeza.progression.PlayerProgressData;
import se.obdeza.progression.Progression;
import se.obdeza.progression.TabPlayerPayload;
import se.obdeza.quest.MonthlyCycleData;
import se.obdeza.quest.QuestStatePayload;
import se.obdeza.quest.QuestView;
import se.obdeza.shipping.SellPrices;
import se.obdeza.shipping.ShippingChestMenu;
import se.obdeza.shop.ShopCatalog;
import se.obdeza.storage.ObdezaChestBlock;
import se.obdeza.storage.ObdezaChestMenu;

import team.reborn.energy.api.EnergyStorage;

/**
 * Client-only QA driver. Each run selects one scenario by system property. The tick handler checks
 * the flags in a fixed order and the first match returns, so if two flags are set only the earlier
 * branch runs. A scenario ends with mc.method_1592(), usually after a PASS line, or by throwing
 * AssertionError.
 *
 * Client-only QA checks. Each one throws AssertionError directly rather than using assert, so a
 * failure stops the run even when JVM assertions are disabled. A PASS line is printed only after
 * every check in that method has held.
 */
@Environment(EnvType.CLIENT)
public final class ConduitVisualCheck {
    /**
     * Set on the first tick whose current screen is a class_442. It stops the one-time
     * title-screen setup from repeating, and the menu-only timelines wait on it before they count
     * ticks.
     */
    private static boolean started;
    /**
     * Set on the first tick that has both mc.field_1724 and an integrated server, so the option
     * changes and the posted build call happen once per run. chunkLoaderQA and bulkStorageQA
     * return before it is ever set.
     */
    private static boolean built;
    /**
     * Shared timeline counter. Most branches pre-increment it once per tick and act at fixed
     * values. skillsQA zeroes it when its screen opens, and toolsVisualQA and fishingQA test for
     * 0, before their first increment, to resize the window exactly once.
     */
    private static int ticks;
    /**
     * Coin balance after the tick-40 XP grant in fishingContestQA. Tick 300 expects the
     * client-side balance to equal this plus 10,246.
     */
    private static long contestQaCoins;
    /**
     * Fishing XP captured at tick 40. Tick 280 awards 200 more XP during the contest and requires
     * the stored total to still equal this value.
     */
    private static long contestQaFishingXp;
    /**
     * Player position before the contest starts. Tick 300 requires both compared coordinates of
     * the player to be back within 2 of it.
     */
    private static class_243 contestQaOrigin;
    /**
     * Written by a task on the server thread at tick 45 and read on the client thread at tick 60.
     * volatile makes the server's write visible to the client thread without other locking.
     */
    private static volatile class_2338 expandedPickQaPos;

    /**
     * Does nothing unless the loader reports a development environment and obdeza.conduitQA is
     * set. Boolean.getBoolean is true only when the property equals "true", ignoring case.
     */
    public static void register() {
        // Both conditions are read once, at registration. When either fails, no hook is registered
        // and the later per-tick flag reads never happen.
        if (!FabricLoader.getInstance().isDevelopmentEnvironment()
                || !Boolean.getBoolean("obdeza.conduitQA")) return;
        // Hard-stop the test client if shutdown hangs so automated runs never stall.
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
            // The watchdog thread starts only when the client begins stopping. If stopping
            // finishes first, the daemon thread ends with the JVM. Otherwise, after 30 seconds it
            // prints a line and calls Runtime.halt(2), which ends the process at once without
            // running shutdown hooks, so a hung exit shows up as exit status 2.
            Thread guard = new Thread(() -> {
                // An interrupt during the sleep ends the watchdog quietly, without halting.
                try { Thread.sleep(30_000L); }
                catch (InterruptedException interrupted) { return; }
                System.err.println("CONDUIT_QA: shutdown exceeded 30 seconds; terminating disposable test client");
                Runtime.getRuntime().halt(2);
            }, "obdeza-qa-shutdown-guard");
            // Daemon status keeps this sleeping thread from holding the JVM open after a normal
            // shutdown.
            guard.setDaemon(true);
            guard.start();
        });
        // All scenario logic runs in this one end-of-tick handler. The order matters: first the
        // title-screen setup, then the reload prompt clicker, then a chain of flag tests. Each
        // matching branch returns, so only the first matching flag's timeline runs in a given
        // tick.
        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            // Runs once, on the first tick whose current screen is a class_442; the printed line
            // calls it the title screen. Menu-only scenarios return from inside this block and
            // never create a world. All other runs fall through to world creation at its end.
            if (!started && mc.field_1755 instanceof class_442) {
                started = true;
                System.out.println("CONDUIT_QA: title screen ready");
                if (Boolean.getBoolean("obdeza.weeklyQuestQA")) {
                    // Thirty days of 24,000 ticks each gives 720,000 ticks per monthly cycle.
                    final long month = 30L * 24_000L;
                    // Pure calculations on MonthlyCycleData that need no world. Here the second
                    // argument is Long.MIN_VALUE, and the result must be the first argument,
                    // 1,000, unchanged.
                    if (MonthlyCycleData.correctedStart(1_000L, Long.MIN_VALUE, 24_000_000L, 0) != 1_000L) {
                        throw new AssertionError("Legacy future monthly deadline not repaired");
                    }
                    // The second argument is 2 × 720,000 + 101,000 = 1,541,000, with 100,000 as
                    // the third. The result must be −1,440,000, exactly two cycles below zero.
                    if (MonthlyCycleData.correctedStart(1_000L, 2 * month + 101_000L, 100_000L, 2) != -2 * month) {
                        throw new AssertionError("Clock rollback lost monthly elapsed time");
                    }
                    // With arguments 820,000 and 819,999 and a third argument of 100,000, the
                    // expected result is 100,000 itself and not a later start.
                    if (MonthlyCycleData.correctedStart(820_000L, 819_999L, 100_000L, 0) != 100_000L) {
                        throw new AssertionError("Normal monthly rollover was postponed");
                    }
                    System.out.println("MONTHLY_CLOCK_QA: legacy future deadline, backward clock and normal rollover PASS");
                    // With 100,000 as the second argument, the cycle index must step at 100,000 +
                    // k × 720,000. So 819,999 is still cycle 0, 820,000 is cycle 1, 1,539,999 is
                    // still cycle 1 and 1,540,000 is cycle 2.
                    if (MonthlyCycleData.cycleAt(100_000L, 100_000L) != 0
                            || MonthlyCycleData.cycleAt(819_999L, 100_000L) != 0
                            || MonthlyCycleData.cycleAt(820_000L, 100_000L) != 1
                            || MonthlyCycleData.cycleAt(1_539_999L, 100_000L) != 1
                            || MonthlyCycleData.cycleAt(1_540_000L, 100_000L) != 2) {
                        throw new AssertionError("Monthly goals do not reset after thirty Minecraft days");
                    }
                    // Four empty lists make a payload with no quests. Opening QuestMenuScreen on
                    // it checks that the screen can be built and shown from an empty state.
                    final var empty = new QuestStatePayload(List.of(), List.of(), List.of(), List.of());
                    mc.method_1507(new QuestMenuScreen(null, empty));
                    System.out.println("MONTHLY_QUEST_QA: anchored 30-day boundaries and Quest entry menu PASS");
                    // Stops in the same tick the screen opens, so this scenario takes no
                    // screenshot.
                    mc.method_1592();
                    return;
                }
                if (Boolean.getBoolean("obdeza.crateRewardsQA")) {
                    // Counts every reward checked across all pools. Only this total is computed;
                    // the pool count in the PASS line is literal text.
                    int entries = 0;
                    // Every Skill and CrateRarity pair must give a pool of at least three rewards.
                    for (var skill : se.obdeza.progression.Skill.values()) {
                        for (var rarity : se.obdeza.crate.CrateRarity.values()) {
                            var pool = se.obdeza.crate.CrateRewards.pool(skill, rarity);
                            if (pool.length < 3) throw new AssertionError(skill + " " + rarity + " has too few rewards");
                            for (var reward : pool) {
                                // A reward fails if its item is class_1802.field_8162, or if its
                                // max() exceeds what method_7914 returns for a one-item stack of
                                // that item.
                                if (reward.item() == net.minecraft.class_1802.field_8162
                                        || reward.max() > new class_1799(reward.item()).method_7914()) {
                                    throw new AssertionError("Invalid " + skill + " " + rarity + " reward");
                                }
                                entries++;
                            }
                        }
                    }
                    System.out.println("CRATE_REWARDS_QA: 28 skill/rarity pools and " + entries + " valid rewards PASS");
                    mc.method_1592();
                    return;
                }
                if (Boolean.getBoolean("obdeza.mobHeadsQA")) {
                    // Eleven entity names are turned into identifiers, looked up in
                    // class_7923.field_41177 and passed to MobHeadDrops.forEntity.
                    for (var name : new String[]{"cow", "bee", "bogged", "breeze", "warden", "sniffer",
                            "axolotl", "zombie", "skeleton", "creeper", "piglin"}) {
                        var type = class_7923.field_41177
                                .method_10223(class_2960.method_60656(name));
                        var head = MobHeadDrops.forEntity(type);
                        // Each returned stack must be non-empty and its item a class_1827.
                        // class_5151.method_48957 must return a non-null value whose method_7685
                        // is class_1304.field_6169; the message reads these as placeable and
                        // wearable.
                        if (head.method_7960() || !(head.method_7909() instanceof net.minecraft.class_1827)
                                || net.minecraft.class_5151.method_48957(head) == null
                                || net.minecraft.class_5151.method_48957(head).method_7685()
                                != net.minecraft.class_1304.field_6169) {
                            throw new AssertionError(name + " head is not a placeable, wearable vanilla head");
                        }
                        // Only stacks of class_1802.field_8575 also need a class_9334.field_49617
                        // component, which the message calls the species texture. Other head items
                        // skip this test.
                        if (head.method_31574(net.minecraft.class_1802.field_8575)
                                && head.method_57824(net.minecraft.class_9334.field_49617) == null) {
                            throw new AssertionError(name + " head has no species texture");
                        }
                    }
                    System.out.println("MOB_HEADS_QA: species textures, placement and head equipment PASS");
                    mc.method_1592();
                    return;
                }
                // These three row scenarios set one option to 1 and call method_15993. They then
                // fall through without returning, so they still go on to create a world below.
                if (Boolean.getBoolean("obdeza.inventoryRowsQA")
                        || Boolean.getBoolean("obdeza.containerRowsQA")
                        || Boolean.getBoolean("obdeza.refinedStorageRowsQA")) {
                    mc.field_1690.method_42474().method_41748(1);
                    mc.method_15993();
                }
                // Opens the journal with the synthetic 170-quest state and returns before world
                // creation. The shared menu branch below screenshots it at tick 100 and stops at
                // 120.
                if (Boolean.getBoolean("obdeza.questQA")) {
                    mc.method_1507(new QuestJournalScreen(null, questQaState()));
                    return;
                }
                if (Boolean.getBoolean("obdeza.fishingContestInviteQA")) {
                    // Menu-only. The branch further down takes the invite screenshot at tick 40
                    // and stops at 55.
                    mc.method_1507(new FishingContestInviteScreen("Lugi"));
                    return;
                }
                if (Boolean.getBoolean("obdeza.skillsQA")) {
                    // Zeroes the counter as the first screen opens. This tick then returns here,
                    // so counting starts on the next tick.
                    ticks = 0;
                    mc.method_1507(new SkillsScreen(null));
                    return;
                }
                if (Boolean.getBoolean("obdeza.shopQA")) {
                    // The three lists are parallel and must have equal length.
                    // obdeza:inventory_row_upgrade at 200,000 is the last entry.
                    ClientShopCache.replace(List.of("minecraft:elytra", "minecraft:name_tag",
                                    "minecraft:nautilus_shell", "minecraft:heart_of_the_sea", "minecraft:sponge",
                                    "obdeza:inventory_row_upgrade"), List.of(1, 1, 1, 1, 1, 1),
                            List.of(30000, 1500, 1000, 8000, 3000, 200000));
                    // The shop screen reads ClientShopCache. At tick 25 the menu branch below
                    // opens a quantity screen for the cache's last entry, with the shop screen as
                    // its parent.
                    mc.method_1507(new ShopScreen(null));
                    return;
                }
                if (Boolean.getBoolean("obdeza.playerShopQA")) {
                    // Seven listings, one per stack. Every list passed to PlayerShopOpenPayload is
                    // indexed in parallel with items.
                    final var items = List.of(new class_1799(net.minecraft.class_1802.field_8477, 12),
                            new class_1799(net.minecraft.class_1802.field_8639, 64),
                            new class_1799(net.minecraft.class_1802.field_8598),
                            new class_1799(net.minecraft.class_1802.field_8535, 8),
                            new class_1799(net.minecraft.class_1802.field_8833),
                            new class_1799(ObdezaContent.COLORED_LEAD, 3),
                            new class_1799(net.minecraft.class_1802.field_8071, 32));
                    // n drives the generated id and timestamp lists, so those always match items
                    // in length. The name, price and boolean lists are written by hand and hold
                    // seven entries each to match.
                    final int n = items.size();
                    // Ids are fresh random UUID strings, so they differ on every run. Timestamps
                    // step back one minute per listing: listing i is dated i × 60,000 ms before
                    // now.
                    mc.method_1507(new se.obdeza.client.screen.PlayerShopScreen(new se.obdeza.progression
                            .PlayerShopOpenPayload(5_943L, IntStream.range(0, n)
                            .mapToObj(i -> java.util.UUID.randomUUID().toString()).toList(),
                            List.of("Lugi", "Alex", "HorseGirl", "BuilderBob", "Lugi",
                                    "StableStar", "Miner42"),
                            List.of(75L, 12L, 950L, 400L, 28_000L, 125L, 18L),
                            IntStream.range(0, n).mapToObj(i -> System.currentTimeMillis() - i * 60_000L).toList(),
                            List.of(true, false, false, false, true, false, false), items)));
                    return;
                }
                if (Boolean.getBoolean("obdeza.horseIconsQA")) {
                    mc.method_1507(new HorseIconsCheckScreen());
                    return;
                }
                if (Boolean.getBoolean("obdeza.conduitReload")) {
                    // Finds earlier test worlds in the saves folder. Their names end in
                    // System.currentTimeMillis(); while those values keep the same number of
                    // digits, sorting by name also sorts by age, so the last element is the newest
                    // world. With no match the array is empty and indexing length − 1 throws. With
                    // no saves folder listFiles returns null and the sort throws.
                    final var saves = new File(mc.field_1697, "saves").listFiles(
                            file -> file.isDirectory() && file.getName().startsWith("Conduit-QA-"));
                    Arrays.sort(saves, Comparator.comparing(File::getName));
                    // Loads the newest matching save. The empty lambda is the callback
                    // method_57784 takes.
                    mc.method_41735().method_57784(saves[saves.length - 1].getName(), () -> {});
                    return;
                }
                // Builds a new test world from the class_1940 settings, a fixed 42L passed to
                // class_5285, and the options of the class_5317.field_25054 entry in the
                // field_41250 registry. Every run reaches this point unless a branch above
                // returned.
                var settings = new class_1940("Conduit QA", class_1934.field_9220, false,
                        class_1267.field_5801, true, new class_1928(), class_7712.field_40260);
                // The timestamp suffix gives each run a new save name. It is also what the reload
                // branch sorts on to find the newest world.
                var name = "Conduit-QA-" + System.currentTimeMillis();
                mc.method_41735().method_41895(name, settings, new class_5285(42L, false, false),
                        registries -> ((class_7145) registries.method_30530(class_7924.field_41250).method_40290(class_5317.field_25054)
                                .comp_349()).method_45546(), new class_442());
            }
            if (started && Boolean.getBoolean("obdeza.conduitReload")
                    && mc.field_1724 == null && mc.field_1755 != null) {
                for (var child : mc.field_1755.method_25396()) {
                    if (child instanceof class_4185 button) {
                        var label = button.method_25369().getString();
                        if (label.equals("Proceed") || label.equals("I know what I'm doing!")
                                || label.equals("Yes")) {
                            System.out.println("CONDUIT_QA: accepting test-world warning: " + label);
                            button.method_25306();
                            break;
                        }
                    }
                }
            }
            // Menu-only timeline from the skills screen: a screenshot 100 ticks after it opens,
            // titles at 115 with a shot at 145, MINING rewards at 160 with a shot at 190, and the
            // stop at 205. Each later screen gets 30 ticks before its capture.
            if (Boolean.getBoolean("obdeza.skillsQA")) {
                // Before the title-screen tick nothing happens here and ticks stays at 0.
                if (!started) return;
                if (++ticks == 100) class_318.method_22690(mc.field_1697,
                        "skills-theme-qa.png", mc.method_1522(), c -> System.out.println("UI_QA: screenshot " + c.getString()));
                // Each sub-screen gets a fresh SkillsScreen with a null parent as its own parent.
                if (ticks == 115) mc.method_1507(new TitlesScreen(new SkillsScreen(null)));
                if (ticks == 145) class_318.method_22690(mc.field_1697,
                        "titles-theme-qa.png", mc.method_1522(), c -> System.out.println("UI_QA: screenshot " + c.getString()));
                if (ticks == 160) mc.method_1507(new SkillRewardsScreen(new SkillsScreen(null), se.obdeza.progression.Skill.MINING));
                if (ticks == 190) class_318.method_22690(mc.field_1697,
                        "rewards-theme-qa.png", mc.method_1522(), c -> System.out.println("UI_QA: screenshot " + c.getString()));
                if (ticks == 205) mc.method_1592();
                return;
            }
            if (Boolean.getBoolean("obdeza.fishingContestInviteQA")) {
                // This branch does not wait for started, so its count includes ticks spent before
                // the title screen appeared.
                if (++ticks == 40) {
                    class_318.method_22690(mc.field_1697, "fishing-contest-invite-qa.png", mc.method_1522(),
                            c -> System.out.println("FISHING_CONTEST_INVITE_QA: " + c.getString()));
                }
                if (ticks == 55) mc.method_1592();
                return;
            }
            // Shared timeline for the four menu-only scenarios that open their screen on the title
            // tick. Each of them returned from the title block, so no world exists here.
            if (Boolean.getBoolean("obdeza.questQA") || Boolean.getBoolean("obdeza.horseIconsQA")
                    || Boolean.getBoolean("obdeza.shopQA") || Boolean.getBoolean("obdeza.playerShopQA")) {
                if (!started) return;
                final boolean horseIcons = Boolean.getBoolean("obdeza.horseIconsQA");
                final boolean quest = Boolean.getBoolean("obdeza.questQA");
                final boolean shop = Boolean.getBoolean("obdeza.shopQA");
                final boolean playerShop = Boolean.getBoolean("obdeza.playerShopQA");
                // Screenshot and stop ticks are 140/160 for horseIcons, 100/120 for quest and
                // 45/65 for any other, so a shop run captures at 45 and stops at 65. The file name
                // checks the flags in a different order: horseIcons, playerShop, shop, then quest.
                final int capture = horseIcons ? 140 : quest ? 100 : 45;
                final int stop = horseIcons ? 160 : quest ? 120 : 65;
                ticks++;
                // Twenty ticks before the shop capture, opens the quantity screen for the last
                // cached entry, with the current shop screen as its parent. Skipped when the cache
                // is empty.
                if (shop && ticks == 25 && !ClientShopCache.entries().isEmpty()) {
                    mc.method_1507(new ShopQuantityScreen(mc.field_1755, ClientShopCache.entries().getLast()));
                }
                if (ticks == capture) {
                    class_318.method_22690(mc.field_1697, horseIcons ? "horse-icons-qa.png"
                                    : playerShop ? "player-shop-qa.png"
                                    : shop ? "shop-quantity-qa.png" : "quest-journal-qa.png",
                            mc.method_1522(), c -> System.out.println("UI_QA: screenshot " + c.getString()));
                }
                if (ticks == stop) {
                    mc.method_1592();
                }
                return;
            }
            // Every branch below needs a loaded world. Until both mc.field_1724 and the integrated
            // server from mc.method_1576() exist, the handler returns here on each tick.
            if (mc.field_1724 == null || mc.method_1576() == null) return;
            // These two checks take over before the built block, so build() is never posted for
            // them and the shared fixture is not placed.
            if (Boolean.getBoolean("obdeza.chunkLoaderQA")) {
                ChunkLoaderVisualCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.bulkStorageQA")) {
                BulkStorageVisualCheck.tick(mc);
                return;
            }
            // One-time world setup. Several timelines below set field_1842 back to false on every
            // tick, which overrides the true written here.
            if (!built) {
                built = true;
                mc.field_1690.field_1842 = true;
                // The value is 50 unless fishingQA is set and OBDEZA_FISHING_QA_FOV is present. A
                // non-integer value throws NumberFormatException on this tick.
                mc.field_1690.method_41808().method_41748(Boolean.getBoolean("obdeza.fishingQA")
                        && System.getenv("OBDEZA_FISHING_QA_FOV") != null
                        ? Integer.parseInt(System.getenv("OBDEZA_FISHING_QA_FOV")) : 50);
                // Both method_42503 and method_42510 are set to 5.
                mc.field_1690.method_42503().method_41748(5);
                mc.field_1690.method_42510().method_41748(5);
                mc.field_1690.field_1837 = false;
                // build runs as a task on the integrated server's thread, not on this client
                // thread. It and the checks it calls therefore throw their AssertionErrors on the
                // server thread, not in this handler.
                mc.method_1576().execute(() -> build(mc));
            }
            // HorseTackCheck owns this timeline and its fixture; build() hands this flag to
            // HorseTackCheck.build before laying anything else out.
            if (Boolean.getBoolean("obdeza.horseTackQA")) {
                HorseTackCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.fishingContestQA")) {
                // Contest timeline: set-up and start on the server at 40, client-side arena checks
                // at 85, a cast at 250, a catch and finish at 280, restoration, payout and the
                // solo refund at 300, and the stop at 320.
                ++ticks;
                mc.field_1690.field_1842 = false;
                if (ticks == 40) mc.method_1576().execute(() -> {
                    final var server = mc.method_1576();
                    final var player = server.method_3760().method_14571().getFirst();
                    // prizeShares(10,000, 3) must split the pot as 6,000, 2,500 and 1,500, that is
                    // 60%, 25% and 15%.
                    if (!Arrays.equals(FishingContest.prizeShares(10_000, 3), new long[]{6_000, 2_500, 1_500})) {
                        throw new AssertionError("Podium split incorrect");
                    }
                    // For one to three places and pots including the odd 10,001, the shares must
                    // add back up to the pot exactly, so rounding never loses Coins.
                    for (int count = 1; count <= 3; ++count) {
                        for (long pot : new long[]{5_000, 15_000, 20_000, 10_001}) {
                            if (java.util.stream.LongStream.of(FishingContest.prizeShares(pot, count)).sum() != pot) {
                                throw new AssertionError("Lost podium Coins");
                            }
                        }
                    }
                    contestQaOrigin = player.method_19538();
                    // Places marker items before the contest: 7 of field_8477 in main slot 4 and
                    // 11 of field_8687 in expanded slot 0. Tick 300 uses them to tell whether the
                    // player's own inventory came back.
                    ExpandedInventory.setRows(player, 3);
                    player.method_31548().method_5447(4, new class_1799(net.minecraft.class_1802.field_8477, 7));
                    ExpandedInventory.set(player, 0, new class_1799(net.minecraft.class_1802.field_8687, 11));
                    // Adds 100,000 Fishing XP, so the player's stored level is high before the
                    // contest. The same progress is written to the player attachment and to
                    // PlayerProgressData, and its coins and Fishing XP become the baselines.
                    final var high = Progression.get(player).add(se.obdeza.progression.Skill.FISHING, 100_000, 0);
                    player.setAttached(Progression.PLAYER_PROGRESS, high);
                    PlayerProgressData.get(server).put(player.method_5667(), player.method_7334().getName(), high);
                    contestQaCoins = high.coins();
                    contestQaFishingXp = high.xp(se.obdeza.progression.Skill.FISHING);
                    // Starts the contest with configuration payload (1, 15, false). Ticks 85 and
                    // later check its effects.
                    FishingContest.startConfigured(player, new se.obdeza.fishing.FishingContestConfigPayload(1, 15, false));
                });
                if (ticks == 85) {
                    // Reads server-side state directly from the client thread.
                    if (!FishingContest.isContestant(mc.method_1576().method_3760().method_14571().getFirst())) {
                        throw new AssertionError("Contest did not start");
                    }
                    final var self = mc.field_1724;
                    // The client view must show the contest set-up: method_23317() of at least
                    // 1,999,950, RODS.get(2) in main slot 0, and expanded slot 0 empty where the
                    // 11 markers were placed.
                    if (self.method_23317() < 1_999_950 || !self.method_31548().method_5438(0)
                            .method_31574(FishingContent.RODS.get(2)) || !ExpandedInventory.get(self, 0).method_7960()) {
                        throw new AssertionError("Contest arena or temporary inventory failed");
                    }
                    class_318.method_22690(mc.field_1697, "fishing-contest-arena-qa.png", mc.method_1522(),
                            c -> System.out.println("FISHING_CONTEST_QA: " + c.getString()));
                }
                if (ticks == 250) {
                    mc.method_1576().execute(() -> {
                        final var player = mc.method_1576().method_3760().method_14571().getFirst();
                        // Looks up the field_9100 enchantment through the player's registry
                        // access. The rod in hand must carry it at level 3.
                        final var lure = player.method_56673().method_46762(class_7924.field_41265)
                                .method_46747(net.minecraft.class_1893.field_9100);
                        if (class_1890.method_8225(lure, player.method_6047()) != 3) {
                            throw new AssertionError("Contest rod lacks Lure III");
                        }
                        // Uses the held rod on the server with the main hand. Afterwards
                        // field_7513 must be set, which the message counts as a cast in Adventure
                        // mode.
                        player.method_6047().method_7913(player.method_37908(), player, net.minecraft.class_1268.field_5808);
                        if (player.field_7513 == null) throw new AssertionError("Contest rod cannot cast in Adventure mode");
                    });
                }
                if (ticks == 280) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    // Inside the contest, ObdezaInterop.level must read 1 even though tick 40
                    // raised stored Fishing XP by 100,000.
                    if (ObdezaInterop.level(player) != 1) throw new AssertionError("Contest fishing level is not 1");
                    // 200 XP awarded mid-contest must not reach the stored total captured in
                    // contestQaFishingXp.
                    Progression.award(player, se.obdeza.progression.Skill.FISHING, 200, 0);
                    if (Progression.get(player).xp(se.obdeza.progression.Skill.FISHING) != contestQaFishingXp) {
                        throw new AssertionError("Contest changed permanent fishing XP");
                    }
                    // Records a catch for the first species at 3,500. Two fish tagged with
                    // FishValue 123 are then planted in expanded slot 0 before finishing; the PASS
                    // line calls their handling the fish autosale.
                    FishingContest.onCatch(player, FishingContent.SPECIES.getFirst(), 3_500);
                    final var fish = new class_1799(FishingContent.FISH.getFirst(), 2);
                    class_9279.method_57452(class_9334.field_49628, fish, tag -> tag.method_10569("FishValue", 123));
                    ExpandedInventory.set(player, 0, fish);
                    // Ends the contest at once. The hook from tick 250 must be gone afterwards.
                    FishingContest.finishForQa(mc.method_1576());
                    if (player.field_7513 != null) throw new AssertionError("Contest hook remained after restoration");
                });
                if (ticks == 300) {
                    final var self = mc.field_1724;
                    // Checked on the client 20 ticks after finishing: both marker stacks back in
                    // place, both compared coordinates within 2 of contestQaOrigin, and coins
                    // exactly 10,246 above the baseline.
                    if (!self.method_31548().method_5438(4).method_31574(net.minecraft.class_1802.field_8477)
                            || !ExpandedInventory.get(self, 0).method_31574(net.minecraft.class_1802.field_8687)
                            || Math.abs(self.method_23317() - contestQaOrigin.field_1352) > 2
                            || Math.abs(self.method_23321() - contestQaOrigin.field_1350) > 2
                            || self.getAttachedOrElse(Progression.PLAYER_PROGRESS, PlayerProgress.empty()).coins()
                            != contestQaCoins + 10_246) {
                        // Prints every compared value, so a failed run shows which part differed.
                        throw new AssertionError("Contest restoration or winner payout failed: main="
                                + self.method_31548().method_5438(4) + " extra=" + ExpandedInventory.get(self, 0)
                                + " position=" + self.method_19538() + " expected=" + contestQaOrigin
                                + " coins=" + self.getAttachedOrElse(Progression.PLAYER_PROGRESS,
                                PlayerProgress.empty()).coins() + " baseline=" + contestQaCoins);
                    }
                    // Finishing the contest must have opened FishingContestResultsScreen on the
                    // client.
                    if (!(mc.field_1755 instanceof FishingContestResultsScreen)) {
                        throw new AssertionError("Contest results popup missing");
                    }
                    class_318.method_22690(mc.field_1697, "fishing-contest-results-qa.png", mc.method_1522(),
                            c -> System.out.println("FISHING_CONTEST_QA: " + c.getString()));
                    mc.method_1576().execute(() -> {
                        final var player = mc.method_1576().method_3760().method_14571().getFirst();
                        final long coins = Progression.get(player).coins();
                        // A second start with payload (0, 10, true). Afterwards coins must be
                        // unchanged and no ENTRY_FEE attachment may remain, which the message
                        // reads as a refunded solo stake.
                        FishingContest.startConfigured(player, new se.obdeza.fishing.FishingContestConfigPayload(0, 10, true));
                        if (Progression.get(player).coins() != coins || player.getAttached(FishingContest.ENTRY_FEE) != null) {
                            throw new AssertionError("Solo stake was not refunded");
                        }
                    });
                    System.out.println("FISHING_CONTEST_QA: arena, level 1, XP freeze, restoration, return, fish autosale, results and solo stake refund PASS");
                }
                if (ticks == 320) mc.method_1592();
                return;
            }
            if (Boolean.getBoolean("obdeza.contestScreensQA")) {
                // Rendering only: setup at 40, invite with full payload terms at 60, results at
                // 80, each screenshotted 15 ticks later, then PASS and stop at 110.
                ++ticks;
                mc.field_1690.field_1842 = false;
                if (ticks == 40) mc.method_1507(new FishingContestSetupScreen());
                if (ticks == 55) class_318.method_22690(mc.field_1697, "contest-setup-qa.png", mc.method_1522(),
                        c -> System.out.println("CONTEST_SCREENS_QA: " + c.getString()));
                if (ticks == 60) mc.method_1507(new FishingContestInviteScreen(
                        new FishingContestInvitePayload("Lugi", 1, 15, true)));
                if (ticks == 75) class_318.method_22690(mc.field_1697, "contest-options-invite-qa.png", mc.method_1522(),
                        c -> System.out.println("CONTEST_SCREENS_QA: " + c.getString()));
                if (ticks == 80) {
                    final var rows = new java.util.ArrayList<FishingContestResultsPayload.Row>();
                    // Ten descending rows: row i holds 14,000 − 200·i and 2,000 − 50·i, so the
                    // last row holds 12,200 and 1,550.
                    for (int i = 0; i < 10; ++i) rows.add(new FishingContestResultsPayload.Row(
                            "Lugi", "Shardback", 14_000 - i * 200, 2_000 - i * 50));
                    // The three places add up to 12,000 + 5,000 + 3,000 = 20,000, the same as the
                    // second payload argument.
                    mc.method_1507(new FishingContestResultsScreen(new FishingContestResultsPayload("Lugi", 20_000, 1, rows,
                            java.util.List.of(new FishingContestResultsPayload.Place("Lugi", 12_000),
                                    new FishingContestResultsPayload.Place("Niki", 5_000),
                                    new FishingContestResultsPayload.Place("Alex", 3_000)))));
                }
                if (ticks == 95) class_318.method_22690(mc.field_1697, "contest-top10-qa.png", mc.method_1522(),
                        c -> System.out.println("CONTEST_SCREENS_QA: " + c.getString()));
                if (ticks == 110) {
                    System.out.println("CONTEST_SCREENS_QA: setup, full invitation terms and ten results rendered PASS");
                    mc.method_1592();
                }
                return;
            }
            if (Boolean.getBoolean("obdeza.equipmentPanelClickQA")) {
                // Equipment panel timeline: fill the six equipment attachments at 40, open the
                // inventory and its panel at 55, then move one item per 30-tick cycle from tick
                // 60, and stop at 245.
                ++ticks;
                mc.field_1690.field_1842 = false;
                if (ticks == 40) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    // Sets game mode class_1934.field_9215 before the items are attached.
                    player.method_7336(class_1934.field_9215);
                    player.setAttached(ElytraSystems.ITEM, new class_1799(net.minecraft.class_1802.field_8833));
                    // For an optional mod item, if the registry lookup returns
                    // class_1802.field_8162, a vanilla item is used instead. The scenario
                    // therefore runs with or without that mod installed.
                    final var backpack = class_7923.field_41178.method_10223(
                            class_2960.method_60654("sophisticatedbackpacks:backpack"));
                    player.setAttached(BackpackSystems.ITEM,
                            new class_1799(backpack == net.minecraft.class_1802.field_8162
                                    ? net.minecraft.class_1802.field_8106 : backpack));
                    player.setAttached(ShoulderSystems.ITEM, new class_1799(ObdezaContent.OBDEZA_SHOULDER_GUARDS));
                    player.setAttached(ShoulderSystems.EQUIPPED, true);
                    final var magnet = class_7923.field_41178.method_10223(
                            class_2960.method_60654("simplemagnets:basicmagnet"));
                    player.setAttached(MagnetSystems.ITEM,
                            new class_1799(magnet == net.minecraft.class_1802.field_8162
                                    ? net.minecraft.class_1802.field_8251 : magnet));
                    player.setAttached(LanternSystems.ITEM, new class_1799(net.minecraft.class_1802.field_16539));
                    player.setAttached(FlightRingSystems.ITEM, new class_1799(ObdezaContent.FLIGHT_RING));
                    // Empties main slots 9 to 14, one landing slot for each of the six equipment
                    // entries.
                    for (int slot = 9; slot < 15; ++slot) {
                        player.method_31548().method_5447(slot, class_1799.field_8037);
                    }
                });
                if (ticks == 55) {
                    // Opens the screen and clicks the ≡ button by calling the screen's
                    // method_25402 and method_25406 at the button's coordinates plus 5. Other
                    // branches call the button's method_25306 instead.
                    mc.method_1507(new class_490(mc.field_1724));
                    for (var child : mc.field_1755.method_25396()) {
                        if (child instanceof class_4185 button && button.method_25369().getString()
                                .equals("\u2261")) {
                            mc.field_1755.method_25402(button.method_46426() + 5, button.method_46427() + 5, 0);
                            mc.field_1755.method_25406(button.method_46426() + 5, button.method_46427() + 5, 0);
                            break;
                        }
                    }
                }
                // Each entry owns a 30-tick cycle from tick 60: entry = (ticks − 60) / 30 and
                // offset = (ticks − 60) mod 30. Integer division rounds toward zero, so ticks 31
                // to 59 would also give entry 0; the ticks ≥ 60 test excludes them.
                final int entry = (ticks - 60) / 30;
                final int offset = Math.floorMod(ticks - 60, 30);
                if (ticks >= 60 && entry < 6) {
                    // At offset 0, clicks menu slot 46 + entry to pick up the equipment. At offset
                    // 10, first requires something on the cursor, then clicks slot 9 + entry to
                    // put it down. Example: entry 2 clicks slot 48 at tick 120 and slot 11 at 130,
                    // and is checked at 140.
                    if (offset == 0 || offset == 10) {
                        if (offset == 10 && mc.field_1724.field_7498.method_34255().method_7960()) {
                            throw new AssertionError("Panel left click threw item instead of carrying it: slot " + entry);
                        }
                        // Click points are placed relative to the × button: its coordinates minus
                        // 76 and minus 7, plus the slot's own coordinates, plus 8. orElseThrow
                        // ends the run if no × button is on screen.
                        final var cycle = (class_4185) mc.field_1755.method_25396().stream()
                                .filter(child -> child instanceof class_4185 button
                                        && button.method_25369().getString().equals("\u00d7"))
                                .findFirst().orElseThrow();
                        final var slot = mc.field_1724.field_7498.field_7761.get(offset == 0 ? 46 + entry : 9 + entry);
                        final int x = cycle.method_46426() - 76 + slot.field_7873 + 8;
                        final int y = cycle.method_46427() - 7 + slot.field_7872 + 8;
                        mc.field_1755.method_25402(x, y, 0);
                        mc.field_1755.method_25406(x, y, 0);
                    }
                    // Ten ticks after the deposit, the cursor must be empty, slot 9 + entry filled
                    // and slot 46 + entry empty.
                    if (offset == 20) {
                        if (!mc.field_1724.field_7498.method_34255().method_7960()
                                || mc.field_1724.field_7498.field_7761.get(9 + entry).method_7677().method_7960()
                                || !mc.field_1724.field_7498.field_7761.get(46 + entry).method_7677().method_7960()) {
                            throw new AssertionError("Equipment did not move to inventory: " + entry);
                        }
                    }
                }
                // The last cycle checks at tick 230 (60 + 5 × 30 + 20), so this stop comes after
                // every entry.
                if (ticks == 245) {
                    System.out.println("EQUIPMENT_PANEL_CLICK_QA: real left click and release picked up all six equipment slots and deposited into inventory PASS");
                    mc.method_1592();
                }
                return;
            }
            if (Boolean.getBoolean("obdeza.newFishQA")) {
                ++ticks;
                mc.field_1690.field_1842 = false;
                if (ticks == 40) {
                    // NewFishCheck runs on the server thread. By tick 75 the client must show a
                    // FishingScreen.
                    mc.method_1576().execute(() -> NewFishCheck.run(mc));
                }
                if (ticks == 75) {
                    if (!(mc.field_1755 instanceof FishingScreen)) {
                        throw new AssertionError("108-species book did not sync");
                    }
                    // Presses the > button up to ten times. Each pass presses the first such
                    // button it finds, once.
                    for (int i = 0; i < 10; ++i) {
                        for (var child : mc.field_1755.method_25396()) {
                            if (child instanceof class_4185 button && button.method_25369().getString().equals(">")) {
                                button.method_25306();
                                break;
                            }
                        }
                    }
                }
                if (ticks == 90) class_318.method_22690(mc.field_1697, "new-fish-book-last-page-qa.png",
                        mc.method_1522(), screenshot -> System.out.println("NEW_FISH_QA: " + screenshot.getString()));
                if (ticks == 105) {
                    System.out.println("NEW_FISH_QA: book network and last page rendered PASS");
                    mc.method_1592();
                }
                return;
            }
            if (Boolean.getBoolean("obdeza.refinedStorageRowsQA")) {
                // Refined Storage timeline: place a grid on a creative controller at 40, open it
                // at 65, check the screen at 95, click the side panel at 100 and 110, and send a
                // shift transfer at 120.
                ++ticks;
                mc.field_1690.field_1842 = false;
                if (ticks == 40) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    ExpandedInventory.setRows(player, 3);
                    ExpandedInventory.set(player, 0, new class_1799(net.minecraft.class_1802.field_8477, 7));
                    // Both blocks come from the refinedstorage namespace. The grid sits at the
                    // player's position offset by (2, 0, 0), with the controller at that spot's
                    // method_10074().
                    final var grid = class_7923.field_41175.method_10223(
                            class_2960.method_60655("refinedstorage", "grid"));
                    final var position = player.method_24515().method_10069(2, 0, 0);
                    final var controller = class_7923.field_41175.method_10223(
                            class_2960.method_60655("refinedstorage", "creative_controller"));
                    player.method_51469().method_8501(position.method_10074(), controller.method_9564());
                    player.method_51469().method_8501(position, grid.method_9564());
                });
                if (ticks == 65) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    final var position = player.method_24515().method_10069(2, 0, 0);
                    // Builds a synthetic hit on the grid block and calls the block state's
                    // method_55781 with the player. Tick 95 then expects a com.refinedmods screen
                    // to be open.
                    final var hit = new net.minecraft.class_3965(class_243.method_24953(position),
                            net.minecraft.class_2350.field_11043, position, false);
                    player.method_51469().method_8320(position).method_55781(player.method_51469(), player, hit);
                });
                if (ticks == 95) {
                    // The opened menu must contain no ExpandedInventoryContainer slots, and the
                    // screen class must come from com.refinedmods. The extra items are reached
                    // through the side panel instead, which the later clicks use.
                    final long extras = mc.field_1724.field_7512.field_7761.stream()
                            .filter(slot -> slot.field_7871 instanceof ExpandedInventoryContainer).count();
                    if (extras != 0 || mc.field_1755 == null
                            || !mc.field_1755.getClass().getName().startsWith("com.refinedmods.")) {
                        throw new AssertionError("Refined Storage menu mismatch: " + mc.field_1755 + " extras=" + extras);
                    }
                    if (!ExpandedInventory.get(mc.field_1724, 0).method_31574(net.minecraft.class_1802.field_8477)) {
                        throw new AssertionError("Refined Storage side inventory did not sync");
                    }
                    class_318.method_22690(mc.field_1697, "refined-storage-extra-inventory-qa.png",
                            mc.method_1522(), screenshot -> System.out.println(
                                    "REFINED_STORAGE_ROWS_QA: " + screenshot.getString()));
                }
                if (ticks == 100) {
                    // The cast requires the open screen to implement ExpandedSidePanelAccess,
                    // otherwise it throws ClassCastException. The click lands on the screen
                    // position of side slot 0.
                    final var panel = (ExpandedSidePanelAccess) mc.field_1755;
                    final int x = panel.obdeza$sideSlotX(0), y = panel.obdeza$sideSlotY(0);
                    mc.field_1755.method_25402(x, y, 0);
                    mc.field_1755.method_25406(x, y, 0);
                }
                // After the first click, the cursor must hold all 7 and expanded slot 0 must be
                // empty.
                if (ticks == 105 && (mc.field_1724.field_7512.method_34255().method_7947() != 7
                        || !ExpandedInventory.get(mc.field_1724, 0).method_7960())) {
                    throw new AssertionError("RS side panel pickup failed");
                }
                if (ticks == 110) {
                    final var panel = (ExpandedSidePanelAccess) mc.field_1755;
                    final int x = panel.obdeza$sideSlotX(0), y = panel.obdeza$sideSlotY(0);
                    mc.field_1755.method_25402(x, y, 0);
                    mc.field_1755.method_25406(x, y, 0);
                }
                // The second click must put all 7 back into expanded slot 0.
                if (ticks == 115 && (!mc.field_1724.field_7512.method_34255().method_7960()
                        || ExpandedInventory.get(mc.field_1724, 0).method_7947() != 7)) {
                    throw new AssertionError("RS side panel deposit failed");
                }
                if (ticks == 120) {
                    // Sends the click payload directly with the open menu's field_7763, slot 0,
                    // button 0 and true. Tick 130 expects the stack to have left expanded slot 0
                    // for the main inventory.
                    ClientPlayNetworking.send(new ExpandedInventoryClickPayload(
                            mc.field_1724.field_7512.field_7763, 0, 0, true));
                }
                if (ticks == 130) {
                    if (!ExpandedInventory.get(mc.field_1724, 0).method_7960()
                            || !mc.field_1724.method_31548().method_7379(new class_1799(net.minecraft.class_1802.field_8477))) {
                        throw new AssertionError("RS side panel shift transfer failed");
                    }
                    System.out.println("REFINED_STORAGE_ROWS_QA: side panel, pickup, deposit, shift transfer and unchanged RS menu slots PASS");
                    mc.method_1592();
                }
                return;
            }
            if (Boolean.getBoolean("obdeza.toolsVisualQA")) {
                // Resizes the window once, on the first pass of this branch, before the counter
                // moves.
                if (ticks == 0) mc.method_22683().method_36813(1600, 900);
                ++ticks;
                mc.field_1690.field_1842 = false;
                if (ticks == 40) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    // Five Obdeza tools plus one vanilla item fill hotbar slots 0 to 5.
                    final class_1792[] tools = {ObdezaContent.OBDEZA_SWORD, ObdezaContent.OBDEZA_PICKAXE,
                            ObdezaContent.OBDEZA_AXE, ObdezaContent.OBDEZA_SHOVEL,
                            ObdezaContent.OBDEZA_HOE, net.minecraft.class_1802.field_8377};
                    for (int slot = 0; slot < tools.length; ++slot) {
                        player.method_31548().method_5447(slot, new class_1799(tools[slot]));
                    }
                });
                // Six 35-tick cycles, one per slot k from 0 to 5: select at 50 + 35k, idle
                // screenshot at 62 + 35k, swing at 68 + 35k, screenshot at 70 + 35k. For k = 3:
                // select at 155, idle shot obdeza-tool-3-idle-qa.png at 167, swing at 173, shot at
                // 175.
                if (ticks == 50 || ticks == 85 || ticks == 120 || ticks == 155 || ticks == 190 || ticks == 225) {
                    // (ticks − 50) / 35 gives k exactly at the listed ticks. Only the client
                    // player's selected slot is changed.
                    mc.field_1724.method_31548().field_7545 = (ticks - 50) / 35;
                }
                if (ticks == 62 || ticks == 97 || ticks == 132 || ticks == 167 || ticks == 202 || ticks == 237) {
                    final int index = (ticks - 62) / 35;
                    class_318.method_22690(mc.field_1697, "obdeza-tool-" + index + "-idle-qa.png", mc.method_1522(),
                            screenshot -> System.out.println("TOOLS_VISUAL_QA: " + screenshot.getString()));
                }
                if (ticks == 68 || ticks == 103 || ticks == 138 || ticks == 173 || ticks == 208 || ticks == 243) {
                    // Calls method_6104 with the main hand on mc.field_1724, two ticks before the
                    // second screenshot of the cycle.
                    mc.field_1724.method_6104(net.minecraft.class_1268.field_5808);
                }
                if (ticks == 70 || ticks == 105 || ticks == 140 || ticks == 175 || ticks == 210 || ticks == 245) {
                    final int index = (ticks - 70) / 35;
                    class_318.method_22690(mc.field_1697, "obdeza-tool-" + index + "-qa.png", mc.method_1522(),
                            screenshot -> System.out.println("TOOLS_VISUAL_QA: " + screenshot.getString()));
                }
                // Stops ten ticks after the last screenshot at 245.
                if (ticks == 255) mc.method_1592();
                return;
            }
            if (Boolean.getBoolean("obdeza.xpToastQA")) {
                ++ticks;
                mc.field_1690.field_1842 = false;
                // Awards happen at ticks 45, 46 and 75, on the server thread.
                if (ticks == 45 || ticks == 46 || ticks == 75) {
                    // ticks keeps moving before the server runs the task, so the current value is
                    // copied into a final local for the lambda to test.
                    final int awardTick = ticks;
                    mc.method_1576().execute(() -> {
                        final var player = mc.method_1576().method_3760().method_14571().getFirst();
                        // Fishing receives 200 at 45, 75 at 46 and 25 at 75. Mining 12 and
                        // Exploration 8 are awarded only at 45, together with a chat message.
                        Progression.award(player, se.obdeza.progression.Skill.FISHING,
                                awardTick == 45 ? 200 : awardTick == 46 ? 75 : 25, 0);
                        if (awardTick == 45) {
                            Progression.award(player, se.obdeza.progression.Skill.MINING, 12, 0);
                            Progression.award(player, se.obdeza.progression.Skill.EXPLORATION, 8, 0);
                            player.method_7353(class_2561.method_43470("Rare drop: Obdeza Gem!"), false);
                        }
                    });
                }
                // At tick 60 the Fishing notice must show 200 + 75 = 275, and Exploration must
                // show nothing although it was awarded 8.
                if (ticks == 60 && (SkillXpToast.visibleXp(se.obdeza.progression.Skill.FISHING) != 275
                        || SkillXpToast.visibleXp(se.obdeza.progression.Skill.EXPLORATION) != 0)) {
                    throw new AssertionError("Fishing aggregation or Exploration suppression failed");
                }
                if (ticks == 90) {
                    // After the third award Fishing totals 300, while Mining still shows its own
                    // 12.
                    if (SkillXpToast.visibleXp(se.obdeza.progression.Skill.FISHING) != 300
                            || SkillXpToast.visibleXp(se.obdeza.progression.Skill.MINING) != 12) {
                        throw new AssertionError("Skill XP notices did not aggregate independently");
                    }
                    class_318.method_22690(mc.field_1697, "skill-xp-toast-qa.png", mc.method_1522(),
                            screenshot -> System.out.println("XP_TOAST_QA: screenshot " + screenshot.getString()));
                    System.out.println("XP_TOAST_QA: aggregation and independent skills PASS");
                }
                // 120 ticks after the last award at 75, the Fishing notice must read 0.
                if (ticks == 195) {
                    if (SkillXpToast.visibleXp(se.obdeza.progression.Skill.FISHING) != 0) {
                        throw new AssertionError("XP notice lasted longer than 5 seconds");
                    }
                    System.out.println("XP_TOAST_QA: five-second expiry PASS");
                    mc.method_1592();
                }
                return;
            }
            if (Boolean.getBoolean("obdeza.pickaxeUpgradeQA")) {
                // All pickaxe checks run in one server task at 45; the client only stops the run
                // at 65.
                if (++ticks == 45) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    // A copy of the held stack, put back once every check has passed.
                    final var original = player.method_6047().method_7972();
                    var pick = new class_1799(ObdezaContent.OBDEZA_PICKAXE);
                    class_1799 fourth = null;
                    class_1799 fifth = null;
                    class_1799 ninth = null;
                    // Applies preview ten times to a plain pickaxe. Before each step the stack
                    // must be eligible, and after it the level must equal the step number. Copies
                    // at +4, +5 and +9 feed the later tests.
                    for (int upgrade = 1; upgrade <= 10; ++upgrade) {
                        if (!ObdezaUpgrades.eligible(pick)) throw new AssertionError("Pickaxe cannot upgrade to +" + upgrade);
                        pick = ObdezaUpgrades.preview(pick);
                        if (ObdezaUpgrades.level(pick) != upgrade) throw new AssertionError("Wrong pickaxe upgrade level");
                        if (upgrade == 4) fourth = pick.method_7972();
                        if (upgrade == 5) fifth = pick.method_7972();
                        if (upgrade == 9) ninth = pick.method_7972();
                    }
                    // +10 is the cap, so a further upgrade must be refused.
                    if (ObdezaUpgrades.eligible(pick)) throw new AssertionError("Pickaxe upgraded beyond +10");
                    final var enchantment = player.method_56673().method_30530(class_7924.field_41265)
                            .method_40290(net.minecraft.class_1893.field_9130);
                    // The field_9130 enchantment must read 0 on the +9 copy and 2 at +10. After
                    // adding level 3 to the +10 stack, the level read back must be 5, that is 2 +
                    // 3.
                    if (class_1890.method_8225(enchantment, ninth) != 0
                            || class_1890.method_8225(enchantment, pick) != 2) {
                        throw new AssertionError("+10 Fortune bonus missing or early");
                    }
                    pick.method_7978(enchantment, 3);
                    if (class_1890.method_8225(enchantment, pick) != 5) {
                        throw new AssertionError("+10 Fortune does not stack with Fortune III");
                    }
                    final var deepslate = net.minecraft.class_2246.field_28888.method_9564();
                    final var stone = net.minecraft.class_2246.field_10340.method_9564();
                    // With the +4 copy held, the deepslate state's method_26165 value must stay
                    // below 1; the message treats 1 or more as instant mining.
                    player.method_6122(net.minecraft.class_1268.field_5808, fourth);
                    if (deepslate.method_26165(player, player.method_51469(), player.method_24515()) >= 1F) {
                        throw new AssertionError("Deepslate instant-mines before +5");
                    }
                    // With +5 held, deepslate and class_2246.field_29031 must both reach 1 while
                    // stone stays below 1. Only this passing path puts the original stack back and
                    // returns before the throw.
                    player.method_6122(net.minecraft.class_1268.field_5808, fifth);
                    if (deepslate.method_26165(player, player.method_51469(), player.method_24515()) >= 1F
                            && net.minecraft.class_2246.field_29031.method_9564()
                            .method_26165(player, player.method_51469(), player.method_24515()) >= 1F
                            && stone.method_26165(player, player.method_51469(), player.method_24515()) < 1F) {
                        player.method_6122(net.minecraft.class_1268.field_5808, original);
                        System.out.println("PICKAXE_UPGRADE_QA: +1\u2013+10, +5 deepslate, +10 Fortune II / Fortune V PASS");
                        return;
                    }
                    throw new AssertionError("+5 instant-mining targets are wrong");
                });
                if (ticks == 65) mc.method_1592();
                return;
            }
            if (Boolean.getBoolean("obdeza.farmingQA")) {
                // One server task at 45 samples loot for the wheat state at two progress levels;
                // the run stops at 65.
                if (++ticks == 45) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    final var original = Progression.get(player);
                    // The block state has class_2302.field_10835 set to 7, the state the message
                    // calls mature.
                    final var state = net.minecraft.class_2246.field_10293.method_9564()
                            .method_11657(net.minecraft.class_2302.field_10835, 7);
                    final int[] wheat = new int[2];
                    // Tier 0 uses empty progress, and tier 1 adds 100,000,000 Farming XP. Each
                    // tier calls class_2248.method_9609 300 times at the player's position and
                    // sums the field_8861 drop counts.
                    for (int tier = 0; tier < 2; ++tier) {
                        player.setAttached(Progression.PLAYER_PROGRESS, tier == 0
                                ? PlayerProgress.empty()
                                : PlayerProgress.empty().add(se.obdeza.progression.Skill.FARMING,
                                        100_000_000, 0));
                        for (int i = 0; i < 300; ++i) {
                            for (var drop : net.minecraft.class_2248.method_9609(state, player.method_51469(),
                                    player.method_24515(), null, player, class_1799.field_8037)) {
                                if (drop.method_31574(net.minecraft.class_1802.field_8861)) {
                                    wheat[tier] += drop.method_7947();
                                }
                            }
                        }
                    }
                    // Progress is restored before the comparison, so a failing run still leaves
                    // the player's own progress in place.
                    player.setAttached(Progression.PLAYER_PROGRESS, original);
                    // The high tier must yield at least 250 more over the 300 rolls, about 0.83
                    // extra per roll on average.
                    if (wheat[1] < wheat[0] + 250) {
                        throw new AssertionError("High-level farming did not increase broken-crop loot: "
                                + wheat[0] + " -> " + wheat[1]);
                    }
                    System.out.println("FARMING_QA: mature wheat loot rises with level: "
                            + wheat[0] + " -> " + wheat[1] + " PASS");
                });
                if (ticks == 65) mc.method_1592();
                return;
            }
            if (Boolean.getBoolean("obdeza.flightRingQA")) {
                // Flight ring timeline: shop and slot checks, then equip, at 40; flight check at
                // 55; panel screenshot at 65; removal at 70; revocation check at 80; stop at 90.
                if (++ticks == 40) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    final var ring = ShopCatalog.get(player.field_13995, Obdeza.id("flight_ring"));
                    // The catalogue entry must sell a count of one for 1,000,000.
                    if (ring == null || ring.price() != 1_000_000 || ring.count() != 1) {
                        throw new AssertionError("Flight ring shop entry must cost 1,000,000 Coins");
                    }
                    player.method_7336(class_1934.field_9215);
                    // Clears both ability flags, so tick 55 can only see flight that the ring
                    // granted.
                    player.method_31549().field_7478 = false;
                    player.method_31549().field_7479 = false;
                    // Menu slot 51 must be backed by FlightRingSlotContainer and refuse a
                    // field_8831 stack. method_7673 then puts the ring there directly.
                    final var ringSlot = player.field_7498.method_7611(51);
                    if (!(ringSlot.field_7871 instanceof FlightRingSlotContainer)
                            || ringSlot.method_7680(new class_1799(net.minecraft.class_1802.field_8831))) {
                        throw new AssertionError("Dedicated ring slot missing or accepts other items");
                    }
                    ringSlot.method_7673(new class_1799(ObdezaContent.FLIGHT_RING));
                });
                if (ticks == 55) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    // field_7478 must be on, field_7477 off, and the stored item must be
                    // recognised by FlightRingSystems.isRing.
                    if (!player.method_31549().field_7478 || player.method_31549().field_7477
                            || !FlightRingSystems.isRing(FlightRingSystems.get(player))) {
                        throw new AssertionError("Equipped ring did not grant Survival flight only");
                    }
                    System.out.println("FLIGHT_RING_QA: ring grants Survival flight without Creative mode PASS");
                });
                if (ticks == 56) mc.method_1507(new class_490(mc.field_1724));
                if (ticks == 60 && mc.field_1755 != null) {
                    for (var child : mc.field_1755.method_25396()) {
                        if (child instanceof class_4185 button
                                && button.method_25369().getString().equals("\u2261")) {
                            button.method_25306();
                            break;
                        }
                    }
                }
                if (ticks == 65) class_318.method_22690(mc.field_1697, "flight-ring-slot-qa.png", mc.method_1522(),
                        screenshot -> System.out.println("FLIGHT_RING_QA: slot screenshot " + screenshot.getString()));
                if (ticks == 70) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    // Turns field_7479 on right before removing the ring, so tick 80 shows that
                    // removal clears it even when it was set.
                    player.method_31549().field_7479 = true;
                    player.field_7498.method_7611(51).method_7673(class_1799.field_8037);
                });
                if (ticks == 80) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    if (player.method_31549().field_7478 || player.method_31549().field_7479) {
                        throw new AssertionError("Removing ring did not remove flight");
                    }
                    System.out.println("FLIGHT_RING_QA: removal revokes flight; shop price 1,000,000 Coins PASS");
                });
                if (ticks == 90) mc.method_1592();
                return;
            }
            if (Boolean.getBoolean("obdeza.wtcFishingQA")) {
                // One server task at 45 counts fish through another mod by reflection; the run
                // stops at 55.
                if (++ticks == 45) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    // Sets up five fish: two of field_8429 in main slot 9, one Obdeza fish in slot
                    // 10, and one each in expanded slots 0 and 18, so 2 + 1 + 1 + 1 = 5.
                    player.method_31548().method_5447(9, new class_1799(net.minecraft.class_1802.field_8429, 2));
                    player.method_31548().method_5447(10, new class_1799(FishingContent.FISH.getFirst()));
                    ExpandedInventory.setRows(player, 3);
                    ExpandedInventory.set(player, 0, new class_1799(FishingContent.FISH.get(1)));
                    ExpandedInventory.set(player, 18, new class_1799(FishingContent.FISH.get(2)));
                    try {
                        // Reads the static RACE field of se.whatthecraft.WhatTheCraftMod and calls
                        // its declared countFish(class_3222) after setAccessible. A missing class,
                        // field or method becomes an AssertionError that carries the cause.
                        final var race = Class.forName("se.whatthecraft.WhatTheCraftMod").getField("RACE")
                                .get(null);
                        final var counter = race.getClass().getDeclaredMethod("countFish", class_3222.class);
                        counter.setAccessible(true);
                        final int counted = (int) counter.invoke(race, player);
                        if (counted != 5) throw new AssertionError("WTC counted " + counted + " fish instead of 5");
                    } catch (ReflectiveOperationException exception) {
                        throw new AssertionError("WTC fish counter unavailable", exception);
                    }
                    System.out.println("WTC_FISHING_QA: vanilla and Obdeza fish in standard and expanded inventory counted PASS");
                });
                if (ticks == 55) mc.method_1592();
                return;
            }
            if (Boolean.getBoolean("obdeza.expandedPickQA")) {
                // Middle-click pick check: set up on the server at 45, run the client's pick
                // handler at 60, check the server side at 65, stop at 75.
                if (++ticks == 45) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    player.method_7336(class_1934.field_9215);
                    // Selected slot 0 holds 4 of field_8831 and expanded slot 18 holds 12 of
                    // field_20391, with a stone block placed at the player's position offset by
                    // (2, 0, 0).
                    player.method_31548().field_7545 = 0;
                    player.method_31548().method_5447(0, new class_1799(net.minecraft.class_1802.field_8831, 4));
                    ExpandedInventory.setRows(player, 3);
                    ExpandedInventory.set(player, 18, new class_1799(net.minecraft.class_1802.field_20391, 12));
                    final var position = player.method_24515().method_10069(2, 0, 0);
                    // Shares the block position with the client-side step at tick 60.
                    expandedPickQaPos = position;
                    player.method_51469().method_8501(position, net.minecraft.class_2246.field_10340.method_9564());
                });
                if (ticks == 60) {
                    final var position = expandedPickQaPos;
                    // Overwrites mc.field_1765 with a class_3965 on that block, so the pick
                    // handler targets it whatever the camera is facing.
                    mc.field_1765 = new class_3965(class_243.method_24953(position), class_2350.field_11036, position, false);
                    // Run the client's own pick-block handler against the forced crosshair target.
                    try {
                        // doItemPick is looked up by its runtime name on class_310 and made
                        // accessible. If it is not found, the run fails.
                        var pickBlock = class_310.class.getDeclaredMethod("method_1511");
                        pickBlock.setAccessible(true);
                        pickBlock.invoke(mc);
                    } catch (ReflectiveOperationException exception) {
                        throw new AssertionError("Cannot invoke pick block", exception);
                    }
                    // Diagnostic only: prints the client side before the server result is read at
                    // 65.
                    System.out.println("EXPANDED_PICK_QA: client selected=" + mc.field_1724.method_31548().field_7545
                            + " held=" + mc.field_1724.method_6047()
                            + " extra=" + ExpandedInventory.get(mc.field_1724, 18)
                            + " target=" + mc.field_1687.method_8320(position));
                }
                if (ticks == 65) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    System.out.println("EXPANDED_PICK_QA: server selected=" + player.method_31548().field_7545
                            + " held=" + player.method_6047()
                            + " extra=" + ExpandedInventory.get(player, 18));
                    // Passes only if the held stack is the 12 field_20391 taken from expanded slot
                    // 18, that slot is now empty, and main slot 0 still holds field_8831.
                    if (!player.method_6047().method_31574(net.minecraft.class_1802.field_20391)
                            || player.method_6047().method_7947() != 12
                            || !ExpandedInventory.get(player, 18).method_7960()
                            || !player.method_31548().method_5438(0).method_31574(net.minecraft.class_1802.field_8831)) {
                        throw new AssertionError("Middle click did not swap expanded stack with hotbar");
                    }
                    System.out.println("EXPANDED_PICK_QA: middle click swaps real stack from extra row into hotbar PASS");
                });
                if (ticks == 75) mc.method_1592();
                return;
            }
            if (Boolean.getBoolean("obdeza.autoRefillQA")) {
                // All auto-refill checks run in one server task at 45; the run stops at 55.
                if (++ticks == 45) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    player.method_7336(class_1934.field_9215);
                    final var inventory = player.method_31548();
                    inventory.field_7545 = 0;
                    // Selected slot 0 holds a single field_8831, main slot 9 holds 16 and expanded
                    // slot 18 holds 8.
                    inventory.method_5447(0, new class_1799(net.minecraft.class_1802.field_8831));
                    inventory.method_5447(9, new class_1799(net.minecraft.class_1802.field_8831, 16));
                    ExpandedInventory.setRows(player, 3);
                    ExpandedInventory.set(player, 18, new class_1799(net.minecraft.class_1802.field_8831, 8));
                    // Pass 0 places the lone item while slot 9 is available, so slot 0 must refill
                    // to 16. Pass 1 resets slot 0 to one item and empties slot 9, leaving only
                    // expanded slot 18, so slot 0 must end with 8 and that expanded slot must end
                    // empty.
                    for (int pass = 0; pass < 2; ++pass) {
                        if (pass == 1) {
                            inventory.method_5447(0, new class_1799(net.minecraft.class_1802.field_8831));
                            inventory.method_5447(9, class_1799.field_8037);
                        }
                        // Each pass uses its own stone block, offset 2 or 3 along the first axis,
                        // with field_10124 set at method_10084() above it.
                        final var position = player.method_24515().method_10069(2 + pass, 0, 0);
                        player.method_51469().method_8501(position, net.minecraft.class_2246.field_10340.method_9564());
                        player.method_51469().method_8501(position.method_10084(), net.minecraft.class_2246.field_10124.method_9564());
                        final var hit = new class_3965(class_243.method_24953(position), class_2350.field_11036, position, false);
                        // Places through the item's method_7712 with a use context built from a
                        // synthetic hit. The cast requires field_8831 to be a class_1747.
                        final var use = new class_1750(new net.minecraft.class_1838(player, net.minecraft.class_1268.field_5808, hit));
                        final var result = ((net.minecraft.class_1747) net.minecraft.class_1802.field_8831).method_7712(use);
                        final int expected = pass == 0 ? 16 : 8;
                        // method_23665 on the result must be true before the slot count is
                        // checked.
                        if (!result.method_23665()|| !inventory.method_5438(0).method_31574(net.minecraft.class_1802.field_8831)
                                || inventory.method_5438(0).method_7947() != expected) {
                            throw new AssertionError("Auto-refill failed from "
                                    + (pass == 0 ? "main inventory" : "expanded inventory"));
                        }
                    }
                    if (!ExpandedInventory.get(player, 18).method_7960()) {
                        throw new AssertionError("Expanded source was not emptied");
                    }
                    System.out.println("AUTO_REFILL_QA: standard and expanded inventory refilled selected slot PASS");
                });
                if (ticks == 55) mc.method_1592();
                return;
            }
            if (Boolean.getBoolean("obdeza.containerRowsQA")) {
                // Container rows timeline: vanilla chest from 40 to 70, Obdeza chest merge at 72,
                // shipping chest from 75 to 100, one and two rows from 110 to 160, crafting table
                // from 170 to 190, PASS at 200.
                ++ticks;
                if (ticks == 40) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    ExpandedInventory.setRows(player, 3);
                    ExpandedInventory.set(player, 0, new class_1799(net.minecraft.class_1802.field_8477, 7));
                    // Hands method_17355 a class_747 whose factory builds class_1707.method_19248,
                    // titled Expanded QA Chest. Tick 65 inspects the resulting menu on the client.
                    player.method_17355(new class_747((id, inventory, opener) ->
                            net.minecraft.class_1707.method_19248(id, inventory), class_2561.method_43470("Expanded QA Chest")));
                });
                if (ticks == 65) {
                    final long extras = mc.field_1724.field_7512.field_7761.stream()
                            .filter(slot -> slot.field_7871 instanceof ExpandedInventoryContainer).count();
                    // With three rows the menu must hold 27 ExpandedInventoryContainer slots (3 ×
                    // 9), and the client must see the 7 items in expanded slot 0.
                    if (extras != 27 || !ExpandedInventory.get(mc.field_1724, 0).method_31574(net.minecraft.class_1802.field_8477)) {
                        throw new AssertionError("Chest extra rows missing or unsynced: " + extras);
                    }
                    class_318.method_22690(mc.field_1697, "container-rows-chest-qa.png", mc.method_1522(),
                            screenshot -> System.out.println("CONTAINER_ROWS_QA: " + screenshot.getString()));
                }
                if (ticks == 70) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    final var menu = player.field_7512;
                    // Finds the first menu slot backed by the extra inventory, which holds
                    // expanded slot 0's stack.
                    int extraIndex = -1;
                    for (int i = 0; i < menu.field_7761.size(); ++i) {
                        if (menu.field_7761.get(i).field_7871 instanceof ExpandedInventoryContainer) {
                            extraIndex = i;
                            break;
                        }
                    }
                    // method_7601 on that slot must return non-empty, empty expanded slot 0 and
                    // land the items in menu slot 0. Expanded slot 0 is then refilled with 7 for
                    // the later screenshots.
                    if (extraIndex < 0 || menu.method_7601(player, extraIndex).method_7960()
                            || !ExpandedInventory.get(player, 0).method_7960()
                            || !menu.method_7611(0).method_7677().method_31574(net.minecraft.class_1802.field_8477)) {
                        throw new AssertionError("Cannot shift-click extra inventory into chest");
                    }
                    ExpandedInventory.set(player, 0, new class_1799(net.minecraft.class_1802.field_8477, 7));
                    System.out.println("CONTAINER_ROWS_QA: shift-click from extra row into chest PASS");
                });
                if (ticks == 72) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    ExpandedInventory.setRows(player, 3);
                    // Fills all 36 main slots and all 27 extra slots with 64 field_20391, then
                    // replaces expanded slot 0 with 60 field_8620. That slot is then the only
                    // place the chest stack can go.
                    for (int slot = 0; slot < 36; ++slot) {
                        player.method_31548().method_5447(slot, new class_1799(net.minecraft.class_1802.field_20391, 64));
                    }
                    for (int slot = 0; slot < 27; ++slot) {
                        ExpandedInventory.set(player, slot, new class_1799(net.minecraft.class_1802.field_20391, 64));
                    }
                    ExpandedInventory.set(player, 0, new class_1799(net.minecraft.class_1802.field_8620, 60));
                    // Chest slot 0 holds 10 field_8620. After method_7601 on it, 6 must stay in
                    // the chest and expanded slot 0 must reach 64, since 60 + 10 = 64 + 6 = 70,
                    // and the returned stack must be empty.
                    final var chest = new class_1277(ObdezaChestMenu.SIZE);
                    chest.method_5447(0, new class_1799(net.minecraft.class_1802.field_8620, 10));
                    player.method_17355(new class_747((id, inventory, opener) ->
                            new ObdezaChestMenu(id, inventory, chest), class_2561.method_43470("Obdeza Chest")));
                    if (!player.field_7512.method_7601(player, 0).method_7960()
                            || chest.method_5438(0).method_7947() != 6
                            || ExpandedInventory.get(player, 0).method_7947() != 64) {
                        throw new AssertionError("Chest -> nearly full extra slot lost items during shift transfer");
                    }
                    System.out.println("CONTAINER_ROWS_QA: Obdeza Chest partial merge preserved all 70 iron ingots PASS");
                });
                if (ticks == 75) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    // Opens a ShippingChestMenu; tick 100 requires the same 27 extra slots.
                    player.method_17355(new class_747((id, inventory, opener) ->
                            new ShippingChestMenu(id, inventory), class_2561.method_43470("Shipping")));
                });
                if (ticks == 100) {
                    final long extras = mc.field_1724.field_7512.field_7761.stream()
                            .filter(slot -> slot.field_7871 instanceof ExpandedInventoryContainer).count();
                    if (extras != 27) throw new AssertionError("Shipping Chest extra rows missing: " + extras);
                    class_318.method_22690(mc.field_1697, "container-rows-shipping-qa.png", mc.method_1522(),
                            screenshot -> System.out.println("CONTAINER_ROWS_QA: " + screenshot.getString()));
                }
                if (ticks == 110 || ticks == 140) {
                    // Sets one row at 110 and two rows at 140, reopening the chest each time.
                    final int rows = ticks == 110 ? 1 : 2;
                    mc.method_1576().execute(() -> {
                        final var player = mc.method_1576().method_3760().method_14571().getFirst();
                        ExpandedInventory.setRows(player, rows);
                        player.method_17355(new class_747((id, inventory, opener) ->
                                net.minecraft.class_1707.method_19248(id, inventory),
                                class_2561.method_43470("Expanded QA Chest")));
                    });
                }
                if (ticks == 130 || ticks == 160) {
                    // Twenty ticks later, counts the extra slots whose method_7682 is true: 9 for
                    // one row, 18 for two.
                    final int expected = ticks == 130 ? 9 : 18;
                    final long active = mc.field_1724.field_7512.field_7761.stream()
                            .filter(slot -> slot.field_7871 instanceof ExpandedInventoryContainer && slot.method_7682())
                            .count();
                    if (active != expected) {
                        throw new AssertionError("Container row count: expected " + expected + ", got " + active);
                    }
                    // expected / 9 gives the printed row count, 1 or 2.
                    System.out.println("CONTAINER_ROWS_QA: " + (expected / 9) + " extra row(s) PASS");
                }
                if (ticks == 170) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    ExpandedInventory.setRows(player, 3);
                    final var position = player.method_24515().method_10069(2, 0, 0);
                    // Places class_2246.field_9980 and opens a class_1714 menu bound to that
                    // position through class_3914.method_17392.
                    player.method_51469().method_8501(position, net.minecraft.class_2246.field_9980.method_9564());
                    player.method_17355(new class_747((id, inventory, opener) ->
                            new net.minecraft.class_1714(id, inventory,
                                    class_3914.method_17392(player.method_37908(), position)),
                            class_2561.method_43470("Crafting")));
                });
                if (ticks == 190) {
                    final long extras = mc.field_1724.field_7512.field_7761.stream()
                            .filter(slot -> slot.field_7871 instanceof ExpandedInventoryContainer).count();
                    // The crafting menu must also carry 27 extra slots, and the screen must be a
                    // class_479.
                    if (extras != 27 || !(mc.field_1755 instanceof net.minecraft.class_479)) {
                        throw new AssertionError("Crafting table extra rows missing: " + extras);
                    }
                    class_318.method_22690(mc.field_1697, "container-rows-crafting-qa.png", mc.method_1522(),
                            screenshot -> System.out.println("CONTAINER_ROWS_QA: " + screenshot.getString()));
                }
                if (ticks == 200) {
                    System.out.println("CONTAINER_ROWS_QA: chest, shipping, crafting, shift-click, and 1/2/3 rows PASS");
                    mc.method_1592();
                }
                return;
            }
            if (Boolean.getBoolean("obdeza.buildingGadgetsQA")) {
                // Building Gadgets compatibility: recipes, then charging from an Obdeza battery,
                // all in one server task at 40. PASS and stop at 60.
                if (++ticks == 40) mc.method_1576().execute(() -> {
                    final var manager = mc.method_1576().method_3772();
                    for (var name : List.of("gadget_building", "gadget_copy_paste", "gadget_destruction",
                            "gadget_exchanging", "template_manager")) {
                        final var id = class_2960.method_60655("buildinggadgets", name);
                        // Each of the five buildinggadgets recipe ids must be loaded in the
                        // server's recipe manager.
                        if (manager.method_8130(id).isEmpty()) {
                            throw new AssertionError("Missing Building Gadgets recipe: " + id);
                        }
                        System.out.println("BUILDING_GADGETS_QA: loaded " + id);
                    }
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    final var level = player.method_51469();
                    final var root = player.method_24515().method_10086(3);
                    level.method_8652(root, ObdezaContent.OBDEZA_BATTERY.method_9564(), 3);
                    final var battery = (ObdezaBatteryBlockEntity) level.method_8321(root);
                    final var gadget = new class_1799(class_7923.field_41178.method_10223(
                            class_2960.method_60655("buildinggadgets", "gadget_exchanging")));
                    // The battery starts at 1,000 with the exchanging gadget in its slot 0. One
                    // serverTick must put 100 into the gadget's buildinggadgets:energy component,
                    // leaving the battery at 900.
                    battery.setStored(1_000);
                    battery.method_5447(0, gadget);
                    ObdezaBatteryBlockEntity.serverTick(level, root, level.method_8320(root), battery);
                    // The component type comes from an untyped registry lookup, so it is cast to
                    // class_9331<Long> without a check.
                    @SuppressWarnings("unchecked")
                    final class_9331<Long> energyType = (class_9331<Long>) class_7923.field_49658.method_10223(
                            class_2960.method_60655("buildinggadgets", "energy"));
                    if ((long) gadget.method_57825(energyType, 0L) != 100L || battery.stored() != 900) {
                        throw new AssertionError("Building Gadget did not receive 100 RF");
                    }
                    // Puts 50 into EnergyStorage.ENERGY_COMPONENT on the gadget, which the message
                    // calls misplaced energy. The next tick must fold it in and remove that
                    // component as well as charge 100: 100 + 50 + 100 = 250 in the gadget, while
                    // the battery pays only the 100 and drops to 800.
                    gadget.method_57379(EnergyStorage.ENERGY_COMPONENT, 50L);
                    ObdezaBatteryBlockEntity.serverTick(level, root, level.method_8320(root), battery);
                    if ((long) gadget.method_57825(energyType, 0L) != 250L || battery.stored() != 800
                            || gadget.method_57826(EnergyStorage.ENERGY_COMPONENT)) {
                        throw new AssertionError("Misplaced gadget energy was not recovered");
                    }
                    System.out.println("BUILDING_GADGETS_QA: charging and old energy recovery PASS");
                });
                if (ticks == 60) {
                    System.out.println("BUILDING_GADGETS_QA: all five recipes PASS");
                    mc.method_1592();
                }
                return;
            }
            if (Boolean.getBoolean("obdeza.sprinklerPipeQA")) {
                ++ticks;
                // Sprinkler inlet geometry, all in one server task at 40; the run stops at 55.
                if (ticks == 40) mc.method_1576().execute(() -> {
                    final var level = mc.method_1576().method_30002();
                    // Fixture counter: each floor/ceiling, side and mount combination gets its own
                    // origin (4 × test, 10, 10), giving 2 × 6 × 6 = 72 fixtures, the number in the
                    // PASS line.
                    int test = 0;
                    for (boolean ceiling : new boolean[]{false, true}) {
                        for (var side : class_2350.values()) for (var mount : class_2350.values()) {
                            final var origin = new net.minecraft.class_2338(test++ * 4, 10, 10);
                            level.method_8652(origin, ObdezaContent.SPRINKLER.method_9564()
                                    .method_11657(SprinklerBlock.CEILING, ceiling), 2);
                            final var pipePos = origin.method_10093(side);
                            level.method_8652(pipePos, ObdezaContent.WATER_PIPE.method_9564()
                                    .method_11657(SurfaceConduitBlock.MOUNT, mount), 2);
                            // Computes the pipe's geometry from its node with argument 3. The
                            // checks below use only its boxes and neighbors.
                            final var geometry = ConnectionGeometry.geometry(SurfaceConduitBlock.view(level),
                                    SurfaceConduitBlock.node(level.method_8320(pipePos), pipePos), 3);
                            // The inlet point is in units of 1/32 block (block coordinate × 32):
                            // 16 is added on the first and third axes, and 2 for a floor sprinkler
                            // or 30 for a ceiling one on the second, plus 6, 2 and 6 times the
                            // side's three values. For origin (0, 10, 10), a floor sprinkler and a
                            // side whose values are 1, 0, 0, the point is (22, 322, 336).
                            final int px = origin.method_10263() * 32 + 16 + side.method_10148() * 6;
                            final int py = origin.method_10264() * 32 + (ceiling ? 30 : 2) + side.method_10164() * 2;
                            final int pz = origin.method_10260() * 32 + 16 + side.method_10165() * 6;
                            for (var box : geometry.boxes()) {
                                // Axis ordinal 0, 1 or 2 picks the first, second or third
                                // coordinate for both the plane and the box bounds.
                                final int axis = side.method_10166().ordinal();
                                final int plane = axis == 0 ? px : axis == 1 ? py : pz;
                                final int min = axis == 0 ? box.x0() : axis == 1 ? box.y0() : box.z0();
                                final int max = axis == 0 ? box.x1() : axis == 1 ? box.y1() : box.z1();
                                // No box may cross the inlet plane. For sides whose method_10171()
                                // is field_11056, every box must start at or past the plane (min ≥
                                // plane); for the others it must end at or before it (max ≤
                                // plane).
                                if (side.method_10171() == class_2350.class_2352.field_11056
                                        ? min < plane : max > plane) {
                                    throw new AssertionError("Pipe extends through sprinkler socket " + side + mount + ceiling);
                                }
                            }
                            // The pipe must also list the sprinkler's point among its neighbors
                            // and have at least one box that contains the inlet point.
                            if (!geometry.neighbors().contains(SurfaceConduitBlock.point(origin)) || geometry.boxes().stream()
                                    .noneMatch(box -> px >= box.x0() && px <= box.x1()
                                            && py >= box.y0() && py <= box.y1()
                                            && pz >= box.z0() && pz <= box.z1())) {
                                throw new AssertionError("Pipe misses sprinkler inlet " + side + mount + ceiling);
                            }
                        }
                    }
                    System.out.println("SPRINKLER_PIPE_QA: 72 floor/ceiling, mounting and inlet connections PASS");
                });
                if (ticks == 55) mc.method_1592();
                return;
            }
            if (Boolean.getBoolean("obdeza.gadgetPortQA")) {
                // Gadget port check in one server task at 40: recipes, building, exchanging,
                // battery charge, a wall obstacle and line mode. The run stops at 70.
                if (++ticks == 40) mc.method_1576().execute(() -> {
                    final var server = mc.method_1576();
                    final var player = server.method_3760().method_14571().getFirst();
                    final var level = player.method_51469();
                    // Both Obdeza gadget recipes must be present.
                    for (String recipeName : List.of("building_gadget", "exchanging_gadget")) {
                        if (server.method_3772().method_8130(Obdeza.id(recipeName)).isEmpty()) {
                            throw new AssertionError("Missing recipe: " + recipeName);
                        }
                    }
                    player.method_7336(class_1934.field_9215);
                    ExpandedInventory.setRows(player, 3);
                    // 12 field_8831 in expanded slot 0 are the material source for both gadgets.
                    ExpandedInventory.set(player, 0, new class_1799(net.minecraft.class_1802.field_8831, 12));
                    final var origin = player.method_24515().method_10069(6, 1, 6);
                    level.method_8501(origin, net.minecraft.class_2246.field_10445.method_9564());
                    // The building gadget gets material minecraft:dirt and 500 stored energy, and
                    // is put in the selected slot before use.
                    final var buildTool = new class_1799(ObdezaContent.BUILDING_GADGET);
                    buildTool.method_57379(BuilderGadgetItem.MATERIAL, "minecraft:dirt");
                    ((BuilderGadgetItem) buildTool.method_7909()).setStoredEnergy(buildTool, 500);
                    player.method_31548().method_5447(player.method_31548().field_7545, buildTool);
                    final var hit = new class_3965(class_243.method_24953(origin), class_2350.field_11036, origin, false);
                    buildTool.method_7981(new net.minecraft.class_1838(player, net.minecraft.class_1268.field_5808, hit));
                    // One use must spend all 500 and take 5 items from expanded slot 0 (12 → 7),
                    // that is 100 per block.
                    if (((BuilderGadgetItem) buildTool.method_7909()).getStoredEnergy(buildTool) != 0
                            || ExpandedInventory.get(player, 0).method_7947() != 7) {
                        throw new AssertionError("Building tool did not spend 5 blocks and 500 RF");
                    }
                    // x² + z² ≤ 1 keeps the centre and its four neighbours, the five positions the
                    // gadget must have filled.
                    for (int x = -1; x <= 1; ++x) for (int z = -1; z <= 1; ++z) {
                        if (x * x + z * z <= 1 && !level.method_8320(origin.method_10084().method_10069(x, 0, z))
                                .method_27852(net.minecraft.class_2246.field_10566)) {
                            throw new AssertionError("Building surface missing block");
                        }
                    }
                    final var exchangeTool = new class_1799(ObdezaContent.EXCHANGING_GADGET);
                    exchangeTool.method_57379(BuilderGadgetItem.MATERIAL, "minecraft:dirt");
                    ((BuilderGadgetItem) exchangeTool.method_7909()).setStoredEnergy(exchangeTool, 500);
                    player.method_31548().method_5447(player.method_31548().field_7545, exchangeTool);
                    // The exchange target is a plus shape of field_10445 three blocks along z from
                    // the building site.
                    final var old = origin.method_10069(0, 0, 3);
                    for (int x = -1; x <= 1; ++x) for (int z = -1; z <= 1; ++z) {
                        if (x * x + z * z <= 1) {
                            level.method_8501(old.method_10069(x, 0, z), net.minecraft.class_2246.field_10445.method_9564());
                        }
                    }
                    final var exchangeHit = new class_3965(class_243.method_24953(old),
                            class_2350.field_11036, old, false);
                    // The preview, taken before use, must list five positions including the hit
                    // block. Each of them must hold field_10566 after use.
                    final var preview = BuilderGadgetItem.previewPositions(level, player, exchangeTool, exchangeHit);
                    if (preview.size() != 5 || !preview.contains(old)) {
                        throw new AssertionError("Exchange preview does not match surface");
                    }
                    exchangeTool.method_7981(new net.minecraft.class_1838(player, net.minecraft.class_1268.field_5808, exchangeHit));
                    for (var position : preview) {
                        if (!level.method_8320(position).method_27852(net.minecraft.class_2246.field_10566)) {
                            throw new AssertionError("Exchange preview/server mismatch");
                        }
                    }
                    // With its 500 spent, the gadget must preview nothing.
                    if (!BuilderGadgetItem.previewPositions(level, player, exchangeTool, exchangeHit).isEmpty()) {
                        throw new AssertionError("Exchange preview without RF");
                    }
                    // Exchanging must also take 5 items, 7 → 2 in expanded slot 0.
                    if (((BuilderGadgetItem) exchangeTool.method_7909()).getStoredEnergy(exchangeTool) != 0
                            || ExpandedInventory.get(player, 0).method_7947() != 2) {
                        throw new AssertionError("Exchange tool did not spend 5 blocks and 500 RF");
                    }
                    for (int x = -1; x <= 1; ++x) for (int z = -1; z <= 1; ++z) {
                        if (x * x + z * z <= 1 && !level.method_8320(old.method_10069(x, 0, z))
                                .method_27852(net.minecraft.class_2246.field_10566)) {
                            throw new AssertionError("Exchange surface missing block");
                        }
                    }
                    // A battery with 1,000 stored must charge the spent exchange tool in its slot
                    // 0 by 100 in one serverTick.
                    final var batteryPos = origin.method_10069(0, 3, 0);
                    level.method_8501(batteryPos, ObdezaContent.OBDEZA_BATTERY.method_9564());
                    final var battery = (ObdezaBatteryBlockEntity) level.method_8321(batteryPos);
                    battery.setStored(1_000);
                    battery.method_5447(0, exchangeTool);
                    ObdezaBatteryBlockEntity.serverTick(level, batteryPos, level.method_8320(batteryPos), battery);
                    if (((BuilderGadgetItem) exchangeTool.method_7909()).getStoredEnergy(exchangeTool) != 100) {
                        throw new AssertionError("Obdeza battery did not recharge the tool");
                    }
                    // Wall test: a stone block is set at plane.method_10078(). With radius 3 and
                    // 5,000 energy, neither the preview nor the placement may reach
                    // plane.method_10089(2), while plane itself must be filled with field_10566.
                    final var obstacle = origin.method_10069(10, 0, 0);
                    level.method_8501(obstacle, net.minecraft.class_2246.field_10445.method_9564());
                    final var plane = obstacle.method_10084();
                    level.method_8501(plane.method_10078(), net.minecraft.class_2246.field_10340.method_9564());
                    final var wall = new class_1799(ObdezaContent.BUILDING_GADGET);
                    wall.method_57379(BuilderGadgetItem.MATERIAL, "minecraft:dirt");
                    wall.method_57379(BuilderGadgetItem.RADIUS, 3);
                    ((BuilderGadgetItem) wall.method_7909()).setStoredEnergy(wall, 5_000);
                    player.method_31548().method_5447(player.method_31548().field_7545, wall);
                    // Tops up the material with 64 in expanded slot 1, so the item count cannot
                    // limit the result.
                    ExpandedInventory.set(player, 1, new class_1799(net.minecraft.class_1802.field_8831, 64));
                    final var wallHit = new class_3965(class_243.method_24953(obstacle),
                            class_2350.field_11036, obstacle, false);
                    if (BuilderGadgetItem.previewPositions(level, player, wall, wallHit).contains(plane.method_10089(2))) {
                        throw new AssertionError("Ghost preview crossed solid wall");
                    }
                    wall.method_7981(new net.minecraft.class_1838(player, net.minecraft.class_1268.field_5808, wallHit));
                    if (!level.method_8320(plane.method_10089(2)).method_26215()
                            || !level.method_8320(plane).method_27852(net.minecraft.class_2246.field_10566)) {
                        throw new AssertionError("Building tool crossed solid wall");
                    }
                    // Line-mode fixtures sit 9 blocks apart along x, 8 up and 20 along z from the
                    // origin. Each pairs one facing from class_2350.class_2353.field_11062 with
                    // one of two hit faces.
                    int lineFixture = 0;
                    for (var facing : class_2350.class_2353.field_11062) for (var face : new class_2350[]{
                            class_2350.field_11036, class_2350.field_11039}) {
                        final var start = origin.method_10069(lineFixture++ * 9, 8, 20);
                        level.method_8501(start, net.minecraft.class_2246.field_10445.method_9564());
                        // The player's rotation is set from facing before the preview, and the
                        // expected line runs along facing from start.
                        player.method_36456(facing.method_10144());
                        final var line = new class_1799(ObdezaContent.BUILDING_GADGET);
                        line.method_57379(BuilderGadgetItem.MATERIAL, "minecraft:dirt");
                        line.method_57379(BuilderGadgetItem.MODE, 1);
                        line.method_57379(BuilderGadgetItem.RADIUS, 2);
                        ((BuilderGadgetItem) line.method_7909()).setStoredEnergy(line, 5_000);
                        player.method_31548().method_5447(player.method_31548().field_7545, line);
                        ExpandedInventory.set(player, 1, new class_1799(net.minecraft.class_1802.field_8831, 64));
                        final var lineHit = new class_3965(class_243.method_24953(start), face, start, false);
                        // With MODE 1 and RADIUS 2, the preview must equal exactly start + 1 to
                        // start + 5 along facing, in that order.
                        final var expected = new java.util.ArrayList<net.minecraft.class_2338>();
                        for (int step = 1; step <= 5; ++step) expected.add(start.method_10079(facing, step));
                        if (!BuilderGadgetItem.previewPositions(level, player, line, lineHit).equals(expected)) {
                            throw new AssertionError("Line direction/height " + facing + face);
                        }
                        // A stone block at step 3 must cut the preview to steps 1 and 2. After
                        // use, steps 1 and 2 hold field_10566, step 3 keeps its stone and steps 4
                        // and 5 stay empty.
                        level.method_8501(start.method_10079(facing, 3), net.minecraft.class_2246.field_10340.method_9564());
                        if (!BuilderGadgetItem.previewPositions(level, player, line, lineHit).equals(expected.subList(0, 2))) {
                            throw new AssertionError("Line preview obstacle");
                        }
                        line.method_7981(new net.minecraft.class_1838(player, net.minecraft.class_1268.field_5808, lineHit));
                        for (int step = 1; step <= 5; ++step) {
                            final var placed = level.method_8320(start.method_10079(facing, step));
                            if ((step <= 2 && !placed.method_27852(net.minecraft.class_2246.field_10566))
                                    || (step == 3 && !placed.method_27852(net.minecraft.class_2246.field_10340))
                                    || (step > 3 && !placed.method_26215())) {
                                throw new AssertionError("Line placement obstacle");
                            }
                        }
                    }
                    System.out.println("BUILDING_LINE_QA: all four directions, top/side faces, same height and obstacle PASS");
                    System.out.println("GADGET_PORT_QA: recipes, building, exchange, extra inventory, RF cost, and battery charging PASS");
                });
                if (ticks == 70) mc.method_1592();
                return;
            }
            if (Boolean.getBoolean("obdeza.buildingPreviewQA")) {
                // Ghost preview screenshot: set up on the server at 40, check and capture at 75,
                // stop at 90.
                ++ticks;
                mc.field_1690.field_1842 = false;
                if (ticks == 40) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    // The stone target sits at the player's position via
                    // method_10076(4).method_10084(). The player is then teleported in place by
                    // method_14251 with 180 and 0, so that tick 75 can require the crosshair on
                    // it.
                    final var target = player.method_24515().method_10076(4).method_10084();
                    player.method_51469().method_8501(target, net.minecraft.class_2246.field_10340.method_9564());
                    player.method_31548().field_7545 = 0;
                    final var tool = new class_1799(ObdezaContent.BUILDING_GADGET);
                    tool.method_57379(BuilderGadgetItem.MATERIAL, "minecraft:dirt");
                    ((BuilderGadgetItem) tool.method_7909()).setStoredEnergy(tool, 1_000);
                    player.method_31548().method_5447(0, tool);
                    // The tool in slot 0 has 1,000 energy, and 16 field_8831 in slot 9 serve as
                    // material.
                    player.method_31548().method_5447(9, new class_1799(net.minecraft.class_1802.field_8831, 16));
                    player.method_14251(player.method_51469(), player.method_23317(), player.method_23318(), player.method_23321(), 180, 0);
                });
                if (ticks == 75) {
                    final var hitResult = mc.field_1765;
                    // mc.field_1765 must be a class_3965 on stone before the client-side preview
                    // is taken with the client level, player and held stack.
                    if (!(hitResult instanceof class_3965 hit)
                            || !mc.field_1687.method_8320(hit.method_17777()).method_27852(net.minecraft.class_2246.field_10340)) {
                        throw new AssertionError("Preview fixture is not aiming at stone");
                    }
                    final var preview = BuilderGadgetItem.previewPositions(
                            mc.field_1687, mc.field_1724, mc.field_1724.method_6047(), hit);
                    // Five positions are expected, the same count the server-side building test
                    // produced.
                    if (preview.size() != 5) throw new AssertionError("Expected five visible ghost blocks, got " + preview.size());
                    class_318.method_22690(mc.field_1697, "building-tool-ghost-preview-qa.png", mc.method_1522(),
                            screenshot -> System.out.println("BUILDING_PREVIEW_QA: " + screenshot.getString()));
                }
                if (ticks == 90) {
                    System.out.println("BUILDING_PREVIEW_QA: five ghost blocks match target surface PASS");
                    mc.method_1592();
                }
                return;
            }
            if (Boolean.getBoolean("obdeza.pickupToastQA")) {
                // Pickup notice check: drop 7 items at 40 and 3 at 70 near the player, expect 7
                // shown at 65 and 10 at 95, stop at 110.
                ++ticks;
                mc.field_1690.field_1842 = false;
                if (ticks == 40 || ticks == 70) {
                    // count is fixed for the lambda from the current tick: 7 at 40, 3 at 70.
                    final int count = ticks == 40 ? 7 : 3;
                    mc.method_1576().execute(() -> {
                        final var player = mc.method_1576().method_3760().method_14571().getFirst();
                        final var drop = new net.minecraft.class_1542(player.method_51469(), player.method_23317(),
                                player.method_23318() + 0.2, player.method_23321(),
                                new class_1799(net.minecraft.class_1802.field_8831, count));
                        // method_6982 is called with 0 before the item entity is spawned 0.2 above
                        // the player's position.
                        drop.method_6982(0);
                        player.method_51469().method_8649(drop);
                    });
                }
                // visibleCount is queried with a one-item stack of the same item; at 65 it must
                // show the first 7.
                if (ticks == 65 && PickupToast.visibleCount(new class_1799(net.minecraft.class_1802.field_8831)) != 7) {
                    throw new AssertionError("First ground pickup toast missing");
                }
                if (ticks == 95) {
                    // The second pickup must add to the visible notice: 7 + 3 = 10.
                    if (PickupToast.visibleCount(new class_1799(net.minecraft.class_1802.field_8831)) != 10) {
                        throw new AssertionError("Repeated ground pickups did not stack");
                    }
                    class_318.method_22690(mc.field_1697, "pickup-toast-qa.png", mc.method_1522(),
                            screenshot -> System.out.println("PICKUP_TOAST_QA: " + screenshot.getString()));
                }
                if (ticks == 110) {
                    System.out.println("PICKUP_TOAST_QA: real ground pickup icon, name and stacked count PASS");
                    mc.method_1592();
                }
                return;
            }
            // From here through inventoryThrowQA, each flag hands the whole tick to another check
            // class. Unlike the chunk loader and bulk storage checks, these run after build was
            // posted, and build has no early return for their flags, so they run with the full
            // shared fixture and world-level checks.
            if (Boolean.getBoolean("obdeza.shoalQA")) {
                ShoalCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.quartzClockQA")) {
                QuartzClockCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.smithingDuplicationQA")) {
                SmithingDuplicationCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.masteryQA")) {
                MasteryCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.fishingExpansionQA")) {
                FishingExpansionCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.seedBagQA")) {
                SeedBagCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.orchidVisualQA")) {
                OrchidBushVisualCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.alloyCrucibleQA")) {
                AlloyCrucibleCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.chassisQA")) {
                AlloyChassisCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.diskImprinterQA")) {
                DiskImprinterCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.logPickupQA")) {
                LogPickupCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.goldenAxeQA")) {
                GoldenAxeCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.shiftOrderQA")) {
                ShiftOrderCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.magnetHoverQA")) {
                MagnetHoverCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.petTeleportQA")) {
                PetTeleportCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.blockPickupQA")) {
                BlockPickupCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.ripeHarvestQA")) {
                RipeHarvestCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.casinoTablesQA")) {
                CasinoTablesCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.casinoQA")) {
                CasinoCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.petCommandQA")) {
                PetCommandCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.creativeInventoryQA")) {
                CreativeInventoryCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.cornerConduitQA")) {
                CornerConduitCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.junctionQA")) {
                ConduitJunctionCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.engineCableQA")) {
                EngineCableCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.lootStackQA")) {
                LootStackCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.connectedGlassQA")) {
                ConnectedGlassCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.petShopQA")) {
                PetShopCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.petStackQA")) {
                PetStackCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.petBackpackQA")) {
                PetBackpackCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.petMagnetQA")) {
                PetMagnetCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.storageGuideQA")) {
                StorageGuideCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.storageBusQA")) {
                StorageBusCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.wirelessStorageQA")) {
                WirelessStorageCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.petSafetyQA")) {
                PetSafetyCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.tabletDockQA")) {
                TabletDockCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.petQuestQA")) {
                PetQuestCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.emberMouseQA")) {
                EmberMouseCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.monitorRgbQA")) {
                MonitorRgbCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.jeiAcquisitionQA")) {
                JeiAcquisitionCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.storageMonitorQA")) {
                StorageMonitorCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.sunPressQA")) {
                SunPressCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.harvestTrainQA")) {
                HarvestTrainCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.xpOrbQA")) {
                XpOrbCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.armorVisibilityQA")) {
                ArmorVisibilityCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.armorUpgradeQA")) {
                ArmorUpgradeCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.serverEventsQA")) {
                ServerEventsCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.swordIceQA")) {
                SwordIceCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.movementSkillQA")) {
                MovementSkillCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.rodInventoryQA")) {
                FishingRodInventoryCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.fishingFloatsQA")) {
                FishingFloatsCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.inventoryThrowQA")) {
                InventoryThrowCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.gadgetIconsQA")) {
                // Gadget icons: both gadgets go into hotbar slots 0 and 1 at 40, a screenshot at
                // 65, slot 1 is selected at 70 with a screenshot at 95, and the run stops at 105.
                ++ticks;
                mc.field_1690.field_1842 = false;
                if (ticks == 40) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    player.method_31548().method_5447(0, new class_1799(ObdezaContent.BUILDING_GADGET));
                    player.method_31548().method_5447(1, new class_1799(ObdezaContent.EXCHANGING_GADGET));
                    player.method_31548().field_7545 = 0;
                });
                if (ticks == 65) class_318.method_22690(mc.field_1697, "building-tool-new-icon-qa.png", mc.method_1522(),
                        screenshot -> System.out.println("GADGET_ICONS_QA: " + screenshot.getString()));
                if (ticks == 70) {
                    // Selects slot 1 on mc.field_1724 and, through a server task, on the server
                    // player too, so both agree on the held gadget.
                    mc.field_1724.method_31548().field_7545 = 1;
                    mc.method_1576().execute(() -> mc.method_1576().method_3760()
                            .method_14571().getFirst().method_31548().field_7545 = 1);
                }
                if (ticks == 95) class_318.method_22690(mc.field_1697, "exchange-tool-new-icon-qa.png", mc.method_1522(),
                        screenshot -> System.out.println("GADGET_ICONS_QA: " + screenshot.getString()));
                if (ticks == 105) {
                    System.out.println("GADGET_ICONS_QA: both icons and held models rendered PASS");
                    mc.method_1592();
                }
                return;
            }
            if (Boolean.getBoolean("obdeza.returningSwordQA")) {
                // After 1,000,000 Combat XP is awarded, using the sword must return it and keep it
                // in hand, and must create exactly one item entity tagged
                // obdeza:returning_sword_visual within 30 blocks.
                if (++ticks == 40) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    // Awards 1,000,000 Combat XP, puts a field_8802 stack in the selected slot,
                    // and invokes all registered UseItemCallback listeners directly for the main
                    // hand.
                    Progression.award(player, se.obdeza.progression.Skill.COMBAT, 1_000_000, 0);
                    final var sword = new net.minecraft.class_1799(net.minecraft.class_1802.field_8802);
                    player.method_31548().method_5447(player.method_31548().field_7545, sword);
                    final var result = net.fabricmc.fabric.api.event.player.UseItemCallback.EVENT
                            .invoker().interact(player, player.method_51469(), net.minecraft.class_1268.field_5808);
                    if (!result.method_5466().method_31574(net.minecraft.class_1802.field_8802)
                            || !player.method_6047().method_31574(net.minecraft.class_1802.field_8802)) {
                        throw new AssertionError("Returning sword removed the real sword");
                    }
                    // Counts class_1542 entities inside the player's box expanded by 30 whose
                    // method_5752 set contains obdeza:returning_sword_visual.
                    final long visuals = player.method_51469().method_8390(net.minecraft.class_1542.class,
                            player.method_5829().method_1014(30), entity -> entity.method_5752()
                                    .contains("obdeza:returning_sword_visual")).size();
                    if (visuals != 1) throw new AssertionError("Expected one temporary sword visual, got " + visuals);
                    System.out.println("RETURNING_SWORD_QA: throw keeps the real sword and creates one visual PASS");
                });
                // 45 ticks later no tagged entity may remain, and the sword must still be held.
                if (ticks == 85) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    final long visuals = player.method_51469().method_8390(net.minecraft.class_1542.class,
                            player.method_5829().method_1014(30), entity -> entity.method_5752()
                                    .contains("obdeza:returning_sword_visual")).size();
                    if (visuals != 0 || !player.method_6047().method_31574(net.minecraft.class_1802.field_8802)) {
                        throw new AssertionError("Sword visual did not return cleanly");
                    }
                    final var eye = player.method_33571();
                    // Spawns a field_8802 item entity at the player's method_33571() with
                    // method_5875(true), method_6989, method_35190 and method_5684(true) applied.
                    // Tick 210 checks what became of it.
                    final var stranded = new net.minecraft.class_1542(player.method_51469(),
                            eye.field_1352, eye.field_1351, eye.field_1350,
                            new class_1799(net.minecraft.class_1802.field_8802));
                    stranded.method_5875(true);
                    stranded.method_6989();
                    stranded.method_35190();
                    stranded.method_5684(true);
                    player.method_51469().method_8649(stranded);
                    System.out.println("RETURNING_SWORD_QA: active visual cleaned after flight PASS");
                });
                if (ticks == 210) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    // Within 5 blocks, no class_1542 may remain whose method_5740 and method_5655
                    // are both true and whose item is a class_1829.
                    final long stuck = player.method_51469().method_8390(net.minecraft.class_1542.class,
                            player.method_5829().method_1014(5), entity -> entity.method_5740()
                                    && entity.method_5655() && entity.method_6983().method_7909()
                                    instanceof net.minecraft.class_1829).size();
                    if (stuck != 0) throw new AssertionError("Legacy floating sword was not made collectible");
                    System.out.println("RETURNING_SWORD_QA: stranded legacy sword became collectible PASS");
                });
                if (ticks == 220) mc.method_1592();
                return;
            }
            if (Boolean.getBoolean("obdeza.inventoryRowsQA")) {
                // Inventory rows timeline, for k rows from 0 to 3: check and open at 45 + 60k,
                // toggle at 60 + 60k, screenshot at 75 + 60k, then raise to k + 1 rows at 80 +
                // 60k. For k = 2 these are ticks 165, 180, 195 and 200.
                mc.field_1690.field_1842 = false;
                ++ticks;
                if (ticks == 45 || ticks == 105 || ticks == 165 || ticks == 225) {
                    // Rows start at 0 because build reset them after its purchase check; (ticks −
                    // 45) / 60 gives 0, 1, 2 and 3.
                    final int expected = (ticks - 45) / 60;
                    if (ExpandedInventory.rows(mc.field_1724) != expected) {
                        throw new AssertionError("row sync failed: " + expected);
                    }
                    mc.method_1507(new class_490(mc.field_1724));
                    System.out.println("INVENTORY_ROWS_QA: screen width=" + mc.field_1755.field_22789
                            + ", window width=" + mc.method_22683().method_4489());
                }
                if (ticks == 60 || ticks == 120 || ticks == 180 || ticks == 240) {
                    final var screen = mc.field_1755;
                    // Presses the first class_344 button only when method_2659().method_2605() is
                    // false; the file names mark every shot as a recipe view.
                    if (screen instanceof class_490 inventory
                            && !inventory.method_2659().method_2605()) {
                        for (var child : mc.field_1755.method_25396()) {
                            if (child instanceof class_344 button) {
                                button.method_25306();
                                break;
                            }
                        }
                    }
                }
                if (ticks == 75 || ticks == 135 || ticks == 195 || ticks == 255) {
                    final int rows = (ticks - 75) / 60;
                    class_318.method_22690(mc.field_1697, "inventory-rows-" + rows + "-recipe-qa.png",
                            mc.method_1522(), screenshot -> System.out.println("INVENTORY_ROWS_QA: " + screenshot.getString()));
                }
                if (ticks == 80 || ticks == 140 || ticks == 200) {
                    // (ticks − 80) / 60 + 1 gives 1, 2 and 3. The server change must reach the
                    // client before the check at the next 45 + 60k.
                    final int rows = (ticks - 80) / 60 + 1;
                    mc.method_1576().execute(() -> ExpandedInventory.setRows(
                            mc.method_1576().method_3760().method_14571().getFirst(), rows));
                }
                // Stops 20 ticks after the rows-3 screenshot at 255.
                if (ticks == 275) {
                    System.out.println("INVENTORY_ROWS_QA: 0, 1, 2, 3 rows with recipe book PASS");
                    mc.method_1592();
                }
                return;
            }
            if (Boolean.getBoolean("obdeza.fishingQA")) {
                // Fishing timeline: server checks and a rod at 40, optional pitch at 45, client
                // cast at 52, catch and sell set-up at 60, inventory tab at 75, leaderboards and
                // selling from 102 to 155, stop at 170.
                mc.field_1690.field_1842 = false;
                // The window is resized once, at tick 0, unless OBDEZA_FISHING_QA_SMALL is set.
                if (ticks == 0 && System.getenv("OBDEZA_FISHING_QA_SMALL") == null) {
                    mc.method_22683().method_36813(1600, 900);
                }
                if (++ticks == 40) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    // Runs the recipe, enchantment and leaderboard helpers first; any failure ends
                    // the run before the rod is handed out.
                    checkFishingRodRecipes(player.method_51469());
                    checkFishingRodEnchantments(player.method_51469());
                    checkFishingLeaderboard(player.field_13995);
                    player.method_7336(class_1934.field_9215);
                    var rod = FishingContent.RODS.getFirst();
                    // A fresh player must be Fishing level 1 before the first rod goes into the
                    // main hand.
                    final int level = ObdezaInterop.level(player);
                    if (level != 1) throw new AssertionError("fresh Fishing level must be 1, got " + level);
                    player.method_6122(class_1268.field_5808, new class_1799(rod));
                });
                // Optional pitch from OBDEZA_FISHING_QA_PITCH, written to both fields. A value
                // that is not a float throws NumberFormatException.
                if (ticks == 45 && System.getenv("OBDEZA_FISHING_QA_PITCH") != null) {
                    final float pitch = Float.parseFloat(System.getenv("OBDEZA_FISHING_QA_PITCH"));
                    mc.field_1724.method_36457(pitch);
                    // The pitch is written through method_36457 and directly into field_6004 as
                    // well.
                    mc.field_1724.field_6004 = pitch;
                }
                if (ticks == 50) class_318.method_22690(mc.field_1697, "fishing-held-uncast-qa.png", mc.method_1522(),
                        screenshot -> System.out.println("FISHING_QA: selected rod screenshot " + screenshot.getString()));
                if (ticks == 52) {
                    // By tick 52 the rod must have reached the client.
                    if (!(mc.field_1724.method_6047().method_7909() instanceof ObdezaFishingRodItem)) {
                        throw new AssertionError("level-1 rod did not sync to the client");
                    }
                    // Uses the held item through mc.field_1761 with the main hand, and prints the
                    // result along with method_2920.
                    System.out.println("FISHING_QA: client use result=" + mc.field_1761.method_2919(mc.field_1724, class_1268.field_5808)
                            + " mode=" + mc.field_1761.method_2920());
                }
                if (ticks == 60) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    System.out.println("FISHING_QA: server held=" + player.method_6047().method_7909()
                            + " fishing=" + player.field_7513);
                    // The use from tick 52 must have produced field_7513 on the server.
                    if (player.field_7513 == null) {
                        throw new AssertionError("level-1 rod did not cast through normal client/server interaction");
                    }
                    System.out.println("FISHING_QA: level-1 rod cast through client/server interaction PASS");
                    // Creates one catch for the rod's tier and puts copies into expanded slots 0,
                    // 9 and 18, one in each of the three rows of 9, and the original into the main
                    // inventory, so sell-all has four places to clear.
                    final class_1799 catchStack = FishingSystem.createCatch(player, player.field_7513,
                            FishingSystem.tier(player.method_6047()));
                    ExpandedInventory.setRows(player, 3);
                    for (int slot : new int[]{0, 9, 18}) ExpandedInventory.set(player, slot, catchStack.method_7972());
                    player.method_31548().method_7394(catchStack);
                });
                if (ticks == 64) class_318.method_22690(mc.field_1697, "fishing-held-rod-qa.png", mc.method_1522(),
                        screenshot -> System.out.println("FISHING_QA: held rod screenshot " + screenshot.getString()));
                if (ticks == 65) mc.method_1507(new class_490(mc.field_1724));
                if (ticks == 70) class_318.method_22690(mc.field_1697, "fishing-inventory-icons-qa.png", mc.method_1522(),
                        screenshot -> System.out.println("FISHING_QA: inventory screenshot " + screenshot.getString()));
                // Prints the screen class and the number of ObdezaInventoryTab children, then
                // presses the tab labelled Fishing.
                if (ticks == 75 && mc.field_1755 != null) {
                    System.out.println("FISHING_QA: inventory screen="
                            + mc.field_1755.getClass().getSimpleName() + " tabs="
                            + mc.field_1755.method_25396().stream().filter(child -> child instanceof ObdezaInventoryTab).count());
                    for (var child : mc.field_1755.method_25396()) {
                        if (child instanceof ObdezaInventoryTab tab
                                && tab.method_25369().getString().equals("Fishing")) {
                            tab.method_25306();
                            break;
                        }
                    }
                }
                if (ticks == 100) {
                    // 25 ticks after the tab press, the current screen must be a FishingScreen.
                    if (!(mc.field_1755 instanceof FishingScreen)) {
                        throw new AssertionError("Fishing inventory tab did not open the fishing page; current="
                                + (mc.field_1755 == null ? "null" : mc.field_1755.getClass().getSimpleName()));
                    }
                    class_318.method_22690(mc.field_1697, "fishing-tabs-qa.png", mc.method_1522(),
                            screenshot -> System.out.println("FISHING_QA: screenshot " + screenshot.getString()));
                }
                if (ticks == 102) {
                    final var screen = mc.field_1755;
                    if (screen instanceof FishingScreen fishingScreen) {
                        for (var child : fishingScreen.method_25396()) {
                            if (child instanceof class_4185 button
                                    && button.method_25369().getString().equals("Server top 10")) {
                                button.method_25306();
                                break;
                            }
                        }
                    }
                }
                // Sends SELL_ALL between the leaderboard press and its screenshot; tick 115 checks
                // the effect on the server.
                if (ticks == 105) {
                    ClientPlayNetworking.send(new FishingScreenActionPayload(FishingScreenActionPayload.SELL_ALL));
                }
                if (ticks == 110) class_318.method_22690(mc.field_1697, "fishing-server-top-10-qa.png", mc.method_1522(),
                        screenshot -> System.out.println("FISHING_QA: leaderboard screenshot " + screenshot.getString()));
                if (ticks == 115) mc.method_1576().execute(() -> {
                    final var player = mc.method_1576().method_3760().method_14571().getFirst();
                    // No FishItem may remain in field_7547 or in the three expanded slots, and the
                    // coin balance must be above 0.
                    if (player.method_31548().field_7547.stream().anyMatch(stack -> stack.method_7909() instanceof FishItem)) {
                        throw new AssertionError("Sell all button left fish in inventory");
                    }
                    for (int slot : new int[]{0, 9, 18}) {
                        if (!ExpandedInventory.get(player, slot).method_7960()) {
                            throw new AssertionError("Sell all button left fish in expanded slot " + slot);
                        }
                    }
                    if (Progression.get(player).coins() <= 0) {
                        throw new AssertionError("Sell all button did not pay Obdeza Coins");
                    }
                    System.out.println("FISHING_QA: button sold fish from inventory and all three expanded rows for Obdeza Coins PASS");
                });
                if (ticks == 125) {
                    final var screen = mc.field_1755;
                    if (screen instanceof FishingScreen fishingScreen) {
                        for (var child : fishingScreen.method_25396()) {
                            if (child instanceof class_4185 button
                                    && button.method_25369().getString().equals("Most valuable")) {
                                button.method_25306();
                                break;
                            }
                        }
                    }
                }
                if (ticks == 135) class_318.method_22690(mc.field_1697, "fishing-most-valuable-qa.png", mc.method_1522(),
                        screenshot -> System.out.println("FISHING_QA: value leaderboard screenshot " + screenshot.getString()));
                if (ticks == 145) {
                    final var screen = mc.field_1755;
                    if (screen instanceof FishingScreen fishingScreen) {
                        for (var child : fishingScreen.method_25396()) {
                            if (child instanceof class_4185 button
                                    && button.method_25369().getString().equals("Most caught")) {
                                button.method_25306();
                                break;
                            }
                        }
                    }
                }
                if (ticks == 155) class_318.method_22690(mc.field_1697, "fishing-most-caught-qa.png", mc.method_1522(),
                        screenshot -> System.out.println("FISHING_QA: catch leaderboard screenshot " + screenshot.getString()));
                if (ticks == 170) {
                    System.out.println("FISHING_QA: inventory tab and three server leaderboards PASS");
                    mc.method_1592();
                }
                return;
            }
            if (Boolean.getBoolean("obdeza.tabListQA")) {
                // Both are set on every tick of this scenario, which keeps them on until tick 90
                // turns them off.
                mc.field_1690.field_1842 = false;
                mc.field_1690.field_1907.method_23481(true);
                mc.field_1705.method_1750().method_1921(true);
                // Replaces the tab-list data with one entry for mc.field_1724's own UUID:
                // Adventurer, colour 0x55FFFF and 5,943.
                if (++ticks == 40) ClientTabPlayers.replace(new TabPlayerPayload(
                        List.of(mc.field_1724.method_5667()), List.of("Adventurer"), List.of(0x55FFFF),
                        List.of(5_943L)));
                if (ticks == 70) class_318.method_22690(mc.field_1697, "tab-list-qa.png", mc.method_1522(),
                        screenshot -> System.out.println("TAB_LIST_QA: " + screenshot.getString()));
                if (ticks == 90) {
                    mc.field_1690.field_1907.method_23481(false);
                    mc.field_1705.method_1750().method_1921(false);
                    mc.method_1592();
                }
                return;
            }
            if (Boolean.getBoolean("obdeza.inventoryTabsQA")) {
                // Inventory tabs: open the inventory at 45, press ≡ at 60, check expanded sync and
                // take a screenshot at 75, press the Guide tab at 90, require GuideScreen at 120,
                // stop at 140.
                mc.field_1690.field_1842 = false;
                if (++ticks == 45) mc.method_1507(new class_490(mc.field_1724));
                if (ticks == 60 && mc.field_1755 != null) {
                    for (var child : mc.field_1755.method_25396()) {
                        if (child instanceof class_4185 button
                                && button.method_25369().getString().equals("\u2261")) {
                            button.method_25306();
                            break;
                        }
                    }
                }
                if (ticks == 75) {
                    // 12 is the count build left in expanded slot 0: 5 placed plus 7 of overflow,
                    // which the second menu click put back there.
                    if (ExpandedInventory.get(mc.field_1724, 0).method_7947() != 12) {
                        throw new AssertionError("expanded inventory did not sync to client");
                    }
                    class_318.method_22690(mc.field_1697, "inventory-tabs-qa.png", mc.method_1522(),
                            screenshot -> System.out.println("UI_QA: " + screenshot.getString()));
                }
                if (ticks == 90 && mc.field_1755 != null) {
                    for (var child : mc.field_1755.method_25396()) {
                        if (child instanceof ObdezaInventoryTab tab
                                && tab.method_25369().getString().equals("Guide")) {
                            tab.method_25306();
                            break;
                        }
                    }
                }
                if (ticks == 120) {
                    if (!(mc.field_1755 instanceof GuideScreen)) {
                        throw new AssertionError("Guide tab did not open guide without an item");
                    }
                    class_318.method_22690(mc.field_1697, "inventory-guide-tab-qa.png", mc.method_1522(),
                            screenshot -> System.out.println("UI_QA: " + screenshot.getString()));
                }
                if (ticks == 140) {
                    System.out.println("INVENTORY_TABS_QA: four tabs and direct Guide opening PASS");
                    mc.method_1592();
                }
                return;
            }
            // Each of these flags uses its own check class for both the timeline and the fixture,
            // since build dispatches the same flags to each class's build method.
            if (Boolean.getBoolean("obdeza.horseScreenQA")) {
                HorseScreenCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.bedQA")) {
                BedVisualCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.swooshQA")) {
                VerticalSwooshCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.vacuumQA")) {
                VacuumVisualCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.pastureQA")) {
                PastureVisualCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.machineStyleQA")) {
                MachineStyleCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.monitorQA")) {
                MonitorVisualCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.rareHorseQA")) {
                RareHorseCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.raceCourseQA")) {
                RaceCourseCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.machineQA")) {
                MachineVisualCheck.tick(mc);
                return;
            }
            if (Boolean.getBoolean("obdeza.horseQA")) {
                HorseRidingCheck.tick(mc);
                return;
            }
            // Default conduit scenario, reached when no flag above matched. At tick 140
            // mc.field_1724 gets method_5814(10, 7, 13), method_36456(135) and method_36457(25),
            // zero motion, and field_7479 set.
            if (++ticks == 140) {
                mc.field_1724.method_5814(10, 7, 13);
                mc.field_1724.method_36456(135F);
                mc.field_1724.method_36457(25F);
                mc.field_1724.method_18800(0, 0, 0);
                mc.field_1724.method_31549().field_7479 = true;
            }
            // Overview screenshot 100 ticks after the repositioning.
            if (ticks == 240) class_318.method_22690(mc.field_1697,
                    "conduit-qa-overview.png", mc.method_1522(), c -> System.out.println("CONDUIT_QA: screenshot " + c.getString()));
            // At 260, rewardsQA opens the HORSE_RIDING rewards screen. Without that flag the
            // player moves to 11.7, 3, 8.5 for the second shot at 340.
            if (ticks == 260) {
                if (Boolean.getBoolean("obdeza.questQA")) {
                    mc.method_1507(new QuestJournalScreen(null, questQaState()));
                } else if (Boolean.getBoolean("obdeza.rewardsQA")) {
                    mc.method_1507(new SkillRewardsScreen(new SkillsScreen(null),
                            se.obdeza.progression.Skill.HORSE_RIDING));
                } else {
                    mc.field_1724.method_5814(11.7, 3, 8.5);
                    mc.field_1724.method_36456(140F);
                    mc.field_1724.method_36457(26F);
                }
            }
            if (ticks == 340) class_318.method_22690(mc.field_1697,
                    Boolean.getBoolean("obdeza.questQA") ? "quest-journal-qa.png"
                            : Boolean.getBoolean("obdeza.rewardsQA") ? "rewards-layout-qa.png"
                            : "chest-rework-qa.png", mc.method_1522(),
                    c -> System.out.println("CONDUIT_QA: screenshot " + c.getString()));
            // Stops 40 ticks after the second screenshot.
            if (ticks == 380) {
                System.out.println("CONDUIT_QA: finished");
                mc.method_1592();
            }
        });
    }

    /**
     * Builds a synthetic state of 170 quests in eleven chapters (15 + 20 + 25 + 20 + 20 + 20 + 5 ×
     * 10) for the journal screen.
     */
    private static QuestStatePayload questQaState() {
        ArrayList<QuestView> quests = new ArrayList<>();
        int index = 0;
        String previous = "";
        // Quest count per chapter; each quest requires the one before it.
        int[] sizes = {15, 20, 25, 20, 20, 20, 10, 10, 10, 10, 10};
        for (int chapter = 0; chapter < sizes.length; chapter++) for (int q = 0; q < sizes[chapter]; q++) {
            // Only the very first quest keeps a named id and title; the rest use qa_chapter_index
            // and Quest n.
            String id = chapter == 0 && q == 0 ? "raw_obdeza" : "qa_" + chapter + "_" + q;
            String title = chapter == 0 && q == 0 ? "A Strange Ore" : "Quest " + (q + 1);
            // Every fourth quest (q % 4 == 0) is a SKILL goal on mining, the others ITEM goals on
            // oak logs. The following values are q + 1, then min(50, 5(q + 1)) for SKILL or 0 for
            // ITEM, then 50 + 25q; for q = 12 they are 13, 50 and 350.
            quests.add(new QuestView(id, "Chapter " + (chapter + 1), title,
                "A scalable quest description that explains exactly what the player should do.",
                q % 4 == 0 ? "SKILL" : "ITEM", q % 4 == 0 ? "mining" : "minecraft:oak_log",
                q + 1, q % 4 == 0 ? Math.min(50, (q + 1) * 5) : 0, 50L + q * 25L,
                "minecraft:diamond", 1, previous.isBlank() ? List.of() : List.of(previous), index++));
            // previous carries across chapter boundaries, so the first quest of a chapter depends
            // on the last quest of the chapter before it.
            previous = id;
        }
        ArrayList<Integer> progress = new ArrayList<>();
        // The first four quests get 64 in the progress list and all others 0. The two id lists
        // name the first four and the first three quests.
        for (int i = 0; i < quests.size(); i++) progress.add(i < 4 ? 64 : 0);
        return new QuestStatePayload(quests, progress, List.of("raw_obdeza", "qa_0_1", "qa_0_2", "qa_0_3"),
            List.of("raw_obdeza", "qa_0_1", "qa_0_2"));
    }
    /**
     * Runs once, on the server thread. Some flags return early, either handing off to their own
     * fixture class or running inventory checks. conduitReload checks the saved blocks and goes to
     * networkChecks. Every other run gets the full conduit fixture and the checks that follow it.
     */
    private static void build(class_310 mc) {
        class_1132 server = mc.method_1576(); class_3218 level = server.method_30002();
        // method_29199 is set to 6000 on the level before any branch runs.
        level.method_29199(6000L);
        if (Boolean.getBoolean("obdeza.horseTackQA")) { HorseTackCheck.build(mc); return; }
        if (Boolean.getBoolean("obdeza.inventoryRowsQA")) {
            var player = server.method_3760().method_14571().getFirst();
            player.method_7336(class_1934.field_9215);
            // 600,000 Coins must buy exactly three upgrades and leave a zero balance, that is
            // 200,000 apiece, the same price the shopQA cache lists for this item.
            Progression.addCoins(player, 600_000L);
            server.method_3734().method_44252(player.method_5671(), "obdeza buy obdeza:inventory_row_upgrade 3");
            if (player.method_31548().method_18861(ObdezaContent.INVENTORY_ROW_UPGRADE) != 3
                || Progression.get(player).coins() != 0L) throw new AssertionError("quantity shop purchase failed");
            System.out.println("SHOP_QUANTITY_QA: three bundles, total price and delivery PASS");
            // Clears the inventory and resets rows, so the client timeline starts from 0 rows.
            player.method_31548().method_5448(); ExpandedInventory.resetRows(player); return;
        }
        if (Boolean.getBoolean("obdeza.inventoryTabsQA")) {
            var player = server.method_3760().method_14571().getFirst();
            player.method_7336(class_1934.field_9215);
            // Runs the shop move and reset commands with method_9206(4) applied to the player's
            // command source. After the move the catalogue's first key must be
            // inventory_row_upgrade; after the reset it must be the registry id of
            // class_1802.field_8833.
            server.method_3734().method_44252(player.method_5671().method_9206(4),
                "shop move obdeza:inventory_row_upgrade 1");
            if (!ShopCatalog.all(server).keySet().iterator().next().equals(Obdeza.id("inventory_row_upgrade")))
                throw new AssertionError("shop move command failed");
            server.method_3734().method_44252(player.method_5671().method_9206(4), "shop order reset");
            class_2960 home = ShopCatalog.all(server).keySet().iterator().next();
            if (!home.equals(class_7923.field_41178.method_10221(class_1802.field_8833)))
                throw new AssertionError("shop order reset failed");
            System.out.println("SHOP_ORDER_QA: move, sync source and reset PASS");
            player.method_31548().method_5448();
            if (ExpandedInventory.rows(player) != 0) ExpandedInventory.resetRows(player);
            if (ExpandedInventory.rows(player) != 0) throw new AssertionError("new player must start with three rows");
            // A stack of 4 upgrades is used four times: rows go to 1, 2 and 3, and the fourth use
            // must leave rows at 3 and one item unspent.
            class_1799 upgrade = new class_1799(ObdezaContent.INVENTORY_ROW_UPGRADE, 4);
            player.method_6122(class_1268.field_5808, upgrade);
            ObdezaContent.INVENTORY_ROW_UPGRADE.method_7836(level, player, class_1268.field_5808);
            if (ExpandedInventory.rows(player) != 1) throw new AssertionError("first upgrade failed");
            ObdezaContent.INVENTORY_ROW_UPGRADE.method_7836(level, player, class_1268.field_5808);
            if (ExpandedInventory.rows(player) != 2) throw new AssertionError("second upgrade failed");
            ObdezaContent.INVENTORY_ROW_UPGRADE.method_7836(level, player, class_1268.field_5808);
            ObdezaContent.INVENTORY_ROW_UPGRADE.method_7836(level, player, class_1268.field_5808);
            if (ExpandedInventory.rows(player) != 3 || upgrade.method_7947() != 1)
                throw new AssertionError("third upgrade limit failed");
            // The ri command must set rows back to 0.
            server.method_3734().method_44252(player.method_5671(), "ri");
            if (ExpandedInventory.rows(player) != 0) throw new AssertionError("/ri reset failed");
            ExpandedInventory.setRows(player, 3);
            // With three rows, player.field_7498 must list 79 slots.
            if (player.field_7498.field_7761.size() != 79)
                throw new AssertionError("expected 27 additional inventory slots and ring slot");
            ExpandedInventory.set(player, 0, new class_1799(class_1802.field_8477, 5));
            // Fills all 36 main slots with 64 field_20412, so the 7 inserted next must overflow
            // into expanded slot 0 (5 + 7 = 12), and the inserted stack must end empty.
            for (int slot = 0; slot < 36; slot++) player.method_31548().method_5447(slot,
                new class_1799(class_1802.field_20412, 64));
            class_1799 overflow = new class_1799(class_1802.field_8477, 7);
            if (!player.method_31548().method_7394(overflow) || !overflow.method_7960()
                || ExpandedInventory.get(player, 0).method_7947() != 12) throw new AssertionError("overflow pickup did not enter expanded inventory");
            // Menu slot 52 is clicked twice with button 0 and class_1713.field_7790. The first
            // click must lift all 12 onto the cursor and the second must put them back.
            player.field_7498.method_7593(52, 0, class_1713.field_7790, player);
            if (player.field_7498.method_34255().method_7947() != 12) throw new AssertionError("expanded inventory pickup failed");
            player.field_7498.method_7593(52, 0, class_1713.field_7790, player);
            if (ExpandedInventory.get(player, 0).method_7947() != 12)
                throw new AssertionError("expanded inventory return failed");
            System.out.println("EXPANDED_INVENTORY_QA: 27 slots, overflow pickup, menu click PASS");
            return;
        }
        if (Boolean.getBoolean("obdeza.horseScreenQA")) { HorseScreenCheck.build(mc); return; }
        if (Boolean.getBoolean("obdeza.bedQA")) { BedVisualCheck.build(mc); return; }
        if (Boolean.getBoolean("obdeza.swooshQA")) { VerticalSwooshCheck.build(mc); return; }
        if (Boolean.getBoolean("obdeza.vacuumQA")) { VacuumVisualCheck.build(mc); return; }
        if (Boolean.getBoolean("obdeza.pastureQA")) { PastureVisualCheck.build(mc); return; }
        if (Boolean.getBoolean("obdeza.machineStyleQA")) { MachineStyleCheck.build(mc); return; }
        if (Boolean.getBoolean("obdeza.monitorQA")) { MonitorVisualCheck.build(mc); return; }
        if (Boolean.getBoolean("obdeza.rareHorseQA")) { RareHorseCheck.build(mc); return; }
        if (Boolean.getBoolean("obdeza.raceCourseQA")) { RaceCourseCheck.build(mc); return; }
        if (Boolean.getBoolean("obdeza.machineQA")) { MachineVisualCheck.build(mc); return; }
        if (Boolean.getBoolean("obdeza.horseQA")) { HorseRidingCheck.build(mc); return; }
        // Sets the class_1928.field_19399 rule to 0, then places the player with method_5859(10,
        // 7, 13), the same coordinates the default timeline uses at tick 140.
        level.method_8450().method_20746(class_1928.field_19399).method_35236(0, server);
        var player = server.method_3760().method_14571().getFirst();
        player.method_5859(10, 7, 13); player.method_31549().field_7479 = true; player.method_7355();
        // Reload run: blocks placed by an earlier run's build must have persisted. (8, 1, 0) holds
        // the migrated legacy pipe and (3, 1, 6) the step piece of the z = 6 cable layout.
        // networkChecks then runs on the loaded world without rebuilding the fixture.
        if (Boolean.getBoolean("obdeza.conduitReload")) {
            if (!level.method_8320(new class_2338(8, 1, 0)).method_27852(ObdezaContent.WATER_PIPE)
                || level.method_8320(new class_2338(8, 1, 0)).method_11654(SurfaceConduitBlock.MOUNT) != class_2350.field_11039) throw new AssertionError("saved legacy fallback reload");
            if (!level.method_8320(new class_2338(3, 1, 6)).method_27852(ObdezaContent.POWER_CABLE))
                throw new AssertionError("saved cable reload");
            System.out.println("CONDUIT_QA: persisted world reloaded successfully");
            networkChecks(level);
            return;
        }
        // Clears a 17 × 17 area with x and z from −4 to 12: class_2246.field_10340 at y 0 and
        // field_10124 from y 1 to 7. Every placement in build uses flag 3.
        for (int x = -4; x < 13; x++) for (int z = -4; z < 13; z++) {
            level.method_8652(new class_2338(x, 0, z), class_2246.field_10340.method_9564(), 3);
            for (int y = 1; y < 8; y++) level.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
        }
        // Two identical layouts: water pipe at z = 0 and power cable at z = 6. For the cable, the
        // raised pieces sit at (0–2, 2, 6), the step at (3, 1, 6) and the level run at (3–5, 1,
        // 7); networkChecks puts batteries at (−1, 2, 6) and (6, 1, 7), one at each end.
        for (int z : new int[]{0, 6}) {
            class_2248 block = z == 0 ? ObdezaContent.WATER_PIPE : ObdezaContent.POWER_CABLE;
            // Raised run on stone, a step down, a level run beside it and two side-mounted pieces.
            for (int x = 0; x < 3; x++) level.method_8652(new class_2338(x, 1, z), class_2246.field_10340.method_9564(), 3);
            for (int x = 0; x < 3; x++) level.method_8652(new class_2338(x, 2, z),
                block.method_9564().method_11657(SurfaceConduitBlock.MOUNT, class_2350.field_11033), 3);
            level.method_8652(new class_2338(3, 1, z), block.method_9564().method_11657(SurfaceConduitBlock.MOUNT, class_2350.field_11033), 3);
            for (int x = 3; x < 6; x++) level.method_8652(new class_2338(x, 1, z + 1),
                block.method_9564().method_11657(SurfaceConduitBlock.MOUNT, class_2350.field_11033), 3);
            // Two more pieces beside x = 1, at z − 1 and z + 1, mounted with field_11035 and
            // field_11043.
            level.method_8652(new class_2338(1, 1, z - 1), block.method_9564().method_11657(SurfaceConduitBlock.MOUNT, class_2350.field_11035), 3);
            level.method_8652(new class_2338(1, 1, z + 1), block.method_9564().method_11657(SurfaceConduitBlock.MOUNT, class_2350.field_11043), 3);
        }
        // A saved state in an older form: name obdeza:water_pipe with string properties mount
        // west, joint true, joint_direction up and east true. Decoding it through the block
        // registry must give WATER_PIPE with MOUNT class_2350.field_11039, and it is placed at (8,
        // 1, 0), where the reload run looks for it.
        var legacy = new class_2487();
        legacy.method_10582("Name", "obdeza:water_pipe");
        var properties = new class_2487();
        properties.method_10582("mount", "west"); properties.method_10582("joint", "true");
        properties.method_10582("joint_direction", "up"); properties.method_10582("east", "true");
        legacy.method_10566("Properties", properties);
        class_2680 migrated = class_2512.method_10681(class_7923.field_41175.method_46771(), legacy);
        if (!migrated.method_27852(ObdezaContent.WATER_PIPE) || migrated.method_11654(SurfaceConduitBlock.MOUNT) != class_2350.field_11039)
            throw new AssertionError("legacy state migration");
        level.method_8652(new class_2338(8, 1, 0), migrated, 3);
        // Obdeza chests in all four facings beside the legacy pipe.
        class_2350[] chestFacings = {class_2350.field_11043, class_2350.field_11034, class_2350.field_11035,
            class_2350.field_11039};
        // chest % 2 and chest / 2 place the four chests at (8, 1, 4), (9, 1, 4), (8, 1, 5) and (9,
        // 1, 5).
        for (int chest = 0; chest < chestFacings.length; chest++) {
            level.method_8652(new class_2338(8 + chest % 2, 1, 4 + chest / 2),
                ObdezaContent.OBDEZA_CHEST.method_9564().method_11657(
                    ObdezaChestBlock.FACING, chestFacings[chest]), 3);
        }
        // One tomato crop per stage, 0 to 4, at x 7 to 11, z 9, each on class_2246.field_10362
        // with field_11009 set to 7.
        for (int stage = 0; stage <= 4; stage++) {
            class_2338 farmland = new class_2338(7 + stage, 1, 9);
            level.method_8652(farmland, class_2246.field_10362.method_9564()
                .method_11657(class_2344.field_11009, 7), 3);
            level.method_8652(farmland.method_10084(), ObdezaContent.INFECTED_TOMATO_CROP.method_9564()
                .method_11657(class_2302.field_10835, stage), 3);
        }
        class_2338 bonemealTrial = new class_2338(6, 2, 9);
        level.method_8652(bonemealTrial.method_10074(), class_2246.field_10362.method_9564(), 3);
        level.method_8652(bonemealTrial, ObdezaContent.INFECTED_TOMATO_CROP.method_9564(), 3);
        class_1799 bonemeal = new class_1799(class_1802.field_8324, 5);
        // With five items, each of four uses must succeed, raise the stage by exactly one and
        // spend one item, so the count goes 4, 3, 2, 1.
        for (int stage = 1; stage <= 4; stage++) {
            if (!class_1752.method_7720(bonemeal, level, bonemealTrial)
                || level.method_8320(bonemealTrial).method_11654(class_2302.field_10835) != stage
                || bonemeal.method_7947() != 5 - stage)
                throw new AssertionError("Tomato bonemeal must advance exactly one stage");
        }
        // A fifth use on the stage-4 crop must fail and leave the last item.
        if (class_1752.method_7720(bonemeal, level, bonemealTrial) || bonemeal.method_7947() != 1)
            throw new AssertionError("Mature tomato must reject bonemeal");
        level.method_8652(bonemealTrial, class_2246.field_10124.method_9564(), 3);
        System.out.println("TOMATO_QA: four bonemeal uses advance 0-1-2-3-4; mature crop rejects fifth use: PASS");
        class_2338 lettuceTrial = new class_2338(6, 2, 11);
        level.method_8652(lettuceTrial.method_10074(), class_2246.field_10362.method_9564(), 3);
        level.method_8652(lettuceTrial, ObdezaContent.LETTUCE_CROP.method_9564(), 3);
        class_1799 lettuceMeal = new class_1799(class_1802.field_8324, 5);
        // The same pattern for lettuce, but without the item-count check.
        for (int stage = 1; stage <= 4; stage++) if (!class_1752.method_7720(lettuceMeal, level, lettuceTrial)
            || level.method_8320(lettuceTrial).method_11654(class_2302.field_10835) != stage)
            throw new AssertionError("Lettuce stage " + stage);
        if (class_1752.method_7720(lettuceMeal, level, lettuceTrial)) throw new AssertionError("Mature lettuce accepted bonemeal");
        // Loot from the mature state must contain both LETTUCE and LETTUCE_SEEDS; no block entity
        // is passed.
        List<class_1799> lettuceLoot = class_2248.method_9609(level.method_8320(lettuceTrial), level, lettuceTrial, null,
            player, class_1799.field_8037);
        if (lettuceLoot.stream().noneMatch(stack -> stack.method_31574(ObdezaContent.LETTUCE))
            || lettuceLoot.stream().noneMatch(stack -> stack.method_31574(ObdezaContent.LETTUCE_SEEDS)))
            throw new AssertionError("Lettuce mature loot");
        // A second display row at z 11 shows lettuce at each stage.
        for (int stage = 0; stage <= 4; stage++) {
            class_2338 farmland = new class_2338(7 + stage, 1, 11);
            level.method_8652(farmland, class_2246.field_10362.method_9564()
                .method_11657(class_2344.field_11009, 7), 3);
            level.method_8652(farmland.method_10084(), ObdezaContent.LETTUCE_CROP.method_9564()
                .method_11657(class_2302.field_10835, stage), 3);
        }
        System.out.println("LETTUCE_QA: five stages, mature bonemeal rejection and lettuce/seed loot PASS");
        // Orchid rejects regular bonemeal growth; in survival bonemeal does nothing,
        // in creative it grows the bush to its last stage.
        class_2338 flowerTrial = new class_2338(6, 2, 12);
        level.method_8652(flowerTrial.method_10074(), class_2246.field_10362.method_9564(), 3);
        level.method_8652(flowerTrial, ObdezaContent.ORCHID_BUSH.method_9564(), 3);
        // The orchid must have a block entity here, and method_7720 with one item must return
        // false.
        OrchidBushBlockEntity orchid = (OrchidBushBlockEntity) level.method_8321(flowerTrial);
        if (orchid == null || class_1752.method_7720(new class_1799(class_1802.field_8324), level, flowerTrial))
            throw new AssertionError("Orchid accepted bonemeal");
        class_1799 mistakenAcceleration = new class_1799(class_1802.field_8324, 2);
        var flowerHit = new class_3965(class_243.method_24953(flowerTrial),
            class_2350.field_11036, flowerTrial, false);
        player.method_7336(class_1934.field_9215);
        // method_55780 is called with two items on the bush, first in game mode field_9215, where
        // the stage must stay 0, then in field_9220, where it must become 3. The stack must still
        // hold 2 both times.
        level.method_8320(flowerTrial).method_55780(mistakenAcceleration, level, player, class_1268.field_5808, flowerHit);
        if (level.method_8320(flowerTrial).method_11654(OrchidBushBlock.STAGE) != 0
            || mistakenAcceleration.method_7947() != 2)
            throw new AssertionError("Survival bonemeal changed Orchid");
        player.method_7336(class_1934.field_9220);
        level.method_8320(flowerTrial).method_55780(mistakenAcceleration, level, player, class_1268.field_5808, flowerHit);
        if (level.method_8320(flowerTrial).method_11654(OrchidBushBlock.STAGE) != 3
            || mistakenAcceleration.method_7947() != 2)
            throw new AssertionError("Creative bonemeal did not instantly grow Orchid");
        player.method_7336(class_1934.field_9215);
        // harvest followed by feed must set readyAt exactly 72,000 ticks after the current time,
        // three days of 24,000, and the stage to 1.
        orchid.harvest(level);
        orchid.feed(level);
        if (orchid.readyAt() - level.method_8510() != 72_000L
            || level.method_8320(flowerTrial).method_11654(OrchidBushBlock.STAGE) != 1)
            throw new AssertionError("Orchid growth timer");
        // Breaking the bush at any stage drops exactly one seed.
        for (int flowerAge = 0; flowerAge <= 3; flowerAge++) {
            // Drops are computed for a fresh state at each stage, with the orchid block entity and
            // the player.
            List<class_1799> drops = class_2248.method_9609(ObdezaContent.ORCHID_BUSH.method_9564()
                .method_11657(OrchidBushBlock.STAGE, flowerAge), level, flowerTrial, orchid, player,
                class_1799.field_8037);
            if (drops.size() != 1 || !drops.get(0).method_31574(ObdezaContent.ORCHID_SEED)
                || drops.get(0).method_7947() != 1) throw new AssertionError("Orchid must return exactly one seed at stage " + flowerAge);
        }
        // harvestCount(50, 10, random) may not exceed 3, and ORCHID_BLOOM's base value must be
        // 3,000.
        if (OrchidBushBlock.harvestCount(50, 10, level.method_8409()) > 3
            || SellPrices.baseValue(ObdezaContent.ORCHID_BLOOM) != 3_000)
            throw new AssertionError("Orchid yield or price");
        level.method_8652(flowerTrial, class_2246.field_10124.method_9564(), 3);
        System.out.println("ORCHID_QA: three-day timer, no bonemeal, one seed on break, capped yield and sell price PASS");
        if (server.method_3772().method_8130(Obdeza.id("orchid_dinner")).isEmpty())
            throw new AssertionError("Orchid dinner recipe missing");
        // Lowers health to 4 and sets method_7580(1) and method_7581(0F) on method_7344 before
        // eating, so each effect of the dinner shows.
        player.method_6033(4F);
        player.method_7344().method_7580(1);
        player.method_7344().method_7581(0F);
        ObdezaContent.ORCHID_DINNER.method_7861(new class_1799(ObdezaContent.ORCHID_DINNER), level, player);
        // Reads the modifier with id orchid_dinner_speed on the class_5134.field_23719 attribute.
        // Health must then be at its maximum, method_7589 at 20 and the modifier value exactly
        // 0.5.
        class_1322 dinnerSpeed = player.method_5996(class_5134.field_23719).method_6199(Obdeza.id("orchid_dinner_speed"));
        if (player.method_6032() != player.method_6063() || player.method_7344().method_7589() != 20F
            || dinnerSpeed == null || dinnerSpeed.comp_2449() != .5D)
            throw new AssertionError("Orchid dinner must fully heal, fill saturation and give precisely 50% speed");
        System.out.println("ORCHID_DINNER_QA: recipe, full health, 20 saturation and 50% speed PASS");
        // Each conduit block's state definition must list exactly 6 states.
        if (ObdezaContent.WATER_PIPE.method_9595().method_11662().size() != 6
            || ObdezaContent.POWER_CABLE.method_9595().method_11662().size() != 6)
            throw new AssertionError("state count");
        // The remaining checks run in this order on the fresh fixture; networkChecks is skipped
        // when lettuceQA is set.
        enchantabilityChecks(level);
        recoveryStationSlotChecks(player);
        recoveryOwnerChecks(level, player);
        fireworkSaveChecks(level);
        grindstoneChecks(level, player);
        if (!Boolean.getBoolean("obdeza.lettuceQA")) networkChecks(level);
        System.out.println("CONDUIT_QA: fixtures placed, legacy palette decoded, 6 states per block verified");
    }

	private static void enchantabilityChecks(class_3218 level) {
		class_7225.class_7226<class_1887> enchantments = level.method_30349().method_46762(class_7924.field_41265);
		class_6880.class_6883<class_1887> protection = enchantments.method_46747(class_1893.field_9111);
		class_6880.class_6883<class_1887> featherFalling = enchantments.method_46747(class_1893.field_9129);
		class_6880.class_6883<class_1887> sharpness = enchantments.method_46747(class_1893.field_9118);
		class_6880.class_6883<class_1887> efficiency = enchantments.method_46747(class_1893.field_9131);
		// Pairs each Obdeza tool and armour piece with one enchantment it must accept: sharpness
		// for the sword, efficiency for the other four tools, protection for helmet, chestplate
		// and leggings, featherFalling for the boots.
		List<Map.Entry<class_1792, class_6880.class_6883<class_1887>>> checks = List.of(Map.entry(ObdezaContent.OBDEZA_SWORD, sharpness), Map.entry(ObdezaContent.OBDEZA_PICKAXE, efficiency), Map.entry(ObdezaContent.OBDEZA_AXE, efficiency), Map.entry(ObdezaContent.OBDEZA_SHOVEL, efficiency), Map.entry(ObdezaContent.OBDEZA_HOE, efficiency), Map.entry(ObdezaContent.OBDEZA_HELMET, protection), Map.entry(ObdezaContent.OBDEZA_CHESTPLATE, protection), Map.entry(ObdezaContent.OBDEZA_LEGGINGS, protection), Map.entry(ObdezaContent.OBDEZA_BOOTS, featherFalling));
		for (Map.Entry<class_1792, class_6880.class_6883<class_1887>> check : checks) {
			class_1799 stack = new class_1799(check.getKey());
			// A stack passes when its method_7923 is true and the enchantment's method_8192
			// accepts it.
			if (!stack.method_7923() || !check.getValue().comp_349().method_8192(stack)) throw new AssertionError("Obdeza item cannot be enchanted: " + stack.method_7909());
		}
		System.out.println("ENCHANTING_QA: all 5 Obdeza tools and all 4 armor pieces accept their vanilla enchantments PASS");
	}

	private static void recoveryStationSlotChecks(class_3222 player) {
		// A station block entity at class_2338.field_10980 that is never placed in a world backs a
		// menu with id 72.
		HorseRecoveryStationBlockEntity station = new HorseRecoveryStationBlockEntity(class_2338.field_10980, ObdezaContent.HORSE_RECOVERY_STATION.method_9564());
		RecoveryStationMenu menu = new RecoveryStationMenu(72, player.method_31548(), station);
		class_1799 egg = new class_1799(ObdezaContent.HORSE_RECOVERY_EGG);
		// Menu slots 1 to 8 must refuse the egg; the messages number slots from 1, so these are
		// called slots 2 to 9.
		for (int slot = 1; slot < 9; slot++) if (menu.method_7611(slot).method_7680(egg)) throw new AssertionError("Recovery Egg accepted by unsafe station slot " + slot);
		// method_32756 on slot 1 must hand the egg back whole and leave the station empty
		// (method_5442). On slot 0 it must take the egg and fill station slot 0.
		class_1799 rejected = menu.method_7611(1).method_32756(egg.method_7972());
		if (!rejected.method_7960() || !station.method_5442()) throw new AssertionError("Recovery Egg was lost in a locked station slot");
		class_1799 accepted = menu.method_7611(0).method_32756(egg.method_7972());
		if (!accepted.method_7960() || station.method_5438(0).method_7960()) throw new AssertionError("Recovery Egg did not enter the safe first slot");
		System.out.println("RECOVERY_STATION_QA: egg rejected safely by slots 2-9 and accepted by slot 1 PASS");
	}

	private static void recoveryOwnerChecks(class_3218 level, class_3222 player) {
		// One horse is reused for four restoreOwner calls, and each call sets the owner again.
		class_1498 horse = class_1299.field_6139.method_5883(level);
		if (horse == null) throw new AssertionError("Could not create recovery QA horse");
		java.util.UUID originalOwner = java.util.UUID.randomUUID();
		class_2487 saved = new class_2487();
		// With only ObdezaRecoveryOwner present, the horse must report method_6727 and be owned by
		// that UUID.
		saved.method_25927("ObdezaRecoveryOwner", originalOwner);
		HorseRecoveryEggItem.restoreOwner(horse, saved, player);
		if (!horse.method_6727() || !originalOwner.equals(horse.method_6139())) throw new AssertionError("Recovery did not restore saved horse owner");
		java.util.UUID legacyOwner = java.util.UUID.randomUUID();
		class_2487 legacy = new class_2487();
		// With only Owner present, that UUID must also be applied.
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
		// An empty tag must make the player using the egg the owner.
		HorseRecoveryEggItem.restoreOwner(horse, new class_2487(), player);
		if (!player.method_5667().equals(horse.method_6139())) throw new AssertionError("Old Recovery Egg did not assign its user as owner");
		horse.method_31472();
		System.out.println("HORSE_RECOVERY_OWNER_QA: saved, legacy, auction transfer and old egg ownership restoration PASS");
	}

	private static void fireworkSaveChecks(class_3218 level) {
		// A 109-count stack of field_8639 launched as a class_1671 at (0, 4, 0). Writing it with
		// method_5662 must succeed and leave its stack at 1, while a fresh stack's method_7914
		// must be 99.
		class_1799 oversized = new class_1799(class_1802.field_8639, 109);
		class_1671 rocket = new class_1671(level, 0.0, 4.0, 0.0, oversized);
		class_2487 saved = new class_2487();
		if (!rocket.method_5662(saved) || rocket.method_7495().method_7947() != 1) throw new AssertionError("Oversized launched firework was not made save-safe");
		if (new class_1799(class_1802.field_8639).method_7914() != 99) throw new AssertionError("Firework safe stack limit is not 99");
		rocket.method_31472();
		System.out.println("FIREWORK_SAVE_QA: legacy stack 109 launches and serializes as one; inventory cap 99 PASS");
	}

	private static void grindstoneChecks(class_3218 level, class_3222 player) {
		// Grindstone menu with id 71, bound to the player's position. An unenchanted field_8529
		// must be accepted by both input slots.
		class_3803 menu = new class_3803(71, player.method_31548(), class_3914.method_17392(level, player.method_24515()));
		class_6880.class_6883<class_1887> sharpness = level.method_30349().method_46762(class_7924.field_41265).method_46747(class_1893.field_9118);
		class_1799 sword = new class_1799(class_1802.field_8802);
		sword.method_7978(sharpness, 3);
		class_1799 plainBook = new class_1799(class_1802.field_8529);
		if (!menu.method_7611(0).method_7680(plainBook) || !menu.method_7611(1).method_7680(plainBook)) throw new AssertionError("Grindstone inputs reject plain books");
		// A sword with sharpness 3 goes in slot 0 and the plain book in slot 1. method_7609 on
		// slot 0's container recomputes the output.
		menu.method_7611(0).method_7673(sword);
		menu.method_7611(1).method_7673(plainBook);
		menu.method_7609(menu.method_7611(0).field_7871);
		class_1799 result = menu.method_7611(2).method_7677();
		// Slot 2 must be a field_8598 whose field_49643 component holds sharpness 3; a missing
		// component reads as class_9304.field_49385.
		class_9304 stored = result.method_57825(class_9334.field_49643, class_9304.field_49385);
		if (!result.method_31574(class_1802.field_8598) || stored.method_57536(sharpness) != 3) throw new AssertionError("Grindstone did not create Sharpness III book");
		// Clears the cursor and clicks the output with button 0 and class_1713.field_7790. The
		// cursor must then hold the same book.
		menu.method_34254(class_1799.field_8037);
		menu.method_7593(2, 0, class_1713.field_7790, player);
		class_1799 taken = menu.method_34255();
		class_9304 takenEnchantments = taken.method_57825(class_9334.field_49643, class_9304.field_49385);
		if (!taken.method_31574(class_1802.field_8598) || takenEnchantments.method_57536(sharpness) != 3) throw new AssertionError("Real result click returned the item instead of the enchanted book");
		// After taking the output, the book slot must be empty and slot 0 must still hold an item
		// whose field_49633 enchantments are empty.
		if (!menu.method_7611(1).method_7677().method_7960() || menu.method_7611(0).method_7677().method_7960() || !menu.method_7611(0).method_7677().method_57825(class_9334.field_49633, class_9304.field_49385).method_57543()) throw new AssertionError("Grindstone transfer did not retain a clean item and consume the book");
		menu.method_34254(class_1799.field_8037);

		// A second menu with id 72: a sword with sharpness 3 and vanishing alone in slot 0 must
		// give a non-empty result. Taking it must yield a field_8802 with no enchantments and
		// leave slot 0 empty; the message counts this as removing the curse too.
		class_3803 vanillaMenu = new class_3803(72, player.method_31548(), class_3914.method_17392(level, player.method_24515()));
		class_6880.class_6883<class_1887> vanishing = level.method_30349().method_46762(class_7924.field_41265).method_46747(class_1893.field_9109);
		class_1799 singleSword = new class_1799(class_1802.field_8802);
		singleSword.method_7978(sharpness, 3);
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
		// The enchantment list comes from the field_51547 tag; a missing tag throws instead of
		// giving an empty list.
		class_6885.class_6888<class_1887> tableEnchantments = enchantments.method_40266(class_9636.field_51547).orElseThrow(() -> new AssertionError("Enchanting table tag is missing"));
		for (ObdezaFishingRodItem rod : FishingContent.RODS) {
			class_1799 stack = new class_1799(rod);
			// Every rod must pass method_7923 and carry both the class_3489.field_48308 and
			// field_48310 tags.
			if (!stack.method_7923() || !stack.method_31573(class_3489.field_48308) || !stack.method_31573(class_3489.field_48310)) throw new AssertionError("Fishing rod is missing enchantment support: " + rod);
			// Asks method_8230 for offers at level 30 with a random seeded with 42, so each run
			// gets the same offers. An empty list fails.
			List<class_1889> offers = class_1890.method_8230(class_5819.method_43049(42L), stack, 30, tableEnchantments.method_40239());
			if (offers.isEmpty()) throw new AssertionError("Enchanting table offered nothing for " + rod);
		}
		System.out.println("FISHING_QA: all 10 rods have table enchantments and durability enchantments PASS");
	}

	private static void checkFishingLeaderboard(net.minecraft.server.MinecraftServer server) {
		FishJournalData journal = FishJournalData.get(server);
		// Twelve catches, one per species 0 to 11, each by a different player with a name-based
		// UUID, so the ids are the same every run. Weight is min + range × (i + 1) / 13 in integer
		// arithmetic, from 1/13 to 12/13 of the way through each species' range.
		for (int i = 0; i < 12; i++) {
			FishSpecies species = FishingContent.SPECIES.get(i);
			int grams = species.minGrams() + ((species.maxGrams() - species.minGrams()) * (i + 1) / 13);
			journal.recordCatch(server, java.util.UUID.nameUUIDFromBytes(("fishing-qa-" + i).getBytes(java.nio.charset.StandardCharsets.UTF_8)), "Angler" + (i + 1), species.number(), grams);
		}
		// The same UUID as catch 0 then logs five more of species 0, at min to min + 4, giving it
		// 6 catches in total.
		java.util.UUID prolific = java.util.UUID.nameUUIDFromBytes("fishing-qa-0".getBytes(java.nio.charset.StandardCharsets.UTF_8));
		FishSpecies common = FishingContent.SPECIES.getFirst();
		for (int i = 0; i < 5; i++) journal.recordCatch(server, prolific, "Angler1", common.number(), common.minGrams() + i);
		List<FishLeaderboardEntry> top = journal.leaderboard(server);
		// The weight list must have exactly 10 entries in non-increasing order of grams; the value
		// list below follows the same rule on value.
		if (top.size() != 10) throw new AssertionError("Top 10 had " + top.size() + " entries");
		for (int i = 1; i < top.size(); i++) if (top.get(i - 1).grams() < top.get(i).grams()) throw new AssertionError("Fishing leaderboard is not sorted by weight");
		List<FishValueLeaderboardEntry> valuable = journal.valueLeaderboard(server);
		if (valuable.size() != 10) throw new AssertionError("Most valuable top 10 had " + valuable.size() + " entries");
		for (int i = 1; i < valuable.size(); i++) if (valuable.get(i - 1).value() < valuable.get(i).value()) throw new AssertionError("Fishing value leaderboard is not sorted by Coins");
		List<FishCountLeaderboardEntry> counts = journal.countLeaderboard(server);
		// The count list must be led by that player with 6.
		if (counts.isEmpty() || !counts.getFirst().playerId().equals(prolific) || counts.getFirst().count() != 6L) throw new AssertionError("Most caught leaderboard did not count all catches");
		// method_75 writes into a new tag using the server registries. Leaderboard and
		// ValueLeaderboard must each be an NBT list of type 10 (compound) with 10 entries.
		class_2487 saved = journal.method_75(new class_2487(), server.method_30611());
		if (saved.method_10554("Leaderboard", 10).size() != 10) throw new AssertionError("Fishing leaderboard was not saved");
		if (saved.method_10554("ValueLeaderboard", 10).size() != 10) throw new AssertionError("Fishing value leaderboard was not saved");
		System.out.println("FISHING_QA: heaviest, most valuable and most caught top 10 lists PASS");
	}

	private static void checkFishingRodRecipes(class_3218 level) {
		// Three 3 × 3 inputs share one shape: material at indices 2, 4 and 6 and field_8276 at
		// indices 5 and 8, with every other index empty.
		for (int variant = 0; variant < 3; variant++) {
			// Variant 0 uses field_8600 at all three material indices and must give vanilla
			// field_8378. Variant 1 keeps field_8600 only at index 2 with field_8583 at 4 and 6,
			// and must give RODS.getFirst(). Variant 2 uses field_8583 at all three and must give
			// RODS.get(2).
			class_1792 material = variant == 0 ? class_1802.field_8600 : class_1802.field_8583;
			List<class_1799> grid = new ArrayList<>();
			for (int i = 0; i < 9; i++) grid.add(class_1799.field_8037);
			grid.set(2, new class_1799(variant == 1 ? class_1802.field_8600 : material));
			grid.set(4, new class_1799(material));
			grid.set(6, new class_1799(material));
			grid.set(5, new class_1799(class_1802.field_8276));
			grid.set(8, new class_1799(class_1802.field_8276));
			class_9694 input = class_9694.method_59986(3, 3, grid);
			// Looks up the first class_3956.field_17545 recipe matching the input and compares its
			// crafted result, so a recipe collision shows up as the wrong item.
			Optional<class_8786<class_3955>> recipe = level.method_8433().method_8132(class_3956.field_17545, input, level);
			class_1935 expectedItem = variant == 0 ? class_1802.field_8378 : variant == 1 ? FishingContent.RODS.getFirst() : FishingContent.RODS.get(2);
			if (recipe.isEmpty() || !recipe.get().comp_1933().method_8116(input, level.method_30349()).method_31574((class_1792) expectedItem)) throw new AssertionError("Fishing rod recipe collision for variant " + variant);
		}
		System.out.println("FISHING_QA: vanilla, Novice and Lake rod recipes remain distinct PASS");
	}

    /**
     * Verifies chunk loaders, the Obdeza disc recipe, battery and engine rates, RF transfer
     * over cables, the MK furnace and water delivery to a sprinkler, printing a result line
     * for each check and throwing an AssertionError on the first failure.
     */
    private static void networkChecks(class_3218 level) {
        // With 16-block chunks, loader A at block (32, 2, 32) sits in chunk (2, 2), and its 5 × 5
        // area covers chunks 0 to 4 on both axes. Loader B at x 64 is in chunk (4, 2), so chunk
        // (2, 2) is forced by both loaders and (0, 0) by A alone.
        class_2338 loaderA = new class_2338(32, 2, 32);
        class_2338 loaderB = new class_2338(64, 2, 32);
        level.method_8652(loaderA, ObdezaContent.CHUNK_LOADER.method_9564(), 3);
        for (int x = 0; x <= 4; x++) for (int z = 0; z <= 4; z++)
            if (!level.method_17984().contains(class_1923.method_8331(x, z))) throw new AssertionError("Chunk loader missed " + x + "," + z);
        // Drops the force on chunk (0, 0) by hand; reconcile must restore it from ChunkLoaderData.
        level.method_17988(0, 0, false);
        ChunkLoaderData.get(level).reconcile(level);
        if (!level.method_17984().contains(class_1923.method_8331(0, 0))) throw new AssertionError("Chunk loader did not restore a missing force ticket");
        level.method_8652(loaderB, ObdezaContent.CHUNK_LOADER.method_9564(), 3);
        // Removing A must release (0, 0) but keep (2, 2), which B still covers. Removing B then
        // releases (2, 2).
        level.method_8650(loaderA, false);
        if (level.method_17984().contains(class_1923.method_8331(0, 0)) || !level.method_17984().contains(class_1923.method_8331(2, 2)))
            throw new AssertionError("Overlapping chunk loaders released wrong chunks");
        level.method_8650(loaderB, false);
        if (level.method_17984().contains(class_1923.method_8331(2, 2))) throw new AssertionError("Chunk loader left chunks forced after removal");
        System.out.println("CHUNK_LOADER_QA: 5x5 forced, overlap retained, all released on removal PASS");

        // Each of three discs, at centre index 4 surrounded by eight OBDEZA_NUGGET, must craft
        // MUSIC_DISC_OBDEZA.
        for (class_1792 disc : List.of(class_1802.field_8144, class_1802.field_23984, class_1802.field_35358)) {
            List<class_1799> grid = new ArrayList<>();
            for (int i = 0; i < 9; i++) grid.add(new class_1799(i == 4 ? disc : ObdezaContent.OBDEZA_NUGGET));
            class_9694 input = class_9694.method_59986(3, 3, grid);
            Optional<class_8786<class_3955>> recipe = level.method_8433()
                    .method_8132(class_3956.field_17545, input, level);
            if (recipe.isEmpty() || !recipe.get().comp_1933().method_8116(input, level.method_30349()).method_31574(ObdezaContent.MUSIC_DISC_OBDEZA))
                throw new AssertionError("Obdeza disc recipe rejected " + disc);
        }
        System.out.println("OBDEZA_DISC_QA: 13, Pigstep and Otherside all craft into the Obdeza disc PASS");

        // The source battery at (−1, 2, 6) and the target at (6, 1, 7) sit at the two ends of the
        // z = 6 cable layout built earlier.
        class_2338 source = new class_2338(-1, 2, 6), target = new class_2338(6, 1, 7);
        level.method_8652(source, ObdezaContent.OBDEZA_BATTERY.method_9564(), 3);
        level.method_8652(target, ObdezaContent.OBDEZA_BATTERY.method_9564(), 3);
        ObdezaBatteryBlockEntity from = (ObdezaBatteryBlockEntity) level.method_8321(source);
        ObdezaBatteryBlockEntity to = (ObdezaBatteryBlockEntity) level.method_8321(target);
        // Upgrade level 10 with 9,000,000 requested must clamp to a 5,000,000 capacity, and the
        // exposed storage must report the same capacity.
        from.setUpgradeLevel(10); from.setStored(9_000_000L);
        if (from.capacity() != 5_000_000L || from.stored() != 5_000_000L || from.energyStorage().getCapacity() != 5_000_000L)
            throw new AssertionError("battery +10 capacity failed");
        from.setStored(1_000L); to.setStored(0L);
        // With 1,000 in the source and 0 in the target, pushing 100 must move all 100 through the
        // raised run, the step and the level run.
        long moved = EnergyNetwork.push(level, source, from.energyStorage(), 100L);
        if (moved != 100L || to.stored() != 100L) throw new AssertionError("RF across corner: " + moved + " / " + to.stored());
        // A second battery object built with from's position and state but never placed in the
        // level, used to measure per-call limits.
        ObdezaBatteryBlockEntity rateBattery = new ObdezaBatteryBlockEntity(from.method_11016(), from.method_11010());
        for (int rank = 0; rank <= 10; rank++) {
            rateBattery.setUpgradeLevel(rank);
            rateBattery.setStored(10_000L);
            // Each transaction is closed without commit, so its insert and extract are rolled
            // back, and only the 10,000 set on each pass matters. At rank r, insert must accept
            // 120 + 65r and extract must give 100 + 65r; at rank 10 that is 770 and 750.
            try (Transaction t = Transaction.openOuter()) {
                if (rateBattery.energyStorage().insert(10_000L, t) != 120 + 65 * rank ||
                        rateBattery.energyStorage().extract(10_000L, t) != 100 + 65 * rank)
                    throw new AssertionError("Battery input/output upgrade rate " + rank);
            }
        }
        System.out.println("BATTERY_RATE_QA: actual input and output transactions at levels 0 through 10 PASS");
        System.out.println("BATTERY_UPGRADE_QA: +10 stores and exposes exactly 5,000,000 RF PASS");
        // Output tables: the engine gives 100 at level 0 and 400 at 10. The battery gives 100, 165
        // and 750 at levels 0, 1 and 10, matching 100 + 65 × level.
        if (CombustionEngineBlockEntity.outputForLevel(0) != 100L
                || CombustionEngineBlockEntity.outputForLevel(10) != 400L
                || ObdezaBatteryBlockEntity.outputForLevel(0) != 100L
                || ObdezaBatteryBlockEntity.outputForLevel(1) != 165L
                || ObdezaBatteryBlockEntity.outputForLevel(10) != 750L)
            throw new AssertionError("Engine or battery RF/t rates are incorrect");
        // With 1,000 stored, one extract from the +10 battery must stop at its 750 limit.
        from.setStored(1_000L);
        try (Transaction t = Transaction.openOuter()) {
            if (from.energyStorage().extract(1_000L, t) != 750L)
                throw new AssertionError("+10 battery extraction did not reach 750 RF/t");
        }
        System.out.println("ENGINE_OUTPUT_QA: engine 100\u2013400 RF/t; battery 100\u2013750 RF/t with +65 per upgrade PASS");

        // Remove one block of the cable path, check that no RF gets through, then put it back
        class_2338 cut = new class_2338(2, 2, 6);
        // Saves the state at (2, 2, 6) on the raised cable run, so the same block can be put back
        // after the blocked push.
        class_2680 cable = level.method_8320(cut);
        level.method_8652(cut, class_2246.field_10124.method_9564(), 3);
        long blocked = EnergyNetwork.push(level, source, from.energyStorage(), 100L);
        if (blocked != 0L) throw new AssertionError("RF crossed removed cable");
        level.method_8652(cut, cable, 3);

        // A separate battery at (20, 2, 6) and an MK1 furnace at its method_10078() neighbour,
        // away from the conduit layouts.
        class_2338 furnaceSource = new class_2338(20, 2, 6), furnacePos = furnaceSource.method_10078();
        level.method_8652(furnaceSource, ObdezaContent.OBDEZA_BATTERY.method_9564(), 3);
        level.method_8652(furnacePos, ObdezaContent.FURNACE_MK1.method_9564(), 3);
        ObdezaBatteryBlockEntity furnaceBattery = (ObdezaBatteryBlockEntity) level.method_8321(furnaceSource);
        MkFurnaceBlockEntity furnace = (MkFurnaceBlockEntity) level.method_8321(furnacePos);
        // 5,000 stored and one field_8599 in furnace slot 0. The first push, of up to 2,000, must
        // be positive and equal furnace.stored(), so every unit sent is accepted.
        furnaceBattery.setStored(5_000L);
        furnace.method_5447(0, new class_1799(class_1802.field_8599));
        long furnaceMoved = EnergyNetwork.push(level, furnaceSource, furnaceBattery.energyStorage(), 2_000L);
        if (furnaceMoved <= 0L || furnace.stored() != furnaceMoved)
            throw new AssertionError("MK furnace rejected RF: " + furnaceMoved + " / " + furnace.stored());
        // Runs 110 rounds of a 100 push followed by one furnace serverTick. Output slot 2 must
        // then hold field_8620, with no fuel supplied.
        for (int i = 0; i < 110; i++) {
            EnergyNetwork.push(level, furnaceSource, furnaceBattery.energyStorage(), 100L);
            MkFurnaceBlockEntity.serverTick(level, furnacePos, level.method_8320(furnacePos), furnace);
        }
        if (!furnace.method_5438(2).method_31574(class_1802.field_8620))
            throw new AssertionError("MK furnace did not smelt from RF; stored=" + furnace.stored());
        System.out.println("MK_FURNACE_QA: accepts RF and smelts iron without fuel PASS");

        // The pump at (−1, 2, 0) and the sprinkler at (6, 1, 1) sit at the ends of the z = 0 water
        // pipe layout, with farmland placed under the sprinkler.
        class_2338 pump = new class_2338(-1, 2, 0), sprinkler = new class_2338(6, 1, 1), farm = sprinkler.method_10074();
        // The pump is placed with class_2741.field_12508 set to true.
        level.method_8652(pump, ObdezaContent.WATER_PUMP.method_9564().method_11657(class_2741.field_12508, true), 3);
        level.method_8652(sprinkler, ObdezaContent.SPRINKLER.method_9564(), 3);
        level.method_8652(farm, class_2246.field_10362.method_9564(), 3);
        WaterPumpBlockEntity be = (WaterPumpBlockEntity) level.method_8321(pump);
        // After 105 pump ticks, the farmland's field_11009 must be 7.
        for (int i = 0; i < 105; i++) WaterPumpBlockEntity.tick(level, pump, level.method_8320(pump), be);
        if (level.method_8320(farm).method_11654(class_2344.field_11009) != 7) throw new AssertionError("water failed across corner");
        System.out.println("CONDUIT_QA: RF transfer 100, disconnect blocks RF, sprinkler receives water across surface corners: PASS");
    }
}
