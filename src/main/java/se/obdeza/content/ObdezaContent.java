/*
 * Creates and registers the mod's blocks, items, components, entity types, block-entity types,
 * menu types, recipe serializers and tabs while the class loads. Most public static final fields
 * hold the result of a class_2378.method_10230 call, either made inline or made through small
 * helpers that pair a block with its item under one id. Static fields run strictly top to bottom,
 * and the one static block runs in its own place among them. So a field initializer can only use
 * fields declared above it; a later one would still be null. The three tab lambdas at the end read
 * the fields later, and register() then adds Fabric transfer and energy lookups and extra entries
 * in existing class_7706 tabs.
 */
package se.obdeza.content;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityType;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.item.InventoryStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1738;
import net.minecraft.class_1743;
import net.minecraft.class_1747;
import net.minecraft.class_1752;
import net.minecraft.class_1761;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1798;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1810;
import net.minecraft.class_1821;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_1865;
import net.minecraft.class_1866;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_3414;
import net.minecraft.class_3620;
import net.minecraft.class_3917;
import net.minecraft.class_4048;
import net.minecraft.class_4174;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7701;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9135;
import net.minecraft.class_9282;
import net.minecraft.class_9331;
import net.minecraft.class_9334;
import net.minecraft.class_9793;

import se.obdeza.Obdeza;
import se.obdeza.alloy.AlloyCrucibleBlock;
import se.obdeza.alloy.AlloyCrucibleBlockEntity;
import se.obdeza.alloy.AlloyCrucibleMenu;
import se.obdeza.alloy.SunPressBlock;
import se.obdeza.alloy.SunPressBlockEntity;
import se.obdeza.alloy.SunPressMenu;
import se.obdeza.automation.ItemPipeBlock;
import se.obdeza.automation.ItemPipeBlockEntity;
import se.obdeza.automation.ItemPipeMenu;
import se.obdeza.automation.VacuumMagnetBlock;
import se.obdeza.automation.VacuumMagnetBlockEntity;
import se.obdeza.boss.FrostRevenant;
import se.obdeza.boss.FrostRevenantSkullBlock;
import se.obdeza.boss.FrostRevenantSkullBlockEntity;
import se.obdeza.boss.FrostRevenantSkullItem;
import se.obdeza.boss.FrostSnowball;
import se.obdeza.boss.HollowKingCrownBlock;
import se.obdeza.boss.HollowKingCrownBlockEntity;
import se.obdeza.boss.HollowKingCrownItem;
import se.obdeza.boss.RitualBoss;
import se.obdeza.boss.RitualCoreBlock;
import se.obdeza.boss.RitualCoreBlockEntity;
import se.obdeza.boss.RitualStatueBlock;
import se.obdeza.boss.RitualStatueBlockEntity;
import se.obdeza.building.BuilderGadgetItem;
import se.obdeza.crate.CrateItem;
import se.obdeza.crate.CrateRarity;
import se.obdeza.crate.Crates;
import se.obdeza.display.HorseMonitorBlockEntity;
import se.obdeza.display.MonitorBlock;
import se.obdeza.display.MonitorBlockItem;
import se.obdeza.display.RaceMonitorBlockEntity;
import se.obdeza.energy.ObdezaBatteryBlock;
import se.obdeza.energy.ObdezaBatteryBlockEntity;
import se.obdeza.energy.BatteryMenu;
import se.obdeza.energy.ChunkLoaderBlock;
import se.obdeza.energy.CombustionEngineBlock;
import se.obdeza.energy.CombustionEngineBlockEntity;
import se.obdeza.energy.PowerCableBlock;
import se.obdeza.energy.QuartzClockBlock;
import se.obdeza.energy.QuartzClockBlockEntity;
import se.obdeza.energy.WaterGeneratorBlock;
import se.obdeza.energy.WaterGeneratorBlockEntity;
import se.obdeza.energy.WaterWheelBlock;
import se.obdeza.energy.WaterWheelBlockEntity;
import se.obdeza.energy.WaterWheelItem;
import se.obdeza.farming.InfectedTomatoCropBlock;
import se.obdeza.farming.LettuceCropBlock;
import se.obdeza.farming.OrchidBushBlock;
import se.obdeza.farming.OrchidBushBlockEntity;
import se.obdeza.food.ContainerFoodItem;
import se.obdeza.food.KnifeFoodRecipe;
import se.obdeza.food.OrchidDinnerItem;
import se.obdeza.furnace.MkFurnaceBlock;
import se.obdeza.furnace.MkFurnaceBlockEntity;
import se.obdeza.gameplay.ObdezaArmorMaterial;
import se.obdeza.gameplay.FlightRingItem;
import se.obdeza.gameplay.InventoryRowUpgradeItem;
import se.obdeza.gameplay.MobSkullItem;
import se.obdeza.gameplay.SeedBagRegistry;
import se.obdeza.gameplay.ShoulderGuardsItem;
import se.obdeza.horse.ColoredLeadItem;
import se.obdeza.horse.ColoredLeadRecipe;
import se.obdeza.horse.EquestrianTrophyBlock;
import se.obdeza.horse.HaySackBlock;
import se.obdeza.horse.HaySackBlockEntity;
import se.obdeza.horse.HaySackMenu;
import se.obdeza.horse.HorseCareBlock;
import se.obdeza.horse.HorseEquipmentMenu;
import se.obdeza.horse.HorseGearItem;
import se.obdeza.horse.HorsePassportItem;
import se.obdeza.horse.HorseRecoveryEggItem;
import se.obdeza.horse.HorseRecoveryStationBlock;
import se.obdeza.horse.HorseRecoveryStationBlockEntity;
import se.obdeza.horse.HorseWagonEntity;
import se.obdeza.horse.HorseWagonItem;
import se.obdeza.horse.HorseWashBlock;
import se.obdeza.horse.HorseWhipItem;
import se.obdeza.horse.RosetteBlockEntity;
import se.obdeza.horse.StableSignBlock;
import se.obdeza.horse.StableSignBlockEntity;
import se.obdeza.horse.StableSignMenu;
import se.obdeza.horse.WallRosetteBlock;
import se.obdeza.horse.WaterTroughBlock;
import se.obdeza.irrigation.SprinklerBlock;
import se.obdeza.irrigation.SprinklerBlockEntity;
import se.obdeza.irrigation.WaterPipeBlock;
import se.obdeza.irrigation.WaterPumpBlock;
import se.obdeza.irrigation.WaterPumpBlockEntity;
import se.obdeza.pet.CompanionItem;
import se.obdeza.pet.EmberMouse;
import se.obdeza.pet.PetBackpack;
import se.obdeza.pet.PetFeeding;
import se.obdeza.pet.PetJukebox;
import se.obdeza.pet.PetStackUpgradeItem;
import se.obdeza.progression.EventLeaderboardBlock;
import se.obdeza.progression.EventLeaderboardBlockEntity;
import se.obdeza.progression.Skill;
import se.obdeza.progression.WealthLeaderboardBlock;
import se.obdeza.progression.WealthLeaderboardBlockEntity;
import se.obdeza.quest.QuestJournalItem;
import se.obdeza.race.CourseFinishBlockEntity;
import se.obdeza.race.CourseLeaderboardBlock;
import se.obdeza.race.CourseLeaderboardBlockEntity;
import se.obdeza.race.CourseLinkerItem;
import se.obdeza.race.CoursePlateBlock;
import se.obdeza.race.CourseStartBlockEntity;
import se.obdeza.race.NumberCardsBlock;
import se.obdeza.race.NumberCardsBlockEntity;
import se.obdeza.race.RidingHurdleBlock;
import se.obdeza.race.RidingHurdleBlockEntity;
import se.obdeza.shipping.ShippingChestBlock;
import se.obdeza.shipping.ShippingChestBlockEntity;
import se.obdeza.shipping.ShippingChestMenu;
import se.obdeza.storage.AlloyChassisBlock;
import se.obdeza.storage.AlloyChassisBlockEntity;
import se.obdeza.storage.AlloyChassisMenu;
import se.obdeza.storage.ObdezaChestBlock;
import se.obdeza.storage.ObdezaChestBlockEntity;
import se.obdeza.storage.ObdezaChestItem;
import se.obdeza.storage.ObdezaChestMenu;
import se.obdeza.storage.BulkStorageBlock;
import se.obdeza.storage.BulkStorageBlockEntity;
import se.obdeza.storage.BulkStorageItem;
import se.obdeza.storage.DiskImprinterBlock;
import se.obdeza.storage.DiskImprinterBlockEntity;
import se.obdeza.storage.DiskImprinterMenu;
import se.obdeza.storage.FloppyDiskItem;
import se.obdeza.storage.SharedBagItem;
import se.obdeza.storage.SharedChestBlock;
import se.obdeza.storage.SharedChestBlockEntity;
import se.obdeza.storage.SharedChestItem;
import se.obdeza.storage.SharedChestMenu;
import se.obdeza.storage.StorageBusBlock;
import se.obdeza.storage.StorageBusBlockEntity;
import se.obdeza.storage.StorageBusMenu;
import se.obdeza.storage.StorageCableBlock;
import se.obdeza.storage.StorageMonitorBlock;
import se.obdeza.storage.StorageMonitorBlockEntity;
import se.obdeza.storage.StorageMonitorMenu;
import se.obdeza.storage.TabletDockBlock;
import se.obdeza.storage.TabletDockBlockEntity;
import se.obdeza.storage.WirelessRouterBlock;
import se.obdeza.storage.WirelessRouterBlockEntity;
import se.obdeza.storage.WirelessRouterItem;
import se.obdeza.storage.WirelessTabletItem;
import se.obdeza.teleport.TeleportStatueBlock;
import se.obdeza.teleport.TeleportStatueBlockEntity;
import se.obdeza.teleport.VerticalSwooshBlock;
import se.obdeza.train.HarvestTrainEntity;
import se.obdeza.train.HarvestTrainItem;
import se.obdeza.train.RailPower;
import se.obdeza.train.TrainUnloaderBlock;
import se.obdeza.train.TrainUnloaderBlockEntity;

import team.reborn.energy.api.EnergyStorage;

/**
 * The field order is also the registration order. Moving a field moves its registration, and
 * moving it above a field it uses in its initializer would hand that field's null default to the
 * constructor.
 */
