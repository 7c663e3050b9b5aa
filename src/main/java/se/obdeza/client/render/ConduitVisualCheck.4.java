package se.obdeza.client.render;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2344;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3955;
import net.minecraft.class_3956;
import net.minecraft.class_8786;
import net.minecraft.class_9694;
import se.obdeza.content.ObdezaContent;
import se.obdeza.energy.ObdezaBatteryBlockEntity;
import se.obdeza.energy.ChunkLoaderData;
import se.obdeza.energy.CombustionEngineBlockEntity;
import se.obdeza.energy.EnergyNetwork;
import se.obdeza.furnace.MkFurnaceBlockEntity;
import se.obdeza.irrigation.WaterPumpBlockEntity;

@Environment(EnvType.CLIENT)
public final class ConduitVisualCheck {

    /**
     * Verifies chunk loaders, the Obdeza disc recipe, battery and engine rates, RF transfer
     * over cables, the MK furnace and water delivery to a sprinkler, printing a result line
     * for each check and throwing an AssertionError on the first failure.
     */
    private static void networkChecks(class_3218 level) {
        class_2338 loaderA = new class_2338(32, 2, 32);
        class_2338 loaderB = new class_2338(64, 2, 32);
        level.method_8652(loaderA, ObdezaContent.CHUNK_LOADER.method_9564(), 3);
        // The loader at block 32,32 sits in chunk 2,2, and the 5×5 area around it spans chunks 0
        // to 4 on both axes.
        for (int x = 0; x <= 4; x++) for (int z = 0; z <= 4; z++)
            if (!level.method_17984().contains(class_1923.method_8331(x, z))) throw new AssertionError("Chunk loader missed " + x + "," + z);
        // Chunk 0,0 is dropped by hand so that reconcile must put its ticket back.
        level.method_17988(0, 0, false);
        ChunkLoaderData.get(level).reconcile(level);
        if (!level.method_17984().contains(class_1923.method_8331(0, 0))) throw new AssertionError("Chunk loader did not restore a missing force ticket");
        // The second loader sits in chunk 4,2 and covers chunks 2 to 6, so chunk 2,2 is shared
        // with the first loader and chunk 0,0 is not.
        level.method_8652(loaderB, ObdezaContent.CHUNK_LOADER.method_9564(), 3);
        level.method_8650(loaderA, false);
        // After the first loader is removed, chunk 0,0 must be released while the shared chunk 2,2
        // stays forced by the second loader.
        if (level.method_17984().contains(class_1923.method_8331(0, 0)) || !level.method_17984().contains(class_1923.method_8331(2, 2)))
            throw new AssertionError("Overlapping chunk loaders released wrong chunks");
        level.method_8650(loaderB, false);
        if (level.method_17984().contains(class_1923.method_8331(2, 2))) throw new AssertionError("Chunk loader left chunks forced after removal");
        System.out.println("CHUNK_LOADER_QA: 5x5 forced, overlap retained, all released on removal PASS");

        for (class_1792 disc : List.of(class_1802.field_8144, class_1802.field_23984, class_1802.field_35358)) {
            List<class_1799> grid = new ArrayList<>();
            // The disc goes in the centre cell (index 4) and the other eight cells hold nuggets.
            for (int i = 0; i < 9; i++) grid.add(new class_1799(i == 4 ? disc : ObdezaContent.OBDEZA_NUGGET));
            class_9694 input = class_9694.method_59986(3, 3, grid);
            Optional<class_8786<class_3955>> recipe = level.method_8433()
                    .method_8132(class_3956.field_17545, input, level);
            if (recipe.isEmpty() || !recipe.get().comp_1933().method_8116(input, level.method_30349()).method_31574(ObdezaContent.MUSIC_DISC_OBDEZA))
                throw new AssertionError("Obdeza disc recipe rejected " + disc);
        }
        System.out.println("OBDEZA_DISC_QA: 13, Pigstep and Otherside all craft into the Obdeza disc PASS");

        class_2338 source = new class_2338(-1, 2, 6), target = new class_2338(6, 1, 7);
        level.method_8652(source, ObdezaContent.OBDEZA_BATTERY.method_9564(), 3);
        level.method_8652(target, ObdezaContent.OBDEZA_BATTERY.method_9564(), 3);
        ObdezaBatteryBlockEntity from = (ObdezaBatteryBlockEntity) level.method_8321(source);
        ObdezaBatteryBlockEntity to = (ObdezaBatteryBlockEntity) level.method_8321(target);
        // Storing 9,000,000 at +10 must clamp to the 5,000,000 capacity.
        from.setUpgradeLevel(10); from.setStored(9_000_000L);
        if (from.capacity() != 5_000_000L || from.stored() != 5_000_000L || from.energyStorage().getCapacity() != 5_000_000L)
            throw new AssertionError("battery +10 capacity failed");
        from.setStored(1_000L); to.setStored(0L);
        long moved = EnergyNetwork.push(level, source, from.energyStorage(), 100L);
        // The source and target are at different heights, so the 100 RF has to cross a corner of
        // the cable path.
        if (moved != 100L || to.stored() != 100L) throw new AssertionError("RF across corner: " + moved + " / " + to.stored());
        // This battery is built from the first battery's position and state but is not placed in
        // the level, so the rate loop leaves the placed batteries alone.
        ObdezaBatteryBlockEntity rateBattery = new ObdezaBatteryBlockEntity(from.method_11016(), from.method_11010());
        for (int rank = 0; rank <= 10; rank++) {
            rateBattery.setUpgradeLevel(rank);
            rateBattery.setStored(10_000L);
            try (Transaction t = Transaction.openOuter()) {
                // Each pass opens a new outer transaction and never commits it, so closing it
                // rolls back the insert and extract. The expected rates are 120 + 65 × rank in and
                // 100 + 65 × rank out, e.g. 120/100 at rank 0 and 770/750 at rank 10.
                if (rateBattery.energyStorage().insert(10_000L, t) != 120 + 65 * rank ||
                        rateBattery.energyStorage().extract(10_000L, t) != 100 + 65 * rank)
                    throw new AssertionError("Battery input/output upgrade rate " + rank);
            }
        }
        System.out.println("BATTERY_RATE_QA: actual input and output transactions at levels 0 through 10 PASS");
        System.out.println("BATTERY_UPGRADE_QA: +10 stores and exposes exactly 5,000,000 RF PASS");
        if (CombustionEngineBlockEntity.outputForLevel(0) != 100L
                || CombustionEngineBlockEntity.outputForLevel(10) != 400L
                || ObdezaBatteryBlockEntity.outputForLevel(0) != 100L
                || ObdezaBatteryBlockEntity.outputForLevel(1) != 165L
                || ObdezaBatteryBlockEntity.outputForLevel(10) != 750L)
            throw new AssertionError("Engine or battery RF/t rates are incorrect");
        // With 1,000 stored, a +10 extraction must stop at its 750 RF/t cap.
        from.setStored(1_000L);
        try (Transaction t = Transaction.openOuter()) {
            if (from.energyStorage().extract(1_000L, t) != 750L)
                throw new AssertionError("+10 battery extraction did not reach 750 RF/t");
        }
        System.out.println("ENGINE_OUTPUT_QA: engine 100\u00c3\u00a2\u00e2\u201a\u00ac\u00e2\u20ac\u0153400 RF/t; battery 100\u00c3\u00a2\u00e2\u201a\u00ac\u00e2\u20ac\u0153750 RF/t with +65 per upgrade PASS");

        // Remove one block of the cable path, check that no RF gets through, then put it back
        class_2338 cut = new class_2338(2, 2, 6);
        class_2680 cable = level.method_8320(cut);
        // This cable block lies on the source-to-target path. It is put back afterwards so the
        // network returns to its earlier layout.
        level.method_8652(cut, class_2246.field_10124.method_9564(), 3);
        long blocked = EnergyNetwork.push(level, source, from.energyStorage(), 100L);
        if (blocked != 0L) throw new AssertionError("RF crossed removed cable");
        level.method_8652(cut, cable, 3);

        class_2338 furnaceSource = new class_2338(20, 2, 6), furnacePos = furnaceSource.method_10078();
        level.method_8652(furnaceSource, ObdezaContent.OBDEZA_BATTERY.method_9564(), 3);
        level.method_8652(furnacePos, ObdezaContent.FURNACE_MK1.method_9564(), 3);
        ObdezaBatteryBlockEntity furnaceBattery = (ObdezaBatteryBlockEntity) level.method_8321(furnaceSource);
        MkFurnaceBlockEntity furnace = (MkFurnaceBlockEntity) level.method_8321(furnacePos);
        furnaceBattery.setStored(5_000L);
        furnace.method_5447(0, new class_1799(class_1802.field_8599));
        long furnaceMoved = EnergyNetwork.push(level, furnaceSource, furnaceBattery.energyStorage(), 2_000L);
        // The furnace must hold exactly what the push reports as moved.
        if (furnaceMoved <= 0L || furnace.stored() != furnaceMoved)
            throw new AssertionError("MK furnace rejected RF: " + furnaceMoved + " / " + furnace.stored());
        // Each of the 110 rounds tops the furnace up by 100 RF before it ticks, so it runs on RF
        // alone with no fuel. The result is read from slot 2.
        for (int i = 0; i < 110; i++) {
            EnergyNetwork.push(level, furnaceSource, furnaceBattery.energyStorage(), 100L);
            MkFurnaceBlockEntity.serverTick(level, furnacePos, level.method_8320(furnacePos), furnace);
        }
        if (!furnace.method_5438(2).method_31574(class_1802.field_8620))
            throw new AssertionError("MK furnace did not smelt from RF; stored=" + furnace.stored());
        System.out.println("MK_FURNACE_QA: accepts RF and smelts iron without fuel PASS");

        class_2338 pump = new class_2338(-1, 2, 0), sprinkler = new class_2338(6, 1, 1), farm = sprinkler.method_10074();
        level.method_8652(pump, ObdezaContent.WATER_PUMP.method_9564().method_11657(class_2741.field_12508, true), 3);
        level.method_8652(sprinkler, ObdezaContent.SPRINKLER.method_9564(), 3);
        level.method_8652(farm, class_2246.field_10362.method_9564(), 3);
        WaterPumpBlockEntity be = (WaterPumpBlockEntity) level.method_8321(pump);
        // After 105 pump ticks, the block under the sprinkler must report 7.
        for (int i = 0; i < 105; i++) WaterPumpBlockEntity.tick(level, pump, level.method_8320(pump), be);
        if (level.method_8320(farm).method_11654(class_2344.field_11009) != 7) throw new AssertionError("water failed across corner");
        System.out.println("CONDUIT_QA: RF transfer 100, disconnect blocks RF, sprinkler receives water across surface corners: PASS");
    }
}
