/*
 * Sets up the mod's client side once at start-up. onInitializeClient first runs each feature
 * class's own registration hook, then binds menu types to screens, block entities and entities to
 * renderers, and server payload types to handlers. It also hooks HUD drawing, disconnect cleanup
 * and inventory tabs. The toast and weekly-progress holders are drawn every frame from the HUD
 * callback and emptied on disconnect, so they live only for one connection. Payload handlers do
 * one of three things: feed a static client holder, refresh the screen already showing, or make a
 * new screen current through open.
 */
package se.obdeza.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_1007;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3929;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_5616;
import net.minecraft.class_910;
import net.minecraft.class_953;

import se.obdeza.casino.SpinResult;
import se.obdeza.casino.TableState;
import se.obdeza.client.render.*;
import se.obdeza.client.screen.*;
import se.obdeza.client.widget.ObdezaInventoryTab;
import se.obdeza.content.GuideOpenPayload;
import se.obdeza.content.ObdezaContent;
import se.obdeza.energy.ChunkLoaderMarkingPayload;
import se.obdeza.energy.QuartzClockOpenPayload;
import se.obdeza.fishing.*;
import se.obdeza.gameplay.DirectPickupPayload;
import se.obdeza.gameplay.SeedBagRegistry;
import se.obdeza.horse.*;
import se.obdeza.pet.PetQuestPayload;
import se.obdeza.progression.PlayerShopOpenPayload;
import se.obdeza.progression.SkillXpToastPayload;
import se.obdeza.progression.TabPlayerPayload;
import se.obdeza.quest.QuestStatePayload;
import se.obdeza.quest.WeeklyProgressPayload;
import se.obdeza.quest.WeeklyStatePayload;
import se.obdeza.race.CourseNameOpenPayload;
import se.obdeza.shipping.PriceSyncPayload;
import se.obdeza.shipping.ShippingSalePayload;
import se.obdeza.shop.ShopSyncPayload;
import se.obdeza.storage.*;
import se.obdeza.teleport.TeleportListPayload;