public final class ObdezaContent {
    /**
     * Calling this method first forces class initialization, so every field is already set when
     * its body runs, even those declared far below it, such as ALLOY_CRUCIBLE_ENTITY. Its body
     * attaches lookups and tab listeners and makes no class_2378.method_10230 calls of its own.
     * BuilderGadgetItem.registerEnergy and RailPower.register keep their effects inside those
     * classes.
     */
    public static void register() {
        BuilderGadgetItem.registerEnergy();
        RailPower.register();
        // The side is passed on to InventoryStorage.of, so any per-face rules of the unloader's
        // inventory apply. This needs TRAIN_UNLOADER_ENTITY's block entity to be an inventory. The
        // statement after this one makes the block-entity type class_2591.field_11910 accept
        // OBDEZA_BED. A type accepts only the blocks it was built or extended with, and
        // OBDEZA_BED gets no type of its own in this class.
        ItemStorage.SIDED.registerForBlockEntity((station, side) -> InventoryStorage.of(station, side), ObdezaContent.TRAIN_UNLOADER_ENTITY);
        ((FabricBlockEntityType)class_2591.field_11910).addSupportedBlock(ObdezaContent.OBDEZA_BED);
        // Each lambda receives the block entity typed by the block-entity type it is registered
        // for, so battery here is an ObdezaBatteryBlockEntity and its energyStorage() is called
        // directly. Every energy lambda except the ALLOY_CHASSIS_ENTITY one ignores its direction
        // argument, so those machines return the same storage whichever side is queried.
        EnergyStorage.SIDED.registerForBlockEntity((battery, direction) -> battery.energyStorage(), ObdezaContent.OBDEZA_BATTERY_ENTITY);
        EnergyStorage.SIDED.registerForBlockEntity((engine, direction) -> engine.energyStorage(), ObdezaContent.COMBUSTION_ENGINE_ENTITY);
        EnergyStorage.SIDED.registerForBlockEntity((statue, direction) -> statue.energyStorage(), ObdezaContent.RITUAL_STATUE_ENTITY);
        EnergyStorage.SIDED.registerForBlockEntity((machine, direction) -> machine.energyStorage(), ObdezaContent.DISK_IMPRINTER_ENTITY);
        // This is the only lookup that reads a field, dock.energy, instead of calling an accessor.
        // Each query reads the field afresh, so if the dock replaced that object, later queries
        // would get the new one.
        EnergyStorage.SIDED.registerForBlockEntity((dock, direction) -> dock.energy, ObdezaContent.TABLET_DOCK_ENTITY);
        // Only this lookup passes the queried side on. rearPower(direction) decides per face what
        // to return, so the chassis can answer differently for each side, unlike the lambdas above
        // it.
        EnergyStorage.SIDED.registerForBlockEntity((chassis, direction) -> chassis.rearPower(direction), ObdezaContent.ALLOY_CHASSIS_ENTITY);
        EnergyStorage.SIDED.registerForBlockEntity((generator, direction) -> generator.energyStorage(), ObdezaContent.WATER_GENERATOR_ENTITY);
        EnergyStorage.SIDED.registerForBlockEntity((furnace, direction) -> furnace.energyStorage(), ObdezaContent.MK_FURNACE_ENTITY);
        EnergyStorage.SIDED.registerForBlockEntity((machine, direction) -> machine.energyStorage(), ObdezaContent.ALLOY_CRUCIBLE_ENTITY);
        // ALLOY_CRUCIBLE_ENTITY here, and SUN_PRESS_ENTITY below, are each registered with both
        // EnergyStorage.SIDED and FluidStorage.SIDED, so a neighbour can query them for either.
        // Both fluid lambdas ignore the side and return waterStorage().
        FluidStorage.SIDED.registerForBlockEntity((machine, direction) -> machine.waterStorage(), ObdezaContent.ALLOY_CRUCIBLE_ENTITY);
        EnergyStorage.SIDED.registerForBlockEntity((machine, direction) -> machine.energyStorage(), ObdezaContent.SUN_PRESS_ENTITY);
        FluidStorage.SIDED.registerForBlockEntity((machine, direction) -> machine.waterStorage(), ObdezaContent.SUN_PRESS_ENTITY);
        // Adds items to an existing class_7706 tab in addition to OBDEZA_TAB, so each of these
        // items is listed in both. The lambda runs when that tab's entries are collected, not now,
        // and adds the items in the order written.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(entries -> {
            // These ten are added in the same order as the run from RAW_OBDEZA to OBDEZA_GEM in
            // OBDEZA_TAB, so the two tabs show them alike. An item added to one list is not added
            // to the other on its own.
            entries.method_45421(ObdezaContent.RAW_OBDEZA);
            entries.method_45421(ObdezaContent.OBDEZA_ALLOY);
            entries.method_45421(ObdezaContent.RED_DIAMOND);
            entries.method_45421(ObdezaContent.SUN_ALLOY);
            entries.method_45421(ObdezaContent.DARK_SUN_ALLOY);
            entries.method_45421(ObdezaContent.OBDEZA_INGOT);
            entries.method_45421(ObdezaContent.OBDEZA_NUGGET);
            entries.method_45421(ObdezaContent.MUSIC_DISC_OBDEZA);
            entries.method_45421(ObdezaContent.MUSIC_DISC_OBDEZA_2);
            entries.method_45421(ObdezaContent.OBDEZA_GEM);
        });
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41061).register(entries -> {
            // SeedBagRegistry.BAG is not listed in OBDEZA_TAB, OBDEZA_FOOD_TAB or
            // OBDEZA_HORSES_TAB, so of the tabs this class fills, only this class_7706 tab lists
            // it.
            entries.method_45421(SeedBagRegistry.BAG);
        });
        // Both ores are listed here and also in OBDEZA_TAB.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40743).register(entries -> {
            entries.method_45421(ObdezaContent.OBDEZA_ORE);
            entries.method_45421(ObdezaContent.DEEPSLATE_OBDEZA_ORE);
        });
        // OBDEZA_BLOCK is listed here and also in OBDEZA_TAB.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40195).register(entries -> {
            entries.method_45421(ObdezaContent.OBDEZA_BLOCK);
        });
    }

    /**
     * It is private and empty, so no instance can be made, and all members are reached statically.
     */
    private ObdezaContent() {
    }

    /**
     * Registers a plain class_1792 with default settings under Obdeza.id(name) and returns it, so
     * one call fills a static final field. The id comes from the name alone, with no prefix per
     * kind, so a name may appear only once among the item registrations.
     */
    private static class_1792 registerItem(String name) {
        // A new class_1792.class_1793 is made on every call, so no two items share a settings
        // object. Anything that needs method_7889, method_19265 or another settings call goes
        // through food, bowlFood or an inline class_2378.method_10230 call instead.
        return class_2378.method_10230(class_7923.field_41178, Obdeza.id(name), new class_1792(new class_1792.class_1793()));
    }

    /**
     * Registers a plain class_1792 whose settings carry a class_4174. The builder gets nutrition
     * through method_19238 and saturation through method_19237, and method_19242 then builds it.
     * It sets no method_7889 value and does not use ContainerFoodItem. Neither helper calls
     * method_19240, so ORCHID_DINNER and CHOCOLATE_DRINK, which add it, are built inline. Example:
     * food("sausage", 6, 0.7f) registers sausage with 6 and 0.7f in that builder.
     */
    private static class_1792 food(String name, int nutrition, float saturation) {
        return class_2378.method_10230(class_7923.field_41178, Obdeza.id(name), new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(nutrition).method_19237(saturation).method_19242())));
    }

    /**
     * Uses the same food builder as food. The item is a ContainerFoodItem given
     * class_1802.field_8428 as its second argument, and its settings get method_7889(64). Every
     * dish built through this helper therefore shares that class_1802 field and that 64.
     */
    private static class_1792 bowlFood(String name, int nutrition, float saturation) {
        return class_2378.method_10230(class_7923.field_41178, Obdeza.id(name), new ContainerFoodItem(new class_1792.class_1793().method_7889(64).method_19265(new class_4174.class_4175().method_19238(nutrition).method_19237(saturation).method_19242()), class_1802.field_8428));
    }

    /**
     * Registers the block in class_7923.field_41175 first, then a class_1747 wrapping it in
     * class_7923.field_41178, both under Obdeza.id(name). For registerBlock("obdeza_ore", block),
     * both entries use obdeza_ore, and the same block object comes back, so the caller's field
     * holds the registered block. A block that needs its own item class, or no item at all, is
     * registered inline instead, as BULK_STORAGE and SPRINKLER_ARM are.
     */
    private static class_2248 registerBlock(String name, class_2248 block) {
        class_2378.method_10230(class_7923.field_41175, Obdeza.id(name), block);
        class_2378.method_10230(class_7923.field_41178, Obdeza.id(name), new class_1747(block, new class_1792.class_1793()));
        return block;
    }

    /**
     * Same as registerBlock, but the item is an ObdezaChestItem. Only OBDEZA_CHEST uses it.
     */
    private static class_2248 registerPortableChestBlock(String name, class_2248 block) {
        class_2378.method_10230(class_7923.field_41175, Obdeza.id(name), block);
        class_2378.method_10230(class_7923.field_41178, Obdeza.id(name), new ObdezaChestItem(block, new class_1792.class_1793()));
        return block;
    }

    /**
     * Works like registerBlock, but the paired item is a MonitorBlockItem. HORSE_MONITOR and
     * RACE_MONITOR are its only callers.
     */
    private static class_2248 registerMonitorBlock(String name, class_2248 block) {
        class_2378.method_10230(class_7923.field_41175, Obdeza.id(name), block);
        class_2378.method_10230(class_7923.field_41178, Obdeza.id(name), new MonitorBlockItem(block, new class_1792.class_1793()));
        return block;
    }

    /**
     * Works like registerBlock, but the paired item is a WaterWheelItem. Only WATER_WHEEL uses it.
     */
    private static class_2248 registerWaterWheel(String name, class_2248 block) {
        class_2378.method_10230(class_7923.field_41175, Obdeza.id(name), block);
        class_2378.method_10230(class_7923.field_41178, Obdeza.id(name), new WaterWheelItem(block, new class_1792.class_1793()));
        return block;
    }

    // Data components of the builder gadgets, registered before the gadget items
    static {
        // Each component gets a Codec and a class_9135 field, and this class keeps one pairing
        // throughout: Codec.STRING with class_9135.field_48554, Codec.INT with field_48550 and
        // Codec.LONG with field_48551. The raw (Codec) and (class_9331) casts switch off generic
        // checking, so the compiler does not confirm that the codec matches the value type the
        // field is used with; that match is kept by hand.
        BuilderGadgetItem.MATERIAL = (class_9331)class_2378.method_10230(class_7923.field_49658, Obdeza.id("gadget_material"), class_9331.method_57873().method_57881((Codec)Codec.STRING).method_57882(class_9135.field_48554).method_57880());
        // MODE and RADIUS carry integers with the same codec pair. Only their ids, gadget_mode and
        // gadget_radius, tell them apart.
        BuilderGadgetItem.MODE = (class_9331)class_2378.method_10230(class_7923.field_49658, Obdeza.id("gadget_mode"), class_9331.method_57873().method_57881((Codec)Codec.INT).method_57882(class_9135.field_48550).method_57880());
        BuilderGadgetItem.RADIUS = (class_9331)class_2378.method_10230(class_7923.field_49658, Obdeza.id("gadget_radius"), class_9331.method_57873().method_57881((Codec)Codec.INT).method_57882(class_9135.field_48550).method_57880());
    }

    /**
     * BUILDING_GADGET and EXCHANGING_GADGET are the same BuilderGadgetItem class, told apart only
     * by the boolean first argument: false here, true for the exchanging one. Both come after the
     * static block, so the three gadget components are already assigned when these constructors
     * run.
     */
    public static final class_1792 BUILDING_GADGET = class_2378.method_10230(class_7923.field_41178, Obdeza.id("building_gadget"), new BuilderGadgetItem(false, new class_1792.class_1793().method_7889(1)));
    public static final class_1792 EXCHANGING_GADGET = class_2378.method_10230(class_7923.field_41178, Obdeza.id("exchanging_gadget"), new BuilderGadgetItem(true, new class_1792.class_1793().method_7889(1)));
    /**
     * These are plain registerItem materials. RAW_OBDEZA through OBDEZA_GEM are also pushed into a
     * class_7706 tab by register().
     */
    public static final class_1792 RAW_OBDEZA = ObdezaContent.registerItem("raw_obdeza");
    public static final class_1792 OBDEZA_ALLOY = ObdezaContent.registerItem("obdeza_alloy");
    public static final class_1792 RED_DIAMOND = ObdezaContent.registerItem("red_diamond");
    /**
     * The id ember_mouse is used twice: here in class_7923.field_41178, and for EMBER_MOUSE_ENTITY
     * in class_7923.field_41177. Those are separate registry fields, so the repeat does not clash.
     */
    public static final class_1792 EMBER_MOUSE = class_2378.method_10230(class_7923.field_41178, Obdeza.id("ember_mouse"), new CompanionItem(new class_1792.class_1793().method_7889(1).method_24359()));
    /**
     * Built with FabricEntityTypeBuilder, using EmberMouse::new as the factory and
     * class_1311.field_6294 as the first argument. Among the entity types here, fireImmune() is
     * set only on this one. trackRangeBlocks(64) and trackedUpdateRate(2) set how far, in blocks,
     * and how often the entity is tracked. The raw casts let the builder's result go into the
     * typed field without generic checks.
     */
    public static final class_1299<EmberMouse> EMBER_MOUSE_ENTITY = (class_1299)class_2378.method_10230((class_2378)class_7923.field_41177, Obdeza.id("ember_mouse"), FabricEntityTypeBuilder.create(class_1311.field_6294, EmberMouse::new).dimensions(class_4048.method_18385(0.32f, 0.42f)).fireImmune().trackRangeBlocks(64).trackedUpdateRate(2).build());
    public static final class_1792 SUN_ALLOY = ObdezaContent.registerItem("sun_alloy");
    /**
     * PetFeeding and PetJukebox take no constructor arguments, unlike most items here, so any
     * settings they use are chosen inside those classes.
     */
    public static final class_1792 PET_FEEDING_UPGRADE = class_2378.method_10230(class_7923.field_41178, Obdeza.id("pet_feeding_upgrade"), new PetFeeding());
    public static final class_1792 PET_JUKEBOX_UPGRADE = class_2378.method_10230(class_7923.field_41178, Obdeza.id("pet_jukebox_upgrade"), new PetJukebox());
    /**
     * Tiers 1 to 4 inclusive produce the ids pet_stack_upgrade_1 through pet_stack_upgrade_4, and
     * the tier number also goes into the item. Raising the upper bound adds a tier with both
     * values derived from it. The list keeps tiers in ascending order, and OBDEZA_TAB shows them
     * in that order. The cast back to class_1792 only widens the element type. toList returns an
     * unmodifiable list.
     */
    public static final List<class_1792> PET_STACK_UPGRADES = IntStream.rangeClosed(1, 4).mapToObj(tier -> class_2378.method_10230(class_7923.field_41178, Obdeza.id("pet_stack_upgrade_" + tier), new PetStackUpgradeItem(tier, new class_1792.class_1793()))).map(class_1792.class::cast).toList();
    /**
     * Every menu type in this class is a class_3917 built from a constructor reference and the
     * same class_7701.field_40182 value; only the factory and the id change. This one uses the
     * nested PetBackpack.Menu, and no block in this class shares its id.
     */
    public static final class_3917<PetBackpack.Menu> PET_BACKPACK_MENU = (class_3917)class_2378.method_10230(class_7923.field_41187, Obdeza.id("pet_backpack"), new class_3917(PetBackpack.Menu::new, class_7701.field_40182));
    public static final class_1792 DARK_SUN_ALLOY = ObdezaContent.registerItem("dark_sun_alloy");
    public static final class_1792 OBDEZA_INGOT = ObdezaContent.registerItem("obdeza_ingot");
    public static final class_1792 OBDEZA_NUGGET = ObdezaContent.registerItem("obdeza_nugget");
    public static final class_1792 OBDEZA_GEM = ObdezaContent.registerItem("obdeza_gem");
    /**
     * The sound is registered under music_disc.obdeza, and that same id is also given to
     * class_3414.method_47908. OBDEZA_SONG, defined next, is only a key into
     * class_7924.field_52176; nothing is registered under it in this class. The disc refers to the
     * song only through that key.
     */
    public static final class_3414 OBDEZA_DISC_SOUND = (class_3414)class_2378.method_10230(class_7923.field_41172, Obdeza.id("music_disc.obdeza"), class_3414.method_47908(Obdeza.id("music_disc.obdeza")));
    public static final class_5321<class_9793> OBDEZA_SONG = class_5321.method_29179(class_7924.field_52176, Obdeza.id("obdeza"));
    public static final class_1792 MUSIC_DISC_OBDEZA = class_2378.method_10230(class_7923.field_41178, Obdeza.id("music_disc_obdeza"), new class_1792(new class_1792.class_1793().method_7889(1).method_60745(OBDEZA_SONG)));
    /**
     * Same pattern as the first disc, with a _2 suffix. The three ids use different separators:
     * music_disc.obdeza_2 for the sound, obdeza_2 for the key and music_disc_obdeza_2 for the
     * item. A rename therefore has to touch each of them.
     */
    public static final class_3414 OBDEZA_DISC_2_SOUND = (class_3414)class_2378.method_10230(class_7923.field_41172, Obdeza.id("music_disc.obdeza_2"), class_3414.method_47908(Obdeza.id("music_disc.obdeza_2")));
    public static final class_5321<class_9793> OBDEZA_SONG_2 = class_5321.method_29179(class_7924.field_52176, Obdeza.id("obdeza_2"));
    public static final class_1792 MUSIC_DISC_OBDEZA_2 = class_2378.method_10230(class_7923.field_41178, Obdeza.id("music_disc_obdeza_2"), new class_1792(new class_1792.class_1793().method_7889(1).method_60745(OBDEZA_SONG_2)));
    /**
     * INVENTORY_ROW_UPGRADE and LOOT_CRATE are the only items here that pass 16 to method_7889.
     * The others pass 1 or 64, or leave it unset.
     */
    public static final class_1792 INVENTORY_ROW_UPGRADE = class_2378.method_10230(class_7923.field_41178, Obdeza.id("inventory_row_upgrade"), new InventoryRowUpgradeItem(new class_1792.class_1793().method_7889(16)));
    /**
     * The items whose settings call method_24359 are these: FLIGHT_RING, EMBER_MOUSE, the five
     * tools, the four armor pieces, the crown, the skull and the shoulder guards.
     */
    public static final class_1792 FLIGHT_RING = class_2378.method_10230(class_7923.field_41178, Obdeza.id("flight_ring"), new FlightRingItem(new class_1792.class_1793().method_7889(1).method_24359()));
    public static final class_1792 QUEST_JOURNAL = class_2378.method_10230(class_7923.field_41178, Obdeza.id("quest_journal"), new QuestJournalItem(new class_1792.class_1793().method_7889(1)));
    /**
     * ObdezaGuideBook is in this package, so it needs no import. Its create() supplies the whole
     * item, and nothing here adds settings before it is registered as guide_book.
     */
    public static final class_1792 GUIDE_BOOK = class_2378.method_10230(class_7923.field_41178, Obdeza.id("guide_book"), ObdezaGuideBook.create());
    /**
     * CRATE_DATA uses the same string codec pair as the gadget material. It is declared just ahead
     * of LOOT_CRATE, so it is already registered when CrateItem's constructor runs.
     */
    public static final class_9331<String> CRATE_DATA = (class_9331)class_2378.method_10230(class_7923.field_49658, Obdeza.id("crate_data"), class_9331.method_57873().method_57881((Codec)Codec.STRING).method_57882(class_9135.field_48554).method_57880());
    public static final class_1792 LOOT_CRATE = class_2378.method_10230(class_7923.field_41178, Obdeza.id("loot_crate"), new CrateItem(new class_1792.class_1793().method_7889(16)));
    /**
     * The component fields are public, so other classes reach them as ObdezaContent.HORSE_DATA and
     * the like. Each one is registered at the moment its initializer runs during class
     * initialization.
     */
    public static final class_9331<String> HORSE_DATA = (class_9331)class_2378.method_10230(class_7923.field_49658, Obdeza.id("horse_data"), class_9331.method_57873().method_57881((Codec)Codec.STRING).method_57882(class_9135.field_48554).method_57880());
    /**
     * BATTERY_ENERGY is the only component here typed Long, so it is the one that uses Codec.LONG
     * with class_9135.field_48551.
     */
    public static final class_9331<Long> BATTERY_ENERGY = (class_9331)class_2378.method_10230(class_7923.field_49658, Obdeza.id("battery_energy"), class_9331.method_57873().method_57881((Codec)Codec.LONG).method_57882(class_9135.field_48551).method_57880());
    public static final class_9331<Integer> UPGRADE_LEVEL = (class_9331)class_2378.method_10230(class_7923.field_49658, Obdeza.id("upgrade_level"), class_9331.method_57873().method_57881((Codec)Codec.INT).method_57882(class_9135.field_48550).method_57880());
    public static final class_9331<String> COURSE_LINK = (class_9331)class_2378.method_10230(class_7923.field_49658, Obdeza.id("course_link"), class_9331.method_57873().method_57881((Codec)Codec.STRING).method_57882(class_9135.field_48554).method_57880());
    public static final class_9331<String> MOB_SKULL_ENTITY = (class_9331)class_2378.method_10230(class_7923.field_49658, Obdeza.id("mob_skull_entity"), class_9331.method_57873().method_57881((Codec)Codec.STRING).method_57882(class_9135.field_48554).method_57880());
    /**
     * MOB_SKULL comes right after MOB_SKULL_ENTITY, so that component is already registered when
     * MobSkullItem is built.
     */
    public static final class_1792 MOB_SKULL = class_2378.method_10230(class_7923.field_41178, Obdeza.id("mob_skull"), new MobSkullItem(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 COURSE_LINKER = class_2378.method_10230(class_7923.field_41178, Obdeza.id("course_linker"), new CourseLinkerItem(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 HORSE_RECOVERY_EGG = class_2378.method_10230(class_7923.field_41178, Obdeza.id("horse_recovery_egg"), new HorseRecoveryEggItem(new class_1792.class_1793().method_7889(1)));
    /**
     * BRIDLE, SADDLE_PAD and LEG_GUARDS are one HorseGearItem class, told apart by
     * HorseGearItem.Slot. Each settings object gets its own class_9282(15227559, true) through
     * method_57349 with class_9334.field_49644. HORSE_SHOES follows the same shape with 12568533,
     * and COLORED_LEAD with 10511680.
     */
    public static final class_1792 BRIDLE = class_2378.method_10230(class_7923.field_41178, Obdeza.id("bridle"), new HorseGearItem(HorseGearItem.Slot.BRIDLE, new class_1792.class_1793().method_7889(1).method_57349(class_9334.field_49644, new class_9282(15227559, true))));
    public static final class_1792 SADDLE_PAD = class_2378.method_10230(class_7923.field_41178, Obdeza.id("saddle_pad"), new HorseGearItem(HorseGearItem.Slot.SADDLE_PAD, new class_1792.class_1793().method_7889(1).method_57349(class_9334.field_49644, new class_9282(15227559, true))));
    public static final class_1792 LEG_GUARDS = class_2378.method_10230(class_7923.field_41178, Obdeza.id("leg_guards"), new HorseGearItem(HorseGearItem.Slot.LEG_GUARDS, new class_1792.class_1793().method_7889(1).method_57349(class_9334.field_49644, new class_9282(15227559, true))));
    public static final class_1792 HORSE_SHOES = class_2378.method_10230(class_7923.field_41178, Obdeza.id("horse_shoes"), new HorseGearItem(HorseGearItem.Slot.HORSE_SHOES, new class_1792.class_1793().method_7889(1).method_57349(class_9334.field_49644, new class_9282(12568533, true))));
    public static final class_1792 HORSE_WHIP = class_2378.method_10230(class_7923.field_41178, Obdeza.id("horse_whip"), new HorseWhipItem(new class_1792.class_1793().method_7889(1)));
    /**
     * The id colored_lead is reused by COLORED_LEAD_RECIPE in class_7923.field_41189, a separate
     * registry field.
     */
    public static final class_1792 COLORED_LEAD = class_2378.method_10230(class_7923.field_41178, Obdeza.id("colored_lead"), new ColoredLeadItem(new class_1792.class_1793().method_7889(64).method_57349(class_9334.field_49644, new class_9282(10511680, true))));
    /**
     * HORSE_MANURE is a class_1752 with default settings, not a class of this mod.
     */
    public static final class_1792 HORSE_MANURE = class_2378.method_10230(class_7923.field_41178, Obdeza.id("horse_manure"), new class_1752(new class_1792.class_1793()));
    public static final class_1792 HORSE_PASSPORT = class_2378.method_10230(class_7923.field_41178, Obdeza.id("horse_passport"), new HorsePassportItem(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 HORSE_WAGON = class_2378.method_10230(class_7923.field_41178, Obdeza.id("horse_wagon"), new HorseWagonItem(new class_1792.class_1793().method_7889(1)));
    /**
     * Each tool passes class_1834.field_22033 twice: to its constructor and to the static method
     * whose result goes to method_57348. Changing only one would pair the item with one class_1834
     * value and its computed settings with another. The number pairs are: sword 3 and -2.4f,
     * shovel 1.5f and -3.0f, pickaxe 1.0f and -2.8f, axe 5.0f and -3.0f, hoe -4.0f and 0.0f. The
     * sword calls class_1829.method_57394, and the others call method_57346 on their own class.
     */
    public static final class_1792 OBDEZA_SWORD = class_2378.method_10230(class_7923.field_41178, Obdeza.id("obdeza_sword"), new class_1829(class_1834.field_22033, new class_1792.class_1793().method_24359().method_57348(class_1829.method_57394(class_1834.field_22033, 3, -2.4f))));
    public static final class_1792 OBDEZA_SHOVEL = class_2378.method_10230(class_7923.field_41178, Obdeza.id("obdeza_shovel"), new class_1821(class_1834.field_22033, new class_1792.class_1793().method_24359().method_57348(class_1821.method_57346(class_1834.field_22033, 1.5f, -3.0f))));
    public static final class_1792 OBDEZA_PICKAXE = class_2378.method_10230(class_7923.field_41178, Obdeza.id("obdeza_pickaxe"), new class_1810(class_1834.field_22033, new class_1792.class_1793().method_24359().method_57348(class_1810.method_57346(class_1834.field_22033, 1.0f, -2.8f))));
    public static final class_1792 OBDEZA_AXE = class_2378.method_10230(class_7923.field_41178, Obdeza.id("obdeza_axe"), new class_1743(class_1834.field_22033, new class_1792.class_1793().method_24359().method_57348(class_1743.method_57346(class_1834.field_22033, 5.0f, -3.0f))));
    public static final class_1792 OBDEZA_HOE = class_2378.method_10230(class_7923.field_41178, Obdeza.id("obdeza_hoe"), new class_1794(class_1834.field_22033, new class_1792.class_1793().method_24359().method_57348(class_1794.method_57346(class_1834.field_22033, -4.0f, 0.0f))));
    /**
     * Each armor piece passes the same class_8051 field to the constructor and to method_56690. A
     * mismatch would pair one slot with another slot's value. The base value is 37 for every
     * obdeza piece and for the crown, and 50 for the skull.
     */
    public static final class_1792 OBDEZA_HELMET = class_2378.method_10230(class_7923.field_41178, Obdeza.id("obdeza_helmet"), new class_1738(ObdezaArmorMaterial.MATERIAL, class_1738.class_8051.field_41934, new class_1792.class_1793().method_24359().method_7895(class_1738.class_8051.field_41934.method_56690(37))));
    /**
     * The crown block is declared before HOLLOW_KING_CROWN because the item takes it as its last
     * argument, and before HOLLOW_KING_CROWN_ENTITY because that type is built with it. It is
     * registered as a block only. The id hollow_king_crown is reused by the item in
     * class_7923.field_41178 and by the block-entity type in field_41181. Its method_9631 lambda
     * returns 2 for every state.
     */
    public static final class_2248 HOLLOW_KING_CROWN_BLOCK = class_2378.method_10230(class_7923.field_41175, Obdeza.id("hollow_king_crown"), new HollowKingCrownBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16014).method_9632(0.8f).method_22488().method_9631(state -> 2)));
    /**
     * HollowKingCrownItem takes ObdezaArmorMaterial.HOLLOW_KING rather than MATERIAL, plus the
     * block above, so this one item is tied both to an ObdezaArmorMaterial constant and to a
     * placeable block.
     */
    public static final class_1792 HOLLOW_KING_CROWN = class_2378.method_10230(class_7923.field_41178, Obdeza.id("hollow_king_crown"), new HollowKingCrownItem(ObdezaArmorMaterial.HOLLOW_KING, new class_1792.class_1793().method_7889(1).method_24359().method_7895(class_1738.class_8051.field_41934.method_56690(37)), HOLLOW_KING_CROWN_BLOCK));
    /**
     * The skull follows the crown's layout: block first, then FROST_REVENANT_SKULL with
     * ObdezaArmorMaterial.FROST_REVENANT and 50 in place of 37, then FROST_REVENANT_SKULL_ENTITY.
     * Its method_9631 lambda returns 4 instead of 2, and it uses class_3620.field_16024.
     */
    public static final class_2248 FROST_REVENANT_SKULL_BLOCK = class_2378.method_10230(class_7923.field_41175, Obdeza.id("frost_revenant_skull"), new FrostRevenantSkullBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16024).method_9632(0.8f).method_22488().method_9631(state -> 4)));
    public static final class_1792 FROST_REVENANT_SKULL = class_2378.method_10230(class_7923.field_41178, Obdeza.id("frost_revenant_skull"), new FrostRevenantSkullItem(ObdezaArmorMaterial.FROST_REVENANT, new class_1792.class_1793().method_7889(1).method_24359().method_7895(class_1738.class_8051.field_41934.method_56690(50)), FROST_REVENANT_SKULL_BLOCK));
    /**
     * Each FabricBlockEntityTypeBuilder.create call lists the blocks the type will accept, and
     * these two accept only their own block. Both types sit after their block fields, which must
     * already be non-null when the array is built.
     */
    public static final class_2591<HollowKingCrownBlockEntity> HOLLOW_KING_CROWN_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("hollow_king_crown"), FabricBlockEntityTypeBuilder.create(HollowKingCrownBlockEntity::new, new class_2248[]{HOLLOW_KING_CROWN_BLOCK}).build());
    public static final class_2591<FrostRevenantSkullBlockEntity> FROST_REVENANT_SKULL_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("frost_revenant_skull"), FabricBlockEntityTypeBuilder.create(FrostRevenantSkullBlockEntity::new, new class_2248[]{FROST_REVENANT_SKULL_BLOCK}).build());
    public static final class_1792 OBDEZA_CHESTPLATE = class_2378.method_10230(class_7923.field_41178, Obdeza.id("obdeza_chestplate"), new class_1738(ObdezaArmorMaterial.MATERIAL, class_1738.class_8051.field_41935, new class_1792.class_1793().method_24359().method_7895(class_1738.class_8051.field_41935.method_56690(37))));
    public static final class_1792 OBDEZA_LEGGINGS = class_2378.method_10230(class_7923.field_41178, Obdeza.id("obdeza_leggings"), new class_1738(ObdezaArmorMaterial.MATERIAL, class_1738.class_8051.field_41936, new class_1792.class_1793().method_24359().method_7895(class_1738.class_8051.field_41936.method_56690(37))));
    public static final class_1792 OBDEZA_BOOTS = class_2378.method_10230(class_7923.field_41178, Obdeza.id("obdeza_boots"), new class_1738(ObdezaArmorMaterial.MATERIAL, class_1738.class_8051.field_41937, new class_1792.class_1793().method_24359().method_7895(class_1738.class_8051.field_41937.method_56690(37))));
    /**
     * OBDEZA_SHOULDER_GUARDS is a ShoulderGuardsItem rather than a class_1738, so it takes only
     * settings here and gets no ObdezaArmorMaterial or class_8051 value.
     */
    public static final class_1792 OBDEZA_SHOULDER_GUARDS = class_2378.method_10230(class_7923.field_41178, Obdeza.id("obdeza_shoulder_guards"), new ShoulderGuardsItem(new class_1792.class_1793().method_7889(1).method_24359()));
    /**
     * The crop copies its base settings from class_2246.field_10293 through method_9630. Its
     * method_9631 lambda reads the class_2302.field_10835 property: 4 or more gives 6, and
     * anything lower gives 0. So a state at 3 gives 0, and one at 5 gives 6. It is registered only
     * as a block, and OBDEZA_TOMATO_SEEDS is the item bound to it.
     */
    public static final class_2248 INFECTED_TOMATO_CROP = class_2378.method_10230(class_7923.field_41175, Obdeza.id("infected_tomato_crop"), new InfectedTomatoCropBlock(class_4970.class_2251.method_9630(class_2246.field_10293).method_22488().method_9631(state -> state.method_11654(class_2302.field_10835) >= 4 ? 6 : 0)));
    /**
     * class_1798 receives the crop block, which is why INFECTED_TOMATO_CROP must come first.
     * LETTUCE_SEEDS and ORCHID_SEED follow the same block-then-seed order.
     */
    public static final class_1792 OBDEZA_TOMATO_SEEDS = class_2378.method_10230(class_7923.field_41178, Obdeza.id("obdeza_tomato_seeds"), new class_1798(INFECTED_TOMATO_CROP, new class_1792.class_1793()));
    public static final class_1792 INFECTED_TOMATO = ObdezaContent.registerItem("infected_tomato");
    public static final class_1792 RARE_OBDEZA_TOMATO = ObdezaContent.registerItem("rare_obdeza_tomato");
    /**
     * LETTUCE_CROP copies the same base settings but passes no method_9631 lambda of its own.
     */
    public static final class_2248 LETTUCE_CROP = class_2378.method_10230(class_7923.field_41175, Obdeza.id("lettuce_crop"), new LettuceCropBlock(class_4970.class_2251.method_9630(class_2246.field_10293).method_22488()));
    public static final class_1792 LETTUCE_SEEDS = class_2378.method_10230(class_7923.field_41178, Obdeza.id("lettuce_seeds"), new class_1798(LETTUCE_CROP, new class_1792.class_1793()));
    public static final class_1792 LETTUCE = ObdezaContent.food("lettuce", 2, 0.3f);
    /**
     * ORCHID_BUSH starts from method_9637 instead of copying crop settings, and adds method_9634
     * and method_9632(0.5f). Unlike the two crops, it has a block-entity type, ORCHID_BUSH_ENTITY,
     * declared a few fields below.
     */
    public static final class_2248 ORCHID_BUSH = class_2378.method_10230(class_7923.field_41175, Obdeza.id("orchid_bush"), new OrchidBushBlock(class_4970.class_2251.method_9637().method_22488().method_9634().method_9632(0.5f)));
    public static final class_1792 ORCHID_SEED = class_2378.method_10230(class_7923.field_41178, Obdeza.id("orchid_seed"), new class_1798(ORCHID_BUSH, new class_1792.class_1793()));
    public static final class_1792 ORCHID_NUTRIENT = ObdezaContent.registerItem("orchid_nutrient");
    public static final class_1792 ORCHID_BLOOM = ObdezaContent.registerItem("orchid_bloom");
    /**
     * It is built inline because its food chain adds method_19240, which neither food nor bowlFood
     * calls. Its nutrition of 20 is the largest given to any food in this class.
     */
    public static final class_1792 ORCHID_DINNER = class_2378.method_10230(class_7923.field_41178, Obdeza.id("orchid_dinner"), new OrchidDinnerItem(new class_1792.class_1793().method_7889(64).method_19265(new class_4174.class_4175().method_19238(20).method_19237(1.0f).method_19240().method_19242())));
    public static final class_2591<OrchidBushBlockEntity> ORCHID_BUSH_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("orchid_bush"), FabricBlockEntityTypeBuilder.create(OrchidBushBlockEntity::new, new class_2248[]{ORCHID_BUSH}).build());
    /**
     * Raw and intermediate steps are plain registerItem entries; only finished dishes go through
     * food or bowlFood. The order of these fields does not drive the food tab. Only the array in
     * OBDEZA_FOOD_TAB does, so a new food must be added there too.
     */
    public static final class_1792 BUTTER = ObdezaContent.food("butter", 2, 0.2f);
    public static final class_1792 SANDWICH = ObdezaContent.food("sandwich", 6, 0.6f);
    public static final class_1792 HOT_SANDWICH = ObdezaContent.food("hot_sandwich", 8, 0.8f);
    public static final class_1792 PANCAKE = ObdezaContent.food("pancake", 7, 0.7f);
    public static final class_1792 HAMBURGER = ObdezaContent.food("hamburger", 11, 1.0f);
    public static final class_1792 DOUGH = ObdezaContent.registerItem("dough");
    public static final class_1792 PIZZA_BASE = ObdezaContent.registerItem("pizza_base");
    public static final class_1792 RAW_SAUSAGE = ObdezaContent.registerItem("raw_sausage");
    public static final class_1792 SAUSAGE = ObdezaContent.food("sausage", 6, 0.7f);
    public static final class_1792 RAW_MEAT_PIZZA = ObdezaContent.registerItem("raw_meat_pizza");
    public static final class_1792 MEAT_PIZZA = ObdezaContent.food("meat_pizza", 12, 1.1f);
    public static final class_1792 RAW_SAUSAGE_PIZZA = ObdezaContent.registerItem("raw_sausage_pizza");
    public static final class_1792 SAUSAGE_PIZZA = ObdezaContent.food("sausage_pizza", 12, 1.1f);
    /**
     * The bowlFood dishes share class_1802.field_8428 and the 64 from that helper. Their nutrition
     * runs from 6 for SALAD to 14 for KEBAB_PLATE.
     */
    public static final class_1792 SALAD = ObdezaContent.bowlFood("salad", 6, 0.6f);
    public static final class_1792 CHICKEN_SALAD = ObdezaContent.bowlFood("chicken_salad", 10, 0.9f);
    public static final class_1792 EGG_SALAD = ObdezaContent.bowlFood("egg_salad", 8, 0.8f);
    public static final class_1792 MEAT_SALAD = ObdezaContent.bowlFood("meat_salad", 11, 1.0f);
    public static final class_1792 RAW_FRIES = ObdezaContent.registerItem("raw_fries");
    public static final class_1792 FRIES = ObdezaContent.food("fries", 6, 0.6f);
    public static final class_1792 FISH_AND_CHIPS = ObdezaContent.bowlFood("fish_and_chips", 12, 1.1f);
    public static final class_1792 STEAK_AND_FRIES = ObdezaContent.bowlFood("steak_and_fries", 13, 1.2f);
    public static final class_1792 SAUSAGE_AND_FRIES = ObdezaContent.bowlFood("sausage_and_fries", 11, 1.0f);
    /**
     * CHOCOLATE_DRINK is the one ContainerFoodItem given class_1802.field_8469 instead of
     * field_8428, and its chain adds method_19240, so bowlFood cannot build it.
     */
    public static final class_1792 CHOCOLATE_DRINK = class_2378.method_10230(class_7923.field_41178, Obdeza.id("chocolate_drink"), new ContainerFoodItem(new class_1792.class_1793().method_7889(64).method_19265(new class_4174.class_4175().method_19238(6).method_19237(0.7f).method_19240().method_19242()), class_1802.field_8469));
    public static final class_1792 RAW_CALZONE = ObdezaContent.registerItem("raw_calzone");
    public static final class_1792 CALZONE = ObdezaContent.food("calzone", 10, 1.0f);
    public static final class_1792 KEBAB_MEAT = ObdezaContent.food("kebab_meat", 6, 0.7f);
    public static final class_1792 KEBAB = ObdezaContent.food("kebab", 11, 1.0f);
    public static final class_1792 KEBAB_PLATE = ObdezaContent.bowlFood("kebab_plate", 14, 1.3f);
    /**
     * Both recipe serializers are class_1866 instances built from a constructor reference and
     * registered in class_7923.field_41189. The id knife_food matches no item or block. The id
     * colored_lead is shared with the item, but in a different registry field.
     */
    public static final class_1865<KnifeFoodRecipe> KNIFE_FOOD_RECIPE = (class_1865)class_2378.method_10230((class_2378)class_7923.field_41189, Obdeza.id("knife_food"), new class_1866<KnifeFoodRecipe>(KnifeFoodRecipe::new));
    public static final class_1865<ColoredLeadRecipe> COLORED_LEAD_RECIPE = (class_1865)class_2378.method_10230((class_2378)class_7923.field_41189, Obdeza.id("colored_lead"), new class_1866<ColoredLeadRecipe>(ColoredLeadRecipe::new));
    /**
     * The two ores and OBDEZA_BLOCK all go through registerBlock and call method_29292. The ores
     * differ in their class_3620 field and in the first method_9629 value, 3.0f against 4.5f, and
     * both have a method_9631 lambda returning 5. OBDEZA_BLOCK passes 5.0f and 6.0f and sets no
     * such lambda.
     */
    public static final class_2248 OBDEZA_ORE = ObdezaContent.registerBlock("obdeza_ore", new class_2248(class_4970.class_2251.method_9637().method_31710(class_3620.field_15998).method_9629(3.0f, 3.0f).method_29292().method_9631(state -> 5)));
    public static final class_2248 DEEPSLATE_OBDEZA_ORE = ObdezaContent.registerBlock("deepslate_obdeza_ore", new class_2248(class_4970.class_2251.method_9637().method_31710(class_3620.field_33532).method_9629(4.5f, 3.0f).method_29292().method_9631(state -> 5)));
    public static final class_2248 OBDEZA_BLOCK = ObdezaContent.registerBlock("obdeza_block", new class_2248(class_4970.class_2251.method_9637().method_31710(class_3620.field_15998).method_9629(5.0f, 6.0f).method_29292()));
    /**
     * CHUNK_LOADER's method_9631 lambda returns 8 for every state. It has no block-entity type in
     * this class.
     */
    public static final class_2248 CHUNK_LOADER = ObdezaContent.registerBlock("chunk_loader", new ChunkLoaderBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16014).method_9629(5.0f, 8.0f).method_29292().method_9631(state -> 8)));
    /**
     * It is registered inline rather than through registerBlock because its item must be a
     * BulkStorageItem. That item is declared right after and takes the block, while
     * BULK_STORAGE_ENTITY is declared much later.
     */
    public static final class_2248 BULK_STORAGE = class_2378.method_10230(class_7923.field_41175, Obdeza.id("bulk_storage"), new BulkStorageBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_15996).method_9629(3.0f, 5.0f).method_22488()));
    public static final class_1792 BULK_STORAGE_ITEM = class_2378.method_10230(class_7923.field_41178, Obdeza.id("bulk_storage"), new BulkStorageItem(BULK_STORAGE, new class_1792.class_1793()));
    /**
     * OBDEZA_BATTERY and COMBUSTION_ENGINE use identical settings chains and differ only in block
     * class. Their block-entity types, near the end, feed the energy lookups in register().
     */
    public static final class_2248 OBDEZA_BATTERY = ObdezaContent.registerBlock("obdeza_battery", new ObdezaBatteryBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16009).method_9629(4.0f, 6.0f).method_22488().method_29292()));
    public static final class_2248 COMBUSTION_ENGINE = ObdezaContent.registerBlock("combustion_engine", new CombustionEngineBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16009).method_9629(4.0f, 6.0f).method_22488().method_29292()));
    /**
     * The method_9631 lambda reads AlloyCrucibleBlock.LIT: true gives 9, false gives 0. The !=
     * false test unboxes the Boolean returned by method_11654.
     */
    public static final class_2248 ALLOY_CRUCIBLE = ObdezaContent.registerBlock("alloy_crucible", new AlloyCrucibleBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16005).method_9629(5.0f, 8.0f).method_22488().method_29292().method_9631(s -> s.method_11654(AlloyCrucibleBlock.LIT) != false ? 9 : 0)));
    /**
     * Nine capacities in ascending order, from 1,000 to 100,000,000. In each id suffix, k means
     * thousands and m means millions; storage_disk_250k, for example, passes 250000L. List.of
     * makes the list unmodifiable and keeps this order, which OBDEZA_TAB uses as its display
     * order. A new tier needs its id and its capacity kept in step by hand.
     */
    public static final List<FloppyDiskItem> STORAGE_DISKS = List.of(class_2378.method_10230(class_7923.field_41178, Obdeza.id("storage_disk_1k"), new FloppyDiskItem(1000L)), class_2378.method_10230(class_7923.field_41178, Obdeza.id("storage_disk_5k"), new FloppyDiskItem(5000L)), class_2378.method_10230(class_7923.field_41178, Obdeza.id("storage_disk_10k"), new FloppyDiskItem(10000L)), class_2378.method_10230(class_7923.field_41178, Obdeza.id("storage_disk_20k"), new FloppyDiskItem(20000L)), class_2378.method_10230(class_7923.field_41178, Obdeza.id("storage_disk_50k"), new FloppyDiskItem(50000L)), class_2378.method_10230(class_7923.field_41178, Obdeza.id("storage_disk_250k"), new FloppyDiskItem(250000L)), class_2378.method_10230(class_7923.field_41178, Obdeza.id("storage_disk_1m"), new FloppyDiskItem(1000000L)), class_2378.method_10230(class_7923.field_41178, Obdeza.id("storage_disk_10m"), new FloppyDiskItem(10000000L)), class_2378.method_10230(class_7923.field_41178, Obdeza.id("storage_disk_100m"), new FloppyDiskItem(100000000L)));
    /**
     * ALLOY_CHASSIS is followed by its block-entity type and then its menu type, all three under
     * alloy_chassis. The type must follow the block because its array holds the block.
     */
    public static final class_2248 ALLOY_CHASSIS = ObdezaContent.registerBlock("alloy_chassis", new AlloyChassisBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16014).method_9632(4.0f).method_22488()));
    public static final class_2591<AlloyChassisBlockEntity> ALLOY_CHASSIS_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("alloy_chassis"), FabricBlockEntityTypeBuilder.create(AlloyChassisBlockEntity::new, new class_2248[]{ALLOY_CHASSIS}).build());
    public static final class_3917<AlloyChassisMenu> ALLOY_CHASSIS_MENU = (class_3917)class_2378.method_10230(class_7923.field_41187, Obdeza.id("alloy_chassis"), new class_3917(AlloyChassisMenu::new, class_7701.field_40182));
    /**
     * DISK_IMPRINTER's lambda gives 9 when DiskImprinterBlock.LIT is true and 2 when it is false,
     * so unlike ALLOY_CRUCIBLE it never returns 0.
     */
    public static final class_2248 DISK_IMPRINTER = ObdezaContent.registerBlock("disk_imprinter", new DiskImprinterBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16014).method_9632(3.0f).method_22488().method_9631(state -> state.method_11654(DiskImprinterBlock.LIT) != false ? 9 : 2)));
    public static final class_2591<DiskImprinterBlockEntity> DISK_IMPRINTER_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("disk_imprinter"), FabricBlockEntityTypeBuilder.create(DiskImprinterBlockEntity::new, new class_2248[]{DISK_IMPRINTER}).build());
    public static final class_3917<DiskImprinterMenu> DISK_IMPRINTER_MENU = (class_3917)class_2378.method_10230(class_7923.field_41187, Obdeza.id("disk_imprinter"), new class_3917(DiskImprinterMenu::new, class_7701.field_40182));
    /**
     * IMPORT_BUS, EXPORT_BUS and STORAGE_BUS are one StorageBusBlock class with identical
     * settings, told apart by StorageBusBlock.Kind. They share the single STORAGE_BUS_ENTITY,
     * whose array lists all three, and the single STORAGE_BUS_MENU. A new kind therefore needs its
     * block added to that array.
     */
    public static final class_2248 IMPORT_BUS = ObdezaContent.registerBlock("import_bus", new StorageBusBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_15997).method_9632(1.5f).method_22488(), StorageBusBlock.Kind.IMPORT));
    public static final class_2248 EXPORT_BUS = ObdezaContent.registerBlock("export_bus", new StorageBusBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_15997).method_9632(1.5f).method_22488(), StorageBusBlock.Kind.EXPORT));
    public static final class_2248 STORAGE_BUS = ObdezaContent.registerBlock("storage_bus", new StorageBusBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_15997).method_9632(1.5f).method_22488(), StorageBusBlock.Kind.STORAGE));
    public static final class_2591<StorageBusBlockEntity> STORAGE_BUS_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("storage_bus"), FabricBlockEntityTypeBuilder.create(StorageBusBlockEntity::new, new class_2248[]{IMPORT_BUS, EXPORT_BUS, STORAGE_BUS}).build());
    public static final class_3917<StorageBusMenu> STORAGE_BUS_MENU = (class_3917)class_2378.method_10230(class_7923.field_41187, Obdeza.id("storage_bus"), new class_3917(StorageBusMenu::new, class_7701.field_40182));
    /**
     * TABLET_DOCK sets no class_3620 field. Its block-entity type feeds register()'s energy lookup
     * through the dock's energy field.
     */
    public static final class_2248 TABLET_DOCK = ObdezaContent.registerBlock("tablet_dock", new TabletDockBlock(class_4970.class_2251.method_9637().method_9632(2.0f).method_22488()));
    public static final class_2591<TabletDockBlockEntity> TABLET_DOCK_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("tablet_dock"), FabricBlockEntityTypeBuilder.create(TabletDockBlockEntity::new, new class_2248[]{TABLET_DOCK}).build());
    /**
     * It is registered inline so that its item can be a WirelessRouterItem. The block, the item
     * and the block-entity type all use the id wireless_router.
     */
    public static final class_2248 WIRELESS_ROUTER = class_2378.method_10230(class_7923.field_41175, Obdeza.id("wireless_router"), new WirelessRouterBlock(class_4970.class_2251.method_9637().method_9632(1.5f).method_22488()));
    public static final class_1792 WIRELESS_ROUTER_ITEM = class_2378.method_10230(class_7923.field_41178, Obdeza.id("wireless_router"), new WirelessRouterItem(WIRELESS_ROUTER, new class_1792.class_1793()));
    public static final class_2591<WirelessRouterBlockEntity> WIRELESS_ROUTER_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("wireless_router"), FabricBlockEntityTypeBuilder.create(WirelessRouterBlockEntity::new, new class_2248[]{WIRELESS_ROUTER}).build());
    /**
     * STORAGE_TABLET has no block. It is a WirelessTabletItem with default settings under
     * storage_tablet.
     */
    public static final class_1792 STORAGE_TABLET = class_2378.method_10230(class_7923.field_41178, Obdeza.id("storage_tablet"), new WirelessTabletItem(new class_1792.class_1793()));
    /**
     * STORAGE_MONITOR's lambda returns 7 for every state. Its block-entity type and menu type
     * follow under the same id.
     */
    public static final class_2248 STORAGE_MONITOR = ObdezaContent.registerBlock("storage_monitor", new StorageMonitorBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16014).method_9632(3.0f).method_22488().method_9631(state -> 7)));
    public static final class_2591<StorageMonitorBlockEntity> STORAGE_MONITOR_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("storage_monitor"), FabricBlockEntityTypeBuilder.create(StorageMonitorBlockEntity::new, new class_2248[]{STORAGE_MONITOR}).build());
    public static final class_3917<StorageMonitorMenu> STORAGE_MONITOR_MENU = (class_3917)class_2378.method_10230(class_7923.field_41187, Obdeza.id("storage_monitor"), new class_3917(StorageMonitorMenu::new, class_7701.field_40182));
    /**
     * The lambda gives 10 only when SunPressBlock.ACTIVE is true and SunPressBlock.STAGE is below
     * 3. So ACTIVE with STAGE 2 gives 10, ACTIVE with STAGE 3 gives 0, and a false ACTIVE gives 0
     * at any stage. Because && short-circuits, STAGE is read only when ACTIVE is true.
     */
    public static final class_2248 SUN_PRESS = ObdezaContent.registerBlock("sun_press", new SunPressBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16005).method_9629(6.0f, 10.0f).method_22488().method_29292().method_9631(s -> s.method_11654(SunPressBlock.ACTIVE) != false && s.method_11654(SunPressBlock.STAGE) < 3 ? 10 : 0)));
    public static final class_2248 WATER_GENERATOR = ObdezaContent.registerBlock("water_generator", new WaterGeneratorBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16005).method_9629(5.0f, 8.0f).method_22488().method_29292()));
    /**
     * WATER_WHEEL is the only block registered through registerWaterWheel.
     */
    public static final class_2248 WATER_WHEEL = ObdezaContent.registerWaterWheel("water_wheel", new WaterWheelBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_15996).method_9632(3.0f).method_22488().method_29292()));
    /**
     * STORAGE_CABLE's lambda returns 5. POWER_CABLE's chain has neither method_22488 nor a
     * method_9631 lambda, and neither cable has a block-entity type in this class.
     */
    public static final class_2248 STORAGE_CABLE = ObdezaContent.registerBlock("storage_cable", new StorageCableBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_15997).method_9632(1.2f).method_22488().method_9631(state -> 5)));
    public static final class_2248 POWER_CABLE = ObdezaContent.registerBlock("power_cable", new PowerCableBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16009).method_9632(1.5f)));
    /**
     * RITUAL_STATUE's lambda returns 7 while RitualStatueBlock.CHARGED is true and 0 otherwise.
     * Its block-entity type, declared after RITUAL_CORE_ENTITY, backs the energy lookup in
     * register().
     */
    public static final class_2248 RITUAL_STATUE = ObdezaContent.registerBlock("ritual_statue", new RitualStatueBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16014).method_9629(4.0f, 8.0f).method_22488().method_9631(s -> s.method_11654(RitualStatueBlock.CHARGED) != false ? 7 : 0)));
    public static final class_2248 RITUAL_CORE = ObdezaContent.registerBlock("ritual_core", new RitualCoreBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16014).method_9629(5.0f, 10.0f).method_22488().method_9631(state -> 5)));
    public static final class_2591<RitualCoreBlockEntity> RITUAL_CORE_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("ritual_core"), FabricBlockEntityTypeBuilder.create(RitualCoreBlockEntity::new, new class_2248[]{RITUAL_CORE}).build());
    public static final class_2591<RitualStatueBlockEntity> RITUAL_STATUE_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("ritual_statue"), FabricBlockEntityTypeBuilder.create(RitualStatueBlockEntity::new, new class_2248[]{RITUAL_STATUE}).build());
    /**
     * RITUAL_BOSS and FROST_REVENANT share class_1311.field_6302 and trackedUpdateRate(2). The
     * revenant passes exactly twice the boss's two dimension numbers, 4.4f and 8.6f against 2.2f
     * and 4.3f, and has a tracking range of 128 blocks against 96.
     */
    public static final class_1299<RitualBoss> RITUAL_BOSS_ENTITY = (class_1299)class_2378.method_10230((class_2378)class_7923.field_41177, Obdeza.id("ritual_boss"), FabricEntityTypeBuilder.create(class_1311.field_6302, RitualBoss::new).dimensions(class_4048.method_18385(2.2f, 4.3f)).trackRangeBlocks(96).trackedUpdateRate(2).build());
    public static final class_1299<FrostRevenant> FROST_REVENANT_ENTITY = (class_1299)class_2378.method_10230((class_2378)class_7923.field_41177, Obdeza.id("frost_revenant"), FabricEntityTypeBuilder.create(class_1311.field_6302, FrostRevenant::new).dimensions(class_4048.method_18385(4.4f, 8.6f)).trackRangeBlocks(128).trackedUpdateRate(2).build());
    /**
     * FROST_SNOWBALL uses class_1311.field_17715, as the train and the wagon do. It has the
     * smallest tracking range here, 8 blocks, and the largest update interval, 10.
     */
    public static final class_1299<FrostSnowball> FROST_SNOWBALL_ENTITY = (class_1299)class_2378.method_10230((class_2378)class_7923.field_41177, Obdeza.id("frost_snowball"), FabricEntityTypeBuilder.create(class_1311.field_17715, FrostSnowball::new).dimensions(class_4048.method_18385(0.25f, 0.25f)).trackRangeBlocks(8).trackedUpdateRate(10).build());
    /**
     * QUARTZ_CLOCK_ENTITY is declared much further down. A block-entity type may come any distance
     * after its blocks, but never before them.
     */
    public static final class_2248 QUARTZ_CLOCK = ObdezaContent.registerBlock("quartz_clock", new QuartzClockBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16025).method_9632(1.5f).method_22488()));
    /**
     * The tier number is the first constructor argument, and all five tiers copy their settings
     * from class_2246.field_10181. A new tier needs its own field, an entry in MK_FURNACE_ENTITY's
     * block array and an entry in OBDEZA_TAB.
     */
    public static final class_2248 FURNACE_MK1 = ObdezaContent.registerBlock("furnace_mk1", new MkFurnaceBlock(1, class_4970.class_2251.method_9630(class_2246.field_10181)));
    public static final class_2248 FURNACE_MK2 = ObdezaContent.registerBlock("furnace_mk2", new MkFurnaceBlock(2, class_4970.class_2251.method_9630(class_2246.field_10181)));
    public static final class_2248 FURNACE_MK3 = ObdezaContent.registerBlock("furnace_mk3", new MkFurnaceBlock(3, class_4970.class_2251.method_9630(class_2246.field_10181)));
    public static final class_2248 FURNACE_MK4 = ObdezaContent.registerBlock("furnace_mk4", new MkFurnaceBlock(4, class_4970.class_2251.method_9630(class_2246.field_10181)));
    public static final class_2248 FURNACE_MK5 = ObdezaContent.registerBlock("furnace_mk5", new MkFurnaceBlock(5, class_4970.class_2251.method_9630(class_2246.field_10181)));
    /**
     * SHIPPING_CHEST copies class_2246.field_10034's settings and then sets method_9629 to 3.0f
     * and 6.0f. OBDEZA_CHEST starts from the same copy and also changes its class_3620 field.
     */
    public static final class_2248 SHIPPING_CHEST = ObdezaContent.registerBlock("shipping_chest", new ShippingChestBlock(class_4970.class_2251.method_9630(class_2246.field_10034).method_9629(3.0f, 6.0f).method_22488().method_29292()));
    public static final class_2248 OBDEZA_CHEST = ObdezaContent.registerPortableChestBlock("obdeza_chest", new ObdezaChestBlock(class_4970.class_2251.method_9630(class_2246.field_10034).method_31710(class_3620.field_15998).method_9629(3.0f, 6.0f).method_22488().method_29292()));
    /**
     * SHARED_CHEST copies class_2246.field_10443 instead and passes 4.0f and 8.0f. It is
     * registered inline so its item can be a SharedChestItem. SHARED_BAG is a separate
     * SharedBagItem with no block.
     */
    public static final class_2248 SHARED_CHEST = class_2378.method_10230(class_7923.field_41175, Obdeza.id("shared_chest"), new SharedChestBlock(class_4970.class_2251.method_9630(class_2246.field_10443).method_31710(class_3620.field_16014).method_9629(4.0f, 8.0f).method_22488().method_29292()));
    public static final class_1792 SHARED_CHEST_ITEM = class_2378.method_10230(class_7923.field_41178, Obdeza.id("shared_chest"), new SharedChestItem(SHARED_CHEST, new class_1792.class_1793()));
    public static final class_1792 SHARED_BAG = class_2378.method_10230(class_7923.field_41178, Obdeza.id("shared_bag"), new SharedBagItem(new class_1792.class_1793()));
    /**
     * OBDEZA_BED is a class_2244 given class_1767.field_7958 and settings copied from
     * class_2246.field_10230. It gets no block-entity type here; instead, register() adds it to
     * class_2591.field_11910. This field is already set when that happens.
     */
    public static final class_2248 OBDEZA_BED = ObdezaContent.registerBlock("obdeza_bed", new class_2244(class_1767.field_7958, class_4970.class_2251.method_9630(class_2246.field_10230).method_31710(class_3620.field_15998)));
    /**
     * ITEM_PIPE's block-entity type and menu type are declared near the end under the same id.
     */
    public static final class_2248 ITEM_PIPE = ObdezaContent.registerBlock("item_pipe", new ItemPipeBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_15998).method_9632(1.5f).method_22488()));
    /**
     * VACUUM_MAGNET's lambda returns 5 for every state.
     */
    public static final class_2248 VACUUM_MAGNET = ObdezaContent.registerBlock("vacuum_magnet", new VacuumMagnetBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16009).method_9629(3.0f, 6.0f).method_22488().method_29292().method_9631(s -> 5)));
    /**
     * HORSE_RECOVERY_STATION's lambda returns 4. HORSE_RECOVERY_EGG, declared among the horse
     * items above, comes right after it in OBDEZA_HORSES_TAB.
     */
    public static final class_2248 HORSE_RECOVERY_STATION = ObdezaContent.registerBlock("horse_recovery_station", new HorseRecoveryStationBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16022).method_9629(4.0f, 6.0f).method_22488().method_9631(state -> 4).method_29292()));
    /**
     * WATER_PUMP and SPRINKLER each get a block-entity type further down; WATER_PIPE does not.
     */
    public static final class_2248 WATER_PUMP = ObdezaContent.registerBlock("water_pump", new WaterPumpBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16005).method_9632(3.0f).method_22488().method_29292()));
    public static final class_2248 WATER_PIPE = ObdezaContent.registerBlock("water_pipe", new WaterPipeBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16016).method_9632(1.2f).method_22488()));
    public static final class_2248 SPRINKLER = ObdezaContent.registerBlock("sprinkler", new SprinklerBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16005).method_9632(2.0f).method_22488()));
    /**
     * SPRINKLER_ARM is registered in the block registry only, with no item, and no tab lists it.
     * HARVEST_TRAIN_MODEL, the arm and wheel models, and the two horse wagon models below follow
     * the same block-only pattern, with method_9637 plus method_22488 settings.
     */
    public static final class_2248 SPRINKLER_ARM = class_2378.method_10230(class_7923.field_41175, Obdeza.id("sprinkler_arm"), new class_2248(class_4970.class_2251.method_9637().method_22488()));
    /**
     * TELEPORT_STATUE returns 7 and VERTICAL_SWOOSH returns 8 from their method_9631 lambdas. Only
     * the statue has a block-entity type here.
     */
    public static final class_2248 TELEPORT_STATUE = ObdezaContent.registerBlock("teleport_statue", new TeleportStatueBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16009).method_9629(5.0f, 8.0f).method_29292().method_22488().method_9631(s -> 7)));
    public static final class_2248 VERTICAL_SWOOSH = ObdezaContent.registerBlock("vertical_swoosh", new VerticalSwooshBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16009).method_9629(4.0f, 7.0f).method_29292().method_9631(s -> 8)));
    /**
     * BEDDING and PASTURE are both HorseCareBlock with the sound class_2498.field_11535. They
     * differ in their class_3620 field and in method_9632, 0.6f against 0.7f.
     */
    public static final class_2248 BEDDING = ObdezaContent.registerBlock("bedding", new HorseCareBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16010).method_9632(0.6f).method_9626(class_2498.field_11535)));
    public static final class_2248 PASTURE = ObdezaContent.registerBlock("pasture", new HorseCareBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_15999).method_9632(0.7f).method_9626(class_2498.field_11535)));
    public static final class_2248 RIDING_HURDLE = ObdezaContent.registerBlock("riding_hurdle", new RidingHurdleBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_15998).method_9632(2.0f).method_22488()));
    /**
     * COURSE_START and COURSE_FINISH share the CoursePlateBlock class and differ by
     * CoursePlateBlock.Kind. Unlike the three buses, each gets its own block-entity type, and the
     * two use different block-entity classes.
     */
    public static final class_2248 COURSE_START = ObdezaContent.registerBlock("course_start", new CoursePlateBlock(CoursePlateBlock.Kind.START, class_4970.class_2251.method_9637().method_31710(class_3620.field_15998).method_9632(2.0f).method_22488()));
    public static final class_2248 COURSE_FINISH = ObdezaContent.registerBlock("course_finish", new CoursePlateBlock(CoursePlateBlock.Kind.FINISH, class_4970.class_2251.method_9637().method_31710(class_3620.field_16009).method_9632(2.0f).method_22488()));
    public static final class_2248 COURSE_LEADERBOARD = ObdezaContent.registerBlock("course_leaderboard", new CourseLeaderboardBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16009).method_9632(3.0f).method_22488()));
    /**
     * WEALTH_LEADERBOARD and EVENT_LEADERBOARD share class_3620.field_15994 and 3.0f. Each has its
     * own block-entity type below.
     */
    public static final class_2248 WEALTH_LEADERBOARD = ObdezaContent.registerBlock("wealth_leaderboard", new WealthLeaderboardBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_15994).method_9632(3.0f).method_22488()));
    public static final class_2248 EVENT_LEADERBOARD = ObdezaContent.registerBlock("event_leaderboard", new EventLeaderboardBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_15994).method_9632(3.0f).method_22488()));
    public static final class_2248 NUMBER_CARDS = ObdezaContent.registerBlock("number_cards", new NumberCardsBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16022).method_9632(0.4f).method_22488()));
    /**
     * The three rosettes are one WallRosetteBlock class that differs only in its class_3620 field.
     * They share ROSETTE_ENTITY, which is registered under rosette, an id that no block uses.
     */
    public static final class_2248 GOLD_ROSETTE = ObdezaContent.registerBlock("gold_rosette", new WallRosetteBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_15994).method_9632(0.4f).method_22488()));
    public static final class_2248 SILVER_ROSETTE = ObdezaContent.registerBlock("silver_rosette", new WallRosetteBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16005).method_9632(0.4f).method_22488()));
    public static final class_2248 BRONZE_ROSETTE = ObdezaContent.registerBlock("bronze_rosette", new WallRosetteBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_15987).method_9632(0.4f).method_22488()));
    /**
     * The trophies use the same three class_3620 fields as the rosettes, but have no block-entity
     * type here.
     */
    public static final class_2248 GOLD_TROPHY = ObdezaContent.registerBlock("gold_trophy", new EquestrianTrophyBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_15994).method_9632(0.7f).method_22488()));
    public static final class_2248 SILVER_TROPHY = ObdezaContent.registerBlock("silver_trophy", new EquestrianTrophyBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16005).method_9632(0.7f).method_22488()));
    public static final class_2248 BRONZE_TROPHY = ObdezaContent.registerBlock("bronze_trophy", new EquestrianTrophyBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_15987).method_9632(0.7f).method_22488()));
    public static final class_2248 HORSE_WASH_STATION = ObdezaContent.registerBlock("horse_wash_station", new HorseWashBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16005).method_9632(2.0f).method_22488()));
    public static final class_2248 STABLE_SIGN = ObdezaContent.registerBlock("stable_sign", new StableSignBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_15996).method_9632(1.0f).method_22488()));
    /**
     * HORSE_MONITOR and RACE_MONITOR share MonitorBlock and registerMonitorBlock and differ by
     * MonitorBlock.Kind. Each has its own block-entity type, HorseMonitorBlockEntity or
     * RaceMonitorBlockEntity.
     */
    public static final class_2248 HORSE_MONITOR = ObdezaContent.registerMonitorBlock("horse_monitor", new MonitorBlock(MonitorBlock.Kind.HORSE, class_4970.class_2251.method_9637().method_31710(class_3620.field_15996).method_9632(2.0f).method_22488()));
    public static final class_2248 RACE_MONITOR = ObdezaContent.registerMonitorBlock("race_monitor", new MonitorBlock(MonitorBlock.Kind.RACE, class_4970.class_2251.method_9637().method_31710(class_3620.field_15996).method_9632(2.0f).method_22488()));
    /**
     * HAY_SACK gets a block-entity type and a menu type under hay_sack; WATER_TROUGH gets neither.
     */
    public static final class_2248 HAY_SACK = ObdezaContent.registerBlock("hay_sack", new HaySackBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16010).method_9632(0.8f).method_22488()));
    public static final class_2248 WATER_TROUGH = ObdezaContent.registerBlock("water_trough", new WaterTroughBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_15996).method_9632(1.8f).method_22488()));
    /**
     * HARVEST_TRAIN and HARVEST_TRAIN_ENTITY share the id harvest_train across two registry
     * fields.
     */
    public static final class_1792 HARVEST_TRAIN = class_2378.method_10230(class_7923.field_41178, Obdeza.id("harvest_train"), new HarvestTrainItem(new class_1792.class_1793().method_7889(1)));
    public static final class_2248 TRAIN_UNLOADER = ObdezaContent.registerBlock("train_unloader", new TrainUnloaderBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16005).method_9632(2.5f).method_22488()));
    public static final class_2248 HARVEST_TRAIN_MODEL = class_2378.method_10230(class_7923.field_41175, Obdeza.id("harvest_train_model"), new class_2248(class_4970.class_2251.method_9637().method_22488()));
    public static final class_2248 HARVEST_TRAIN_ARM_MODEL = class_2378.method_10230(class_7923.field_41175, Obdeza.id("harvest_train_arm_model"), new class_2248(class_4970.class_2251.method_9637().method_22488()));
    public static final class_2248 HARVEST_TRAIN_WHEEL_MODEL = class_2378.method_10230(class_7923.field_41175, Obdeza.id("harvest_train_wheel_model"), new class_2248(class_4970.class_2251.method_9637().method_22488()));
    /**
     * The train entity uses class_1311.field_17715, a tracking range of 128 blocks and an update
     * interval of 2.
     */
    public static final class_1299<HarvestTrainEntity> HARVEST_TRAIN_ENTITY = (class_1299)class_2378.method_10230((class_2378)class_7923.field_41177, Obdeza.id("harvest_train"), FabricEntityTypeBuilder.create(class_1311.field_17715, HarvestTrainEntity::new).dimensions(class_4048.method_18385(0.8f, 1.1f)).trackRangeBlocks(128).trackedUpdateRate(2).build());
    /**
     * This is the block-entity type that register() hands to ItemStorage.SIDED, so
     * TrainUnloaderBlockEntity must stay usable with InventoryStorage.of.
     */
    public static final class_2591<TrainUnloaderBlockEntity> TRAIN_UNLOADER_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("train_unloader"), FabricBlockEntityTypeBuilder.create(TrainUnloaderBlockEntity::new, new class_2248[]{TRAIN_UNLOADER}).build());
    public static final class_2248 HORSE_WAGON_CHEST_MODEL = class_2378.method_10230(class_7923.field_41175, Obdeza.id("horse_wagon_chest_model"), new class_2248(class_4970.class_2251.method_9637().method_22488()));
    public static final class_2248 HORSE_WAGON_SEAT_MODEL = class_2378.method_10230(class_7923.field_41175, Obdeza.id("horse_wagon_seat_model"), new class_2248(class_4970.class_2251.method_9637().method_22488()));
    /**
     * HORSE_WAGON_ENTITY has a tracking range of 12 blocks and an update interval of 1, the
     * shortest interval among the entity types here.
     */
    public static final class_1299<HorseWagonEntity> HORSE_WAGON_ENTITY = (class_1299)class_2378.method_10230((class_2378)class_7923.field_41177, Obdeza.id("horse_wagon"), FabricEntityTypeBuilder.create(class_1311.field_17715, HorseWagonEntity::new).dimensions(class_4048.method_18385(1.7f, 1.15f)).trackRangeBlocks(12).trackedUpdateRate(1).build());
    public static final class_2591<QuartzClockBlockEntity> QUARTZ_CLOCK_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("quartz_clock"), FabricBlockEntityTypeBuilder.create(QuartzClockBlockEntity::new, new class_2248[]{QUARTZ_CLOCK}).build());
    /**
     * From here on the fields are mostly block-entity and menu types. Every
     * FabricBlockEntityTypeBuilder array names only blocks declared above it, which is what keeps
     * those arrays free of nulls.
     */
    public static final class_2591<ObdezaBatteryBlockEntity> OBDEZA_BATTERY_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("obdeza_battery"), FabricBlockEntityTypeBuilder.create(ObdezaBatteryBlockEntity::new, new class_2248[]{OBDEZA_BATTERY}).build());
    public static final class_2591<CombustionEngineBlockEntity> COMBUSTION_ENGINE_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("combustion_engine"), FabricBlockEntityTypeBuilder.create(CombustionEngineBlockEntity::new, new class_2248[]{COMBUSTION_ENGINE}).build());
    public static final class_2591<AlloyCrucibleBlockEntity> ALLOY_CRUCIBLE_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("alloy_crucible"), FabricBlockEntityTypeBuilder.create(AlloyCrucibleBlockEntity::new, new class_2248[]{ALLOY_CRUCIBLE}).build());
    public static final class_3917<AlloyCrucibleMenu> ALLOY_CRUCIBLE_MENU = (class_3917)class_2378.method_10230(class_7923.field_41187, Obdeza.id("alloy_crucible"), new class_3917(AlloyCrucibleMenu::new, class_7701.field_40182));
    public static final class_2591<SunPressBlockEntity> SUN_PRESS_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("sun_press"), FabricBlockEntityTypeBuilder.create(SunPressBlockEntity::new, new class_2248[]{SUN_PRESS}).build());
    public static final class_3917<SunPressMenu> SUN_PRESS_MENU = (class_3917)class_2378.method_10230(class_7923.field_41187, Obdeza.id("sun_press"), new class_3917(SunPressMenu::new, class_7701.field_40182));
    public static final class_2591<TeleportStatueBlockEntity> TELEPORT_STATUE_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("teleport_statue"), FabricBlockEntityTypeBuilder.create(TeleportStatueBlockEntity::new, new class_2248[]{TELEPORT_STATUE}).build());
    public static final class_2591<WaterGeneratorBlockEntity> WATER_GENERATOR_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("water_generator"), FabricBlockEntityTypeBuilder.create(WaterGeneratorBlockEntity::new, new class_2248[]{WATER_GENERATOR}).build());
    public static final class_2591<WaterWheelBlockEntity> WATER_WHEEL_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("water_wheel"), FabricBlockEntityTypeBuilder.create(WaterWheelBlockEntity::new, new class_2248[]{WATER_WHEEL}).build());
    /**
     * MK_FURNACE_ENTITY is registered as mk_furnace, an id no block uses. Its array lists all five
     * furnace tiers, so this one type accepts every FURNACE_MK block, and the tier number stays a
     * block constructor argument.
     */
    public static final class_2591<MkFurnaceBlockEntity> MK_FURNACE_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("mk_furnace"), FabricBlockEntityTypeBuilder.create(MkFurnaceBlockEntity::new, new class_2248[]{FURNACE_MK1, FURNACE_MK2, FURNACE_MK3, FURNACE_MK4, FURNACE_MK5}).build());
    public static final class_2591<ShippingChestBlockEntity> SHIPPING_CHEST_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("shipping_chest"), FabricBlockEntityTypeBuilder.create(ShippingChestBlockEntity::new, new class_2248[]{SHIPPING_CHEST}).build());
    public static final class_3917<ShippingChestMenu> SHIPPING_CHEST_MENU = (class_3917)class_2378.method_10230(class_7923.field_41187, Obdeza.id("shipping_chest"), new class_3917(ShippingChestMenu::new, class_7701.field_40182));
    /**
     * The menu id is battery, while the block id is obdeza_battery.
     */
    public static final class_3917<BatteryMenu> BATTERY_MENU = (class_3917)class_2378.method_10230(class_7923.field_41187, Obdeza.id("battery"), new class_3917(BatteryMenu::new, class_7701.field_40182));
    /**
     * OBDEZA_CHEST_ENTITY, BULK_STORAGE_ENTITY and SHARED_CHEST_ENTITY reuse their block ids in
     * class_7923.field_41181.
     */
    public static final class_2591<ObdezaChestBlockEntity> OBDEZA_CHEST_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("obdeza_chest"), FabricBlockEntityTypeBuilder.create(ObdezaChestBlockEntity::new, new class_2248[]{OBDEZA_CHEST}).build());
    public static final class_2591<BulkStorageBlockEntity> BULK_STORAGE_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("bulk_storage"), FabricBlockEntityTypeBuilder.create(BulkStorageBlockEntity::new, new class_2248[]{BULK_STORAGE}).build());
    public static final class_2591<SharedChestBlockEntity> SHARED_CHEST_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("shared_chest"), FabricBlockEntityTypeBuilder.create(SharedChestBlockEntity::new, new class_2248[]{SHARED_CHEST}).build());
    public static final class_3917<ObdezaChestMenu> OBDEZA_CHEST_MENU = (class_3917)class_2378.method_10230(class_7923.field_41187, Obdeza.id("obdeza_chest"), new class_3917(ObdezaChestMenu::new, class_7701.field_40182));
    public static final class_3917<SharedChestMenu> SHARED_CHEST_MENU = (class_3917)class_2378.method_10230(class_7923.field_41187, Obdeza.id("shared_chest"), new class_3917(SharedChestMenu::new, class_7701.field_40182));
    /**
     * HORSE_EQUIPMENT_MENU is registered as horse_equipment, and no block in this class shares
     * that id.
     */
    public static final class_3917<HorseEquipmentMenu> HORSE_EQUIPMENT_MENU = (class_3917)class_2378.method_10230(class_7923.field_41187, Obdeza.id("horse_equipment"), new class_3917(HorseEquipmentMenu::new, class_7701.field_40182));
    public static final class_2591<ItemPipeBlockEntity> ITEM_PIPE_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("item_pipe"), FabricBlockEntityTypeBuilder.create(ItemPipeBlockEntity::new, new class_2248[]{ITEM_PIPE}).build());
    public static final class_3917<ItemPipeMenu> ITEM_PIPE_MENU = (class_3917)class_2378.method_10230(class_7923.field_41187, Obdeza.id("item_pipe"), new class_3917(ItemPipeMenu::new, class_7701.field_40182));
    public static final class_3917<StableSignMenu> STABLE_SIGN_MENU = (class_3917)class_2378.method_10230(class_7923.field_41187, Obdeza.id("stable_sign"), new class_3917(StableSignMenu::new, class_7701.field_40182));
    public static final class_3917<HaySackMenu> HAY_SACK_MENU = (class_3917)class_2378.method_10230(class_7923.field_41187, Obdeza.id("hay_sack"), new class_3917(HaySackMenu::new, class_7701.field_40182));
    public static final class_2591<VacuumMagnetBlockEntity> VACUUM_MAGNET_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("vacuum_magnet"), FabricBlockEntityTypeBuilder.create(VacuumMagnetBlockEntity::new, new class_2248[]{VACUUM_MAGNET}).build());
    public static final class_2591<HorseRecoveryStationBlockEntity> HORSE_RECOVERY_STATION_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("horse_recovery_station"), FabricBlockEntityTypeBuilder.create(HorseRecoveryStationBlockEntity::new, new class_2248[]{HORSE_RECOVERY_STATION}).build());
    public static final class_2591<WaterPumpBlockEntity> WATER_PUMP_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("water_pump"), FabricBlockEntityTypeBuilder.create(WaterPumpBlockEntity::new, new class_2248[]{WATER_PUMP}).build());
    public static final class_2591<SprinklerBlockEntity> SPRINKLER_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("sprinkler"), FabricBlockEntityTypeBuilder.create(SprinklerBlockEntity::new, new class_2248[]{SPRINKLER}).build());
    public static final class_2591<RidingHurdleBlockEntity> RIDING_HURDLE_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("riding_hurdle"), FabricBlockEntityTypeBuilder.create(RidingHurdleBlockEntity::new, new class_2248[]{RIDING_HURDLE}).build());
    public static final class_2591<CourseStartBlockEntity> COURSE_START_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("course_start"), FabricBlockEntityTypeBuilder.create(CourseStartBlockEntity::new, new class_2248[]{COURSE_START}).build());
    public static final class_2591<CourseFinishBlockEntity> COURSE_FINISH_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("course_finish"), FabricBlockEntityTypeBuilder.create(CourseFinishBlockEntity::new, new class_2248[]{COURSE_FINISH}).build());
    public static final class_2591<CourseLeaderboardBlockEntity> COURSE_LEADERBOARD_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("course_leaderboard"), FabricBlockEntityTypeBuilder.create(CourseLeaderboardBlockEntity::new, new class_2248[]{COURSE_LEADERBOARD}).build());
    public static final class_2591<WealthLeaderboardBlockEntity> WEALTH_LEADERBOARD_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("wealth_leaderboard"), FabricBlockEntityTypeBuilder.create(WealthLeaderboardBlockEntity::new, new class_2248[]{WEALTH_LEADERBOARD}).build());
    public static final class_2591<EventLeaderboardBlockEntity> EVENT_LEADERBOARD_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("event_leaderboard"), FabricBlockEntityTypeBuilder.create(EventLeaderboardBlockEntity::new, new class_2248[]{EVENT_LEADERBOARD}).build());
    public static final class_2591<NumberCardsBlockEntity> NUMBER_CARDS_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("number_cards"), FabricBlockEntityTypeBuilder.create(NumberCardsBlockEntity::new, new class_2248[]{NUMBER_CARDS}).build());
    public static final class_2591<StableSignBlockEntity> STABLE_SIGN_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("stable_sign"), FabricBlockEntityTypeBuilder.create(StableSignBlockEntity::new, new class_2248[]{STABLE_SIGN}).build());
    public static final class_2591<HorseMonitorBlockEntity> HORSE_MONITOR_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("horse_monitor"), FabricBlockEntityTypeBuilder.create(HorseMonitorBlockEntity::new, new class_2248[]{HORSE_MONITOR}).build());
    public static final class_2591<RaceMonitorBlockEntity> RACE_MONITOR_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("race_monitor"), FabricBlockEntityTypeBuilder.create(RaceMonitorBlockEntity::new, new class_2248[]{RACE_MONITOR}).build());
    public static final class_2591<RosetteBlockEntity> ROSETTE_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("rosette"), FabricBlockEntityTypeBuilder.create(RosetteBlockEntity::new, new class_2248[]{GOLD_ROSETTE, SILVER_ROSETTE, BRONZE_ROSETTE}).build());
    public static final class_2591<HaySackBlockEntity> HAY_SACK_ENTITY = (class_2591)class_2378.method_10230((class_2378)class_7923.field_41181, Obdeza.id("hay_sack"), FabricBlockEntityTypeBuilder.create(HaySackBlockEntity::new, new class_2248[]{HAY_SACK}).build());
    /**
     * The icon lambda builds new class_1799(OBDEZA_INGOT) only when it is called. The title is
     * class_2561.method_43471 of the key itemGroup.obdeza. The entries lambda runs whenever the
     * tab's contents are built, not at registration, and adds items with method_45421 in the order
     * written. method_47324 finishes the builder before the tab is registered under obdeza.
     */
    public static final class_1761 OBDEZA_TAB = (class_1761)class_2378.method_10230(class_7923.field_44687, Obdeza.id("obdeza"), FabricItemGroup.builder().method_47320(() -> new class_1799(OBDEZA_INGOT)).method_47321(class_2561.method_43471("itemGroup.obdeza")).method_47317((parameters, output) -> {
        output.method_45421(QUEST_JOURNAL);
        output.method_45421(OBDEZA_ORE);
        output.method_45421(DEEPSLATE_OBDEZA_ORE);
        output.method_45421(RAW_OBDEZA);
        output.method_45421(OBDEZA_ALLOY);
        output.method_45421(RED_DIAMOND);
        output.method_45421(SUN_ALLOY);
        output.method_45421(DARK_SUN_ALLOY);
        output.method_45421(OBDEZA_INGOT);
        output.method_45421(OBDEZA_NUGGET);
        output.method_45421(MUSIC_DISC_OBDEZA);
        output.method_45421(MUSIC_DISC_OBDEZA_2);
        output.method_45421(OBDEZA_GEM);
        output.method_45421(INVENTORY_ROW_UPGRADE);
        output.method_45421(OBDEZA_SHOVEL);
        output.method_45421(OBDEZA_AXE);
        output.method_45421(OBDEZA_SWORD);
        output.method_45421(OBDEZA_PICKAXE);
        output.method_45421(OBDEZA_HOE);
        output.method_45421(OBDEZA_HELMET);
        output.method_45421(OBDEZA_CHESTPLATE);
        output.method_45421(OBDEZA_LEGGINGS);
        output.method_45421(OBDEZA_BOOTS);
        output.method_45421(HOLLOW_KING_CROWN);
        output.method_45421(FROST_REVENANT_SKULL);
        output.method_45421(OBDEZA_SHOULDER_GUARDS);
        output.method_45421(FLIGHT_RING);
        output.method_45421(EMBER_MOUSE);
        // Adds the four stack upgrades straight from the list, in tier order from 1 to 4.
        PET_STACK_UPGRADES.forEach(output::method_45421);
        output.method_45421(PET_JUKEBOX_UPGRADE);
        output.method_45421(PET_FEEDING_UPGRADE);
        output.method_45421(OBDEZA_BLOCK);
        output.method_45421(CHUNK_LOADER);
        output.method_45421(OBDEZA_BATTERY);
        output.method_45421(BUILDING_GADGET);
        output.method_45421(EXCHANGING_GADGET);
        output.method_45421(COMBUSTION_ENGINE);
        output.method_45421(ALLOY_CRUCIBLE);
        output.method_45421(SUN_PRESS);
        output.method_45421(TABLET_DOCK);
        output.method_45421(WIRELESS_ROUTER_ITEM);
        output.method_45421(STORAGE_TABLET);
        output.method_45421(DISK_IMPRINTER);
        output.method_45421(IMPORT_BUS);
        output.method_45421(EXPORT_BUS);
        output.method_45421(STORAGE_BUS);
        output.method_45421(STORAGE_MONITOR);
        output.method_45421(ALLOY_CHASSIS);
        // Adds all nine storage disks in the list's ascending capacity order, 1k first and 100m
        // last.
        STORAGE_DISKS.forEach(output::method_45421);
        output.method_45421(WATER_GENERATOR);
        output.method_45421(WATER_WHEEL);
        output.method_45421(POWER_CABLE);
        output.method_45421(STORAGE_CABLE);
        output.method_45421(HARVEST_TRAIN);
        output.method_45421(TRAIN_UNLOADER);
        output.method_45421(RITUAL_STATUE);
        output.method_45421(RITUAL_CORE);
        output.method_45421(QUARTZ_CLOCK);
        output.method_45421(FURNACE_MK1);
        output.method_45421(FURNACE_MK2);
        output.method_45421(FURNACE_MK3);
        output.method_45421(FURNACE_MK4);
        output.method_45421(FURNACE_MK5);
        output.method_45421(SHIPPING_CHEST);
        output.method_45421(OBDEZA_CHEST);
        output.method_45421(SHARED_CHEST);
        output.method_45421(SHARED_BAG);
        output.method_45421(BULK_STORAGE);
        output.method_45421(OBDEZA_BED);
        output.method_45421(ITEM_PIPE);
        output.method_45421(VACUUM_MAGNET);
        output.method_45421(WATER_PUMP);
        output.method_45421(WATER_PIPE);
        output.method_45421(SPRINKLER);
        output.method_45421(TELEPORT_STATUE);
        output.method_45421(VERTICAL_SWOOSH);
        // WEALTH_LEADERBOARD and EVENT_LEADERBOARD are also listed in OBDEZA_HORSES_TAB.
        output.method_45421(WEALTH_LEADERBOARD);
        output.method_45421(EVENT_LEADERBOARD);
        // The nested loop adds one stack per Skill and CrateRarity pair, with Skill outer, rarity
        // inner, and both in enum order. With 3 skills and 4 rarities, for example, it adds 12
        // stacks: every rarity of the first skill, then every rarity of the second. These entries
        // use method_45420 with a class_1799 from Crates.create rather than method_45421 with an
        // item.
        for (Skill skill : Skill.values()) {
            for (CrateRarity rarity : CrateRarity.values()) {
                output.method_45420(Crates.create(skill, rarity));
            }
        }
    }).method_47324());
    /**
     * The food tab builds a fresh 37-element array each time its lambda runs and adds the items in
     * exactly that order. HAMBURGER is both the icon and the fourteenth entry, and the title key
     * is itemGroup.obdeza.food.
     */
    public static final class_1761 OBDEZA_FOOD_TAB = (class_1761)class_2378.method_10230(class_7923.field_44687, Obdeza.id("food"), FabricItemGroup.builder().method_47320(() -> new class_1799(HAMBURGER)).method_47321(class_2561.method_43471("itemGroup.obdeza.food")).method_47317((parameters, output) -> {
        for (class_1792 item : new class_1792[]{OBDEZA_TOMATO_SEEDS, INFECTED_TOMATO, RARE_OBDEZA_TOMATO, LETTUCE_SEEDS, LETTUCE, ORCHID_SEED, ORCHID_NUTRIENT, ORCHID_BLOOM, ORCHID_DINNER, BUTTER, SANDWICH, HOT_SANDWICH, PANCAKE, HAMBURGER, DOUGH, PIZZA_BASE, RAW_SAUSAGE, SAUSAGE, RAW_MEAT_PIZZA, MEAT_PIZZA, RAW_SAUSAGE_PIZZA, SAUSAGE_PIZZA, SALAD, CHICKEN_SALAD, EGG_SALAD, MEAT_SALAD, RAW_FRIES, FRIES, FISH_AND_CHIPS, STEAK_AND_FRIES, SAUSAGE_AND_FRIES, CHOCOLATE_DRINK, RAW_CALZONE, CALZONE, KEBAB_MEAT, KEBAB, KEBAB_PLATE}) {
            output.method_45421(item);
        }
    }).method_47324());
    /**
     * Entries appear in the order written. The leaderboards listed here also appear in
     * OBDEZA_TAB.
     */
    public static final class_1761 OBDEZA_HORSES_TAB = (class_1761)class_2378.method_10230(class_7923.field_44687, Obdeza.id("horses"), FabricItemGroup.builder().method_47320(() -> new class_1799(BRIDLE)).method_47321(class_2561.method_43471("itemGroup.obdeza.horses")).method_47317((parameters, output) -> {
        // BRIDLE is both this tab's icon and its first entry.
        output.method_45421(BRIDLE);
        output.method_45421(SADDLE_PAD);
        output.method_45421(LEG_GUARDS);
        output.method_45421(HORSE_SHOES);
        output.method_45421(HORSE_WHIP);
        output.method_45421(COLORED_LEAD);
        output.method_45421(HORSE_PASSPORT);
        output.method_45421(HORSE_WAGON);
        output.method_45421(BEDDING);
        output.method_45421(PASTURE);
        output.method_45421(HORSE_MANURE);
        output.method_45421(HORSE_RECOVERY_STATION);
        output.method_45421(HORSE_RECOVERY_EGG);
        output.method_45421(HORSE_WASH_STATION);
        output.method_45421(STABLE_SIGN);
        output.method_45421(HORSE_MONITOR);
        output.method_45421(RACE_MONITOR);
        output.method_45421(HAY_SACK);
        output.method_45421(WATER_TROUGH);
        output.method_45421(RIDING_HURDLE);
        output.method_45421(COURSE_START);
        output.method_45421(COURSE_FINISH);
        output.method_45421(COURSE_LEADERBOARD);
        // WEALTH_LEADERBOARD and EVENT_LEADERBOARD are the only entries here that OBDEZA_TAB also
        // lists. COURSE_LEADERBOARD and every other entry in this tab appear in no other tab of
        // this class.
        output.method_45421(WEALTH_LEADERBOARD);
        output.method_45421(EVENT_LEADERBOARD);
        output.method_45421(NUMBER_CARDS);
        output.method_45421(COURSE_LINKER);
        output.method_45421(GOLD_ROSETTE);
        output.method_45421(SILVER_ROSETTE);
        output.method_45421(BRONZE_ROSETTE);
        output.method_45421(GOLD_TROPHY);
        output.method_45421(SILVER_TROPHY);
        output.method_45421(BRONZE_TROPHY);
    }).method_47324());
}
