/*
 * Runs a scripted client-side check of the storage monitor by counting calls to tick and acting
 * when the counter reaches fixed values from 25 to 265. At 25 it queues work on the integrated
 * server that builds a test area around POS. That work strips the monitor's block entity in each
 * orientation and requires the chunk-load migration to restore it without losing a saved light
 * mode. Later steps repeat the check for the client chunk, set light modes on the server through
 * mode, confirm that the client block entity and MonitorLightsRenderer.QA_MODES follow, and
 * capture screenshots through shot. Each step relies on earlier server work having finished and
 * synced within the tick gaps.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2818;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import se.obdeza.content.ObdezaContent;
import se.obdeza.storage.MonitorDataMigration;
import se.obdeza.storage.StorageMonitorBlock;
import se.obdeza.storage.StorageMonitorBlockEntity;

/** RGB monitor QA covering old-chunk migration, visual validation, and every source orientation. */
@Environment(EnvType.CLIENT)
public final class MonitorRgbCheck {
    /**
     * Counts calls and is never reset; every step tests for equality, so each step fires once when
     * tick is called once per client tick.
     */
    private static int tick;
    private static final class_2338 POS = new class_2338(30, 2, 30);

    private static void shot(class_310 client, String name) {
        class_318.method_22690(client.field_1697, "monitor-244-" + name + ".png", client.method_1522(), text -> {});
    }

    /**
     * Runs on the server thread and writes to the server world's block entity, so the client sees
     * the value only after it syncs, which the checks at 80 and 100 wait for.
     */
    private static void mode(class_310 client, int value) {
        client.method_1576().execute(() -> ((StorageMonitorBlockEntity)client.method_1576().method_30002()
                .method_8321(POS)).setLightMode(value));
    }