/** Client entry point: joins the screens, renderers, keys, HUD and server payloads to the client. */
@Environment(EnvType.CLIENT)
public final class ObdezaClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Each of these feature classes registers its own hooks; nothing here depends on their
        // results.
        FishingBagKeybind.register();
        PetBackpackKeybind.register();
        PetMagnetKeybind.register();
        PetJukeboxSound.register();
        HotbarGardenHud.register();
        BuildingGadgetPreview.register();
        ChunkLoaderBoundaryRenderer.register();
        ConduitModel.register();
        ConnectedGlassModel.register();
        HandheldToolModels.register();
        HorseEyeTextures.registerReloadListener();
        ConduitVisualCheck.register();
        // The three helpers below are plain tables: each line adds one binding and none reads
        // another's result.
        registerScreens();
        registerRenderers();
        registerReceivers();
        HudRenderCallback.EVENT.register((graphics, tick) -> {
            // The font is fetched from the client instance on every frame rather than kept in a
            // field.
            var font = class_310.method_1551().field_1772;
            // bottom is 60 units above the value graphics.method_51443() returns; both toast
            // stacks share it as their baseline.
            int bottom = graphics.method_51443() - 60;
            // The order of these calls is the draw order, so later ones paint over earlier ones.
            WeeklyProgressHud.render(graphics, font);
            SkillXpToast.render(graphics, font, bottom);
            // PickupToast gets SkillXpToast.visibleRows() with the same baseline so the two stacks
            // can be laid out together; the weekly HUD takes neither value.
            PickupToast.render(graphics, font, bottom, SkillXpToast.visibleRows());
        });
        // Clearing all three holders here stops toasts or weekly progress received on one
        // connection from still showing after joining another.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            PickupToast.clear();
            SkillXpToast.clear();
            WeeklyProgressHud.clear();
        });
        // The inventory's tab row; InventoryScreenMixin lays the tabs out above the panel.
        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> {
            // Tabs are added only to class_490 screens; any other screen is returned from
            // untouched. Each tab is created at 0,0 with size 28 and placed later, as the comment
            // above says.
            if (!(screen instanceof class_490)) return;
            var buttons = Screens.getButtons(screen);
            // Skills and Casino get the inventory screen itself as their parent screen.
            buttons.add(new ObdezaInventoryTab(0, 0, 28, class_2561.method_43470("Skills"), new class_1799(class_1802.field_8529),
                    () -> client.method_1507(new SkillsScreen(screen))));
            // Fishing opens nothing locally: it sends an OPEN action, and the server's
            // FishingScreenStatePayload reply opens FishingScreen in registerReceivers.
            buttons.add(new ObdezaInventoryTab(0, 0, 28, class_2561.method_43470("Fishing"), new class_1799(class_1802.field_8378),
                    () -> ClientPlayNetworking.send(new FishingScreenActionPayload(FishingScreenActionPayload.OPEN))));
            // The Guide tab passes client.field_1724.method_5687(2) as the constructor argument
            // that GuideOpenPayload fills from operator().
            buttons.add(new ObdezaInventoryTab(0, 0, 28, class_2561.method_43470("Guide"), new class_1799(class_1802.field_8360),
                    () -> client.method_1507(new GuideScreen(client.field_1724.method_5687(2)))));
            buttons.add(new ObdezaInventoryTab(0, 0, 28, class_2561.method_43470("Casino"), new class_1799(class_1802.field_8687),
                    () -> client.method_1507(new CasinoHubScreen(screen))));
        });
    }

    /**
     * Each line pairs a menu type with the screen constructor the client uses when that menu is
     * opened.
     */
    private static void registerScreens() {
        class_3929.method_17542(ObdezaContent.PET_BACKPACK_MENU, PetBackpackScreen::new);
        class_3929.method_17542(ObdezaContent.ALLOY_CHASSIS_MENU, AlloyChassisScreen::new);
        class_3929.method_17542(ObdezaContent.DISK_IMPRINTER_MENU, DiskImprinterScreen::new);
        class_3929.method_17542(ObdezaContent.STORAGE_BUS_MENU, StorageBusScreen::new);
        class_3929.method_17542(ObdezaContent.STORAGE_MONITOR_MENU, StorageMonitorScreen::new);
        class_3929.method_17542(ObdezaContent.ALLOY_CRUCIBLE_MENU, AlloyCrucibleScreen::new);
        class_3929.method_17542(ObdezaContent.SUN_PRESS_MENU, SunPressScreen::new);
        class_3929.method_17542(ObdezaContent.SHIPPING_CHEST_MENU, ShippingChestScreen::new);
        class_3929.method_17542(ObdezaContent.BATTERY_MENU, BatteryScreen::new);
        class_3929.method_17542(ObdezaContent.OBDEZA_CHEST_MENU, ObdezaChestScreen::new);
        class_3929.method_17542(ObdezaContent.SHARED_CHEST_MENU, SharedChestScreen::new);
        class_3929.method_17542(ObdezaContent.HORSE_EQUIPMENT_MENU, HorseEquipmentScreen::new);
        class_3929.method_17542(ObdezaContent.ITEM_PIPE_MENU, ItemPipeScreen::new);
        class_3929.method_17542(ObdezaContent.STABLE_SIGN_MENU, StableSignScreen::new);
        class_3929.method_17542(ObdezaContent.HAY_SACK_MENU, HaySackScreen::new);
        // The last three menu types come from the fishing and seed-bag classes rather than
        // ObdezaContent.
        class_3929.method_17542(FishingRodInventory.MENU, FishingRodScreen::new);
        class_3929.method_17542(FishingExtras.BAG_MENU, FishingBagScreen::new);
        class_3929.method_17542(SeedBagRegistry.MENU, SeedBagScreen::new);
    }

    private static void registerRenderers() {
        // Block entity renderers; one renderer class may serve several types.
        class_5616.method_32144(ObdezaContent.BULK_STORAGE_ENTITY, BulkStorageRenderer::new);
        class_5616.method_32144(ObdezaContent.ALLOY_CHASSIS_ENTITY, ChassisLightsRenderer::new);
        class_5616.method_32144(ObdezaContent.COMBUSTION_ENGINE_ENTITY, CombustionEngineRenderer::new);
        // Course start, finish and riding hurdle all share CourseLabelRenderer, just as the horse
        // and race monitors share MonitorTextRenderer below.
        class_5616.method_32144(ObdezaContent.COURSE_START_ENTITY, CourseLabelRenderer::new);
        class_5616.method_32144(ObdezaContent.COURSE_FINISH_ENTITY, CourseLabelRenderer::new);
        class_5616.method_32144(ObdezaContent.RIDING_HURDLE_ENTITY, CourseLabelRenderer::new);
        class_5616.method_32144(ObdezaContent.COURSE_LEADERBOARD_ENTITY, CourseLeaderboardRenderer::new);
        class_5616.method_32144(ObdezaContent.DISK_IMPRINTER_ENTITY, DiskImprinterRenderer::new);
        class_5616.method_32144(ObdezaContent.FROST_REVENANT_SKULL_ENTITY, FrostRevenantSkullRenderer::new);
        class_5616.method_32144(ObdezaContent.HOLLOW_KING_CROWN_ENTITY, HollowKingCrownRenderer::new);
        class_5616.method_32144(ObdezaContent.STORAGE_MONITOR_ENTITY, MonitorLightsRenderer::new);
        class_5616.method_32144(ObdezaContent.HORSE_MONITOR_ENTITY, MonitorTextRenderer::new);
        class_5616.method_32144(ObdezaContent.RACE_MONITOR_ENTITY, MonitorTextRenderer::new);
        class_5616.method_32144(ObdezaContent.NUMBER_CARDS_ENTITY, NumberCardsRenderer::new);
        class_5616.method_32144(ObdezaContent.RITUAL_CORE_ENTITY, RitualCoreRenderer::new);
        class_5616.method_32144(ObdezaContent.SPRINKLER_ENTITY, SprinklerRenderer::new);
        class_5616.method_32144(ObdezaContent.SUN_PRESS_ENTITY, SunPressRenderer::new);
        class_5616.method_32144(ObdezaContent.TABLET_DOCK_ENTITY, TabletDockRenderer::new);
        class_5616.method_32144(ObdezaContent.WATER_PUMP_ENTITY, WaterPumpRenderer::new);
        class_5616.method_32144(ObdezaContent.WATER_WHEEL_ENTITY, WaterWheelRenderer::new);
        class_5616.method_32144(ObdezaContent.WEALTH_LEADERBOARD_ENTITY, WealthLeaderboardRenderer::new);
        class_5616.method_32144(ObdezaContent.WIRELESS_ROUTER_ENTITY, WirelessRouterRenderer::new);
        // Entity renderers for the mod's mobs, vehicles and projectiles.
        EntityRendererRegistry.register(ObdezaContent.EMBER_MOUSE_ENTITY, EmberMouseRenderer::new);
        EntityRendererRegistry.register(ObdezaContent.RITUAL_BOSS_ENTITY, RitualBossRenderer::new);
        EntityRendererRegistry.register(ObdezaContent.FROST_REVENANT_ENTITY, FrostRevenantRenderer::new);
        EntityRendererRegistry.register(ObdezaContent.HARVEST_TRAIN_ENTITY, HarvestTrainRenderer::new);
        EntityRendererRegistry.register(ObdezaContent.HORSE_WAGON_ENTITY, HorseWagonRenderer::new);
        // The frost snowball reuses class_953 directly instead of a renderer of its own.
        EntityRendererRegistry.register(ObdezaContent.FROST_SNOWBALL_ENTITY, class_953::new);
        // Each model layer is registered with the method that builds its shape. RitualBossModel's
        // plain and frost layers share createBodyLayer, so they differ only in their layer key.
        EntityModelLayerRegistry.registerModelLayer(HollowKingCrownModel.LAYER, HollowKingCrownModel::createLayer);
        EntityModelLayerRegistry.registerModelLayer(RitualBossModel.LAYER, RitualBossModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(RitualBossModel.FROST_LAYER, RitualBossModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(ObdezaArmorLayer.OUTER, ObdezaArmorLayer::outerDefinition);
        EntityModelLayerRegistry.registerModelLayer(ObdezaArmorLayer.INNER, ObdezaArmorLayer::innerDefinition);
        EntityModelLayerRegistry.registerModelLayer(ObdezaArmorLayer.SHOULDER_LAYER, ObdezaArmorLayer::shoulderDefinition);
        // The callback runs for each living-entity renderer. class_1007 renderers get the lantern,
        // crown and armour layers, class_910 renderers get the gear and eye layers, and any other
        // renderer gets nothing.
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((type, renderer, helper, context) -> {
            if (renderer instanceof class_1007 player) {
                helper.register(new BeltLanternLayer(player));
                // The crown layer bakes HollowKingCrownModel.LAYER from the context, so it relies
                // on that layer being registered above.
                helper.register(new HollowKingCrownLayer(player, context.method_32167(HollowKingCrownModel.LAYER)));
                helper.register(new ObdezaArmorLayer(player, context.method_32170()));
            } else if (renderer instanceof class_910 horse) {
                helper.register(new HorseGearLayer(horse));
                helper.register(new HorseEyeLayer(horse));
            }
        });
        // The crown item gets a built-in item renderer on top of its block entity and player-layer
        // drawing.
        BuiltinItemRendererRegistry.INSTANCE.register(ObdezaContent.HOLLOW_KING_CROWN, new HollowKingCrownItemRenderer());
    }

    private static void registerReceivers() {
        ClientPlayNetworking.registerGlobalReceiver(StorageContentsPayload.TYPE, (p, c) -> {
            // The snapshot is applied only when the open menu is a StorageMonitorMenu whose
            // field_7763 id equals the payload's menu id. A snapshot for a menu that was closed or
            // replaced meanwhile is dropped.
            if (c.player().field_7512 instanceof StorageMonitorMenu menu && menu.field_7763 == p.menu()) menu.acceptSnapshot(p.entries());
        });
        // These cache and toast payloads hand their fields straight to static client holders; none
        // of them opens a screen.
        ClientPlayNetworking.registerGlobalReceiver(PriceSyncPayload.TYPE, (p, c) -> ClientPriceCache.replace(p.ids(), p.prices()));
        ClientPlayNetworking.registerGlobalReceiver(ShopSyncPayload.TYPE, (p, c) -> ClientShopCache.replace(p.ids(), p.counts(), p.prices()));
        ClientPlayNetworking.registerGlobalReceiver(SkillXpToastPayload.TYPE, (p, c) -> SkillXpToast.accept(p));
        ClientPlayNetworking.registerGlobalReceiver(WeeklyProgressPayload.TYPE, (p, c) -> WeeklyProgressHud.accept(p));
        ClientPlayNetworking.registerGlobalReceiver(TabPlayerPayload.TYPE, (p, c) -> ClientTabPlayers.replace(p));
        ClientPlayNetworking.registerGlobalReceiver(DirectPickupPayload.TYPE, (p, c) -> PickupToast.accept(p.item(), p.count()));
        ClientPlayNetworking.registerGlobalReceiver(ShippingSalePayload.TYPE, (p, c) -> PickupToast.sale(p.coins()));
        ClientPlayNetworking.registerGlobalReceiver(ChunkLoaderMarkingPayload.TYPE, (p, c) -> ChunkLoaderBoundaryRenderer.select(p));
        ClientPlayNetworking.registerGlobalReceiver(SpinResult.TYPE, (p, c) -> {
            // Casino results and table states are dropped unless the matching casino screen is the
            // current one (field_1755).
            if (c.client().field_1755 instanceof CasinoScreen screen) screen.result(p);
        });
        ClientPlayNetworking.registerGlobalReceiver(TableState.TYPE, (p, c) -> {
            if (c.client().field_1755 instanceof CasinoTableScreen screen) screen.update(p);
        });
        ClientPlayNetworking.registerGlobalReceiver(FishingScreenStatePayload.TYPE, (p, c) -> {
            // An open FishingScreen is updated in place; otherwise a new one opens. This is how
            // the Fishing tab's OPEN request ends up showing a screen.
            if (c.client().field_1755 instanceof FishingScreen screen) screen.update(p);
            else open(new FishingScreen(p));
        });
        // An open journal or quest menu builds its own successor through refreshed; otherwise a
        // new QuestMenuScreen opens with no parent. In every case open makes the result current.
        ClientPlayNetworking.registerGlobalReceiver(QuestStatePayload.TYPE, (p, c) -> open(
                c.client().field_1755 instanceof QuestJournalScreen journal ? journal.refreshed(p)
                        : c.client().field_1755 instanceof QuestMenuScreen menu ? menu.refreshed(p) : new QuestMenuScreen(null, p)));
        // The weekly state follows the same rule: refresh an open WeeklyChallengeScreen, else open
        // a new one without a parent.
        ClientPlayNetworking.registerGlobalReceiver(WeeklyStatePayload.TYPE, (p, c) -> open(
                c.client().field_1755 instanceof WeeklyChallengeScreen weekly ? weekly.refreshed(p) : new WeeklyChallengeScreen(null, p)));
        // From here on every payload opens a new screen, replacing whatever is showing.
        ClientPlayNetworking.registerGlobalReceiver(FishingContestInvitePayload.TYPE, (p, c) -> open(new FishingContestInviteScreen(p)));
        // The config payload's fields are not read; its arrival alone opens the setup screen.
        ClientPlayNetworking.registerGlobalReceiver(FishingContestConfigPayload.TYPE, (p, c) -> open(new FishingContestSetupScreen()));
        ClientPlayNetworking.registerGlobalReceiver(FishingContestResultsPayload.TYPE, (p, c) -> open(new FishingContestResultsScreen(p)));
        ClientPlayNetworking.registerGlobalReceiver(QuartzClockOpenPayload.TYPE, (p, c) -> open(new QuartzClockScreen(p.pos(), p.intervalTicks())));
        ClientPlayNetworking.registerGlobalReceiver(TeleportListPayload.TYPE, (p, c) -> open(new TeleportStatueScreen(p)));
        ClientPlayNetworking.registerGlobalReceiver(CourseNameOpenPayload.TYPE, (p, c) -> open(new CourseNameScreen(p.pos(), p.name())));
        ClientPlayNetworking.registerGlobalReceiver(HorseAuctionOpenPayload.TYPE, (p, c) -> open(new HorseAuctionScreen(p)));
        ClientPlayNetworking.registerGlobalReceiver(HorseSaleConfirmPayload.TYPE, (p, c) -> open(new HorseSaleConfirmScreen(p)));
        ClientPlayNetworking.registerGlobalReceiver(HorsePassportOpenPayload.TYPE, (p, c) -> open(new HorsePassportScreen(p)));
        ClientPlayNetworking.registerGlobalReceiver(HorseTrainingStatePayload.TYPE, (p, c) -> open(new HorseTrainingScreen(p)));
        ClientPlayNetworking.registerGlobalReceiver(PlayerShopOpenPayload.TYPE, (p, c) -> open(new PlayerShopScreen(p)));
        ClientPlayNetworking.registerGlobalReceiver(SharedChestSettingsPayload.TYPE, (p, c) -> open(new SharedChestSettingsScreen(p)));
        ClientPlayNetworking.registerGlobalReceiver(PetQuestPayload.TYPE, (p, c) -> open(new PetQuestScreen(p.stack())));
        ClientPlayNetworking.registerGlobalReceiver(GuideOpenPayload.TYPE, (p, c) -> open(new GuideScreen(p.operator())));
    }

    /**
     * This shared helper is used by the receivers above; it sets the given screen on the client
     * instance returned by class_310.method_1551().
     */
    private static void open(class_437 screen) {
        class_310.method_1551().method_1507(screen);
    }
}
