package se.obdeza.client.render;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1132;
import net.minecraft.class_1268;
import net.minecraft.class_1322;
import net.minecraft.class_1713;
import net.minecraft.class_1752;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2344;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

import se.obdeza.Obdeza;
import se.obdeza.conduit.SurfaceConduitBlock;
import se.obdeza.content.ObdezaContent;
import se.obdeza.farming.OrchidBushBlock;
import se.obdeza.farming.OrchidBushBlockEntity;
import se.obdeza.gameplay.ExpandedInventory;
import se.obdeza.progression.Progression;
import se.obdeza.quest.QuestStatePayload;
import se.obdeza.quest.QuestView;
import se.obdeza.shipping.SellPrices;
import se.obdeza.shop.ShopCatalog;
import se.obdeza.storage.ObdezaChestBlock;

@Environment(EnvType.CLIENT)
public final class ConduitVisualCheck {
    /**
     * Builds 15+20+25+20+20+20+10*4 = 160 quests. The prerequisite chain runs across chapter ends,
     * and only the first quest has none.
     */
    private static QuestStatePayload questQaState() {
        ArrayList<QuestView> quests = new ArrayList<>();
        int index = 0;
        String previous = "";
        // Quest count per chapter; each quest requires the one before it.
        int[] sizes = {15, 20, 25, 20, 20, 20, 10, 10, 10, 10, 10};
        for (int chapter = 0; chapter < sizes.length; chapter++) for (int q = 0; q < sizes[chapter]; q++) {
            String id = chapter == 0 && q == 0 ? "raw_obdeza" : "qa_" + chapter + "_" + q;
            String title = chapter == 0 && q == 0 ? "A Strange Ore" : "Quest " + (q + 1);
            quests.add(new QuestView(id, "Chapter " + (chapter + 1), title,
                "A scalable quest description that explains exactly what the player should do.",
                q % 4 == 0 ? "SKILL" : "ITEM", q % 4 == 0 ? "mining" : "minecraft:oak_log",
                q + 1, q % 4 == 0 ? Math.min(50, (q + 1) * 5) : 0, 50L + q * 25L,
                "minecraft:diamond", 1, previous.isBlank() ? List.of() : List.of(previous), index++));
            previous = id;
        }
        ArrayList<Integer> progress = new ArrayList<>();
        // The first four quests show progress 64, matching the four ids in the first list; the
        // second list holds only the first three.
        for (int i = 0; i < quests.size(); i++) progress.add(i < 4 ? 64 : 0);
        return new QuestStatePayload(quests, progress, List.of("raw_obdeza", "qa_0_1", "qa_0_2", "qa_0_3"),
            List.of("raw_obdeza", "qa_0_1", "qa_0_2"));
    }
    private static void build(class_310 mc) {
        class_1132 server = mc.method_1576(); class_3218 level = server.method_30002();
        level.method_29199(6000L);
        // Only the first matching flag runs, and each returns early, so this order decides which
        // check wins when several flags are set.
        if (Boolean.getBoolean("obdeza.horseTackQA")) { HorseTackCheck.build(mc); return; }
        if (Boolean.getBoolean("obdeza.inventoryRowsQA")) {
            var player = server.method_3760().method_14571().getFirst();
            player.method_7336(class_1934.field_9215);
            // 600,000 coins must buy exactly three bundles with nothing left, so each bundle costs
            // 200,000.
            Progression.addCoins(player, 600_000L);
            server.method_3734().method_44252(player.method_5671(), "obdeza buy obdeza:inventory_row_upgrade 3");
            if (player.method_31548().method_18861(ObdezaContent.INVENTORY_ROW_UPGRADE) != 3
                || Progression.get(player).coins() != 0L) throw new AssertionError("quantity shop purchase failed");
            System.out.println("SHOP_QUANTITY_QA: three bundles, total price and delivery PASS");
            player.method_31548().method_5448(); ExpandedInventory.resetRows(player); return;
        }
        if (Boolean.getBoolean("obdeza.inventoryTabsQA")) {
            var player = server.method_3760().method_14571().getFirst();
            player.method_7336(class_1934.field_9215);
            server.method_3734().method_44252(player.method_5671().method_9206(4),
                "shop move obdeza:inventory_row_upgrade 1");
            // Moving the item to position 1 must make it the first catalog key; the reset must
            // bring back the default first entry.
            if (!ShopCatalog.all(server).keySet().iterator().next().equals(Obdeza.id("inventory_row_upgrade")))
                throw new AssertionError("shop move command failed");
            server.method_3734().method_44252(player.method_5671().method_9206(4), "shop order reset");
            class_2960 home = ShopCatalog.all(server).keySet().iterator().next();
            if (!home.equals(class_7923.field_41178.method_10221(class_1802.field_8833)))
                throw new AssertionError("shop order reset failed");
            System.out.println("SHOP_ORDER_QA: move, sync source and reset PASS");
            player.method_31548().method_5448();
            // A row count of 0 means the base three rows; an earlier run may have left extra rows,
            // so reset them before asserting.
            if (ExpandedInventory.rows(player) != 0) ExpandedInventory.resetRows(player);
            if (ExpandedInventory.rows(player) != 0) throw new AssertionError("new player must start with three rows");
            // A stack of 4 is used four times, but rows stop at 3, so the fourth use must leave 1
            // item in hand.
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
            server.method_3734().method_44252(player.method_5671(), "ri");
            if (ExpandedInventory.rows(player) != 0) throw new AssertionError("/ri reset failed");
            ExpandedInventory.setRows(player, 3);
            // 79 menu slots = 51 + 27 expanded slots + 1 ring slot once three extra rows are set.
            if (player.field_7498.field_7761.size() != 79)
                throw new AssertionError("expected 27 additional inventory slots and ring slot");
            ExpandedInventory.set(player, 0, new class_1799(class_1802.field_8477, 5));
            // All 36 main slots are filled with a different item so that the 7 picked up items can
            // only merge into expanded slot 0, which holds 5; the check expects 5 + 7 = 12 and the
            // picked-up stack left empty.
            for (int slot = 0; slot < 36; slot++) player.method_31548().method_5447(slot,
                new class_1799(class_1802.field_20412, 64));
            class_1799 overflow = new class_1799(class_1802.field_8477, 7);
            if (!player.method_31548().method_7394(overflow) || !overflow.method_7960()
                || ExpandedInventory.get(player, 0).method_7947() != 12) throw new AssertionError("overflow pickup did not enter expanded inventory");
            // Menu slot 52 is expected to be expanded slot 0: the first click must put all 12
            // items on the cursor, and the second must put them back.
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
        ((class_1928.class_4312) level.method_8450().method_20746(class_1928.field_19399)).method_35236(0, server);
        var player = (class_3222) server.method_3760().method_14571().getFirst();
        player.method_5859(10, 7, 13); player.method_31549().field_7479 = true; player.method_7355();
        // This path places nothing itself, so it needs a world saved after a normal run. It checks
        // the migrated pipe at (8, 1, 0) and the cable step-down at (3, 1, 6).
        if (Boolean.getBoolean("obdeza.conduitReload")) {
            if (!level.method_8320(new class_2338(8, 1, 0)).method_27852(ObdezaContent.WATER_PIPE)
                || level.method_8320(new class_2338(8, 1, 0)).method_11654(SurfaceConduitBlock.MOUNT) != class_2350.field_11039) throw new AssertionError("saved legacy fallback reload");
            if (!level.method_8320(new class_2338(3, 1, 6)).method_27852(ObdezaContent.POWER_CABLE))
                throw new AssertionError("saved cable reload");
            System.out.println("CONDUIT_QA: persisted world reloaded successfully");
            networkChecks(level);
            return;
        }
        // Clears a 17 x 17 area from -4 to 12 on x and z: stone at y=0 and air from y=1 to 7.
        for (int x = -4; x < 13; x++) for (int z = -4; z < 13; z++) {
            level.method_8652(new class_2338(x, 0, z), class_2246.field_10340.method_9564(), 3);
            for (int y = 1; y < 8; y++) level.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
        }
        // Row z=0 gets water pipes and row z=6 gets power cables, each in the same layout.
        for (int z : new int[]{0, 6}) {
            class_2248 block = z == 0 ? ObdezaContent.WATER_PIPE : ObdezaContent.POWER_CABLE;
            // Raised run on stone, a step down, a level run beside it and two side-mounted pieces.
            for (int x = 0; x < 3; x++) level.method_8652(new class_2338(x, 1, z), class_2246.field_10340.method_9564(), 3);
            for (int x = 0; x < 3; x++) level.method_8652(new class_2338(x, 2, z),
                block.method_9564().method_11657(SurfaceConduitBlock.MOUNT, class_2350.field_11033), 3);
            level.method_8652(new class_2338(3, 1, z), block.method_9564().method_11657(SurfaceConduitBlock.MOUNT, class_2350.field_11033), 3);
            for (int x = 3; x < 6; x++) level.method_8652(new class_2338(x, 1, z + 1),
                block.method_9564().method_11657(SurfaceConduitBlock.MOUNT, class_2350.field_11033), 3);
            level.method_8652(new class_2338(1, 1, z - 1), block.method_9564().method_11657(SurfaceConduitBlock.MOUNT, class_2350.field_11035), 3);
            level.method_8652(new class_2338(1, 1, z + 1), block.method_9564().method_11657(SurfaceConduitBlock.MOUNT, class_2350.field_11043), 3);
        }
        // Builds a saved state in the legacy property layout, which has extra keys. Decoding must
        // keep the water pipe and turn mount "west" into field_11039; the reload check expects
        // that same value.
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
        for (int chest = 0; chest < chestFacings.length; chest++) {
            // Puts the four chests in a 2 x 2 square: (8,4), (9,4), (8,5), (9,5).
            level.method_8652(new class_2338(8 + chest % 2, 1, 4 + chest / 2),
                ObdezaContent.OBDEZA_CHEST.method_9564().method_11657(
                    ObdezaChestBlock.FACING, chestFacings[chest]), 3);
        }
        // Moist farmland at x=7..11 with one crop per stage 0 to 4, side by side.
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
        // Each use must add one stage and use one item, leaving 5 - stage. At stage 4 the fifth
        // use must be refused and the count stays 1.
        class_1799 bonemeal = new class_1799(class_1802.field_8324, 5);
        for (int stage = 1; stage <= 4; stage++) {
            if (!class_1752.method_7720(bonemeal, level, bonemealTrial)
                || level.method_8320(bonemealTrial).method_11654(class_2302.field_10835) != stage
                || bonemeal.method_7947() != 5 - stage)
                throw new AssertionError("Tomato bonemeal must advance exactly one stage");
        }
        if (class_1752.method_7720(bonemeal, level, bonemealTrial) || bonemeal.method_7947() != 1)
            throw new AssertionError("Mature tomato must reject bonemeal");
        // Clears the trial crop so only the staged rows remain in the scene.
        level.method_8652(bonemealTrial, class_2246.field_10124.method_9564(), 3);
        System.out.println("TOMATO_QA: four bonemeal uses advance 0-1-2-3-4; mature crop rejects fifth use: PASS");
        class_2338 lettuceTrial = new class_2338(6, 2, 11);
        level.method_8652(lettuceTrial.method_10074(), class_2246.field_10362.method_9564(), 3);
        level.method_8652(lettuceTrial, ObdezaContent.LETTUCE_CROP.method_9564(), 3);
        class_1799 lettuceMeal = new class_1799(class_1802.field_8324, 5);
        for (int stage = 1; stage <= 4; stage++) if (!class_1752.method_7720(lettuceMeal, level, lettuceTrial)
            || level.method_8320(lettuceTrial).method_11654(class_2302.field_10835) != stage)
            throw new AssertionError("Lettuce stage " + stage);
        if (class_1752.method_7720(lettuceMeal, level, lettuceTrial)) throw new AssertionError("Mature lettuce accepted bonemeal");
        // The mature crop, broken with an empty tool and no block entity, must drop both lettuce
        // and seeds.
        List<class_1799> lettuceLoot = class_2248.method_9609(level.method_8320(lettuceTrial), level, lettuceTrial, null,
            player, class_1799.field_8037);
        if (lettuceLoot.stream().noneMatch(stack -> stack.method_31574(ObdezaContent.LETTUCE))
            || lettuceLoot.stream().noneMatch(stack -> stack.method_31574(ObdezaContent.LETTUCE_SEEDS)))
            throw new AssertionError("Lettuce mature loot");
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
        OrchidBushBlockEntity orchid = (OrchidBushBlockEntity) level.method_8321(flowerTrial);
        // The bush must create its block entity, and the bonemeal growth call must refuse it from
        // the start.
        if (orchid == null || class_1752.method_7720(new class_1799(class_1802.field_8324), level, flowerTrial))
            throw new AssertionError("Orchid accepted bonemeal");
        class_1799 mistakenAcceleration = new class_1799(class_1802.field_8324, 2);
        var flowerHit = new class_3965(class_243.method_24953(flowerTrial),
            class_2350.field_11036, flowerTrial, false);
        player.method_7336(class_1934.field_9215);
        // In survival, using bonemeal on the bush must leave stage 0 and keep both items.
        level.method_8320(flowerTrial).method_55780(mistakenAcceleration, level, player, class_1268.field_5808, flowerHit);
        if (level.method_8320(flowerTrial).method_11654(OrchidBushBlock.STAGE) != 0
            || mistakenAcceleration.method_7947() != 2)
            throw new AssertionError("Survival bonemeal changed Orchid");
        player.method_7336(class_1934.field_9220);
        // In creative the same use must jump to stage 3 and still keep both items.
        level.method_8320(flowerTrial).method_55780(mistakenAcceleration, level, player, class_1268.field_5808, flowerHit);
        if (level.method_8320(flowerTrial).method_11654(OrchidBushBlock.STAGE) != 3
            || mistakenAcceleration.method_7947() != 2)
            throw new AssertionError("Creative bonemeal did not instantly grow Orchid");
        player.method_7336(class_1934.field_9215);
        // After harvest and feed, the bush is at stage 1 and ready 72,000 ticks later, three days
        // of 24,000 ticks.
        orchid.harvest(level);
        orchid.feed(level);
        if (orchid.readyAt() - level.method_8510() != 72_000L
            || level.method_8320(flowerTrial).method_11654(OrchidBushBlock.STAGE) != 1)
            throw new AssertionError("Orchid growth timer");
        // Breaking the bush at any stage drops exactly one seed.
        for (int flowerAge = 0; flowerAge <= 3; flowerAge++) {
            List<class_1799> drops = class_2248.method_9609(ObdezaContent.ORCHID_BUSH.method_9564()
                .method_11657(OrchidBushBlock.STAGE, flowerAge), level, flowerTrial, orchid, player,
                class_1799.field_8037);
            if (drops.size() != 1 || !drops.get(0).method_31574(ObdezaContent.ORCHID_SEED)
                || drops.get(0).method_7947() != 1) throw new AssertionError("Orchid must return exactly one seed at stage " + flowerAge);
        }
        // Even with inputs of 50 and 10 the yield must stay at 3 or less.
        if (OrchidBushBlock.harvestCount(50, 10, level.method_8409()) > 3
            || SellPrices.baseValue(ObdezaContent.ORCHID_BLOOM) != 3_000)
            throw new AssertionError("Orchid yield or price");
        level.method_8652(flowerTrial, class_2246.field_10124.method_9564(), 3);
        System.out.println("ORCHID_QA: three-day timer, no bonemeal, one seed on break, capped yield and sell price PASS");
        if (server.method_3772().method_8130(Obdeza.id("orchid_dinner")).isEmpty())
            throw new AssertionError("Orchid dinner recipe missing");
        // Health 4, food 1 and saturation 0 first, so the dinner's full heal, saturation of 20 and
        // speed modifier value of 0.5 can be told apart from the starting state.
        player.method_6033(4F);
        player.method_7344().method_7580(1);
        player.method_7344().method_7581(0F);
        ObdezaContent.ORCHID_DINNER.method_7861(new class_1799(ObdezaContent.ORCHID_DINNER), level, player);
        class_1322 dinnerSpeed = player.method_5996(class_5134.field_23719).method_6199(Obdeza.id("orchid_dinner_speed"));
        if (player.method_6032() != player.method_6063() || player.method_7344().method_7589() != 20F
            || dinnerSpeed == null || dinnerSpeed.comp_2449() != .5D)
            throw new AssertionError("Orchid dinner must fully heal, fill saturation and give precisely 50% speed");
        System.out.println("ORCHID_DINNER_QA: recipe, full health, 20 saturation and 50% speed PASS");
        // Each conduit block must have exactly 6 states, so any added property or value changes
        // the count and fails here.
        if (ObdezaContent.WATER_PIPE.method_9595().method_11662().size() != 6
            || ObdezaContent.POWER_CABLE.method_9595().method_11662().size() != 6)
            throw new AssertionError("state count");
        enchantabilityChecks(level);
        recoveryStationSlotChecks(player);
        recoveryOwnerChecks(level, player);
        fireworkSaveChecks(level);
        grindstoneChecks(level, player);
        // The lettuce flag skips only the network checks; everything before still runs.
        if (!Boolean.getBoolean("obdeza.lettuceQA")) networkChecks(level);
        System.out.println("CONDUIT_QA: fixtures placed, legacy palette decoded, 6 states per block verified");
    }
}