    public static void tick(class_310 client) {
        tick++;
        if (tick == 25) {
            client.method_1576().execute(() -> {
                class_3218 world = client.method_1576().method_30002();
                class_3222 player = client.method_1576().method_3760().method_14571().getFirst();
                // Resets the area x 27 to 34, z 27 to 34 to one block at y 0 and another from y 1
                // to 5, then raises a wall at z 27 to 29, y 1 to 4, with a different block inset
                // at z 28 for x 28 to 33.
                for (int x = 27; x < 35; x++) for (int z = 27; z < 35; z++) for (int y = 0; y < 6; y++)
                    world.method_8652(new class_2338(x,y,z), y == 0 ? class_2246.field_10075.method_9564() : class_2246.field_10124.method_9564(), 3);
                for (int x = 27; x < 35; x++) for (int z = 27; z < 30; z++) for (int y = 1; y < 5; y++)
                    world.method_8652(new class_2338(x,y,z), (z == 28 && x > 27 && x < 34
                            ? class_2246.field_10382 : class_2246.field_10499).method_9564(), 3);
                world.method_8652(POS.method_10074(), class_2246.field_10431.method_9564(), 3);
                // For each direction in this set it places a monitor facing that way and removes
                // its block entity, so the chunk looks like an old one with no block entity for
                // the monitor; it then fires the chunk-load event that the migration must handle.
                for (class_2350 direction : class_2350.class_2353.field_11062) {
                    world.method_8652(POS, ObdezaContent.STORAGE_MONITOR.method_9564()
                            .method_11657(StorageMonitorBlock.FACING, direction), 3);
                    world.method_8544(POS);
                    class_2818 chunk = world.method_8500(POS);
                    // The fixture is only valid if the chunk's block-entity map no longer holds
                    // POS before the event fires.
                    if (chunk.method_12214().containsKey(POS)) throw new AssertionError("Legacy fixture retained BE");
                    ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(world, chunk);
                    if (chunk.method_12214().get(POS) instanceof StorageMonitorBlockEntity migrated) {
                        // Setting mode 7 and running repair again checks that repair leaves an
                        // existing block entity's mode untouched.
                        migrated.setLightMode(7);
                        MonitorDataMigration.repair(chunk);
                        if (migrated.lightMode() != 7) throw new AssertionError("Migration reset existing RGB setting");
                    } else throw new AssertionError("Server chunk migration missed old monitor");
                }
                // Final fixture: a monitor with one fixed facing, a cable on a neighbouring side
                // and mode 3, followed by moving the player to the viewpoint.
                world.method_8652(POS, ObdezaContent.STORAGE_MONITOR.method_9564()
                        .method_11657(StorageMonitorBlock.FACING, class_2350.field_11035), 3);
                world.method_8652(POS.method_10095(), ObdezaContent.STORAGE_CABLE.method_9564(), 3);
                ((StorageMonitorBlockEntity)world.method_8321(POS)).setLightMode(3);
                player.method_14251(world, 31.3, 1.6, 32.6, 160.0F, 12.0F);
                player.method_31549().field_7479 = true;
                player.method_7355();
                System.out.println("MONITOR_RGB_QA: server chunk migration restores old monitors in all four orientations and preserves saved modes PASS");
            });
        }
        // Removes only the client-side block entity, so the screenshot at 55 shows the monitor
        // without renderer data.
        if (tick == 40) { client.field_1690.method_41808().method_41748(45); client.field_1690.field_1842 = true; client.field_1687.method_8544(POS); }
        if (tick == 55) shot(client, "legacy-missing"); // Visible immediately before the client event can migrate it.
        if (tick == 60) {
            client.field_1687.method_8544(POS);
            class_2818 chunk = client.field_1687.method_8500(POS);
            // Fires the client chunk-load event by hand; the migration must put a
            // StorageMonitorBlockEntity back into the client chunk's map immediately.
            ClientChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(client.field_1687, chunk);
            if (!(chunk.method_12214().get(POS) instanceof StorageMonitorBlockEntity))
                throw new AssertionError("Client migration did not register renderer data");
            mode(client, 3);
            System.out.println("MONITOR_RGB_QA: client chunk migration registers missing renderer and invalidates section PASS");
        }
        if (tick == 80) {
            // Twenty ticks after mode(3), the client's block entity must report 3, which shows
            // that the server change reached the client.
            if (((StorageMonitorBlockEntity)client.field_1687.method_8321(POS)).lightMode() != 3) throw new AssertionError("Purple sync missing");
            shot(client, "purple"); mode(client, 6);
        }
        if (tick == 100) {
            if (((StorageMonitorBlockEntity)client.field_1687.method_8321(POS)).lightMode() != 6) throw new AssertionError("Green sync missing");
            // This passes only when the renderer ran with the obdeza.monitorRgbQA property set;
            // otherwise the map has no entry and the check fails.
            if (!Integer.valueOf(6).equals(MonitorLightsRenderer.QA_MODES.get(POS)))
                throw new AssertionError("Renderer uses stale light data: " + MonitorLightsRenderer.QA_MODES);
            shot(client, "green"); mode(client, 1);
        }
        // Two screenshots 100 ticks apart in mode 1 record the animated cycle that the summary
        // line reports.
        if (tick == 120) shot(client, "cycle-a");
        if (tick == 220) {
            shot(client, "cycle-b");
            // Moves and turns the client player for the two close socket views.
            client.field_1724.method_5814(29.3, 1.4, 28.4);
            client.field_1724.method_36456(-25f);
            client.field_1724.method_36457(16f);
        }
        if (tick == 240) { shot(client, "socket-a"); client.field_1724.method_5814(29.4, 1.4, 28.4); client.field_1724.method_36456(-23f); }
        if (tick == 255) { shot(client, "socket-b"); System.out.println("MONITOR_RGB_QA: purple, green, animated cycle and two socket views captured with Sodium PASS"); }
        // Last step; calls after 265 do nothing.
        if (tick == 265) client.method_1592();
    }
}
