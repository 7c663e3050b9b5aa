/*
 * Initializes the mod once at load time. It calls each subsystem's static register hook, ties
 * chunk-loader state to server start and to every world tick, and declares each custom packet type
 * with its codec for the direction it travels. It then installs server-side receivers, each of
 * which moves its work onto the server thread with context.server().execute before reading the
 * player or the world. Player join, disconnect and server stop events drive the loading,
 * migrating, syncing and saving of per-player data. Last, it adds an ore feature to overworld
 * biomes; every receiver here is installed after the payload type it uses has been registered
 * above it.
 */
package se.obdeza;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.obdeza.boss.FrostRevenant;
import se.obdeza.boss.RitualBoss;
import se.obdeza.casino.Casino;
import se.obdeza.content.GuideOpenPayload;
import se.obdeza.content.ObdezaContent;
import se.obdeza.energy.ChunkLoaderData;
import se.obdeza.energy.ChunkLoaderMarking;
import se.obdeza.energy.ChunkLoaderMarkingPayload;
import se.obdeza.energy.QuartzClockBlockEntity;
import se.obdeza.energy.QuartzClockOpenPayload;
import se.obdeza.energy.QuartzClockSetPayload;
import se.obdeza.fishing.FishingBagOpenPayload;
import se.obdeza.fishing.FishingBagSlotPayload;
import se.obdeza.fishing.FishingBagSystems;
import se.obdeza.fishing.FishingContent;
import se.obdeza.fishing.FishingContest;
import se.obdeza.fishing.FishingContestConfigPayload;
import se.obdeza.fishing.FishingContestInvitePayload;
import se.obdeza.fishing.FishingContestReplyPayload;
import se.obdeza.fishing.FishingContestResultsPayload;
import se.obdeza.fishing.FishingExtras;
import se.obdeza.fishing.FishingFloats;
import se.obdeza.fishing.FishingRodInventory;
import se.obdeza.fishing.FishingScreenActionPayload;
import se.obdeza.fishing.FishingScreenNetworking;
import se.obdeza.fishing.FishingScreenStatePayload;
import se.obdeza.fishing.FishingXpPotion;
import se.obdeza.food.OrchidDinnerSpeed;
import se.obdeza.gameplay.ObdezaGameplay;
import se.obdeza.gameplay.ArmorVisibility;
import se.obdeza.gameplay.BackpackSlotPayload;
import se.obdeza.gameplay.BackpackSystems;
import se.obdeza.gameplay.ElytraSlotPayload;
import se.obdeza.gameplay.ElytraSystems;
import se.obdeza.gameplay.ExpandedInventory;
import se.obdeza.gameplay.ExpandedInventoryClickPayload;
import se.obdeza.gameplay.ExpandedInventoryClicks;
import se.obdeza.gameplay.ExpandedPickBlock;
import se.obdeza.gameplay.ExpandedPickBlockPayload;
import se.obdeza.gameplay.FireworkStackSafety;
import se.obdeza.gameplay.FlightRingSlotPayload;
import se.obdeza.gameplay.FlightRingSystems;
import se.obdeza.gameplay.InventoryThrowPayload;
import se.obdeza.gameplay.LanternSlotPayload;
import se.obdeza.gameplay.LanternSystems;
import se.obdeza.gameplay.MagnetSlotPayload;
import se.obdeza.gameplay.MagnetSystems;
import se.obdeza.gameplay.SeedBagRegistry;
import se.obdeza.gameplay.ServerEvents;
import se.obdeza.gameplay.ShoulderSystems;
import se.obdeza.gameplay.ShoulderTogglePayload;
import se.obdeza.gameplay.SpawnerSystems;
import se.obdeza.gameplay.SwordIce;
import se.obdeza.horse.HorseAuctionActionPayload;
import se.obdeza.horse.HorseAuctionNetworking;
import se.obdeza.horse.HorseAuctionOpenPayload;
import se.obdeza.horse.HorsePassportOpenPayload;
import se.obdeza.horse.HorseSaleConfirmPayload;
import se.obdeza.horse.HorseSystems;
import se.obdeza.horse.HorseTrainingActionPayload;
import se.obdeza.horse.HorseTrainingNetworking;
import se.obdeza.horse.HorseTrainingStatePayload;
import se.obdeza.pet.CompanionSlotPayload;
import se.obdeza.pet.CompanionSystems;
import se.obdeza.progression.Mastery;
import se.obdeza.progression.PlayerCommerce;
import se.obdeza.progression.PlayerShopActionPayload;
import se.obdeza.progression.PlayerShopOpenPayload;
import se.obdeza.progression.Progression;
import se.obdeza.progression.SkillXpToastPayload;
import se.obdeza.progression.TabListNetworking;
import se.obdeza.progression.TabPlayerPayload;
import se.obdeza.quest.MonthlyCycleData;
import se.obdeza.quest.QuestActionPayload;
import se.obdeza.quest.QuestCatalog;
import se.obdeza.quest.QuestNetworking;
import se.obdeza.quest.QuestProgress;
import se.obdeza.quest.QuestStatePayload;
import se.obdeza.quest.WeeklyActionPayload;
import se.obdeza.quest.WeeklyChallenges;
import se.obdeza.quest.WeeklyProgressPayload;
import se.obdeza.quest.WeeklyStatePayload;
import se.obdeza.race.CourseNameOpenPayload;
import se.obdeza.race.CourseRaceManager;
import se.obdeza.race.CourseRenamePayload;
import se.obdeza.race.CourseStartBlockEntity;
import se.obdeza.race.HurdleInteractionSystem;
import se.obdeza.shipping.PriceNetworking;
import se.obdeza.shipping.PriceSyncPayload;
import se.obdeza.shop.ShopNetworking;
import se.obdeza.shop.ShopSyncPayload;
import se.obdeza.storage.MonitorDataMigration;
import se.obdeza.storage.SharedChestActionPayload;
import se.obdeza.storage.SharedChestNetworking;
import se.obdeza.storage.SharedChestSettingsPayload;
import se.obdeza.storage.StorageContentsPayload;
import se.obdeza.storage.StorageMonitorMenu;
import se.obdeza.storage.StorageRecipeTransferPayload;
import se.obdeza.storage.StorageSearchPayload;
import se.obdeza.teleport.RandomTeleportCommand;
import se.obdeza.teleport.TeleportActionPayload;
import se.obdeza.teleport.TeleportListPayload;
import se.obdeza.teleport.TeleportNetworking;
import se.obdeza.teleport.VerticalSwooshSystem;

/** Mod entry point: registers payloads, networking, and world events. */
public final class Obdeza implements ModInitializer {
  /**
   * Namespace for every identifier built by id(), and also the name given to LOGGER.
   */
  public static final String MOD_ID = "obdeza";
  /**
   * Logger named after MOD_ID; onInitialize uses it for a single info line once all setup has
   * finished.
   */
  public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

  /**
   * Builds an identifier in this mod's namespace; for example, id("obdeza_ore") gives
   * obdeza:obdeza_ore.
   */
  public static class_2960 id(String path) {
    return class_2960.method_60655(MOD_ID, path);
  }

  /**
   * Called once by the Fabric loader when mods initialize. The order inside is registration hooks,
   * chunk-loader events, payload types, receivers, connection and lifecycle events, the remaining
   * hooks, and finally worldgen.
   */
  @Override
  public void onInitialize() {
    // These static hooks run in exactly the listed order, each once per initialization; RitualBoss
    // and FrostRevenant register attributes here rather than through a register() method.
    InventoryThrowPayload.register();
    Progression.register();
    Casino.register();
    OrchidDinnerSpeed.register();
    ShoulderSystems.register();
    BackpackSystems.register();
    ElytraSystems.register();
    MagnetSystems.register();
    LanternSystems.register();
    FlightRingSystems.register();
    FishingBagSystems.register();
    ExpandedInventory.register();
    QuestProgress.register();
    WeeklyChallenges.register();
    MonthlyCycleData.register();
    QuestCatalog.register();
    ObdezaContent.register();
    RitualBoss.registerAttributes();
    FrostRevenant.registerAttributes();
    CompanionSystems.register();
    MonitorDataMigration.register();
    FishingContent.register();
    FishingXpPotion.register();
    FishingFloats.register();
    FishingRodInventory.register();
    FishingExtras.register();
    SeedBagRegistry.register();
    ServerEvents.register();
    ArmorVisibility.register();
    SwordIce.register();
    FishingContest.register();
    ChunkLoaderMarking.register();
    // Chunk-loader data is kept per level, since ChunkLoaderData.get takes the level. Once the
    // server has started, each level returned by server.method_3738() has its own data reconciled
    // against that same level.
    ServerLifecycleEvents.SERVER_STARTED.register(server -> {
      for (var level : server.method_3738()) ChunkLoaderData.get(level).reconcile(level);
    });
    // Fires at the end of every world's tick, so tickDistantChunks runs once per level per tick,
    // using that level's own ChunkLoaderData.
    ServerTickEvents.END_WORLD_TICK.register(level -> ChunkLoaderData.get(level).tickDistantChunks(level));
    // Storage monitor traffic runs in both directions: contents go to the client, search queries
    // come back to the server.
    PayloadTypeRegistry.playS2C().register(StorageContentsPayload.TYPE, StorageContentsPayload.CODEC);
    PayloadTypeRegistry.playC2S().register(StorageSearchPayload.TYPE, StorageSearchPayload.CODEC);
    // Network receivers fire off the server thread, so the work is queued with execute. The search
    // only runs when the player's field_7512 is a StorageMonitorMenu whose field_7763 equals
    // payload.menu() and whose method_7597 accepts the player. A query sent for a menu that has
    // since closed or changed id is silently dropped.
    ServerPlayNetworking.registerGlobalReceiver(StorageSearchPayload.TYPE, (payload, context) ->
        context.server().execute(() -> {
          var menu = context.player().field_7512;
          if (menu instanceof StorageMonitorMenu monitorMenu
              && monitorMenu.field_7763 == payload.menu() && monitorMenu.method_7597(context.player())) {
            monitorMenu.search(payload.query());
          }
        }));
    PayloadTypeRegistry.playC2S().register(StorageRecipeTransferPayload.TYPE, StorageRecipeTransferPayload.CODEC);
    // Recipe transfer checks only that the open menu is a StorageMonitorMenu with the matching
    // field_7763 id, then passes the requested recipe and maximum straight to transferRecipe.
    ServerPlayNetworking.registerGlobalReceiver(StorageRecipeTransferPayload.TYPE, (payload, context) ->
        context.server().execute(() -> {
          var menu = context.player().field_7512;
          if (menu instanceof StorageMonitorMenu monitorMenu && monitorMenu.field_7763 == payload.menu()) {
            monitorMenu.transferRecipe(payload.recipe(), payload.maximum());
          }
        }));
    // Server-to-client payload types: price, skill toast and shop syncs, plus fishing screen
    // state.
    PayloadTypeRegistry.playS2C().register(PriceSyncPayload.TYPE, PriceSyncPayload.CODEC);
    PayloadTypeRegistry.playS2C().register(SkillXpToastPayload.TYPE, SkillXpToastPayload.CODEC);
    PayloadTypeRegistry.playS2C().register(ShopSyncPayload.TYPE, ShopSyncPayload.CODEC);
    PayloadTypeRegistry.playS2C().register(FishingScreenStatePayload.TYPE, FishingScreenStatePayload.CODEC);
    PayloadTypeRegistry.playC2S().register(FishingScreenActionPayload.TYPE, FishingScreenActionPayload.CODEC);
    PayloadTypeRegistry.playS2C().register(FishingContestInvitePayload.TYPE, FishingContestInvitePayload.CODEC);
    PayloadTypeRegistry.playS2C().register(FishingContestConfigPayload.TYPE, FishingContestConfigPayload.CODEC);
    // FishingContestConfigPayload is registered in both directions, so the same record and codec
    // carry the configuration out to the client and back; the C2S copy feeds
    // FishingContest.startConfigured further down.
    PayloadTypeRegistry.playC2S().register(FishingContestConfigPayload.TYPE, FishingContestConfigPayload.CODEC);
    PayloadTypeRegistry.playS2C().register(FishingContestResultsPayload.TYPE, FishingContestResultsPayload.CODEC);
    PayloadTypeRegistry.playC2S().register(FishingContestReplyPayload.TYPE, FishingContestReplyPayload.CODEC);
    PayloadTypeRegistry.playS2C().register(ChunkLoaderMarkingPayload.TYPE, ChunkLoaderMarkingPayload.CODEC);
    PayloadTypeRegistry.playS2C().register(QuartzClockOpenPayload.TYPE, QuartzClockOpenPayload.CODEC);
    PayloadTypeRegistry.playS2C().register(GuideOpenPayload.TYPE, GuideOpenPayload.CODEC);
    // Client-to-server types below include the equipment-slot payloads, each carrying a single
    // stack that the receivers further down validate.
    PayloadTypeRegistry.playC2S().register(QuartzClockSetPayload.TYPE, QuartzClockSetPayload.CODEC);
    PayloadTypeRegistry.playC2S().register(ShoulderTogglePayload.TYPE, ShoulderTogglePayload.CODEC);
    PayloadTypeRegistry.playC2S().register(BackpackSlotPayload.TYPE, BackpackSlotPayload.CODEC);
    PayloadTypeRegistry.playC2S().register(ElytraSlotPayload.TYPE, ElytraSlotPayload.CODEC);
    PayloadTypeRegistry.playC2S().register(MagnetSlotPayload.TYPE, MagnetSlotPayload.CODEC);
    PayloadTypeRegistry.playC2S().register(LanternSlotPayload.TYPE, LanternSlotPayload.CODEC);
    PayloadTypeRegistry.playC2S().register(CompanionSlotPayload.TYPE, CompanionSlotPayload.CODEC);
    PayloadTypeRegistry.playC2S().register(FlightRingSlotPayload.TYPE, FlightRingSlotPayload.CODEC);
    PayloadTypeRegistry.playC2S().register(FishingBagOpenPayload.TYPE, FishingBagOpenPayload.CODEC);
    PayloadTypeRegistry.playC2S().register(FishingBagSlotPayload.TYPE, FishingBagSlotPayload.CODEC);
    PayloadTypeRegistry.playC2S().register(ExpandedPickBlockPayload.TYPE, ExpandedPickBlockPayload.CODEC);
    PayloadTypeRegistry.playC2S().register(ExpandedInventoryClickPayload.TYPE, ExpandedInventoryClickPayload.CODEC);
    // Teleport, quest, weekly, course, horse, player shop, tab list and shared chest payloads
    // follow a pattern: screen data goes out as S2C, and user actions come back as C2S.
    PayloadTypeRegistry.playS2C().register(TeleportListPayload.TYPE, TeleportListPayload.CODEC);
    PayloadTypeRegistry.playC2S().register(TeleportActionPayload.TYPE, TeleportActionPayload.CODEC);
    PayloadTypeRegistry.playS2C().register(QuestStatePayload.TYPE, QuestStatePayload.CODEC);
    PayloadTypeRegistry.playC2S().register(QuestActionPayload.TYPE, QuestActionPayload.CODEC);
    PayloadTypeRegistry.playS2C().register(WeeklyStatePayload.TYPE, WeeklyStatePayload.CODEC);
    PayloadTypeRegistry.playS2C().register(WeeklyProgressPayload.TYPE, WeeklyProgressPayload.CODEC);
    PayloadTypeRegistry.playC2S().register(WeeklyActionPayload.TYPE, WeeklyActionPayload.CODEC);
    PayloadTypeRegistry.playS2C().register(CourseNameOpenPayload.TYPE, CourseNameOpenPayload.CODEC);
    PayloadTypeRegistry.playC2S().register(CourseRenamePayload.TYPE, CourseRenamePayload.CODEC);
    PayloadTypeRegistry.playS2C().register(HorseAuctionOpenPayload.TYPE, HorseAuctionOpenPayload.CODEC);
    PayloadTypeRegistry.playS2C().register(HorseSaleConfirmPayload.TYPE, HorseSaleConfirmPayload.CODEC);
    PayloadTypeRegistry.playS2C().register(HorsePassportOpenPayload.TYPE, HorsePassportOpenPayload.CODEC);
    PayloadTypeRegistry.playS2C().register(HorseTrainingStatePayload.TYPE, HorseTrainingStatePayload.CODEC);
    PayloadTypeRegistry.playC2S().register(HorseTrainingActionPayload.TYPE, HorseTrainingActionPayload.CODEC);
    PayloadTypeRegistry.playC2S().register(HorseAuctionActionPayload.TYPE, HorseAuctionActionPayload.CODEC);
    PayloadTypeRegistry.playS2C().register(PlayerShopOpenPayload.TYPE, PlayerShopOpenPayload.CODEC);
    PayloadTypeRegistry.playC2S().register(PlayerShopActionPayload.TYPE, PlayerShopActionPayload.CODEC);
    PayloadTypeRegistry.playS2C().register(TabPlayerPayload.TYPE, TabPlayerPayload.CODEC);
    PayloadTypeRegistry.playS2C().register(SharedChestSettingsPayload.TYPE, SharedChestSettingsPayload.CODEC);
    PayloadTypeRegistry.playC2S().register(SharedChestActionPayload.TYPE, SharedChestActionPayload.CODEC);
    // The payload's contents are never read. If the player's method_31549().field_7477 flag is
    // set, the shoulder slot is reset to class_1799.field_8037 and EQUIPPED is set to false, so
    // every accepted request ends unequipped no matter what the earlier state was.
    ServerPlayNetworking.registerGlobalReceiver(ShoulderTogglePayload.TYPE, (payload, context) -> {
      context.server().execute(() -> {
        var p = context.player();
        if (!p.method_31549().field_7477) return;
        p.setAttached(ShoulderSystems.ITEM, class_1799.field_8037);
        p.setAttached(ShoulderSystems.EQUIPPED, false);
      });
    });
    // Slot receivers share one rule, gated on the same field_7477 flag. A stack whose method_7960
    // is true clears the slot to class_1799.field_8037. A stack that isBackpack accepts is stored
    // as method_46651(1) of it. Any other stack leaves the slot unchanged. So sending a
    // non-backpack item does nothing, while sending an empty stack removes whatever was there.
    ServerPlayNetworking.registerGlobalReceiver(BackpackSlotPayload.TYPE, (payload, context) -> context.server().execute(() -> {
      var player = context.player();
      if (!player.method_31549().field_7477) return;
      // BackpackSystems.get is called and its result discarded before the slot is written; the
      // same get-then-write order appears in the elytra, magnet and lantern handlers.
      BackpackSystems.get(player);
      if (payload.stack().method_7960()) player.setAttached(BackpackSystems.ITEM, class_1799.field_8037);
      else if (BackpackSystems.isBackpack(payload.stack())) player.setAttached(BackpackSystems.ITEM, payload.stack().method_46651(1));
    }));
    // Same empty/accepted/ignored rule as the backpack handler, checked with
    // ElytraSystems.isElytra.
    ServerPlayNetworking.registerGlobalReceiver(ElytraSlotPayload.TYPE, (payload, context) -> context.server().execute(() -> {
      var player = context.player();
      if (!player.method_31549().field_7477) return;
      ElytraSystems.get(player);
      if (payload.stack().method_7960()) player.setAttached(ElytraSystems.ITEM, class_1799.field_8037);
      else if (ElytraSystems.isElytra(payload.stack())) player.setAttached(ElytraSystems.ITEM, payload.stack().method_46651(1));
    }));
    // Same rule again, with MagnetSystems.isMagnet as the item check.
    ServerPlayNetworking.registerGlobalReceiver(MagnetSlotPayload.TYPE, (payload, context) -> context.server().execute(() -> {
      var player = context.player();
      if (!player.method_31549().field_7477) return;
      MagnetSystems.get(player);
      if (payload.stack().method_7960()) player.setAttached(MagnetSystems.ITEM, class_1799.field_8037);
      else if (MagnetSystems.isMagnet(payload.stack())) player.setAttached(MagnetSystems.ITEM, payload.stack().method_46651(1));
    }));
    // Same rule again, with LanternSystems.isLantern as the item check.
    ServerPlayNetworking.registerGlobalReceiver(LanternSlotPayload.TYPE, (payload, context) -> context.server().execute(() -> {
      var player = context.player();
      if (!player.method_31549().field_7477) return;
      LanternSystems.get(player);
      if (payload.stack().method_7960()) player.setAttached(LanternSystems.ITEM, class_1799.field_8037);
      else if (LanternSystems.isLantern(payload.stack())) player.setAttached(LanternSystems.ITEM, payload.stack().method_46651(1));
    }));
    // No field_7477 check is made here; the whole decision about the stack is left to
    // CompanionSystems.creativeSlot.
    ServerPlayNetworking.registerGlobalReceiver(CompanionSlotPayload.TYPE, (payload, context) ->
        context.server().execute(() -> CompanionSystems.creativeSlot(context.player(), payload.stack())));
    // Same empty/accepted/ignored rule with FlightRingSystems.isRing, but without a
    // FlightRingSystems.get call before the write.
    ServerPlayNetworking.registerGlobalReceiver(FlightRingSlotPayload.TYPE, (payload, context) -> context.server().execute(() -> {
      var player = context.player(); if (!player.method_31549().field_7477) return;
      if (payload.stack().method_7960()) player.setAttached(FlightRingSystems.ITEM, class_1799.field_8037);
      else if (FlightRingSystems.isRing(payload.stack())) player.setAttached(FlightRingSystems.ITEM, payload.stack().method_46651(1));
    }));
    // Opening the fishing bag has no field_7477 gate here; any connected player's request reaches
    // FishingBagSystems.open.
    ServerPlayNetworking.registerGlobalReceiver(FishingBagOpenPayload.TYPE, (payload, context) ->
        context.server().execute(() -> FishingBagSystems.open(context.player())));
    // Same empty/accepted/ignored rule with FishingBagSystems.isBag, also without a get call
    // first.
    ServerPlayNetworking.registerGlobalReceiver(FishingBagSlotPayload.TYPE, (payload, context) -> context.server().execute(() -> {
      var player = context.player(); if (!player.method_31549().field_7477) return;
      if (payload.stack().method_7960()) player.setAttached(FishingBagSystems.ITEM, class_1799.field_8037);
      else if (FishingBagSystems.isBag(payload.stack())) player.setAttached(FishingBagSystems.ITEM, payload.stack().method_46651(1));
    }));
    // From here on, most receivers just move the payload and the sending player onto the server
    // thread and hand them to a subsystem handler, which does its own validation.
    ServerPlayNetworking.registerGlobalReceiver(ExpandedPickBlockPayload.TYPE, (payload, context) ->
        context.server().execute(() -> ExpandedPickBlock.handle(payload, context.player())));
    ServerPlayNetworking.registerGlobalReceiver(ExpandedInventoryClickPayload.TYPE, (payload, context) ->
        context.server().execute(() -> ExpandedInventoryClicks.handle(payload, context.player())));
    ServerPlayNetworking.registerGlobalReceiver(TeleportActionPayload.TYPE, (payload, context) ->
        context.server().execute(() -> TeleportNetworking.handle(payload, context.player())));
    ServerPlayNetworking.registerGlobalReceiver(QuestActionPayload.TYPE, (payload, context) ->
        context.server().execute(() -> QuestNetworking.handle(payload, context.player())));
    ServerPlayNetworking.registerGlobalReceiver(WeeklyActionPayload.TYPE, (payload, context) ->
        context.server().execute(() -> WeeklyChallenges.handle(payload, context.player())));
    ServerPlayNetworking.registerGlobalReceiver(FishingScreenActionPayload.TYPE, (payload, context) ->
        context.server().execute(() -> FishingScreenNetworking.handle(payload, context.player())));
    ServerPlayNetworking.registerGlobalReceiver(FishingContestReplyPayload.TYPE, (payload, context) ->
        context.server().execute(() -> FishingContest.reply(context.player(), payload.join())));
    ServerPlayNetworking.registerGlobalReceiver(FishingContestConfigPayload.TYPE, (payload, context) ->
        context.server().execute(() -> FishingContest.startConfigured(context.player(), payload)));
    // The block position arrives as a packed value and is decoded with method_10092. The rename is
    // applied only if the player's method_24515().method_10262(pos) is at most 64.0 and the block
    // entity there is a CourseStartBlockEntity. Otherwise the request is dropped without any
    // reply.
    ServerPlayNetworking.registerGlobalReceiver(CourseRenamePayload.TYPE, (payload, context) -> context.server().execute(() -> {
      var pos = class_2338.method_10092(payload.pos());
      if (context.player().method_24515().method_10262(pos) <= 64.0) {
        var blockEntity = context.player().method_37908().method_8321(pos);
        if (blockEntity instanceof CourseStartBlockEntity start) {
          start.rename(payload.name());
          // The confirmation reads courseName() after rename, so the player sees the name the
          // block actually stored rather than the raw payload text.
          context.player().method_7353(class_2561.method_43470("Course named: " + start.courseName()), true);
        }
      }
    }));
    // Uses the same decode, the same 64.0 method_10262 check and the same block entity type check
    // as course renaming. The interval is passed unchanged to setIntervalTicks, and no feedback is
    // sent.
    ServerPlayNetworking.registerGlobalReceiver(QuartzClockSetPayload.TYPE, (payload, context) -> context.server().execute(() -> {
      var pos = class_2338.method_10092(payload.pos());
      if (context.player().method_24515().method_10262(pos) <= 64.0) {
        var blockEntity = context.player().method_37908().method_8321(pos);
        if (blockEntity instanceof QuartzClockBlockEntity clock) clock.setIntervalTicks(payload.intervalTicks());
      }
    }));
    ServerPlayNetworking.registerGlobalReceiver(HorseAuctionActionPayload.TYPE, (payload, context) ->
        context.server().execute(() -> HorseAuctionNetworking.handle(payload, context.player())));
    ServerPlayNetworking.registerGlobalReceiver(HorseTrainingActionPayload.TYPE, (payload, context) ->
        context.server().execute(() -> HorseTrainingNetworking.handle(payload, context.player())));
    ServerPlayNetworking.registerGlobalReceiver(PlayerShopActionPayload.TYPE, (payload, context) ->
        context.server().execute(() -> PlayerCommerce.handle(payload, context.player())));
    ServerPlayNetworking.registerGlobalReceiver(SharedChestActionPayload.TYPE, (payload, context) ->
        context.server().execute(() -> SharedChestNetworking.handle(payload, context.player())));
    // On join, the player from handler.field_14140 goes through the contest hook, progression load
    // or migration, mastery migration, price and shop sync, and delivery of pending horses, in
    // that order. Mastery.migrate therefore runs only after Progression.loadOrMigrate has
    // returned.
    ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
      FishingContest.onJoin(handler.field_14140);
      Progression.loadOrMigrate(handler.field_14140);
      Mastery.migrate(handler.field_14140);
      PriceNetworking.sync(handler.field_14140);
      ShopNetworking.sync(handler.field_14140);
      HorseSystems.deliverPending(handler.field_14140);
      // syncAll receives the whole server rather than the joining player, so each join triggers a
      // server-wide tab list sync after that player's own setup.
      TabListNetworking.syncAll(server);
    });
    // The contest hook runs before progression is saved for the leaving player.
    ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
      FishingContest.onDisconnect(handler.field_14140);
      Progression.save(handler.field_14140);
    });
    // On shutdown, the contest is stopped first, then ServerEvents.stop runs, and then
    // Progression.save is called for each player listed by method_3760().method_14571(). This way
    // players still online when the server stops get saved as well.
    ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
      FishingContest.onServerStopping(server);
      ServerEvents.stop(server);
      server.method_3760().method_14571().forEach(Progression::save);
    });
    // These remaining hooks register after all payload types and receivers are in place.
    ObdezaGameplay.register();
    FireworkStackSafety.register();
    SpawnerSystems.register();
    VerticalSwooshSystem.register();
    RandomTeleportCommand.register();
    CourseRaceManager.register();
    HurdleInteractionSystem.register();

    // Looks up the placed feature by id, so id("obdeza_ore") gives obdeza:obdeza_ore.
    var obdezaOre = class_5321.method_29179(class_7924.field_41245, id("obdeza_ore"));
    // The feature key is added to every biome that BiomeSelectors.foundInOverworld() matches, at
    // generation step class_2893.class_2895.field_13176.
    BiomeModifications.addFeature(BiomeSelectors.foundInOverworld(), class_2893.class_2895.field_13176, obdezaOre);
    // Logged only after every registration step above has returned without throwing.
    LOGGER.info("Obdeza initialized");
  }
}
